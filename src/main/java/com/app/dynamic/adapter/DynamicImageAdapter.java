/*
 * Shows the images of one dynamic in the feed, binding each ImgData URL into a recycled row with
 * an ImageView and a tip label. During getView, the picture size is read from an "@a_b." segment
 * in the URL when one is present, and Glide then loads the bitmap and checks its real size on
 * arrival. Both paths record long pictures in the shared imageLong map, which later binds read to
 * show or hide the "长图" tip. Clicks pass the row position to an optional OnImageClickListener.
 */
package com.app.dynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.app.dynamic.R;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garsatix.manager.calculate.image.ImageCalculateManger;
import com.melrivel.common.entity.dynamic.DynamicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicImageAdapter extends BaseAdapter {
    private  Context mContext;

    /**
     * Points to the holder of whichever row getView bound last; later code must not rely on it.
     */
    private ViewHodler hodler = null;
    private List<DynamicBean.ImgData> imgData = new ArrayList<>();
    /**
     * URLs judged to be long pictures, each mapped to itself; only key presence is read, and
     * entries are never removed.
     */
    private Map<String,String> imageLong=new HashMap<>();

    /**
     * A key here marks a URL whose "@" segment was already parsed, so that a successful parse is
     * not repeated.
     */
    private Map<String,String> oneImgHeights=new HashMap<>();
    private Map<String,String> oneImgWidths=new HashMap<>();

    public DynamicImageAdapter(Context context, List<DynamicBean.ImgData> img) {
        mContext = context;
        imgData = img;

    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setImgData(List<DynamicBean.ImgData> imgData) {
        this.imgData = imgData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imgData.size();
    }

    @Override
    public Object getItem(int position) {
        return imgData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no view is offered for reuse; otherwise the holder stored in
        // its tag is fetched.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_image,null);
            hodler = new ViewHodler(convertView);
            convertView.setTag(hodler);
        }else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // Replaced on every bind so that a recycled row reports its current position.
        hodler.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onImageClick(position);
                }
            }
        });
        //用图片地址标记提示控件，图片加载完成时据此判断是否对应
        hodler.imgTip.setTag(R.id.imageloader_uri, imgData.get(position).getImg_url());
        // The size is the text between the first "@" and the last ".", split on "_".
        if(imgData.get(position).getImg_url().contains("@")){
            if(!oneImgHeights.containsKey( imgData.get(position).getImg_url()) ){
                // Failures are swallowed: no "." after the "@", a single part, or non-numeric
                // text. If one happens before setImageViewSize, nothing is cached and the next
                // bind parses again.
                try {
                    String str=imgData.get(position).getImg_url().substring(imgData.get(position).getImg_url().indexOf("@")+1,imgData.get(position).getImg_url().lastIndexOf("."));
                    String[] ds=str.split("_");
                    setImageViewSize(imgData.get(position).getImg_url(),Integer.valueOf(ds[1]),Integer.valueOf(ds[0]));


                    //动态根据图片长短判断是否是长图或者宽图
                    if(!imageLong.containsKey(imgData.get(position).getImg_url())) {
                        // The same two numbers decide whether the picture counts as long, before
                        // any bitmap has been loaded.
                        if(ImageCalculateManger.isLongPic(mContext,Integer.valueOf(ds[1]),Integer.valueOf(ds[0]))){
                            imageLong.put(imgData.get(position).getImg_url(),imgData.get(position).getImg_url());
                        }
                    }
                }catch (Exception e){}
            }

        }

        // A final local is captured because the field hodler may be reassigned before the callback
        // fires.
        final TextView rowTip = hodler.imgTip;
        // The same mipmap serves as both the placeholder and the error image. The anonymous target
        // inspects the decoded bitmap before super displays it.
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, imgData.get(position).getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(hodler.imageView) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                try {
                    //动态根据图片长短判断是否是长图或者宽图
                    if(!imageLong.containsKey(imgData.get(position).getImg_url())) {
                        // Reached only for URLs not already marked long. The decoded bitmap's real
                        // width and height then decide, which covers URLs that have no "@"
                        // segment.
                        if(ImageCalculateManger.isLongPic(mContext,resource.getWidth(),resource.getHeight())){
                            imageLong.put(imgData.get(position).getImg_url(),imgData.get(position).getImg_url());
                            if(rowTip.getTag(R.id.imageloader_uri) != null  && rowTip.getTag(R.id.imageloader_uri).equals(imgData.get(position).getImg_url())) {
                                showImageTip(imgData.get(position).getImg_url(),rowTip,true);
                            }
                        }else{
                            if(rowTip.getTag(R.id.imageloader_uri) != null  && rowTip.getTag(R.id.imageloader_uri).equals(imgData.get(position).getImg_url())) {
                                showImageTip(imgData.get(position).getImg_url(),rowTip,false);
                            }
                        }
                    }
                }catch (Exception e){
                   e.printStackTrace();
                }

                // Must still run after an exception above, because BitmapImageViewTarget's
                // onResourceReady is what sets the bitmap on the ImageView.
                super.onResourceReady(resource, transition);
            }
        });
        // Shows the tip as far as it is known at bind time. An unmarked URL stays without "长图"
        // until the load callback may turn the tip on.
        if(imageLong.get(imgData.get(position).getImg_url())!=null){
            showImageTip(imgData.get(position).getImg_url(),hodler.imgTip,true);
        }else{
            showImageTip(imgData.get(position).getImg_url(),hodler.imgTip,false);
        }


        return convertView;
    }

    /* 动态计算imagview的宽高*/
    private int[] setImageViewSize(String imgUrl,int width,int height) {
        //根据不同设备计算最优尺寸
        int[] imageSizes=ImageCalculateManger.singleListImageViewSize(mContext,width,height);
        // Both sizes are stored as strings under the URL: index 0 is the width and index 1 the
        // height.
        oneImgWidths.put(imgUrl,""+imageSizes[0]);
        oneImgHeights.put(imgUrl,""+imageSizes[1]);

        return imageSizes;
    }

    /**
     * A URL ending in lowercase ".gif" always shows "动图" regardless of isShow. Otherwise isShow
     * either shows "长图" or hides the tip with GONE.
     */
    private void showImageTip(String imgUrl,TextView imgTip,boolean isShow){
        if (imgUrl.endsWith(".gif")){
            imgTip.setText("动图");
            imgTip.setVisibility(View.VISIBLE);
        }else{
            if(isShow) {
                imgTip.setText("长图");
                imgTip.setVisibility(View.VISIBLE);
            }else{
                imgTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds the image and tip views by id once per inflated row.
     */
    public class ViewHodler{
        private ImageView imageView;
        private TextView imgTip;
        public ViewHodler(View view){
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            imgTip = (TextView) view.findViewById(R.id.tv_img_tip);
        }

    }

    /**
     * Each click reads this field when it happens, so the listener can be set at any time. When it
     * is null, clicks are ignored.
     */
    public void setOnImageClickListener(OnImageClickListener listener){
        this.listener = listener;

    }

    private OnImageClickListener listener;
    public interface OnImageClickListener{
        void onImageClick(int position);
    }
}
