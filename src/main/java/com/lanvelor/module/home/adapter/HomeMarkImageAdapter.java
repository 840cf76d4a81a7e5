/*
 * Feeds a list of image thumbnails from a list of UserListImageBean. Each row loads its image URL
 * through GlideUtils with a default placeholder, gets a computed height, and shows a video marker
 * for non-zero types. setData swaps the backing list and redraws, and taps on any row go to an
 * optional OnImageClickListener.
 */
package com.lanvelor.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.lanvelor.R;
import com.melrivel.common.entity.home.UserListImageBean;

import java.util.ArrayList;
import java.util.List;

public class HomeMarkImageAdapter extends BaseAdapter {
    private Context mContext;
    private ViewHodler hodler;
    private List<UserListImageBean> imageBeans = new ArrayList<>();
    /**
     * Row height in pixels, fixed in the constructor as the screen width minus 117dp, split three
     * ways. Example: a 1080px screen at density 3 gives (1080 - 351) / 3 = 243.
     */
    private int imageSize = 0;

    public HomeMarkImageAdapter(Context context){
        this.mContext = context;
        imageSize = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext,117f))/3;
    }
    public void setData(List<UserListImageBean> lists){
        // Keeps the caller's list itself, so later changes to that list show only after another
        // notifyDataSetChanged.
        this.imageBeans = lists;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return imageBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row and caches the view lookups in the tag, so
        // reused rows read the holder back instead of calling findViewById again.
        if(convertView==null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_mark_active_image,null);
            hodler = new ViewHodler(convertView);
            convertView.setTag(hodler);
        }else{
            hodler= (ViewHodler) convertView.getTag();
        }
        // Height is reapplied on every bind so recycled rows keep the same size; the cast requires
        // the image's parent in the row layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hodler.imageView.getLayoutParams();
        layoutParams.height = imageSize;
        hodler.imageView.setLayoutParams(layoutParams);
        GlideUtils.getInstance().LoadContextBitmap(mContext,imageBeans.get(position).getImg_url(),hodler.imageView,R.mipmap.image_default,R.mipmap.image_default);
        // Type 0 hides the video badge and any other value shows it; both branches are needed
        // because a recycled row may carry the other state.
        if(imageBeans.get(position).getType() == 0){
            hodler.videoView.setVisibility(View.GONE);
        }else{
            hodler.videoView.setVisibility(View.VISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // The listener receives only the clicked row view, not its position.
                    listener.onImageClick(v);
                }
            }
        });
        return convertView;
    }

    public class ViewHodler{
        private ImageView imageView;
        private ImageView videoView;
        public ViewHodler(View view){
            imageView = (ImageView) view.findViewById(R.id.list_image_view);
            videoView = (ImageView) view.findViewById(R.id.iv_video);
        }

    }
    public interface OnImageClickListener{
        void onImageClick(View view);
    }
    private OnImageClickListener listener;
    public void setOnImageClickListener(OnImageClickListener listener){
        this.listener = listener;
    }
}
