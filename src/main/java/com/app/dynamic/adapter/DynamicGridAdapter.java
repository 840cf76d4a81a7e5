/*
 * Feeds a grid of chosen local images, with one cell per path plus a trailing add cell while one
 * to eight paths are held. getCount decides whether the add cell exists, and getView recognises it
 * because its position is one past the last path. Image cells show a delete layout that reports
 * their position, and the add cell calls addMoreImage. Both calls go to the listener set through
 * setDeleteImageListener.
 */
package com.app.dynamic.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.picture.GridViewItemUtil;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.VersionUtils;
import com.app.dynamic.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DynamicGridAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;

    private List<String> imgPtah = new ArrayList<>();

    private DeleteImageListener deleteImageListener ;

    public DynamicGridAdapter(Context context,List<String> imgPtah){
        this.mInflater = LayoutInflater.from(context);
        this.imgPtah = imgPtah;
        this.mContext = context;
    }

    /**
     * A null list is ignored and the current one is kept.
     */
    public void setData(List<String> imgPtah){
        if(imgPtah!=null) {
            this.imgPtah = imgPtah;
            notifyDataSetChanged();
        }
    }

    public void setDeleteImageListener(DeleteImageListener listener){
        this.deleteImageListener = listener ;
    }

    @Override
    public int getCount() {
        // One to eight paths get an extra add cell, so 3 paths give 4 cells. An empty list gives 0
        // cells and therefore no add cell; nine or more give exactly the path count.
        if (imgPtah.size() > 0 && imgPtah.size() < 9 ){
            return  imgPtah.size() + 1 ;
        }else{
            return  imgPtah.size();
        }

    }

    @Override
    public Object getItem(int position) {
        // Cells are told apart by position alone, so no item or id is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DynamicGridViewHolder holder = null ;
        if (convertView == null) {
            holder = new DynamicGridViewHolder();
            convertView = mInflater.inflate(R.layout.item_dynamic_send_img, parent,false);
            holder.iv = (ImageView) convertView.findViewById(R.id.item_dynamic_image);
            holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.dynamic_img_delete);
            convertView.setTag(holder);
        }else{
            holder = (DynamicGridViewHolder) convertView.getTag();
        }

        //获取单个item宽
        int width = GridViewItemUtil.getItemWidth((GridView)parent, ScreenUtils.dip2px(mContext,8f));

        // Square params of the computed width, with 8dp top and right margins, are rebuilt on
        // every bind. The width comes from GridViewItemUtil using 8dp spacing, which is why parent
        // is cast to GridView.
        RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(width, width) ;
        paramsImg.setMargins(0,ScreenUtils.dip2px(mContext,8f),ScreenUtils.dip2px(mContext,8f),0);

        holder.iv.setLayoutParams(paramsImg);
        holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (imgPtah.size() > 0){

            // Positions 0 to size-1 hold images; the single position after them is the add cell.
            if (position <= imgPtah.size() - 1 ){
                // When VersionUtils.isAndroidQ() holds, the path is first turned into a content
                // Uri through FileUtils; otherwise Glide loads the raw path.
                if (VersionUtils.isAndroidQ()) {
                    Uri imageUri = FileUtils.getImageContentUri(mContext, imgPtah.get(position));
                    Glide.with(mContext).load(imageUri).placeholder(R.mipmap.touxiang).into(holder.iv);
                }else{
                    Glide.with(mContext).load(imgPtah.get(position)).placeholder(R.mipmap.touxiang).into(holder.iv);
                }
                holder.deleteLayout.setVisibility(View.VISIBLE);
                // Clears any add-cell listener that a recycled view might still carry.
                holder.iv.setOnClickListener(null);
            }else{
                Glide.with(mContext).load(R.mipmap.tianjiazhaopian).placeholder(R.mipmap.touxiang).into(holder.iv);
                holder.deleteLayout.setVisibility(View.GONE);
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteImageListener.addMoreImage();
                    }
                });
            }
        }
        // Set on every cell. On the add cell the delete layout is GONE, so it takes no taps there.
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImageListener.deleteImage(position);
            }
        });
        return convertView;
    }

    private class DynamicGridViewHolder  {

        ImageView iv;
        RelativeLayout deleteLayout ;
    }

    public interface DeleteImageListener {
        void deleteImage(int position);

        void addMoreImage();
    }


}
