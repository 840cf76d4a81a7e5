/*
 * Backs a list of a post's images. Each row loads its image through Glide and may show a small tip
 * label for gif urls or for images judged long. Long status is decided once per url, either from a
 * size encoded in the url or from the decoded bitmap's size. It is cached in imageLong, so a row
 * bound again labels itself at once. Image clicks are reported by position to an optional
 * listener.
 */
package com.melrivel.match.livewidget.userdetail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garsatix.manager.calculate.image.ImageCalculateManger;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.match.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchDynamicImageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied. setImgData swaps in a new list and refreshes the views.
     */
    private List<DynamicBean.ImgData> imgData = new ArrayList<>();
    /**
     * Shared across getView calls and holds the holder of the row most recently bound.
     */
    private ViewHodler hodler = null;
    /**
     * Used as a set of urls judged long; key and value are both the url.
     */
    private Map<String,String> imageLong = new HashMap<>();
    /**
     * Display size per url from setImageViewSize, stored as strings. A key here also marks that
     * url's encoded size as already parsed.
     */
    private Map<String,String> oneImgHeights = new HashMap<>();
    private Map<String,String> oneImgWidths = new HashMap<>();

    public MatchDynamicImageAdapter(Context context, List<DynamicBean.ImgData> imgDatas){
        this.mContext = context;
        this.imgData = imgDatas;
    }

    public void setImgData (List<DynamicBean.ImgData> imgDatas) {
        this.imgData = imgDatas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imgData.size();
    }

    @Override
    public Object getItem(int i) {
        return imgData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A null view means no recycled row, so a new one is inflated and its holder is kept in
        // the tag for later reuse.
        if(null == view){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_match_dynamic_image,null);
            hodler = new ViewHodler(view);
            view.setTag(hodler);
        }else{
            hodler = (ViewHodler) view.getTag();
        }

        // Set again on every bind so a recycled row reports its current position.
        hodler.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onImageClick(position);
                }
            }
        });

        // the image size is encoded in the url between '@' and the extension, separated by '_'
        if (imgData.get(position).getImg_url().contains("@") && !oneImgHeights.containsKey(imgData.get(position).getImg_url())){
            try{
                String size = imgData.get(position).getImg_url().substring(imgData.get(position).getImg_url().indexOf("@") + 1,imgData.get(position).getImg_url().lastIndexOf("."));
                String[] sizes = size.split("_");
                setImageViewSize(imgData.get(position).getImg_url(),Integer.valueOf(sizes[1]),Integer.valueOf(sizes[0]));
                if (!imageLong.containsKey(imgData.get(position).getImg_url())){
                    if (ImageCalculateManger.isLongPic(mContext,Integer.valueOf(sizes[1]),Integer.valueOf(sizes[0]))){
                        imageLong.put(imgData.get(position).getImg_url(),imgData.get(position).getImg_url());
                    }
                }
            }catch (Exception e){}
        }

        final TextView rowTip = hodler.imgTip;
        // The tag records which url this row shows now. The async callback compares against it, so
        // a late load for an earlier url does not relabel a recycled row.
        rowTip.setTag(imgData.get(position).getImg_url());
        GlideUtils.getInstance().LoadContextBitmapListener(mContext,imgData.get(position).getImg_url(),R.mipmap.touxiang,R.mipmap.touxiang,new BitmapImageViewTarget(hodler.imageView) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                AsyncBaseLogs.makeELog(getClass(),"onResourceReady===" + bitmap.getWidth() + "*" + bitmap.getHeight());
                try {
                    // Only the first verdict per url runs here. A url already known as long had
                    // its tip set synchronously in getView.
                    if (!imageLong.containsKey(imgData.get(position).getImg_url())) {
                        if (ImageCalculateManger.isLongPic(mContext, bitmap.getWidth(), bitmap.getHeight())) {
                            imageLong.put(imgData.get(position).getImg_url(), imgData.get(position).getImg_url());
                            if (null != rowTip.getTag() && rowTip.getTag().equals(imgData.get(position).getImg_url())){
                                showImageTip(imgData.get(position).getImg_url(),rowTip,true);
                            }
                        } else {
                            if (null != rowTip.getTag() && rowTip.getTag().equals(imgData.get(position).getImg_url())) {
                                showImageTip(imgData.get(position).getImg_url(), rowTip, false);
                            }
                        }
                    }
                }catch (Exception e){e.printStackTrace();}
                // Hands the bitmap to BitmapImageViewTarget, which puts it into the image view
                // after the tip logic.
                super.onResourceReady(bitmap, transition);
            }
        });
        // Sets the tip at once from the cache. An unknown url gets false, which hides the tip for
        // non-gif images until the bitmap callback decides.
        if(null != imageLong.get(imgData.get(position).getImg_url())){
            showImageTip(imgData.get(position).getImg_url(),hodler.imgTip,true);
        }else {
            showImageTip(imgData.get(position).getImg_url(),hodler.imgTip,false);
        }

        return view;
    }

     private int[] setImageViewSize(String url,int width,int height){
         int[] imageWH = ImageCalculateManger.singleListImageViewSize(mContext,width,height);
         oneImgWidths.put(url,imageWH[0] + "");
         oneImgHeights.put(url,imageWH[1] + "");
         return imageWH;
     }

    public class ViewHodler {
        private ImageView imageView;
        private TextView imgTip;
        public ViewHodler(View view){
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            imgTip = (TextView) view.findViewById(R.id.tv_img_tip);
        }
    }

    /**
     * A url ending in ".gif" (case-sensitive) always gets the gif label, whatever isLong is.
     * Otherwise the long-image label shows only when isLong is true, and the view is GONE when it
     * is false.
     */
    private void showImageTip(String url,TextView textView,boolean isLong){
        if (url.endsWith(".gif")){
            textView.setText("动图");
            textView.setVisibility(View.VISIBLE);
        }else {
            if (isLong){
                textView.setText("长图");
                textView.setVisibility(View.VISIBLE);
            }else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Optional; clicks are dropped while it is null.
     */
    private OnImageClickListener listener;
    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        void onImageClick(int position);
    }
}
