/*
 * Shows each search result's thumbnail in an ImageView through Glide, center-cropped, and picks an
 * animated or a still load from the URL text.
 */
package com.melrivel.conversation.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.im.GifSearchInfo;
import com.melrivel.conversation.R;

import java.util.List;

public class GifImageAdapter extends HBaseQuickAdapter<GifSearchInfo, BaseViewHolder> {


    public GifImageAdapter(int layoutResId, List<GifSearchInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GifSearchInfo item) {

        ImageView iv_gif = helper.getView(R.id.iv_gif);
        // A URL containing ".gif" anywhere is loaded as a drawable, which Glide can play as an
        // animated GIF, and is kept out of the disk cache. Any other URL is decoded as a still
        // bitmap with Glide's default caching. getThumb() and its URL must be non-null here.
        if (item.getThumb().getGif().contains(".gif")){

            Glide.with(mContext).asDrawable().diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
                    .load(item.getThumb().getGif())
                    .into(iv_gif);
        }else{
            Glide.with(mContext).asBitmap()
                    .load(item.getThumb().getGif())
                    .centerCrop()
                    .into(iv_gif);
        }
    }
}
