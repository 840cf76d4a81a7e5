/*
 * Binds horizontal banner cells: each cell loads the banner's image_path into its h_banner_img
 * view through GlideUtils, passing the loading mipmap for both of the last two image arguments.
 */
package com.melrivel.match.livelist.video.adapter;

import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.match.R;

import java.util.List;

public class MatchBannerAdapter extends HBaseQuickAdapter<MatchBannerInfo,BaseViewHolder> {

    public MatchBannerAdapter(int layoutResId, List<MatchBannerInfo> data) {
        // The item layout comes from the caller; MatchSearchVideoAdapter passes match_banner_item.
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MatchBannerInfo matchBannerInfo) {
        ImageView hbtImageView= (ImageView) baseViewHolder.getView(R.id.h_banner_img);
        GlideUtils.getInstance().LoadContextBitmap(mContext,matchBannerInfo.getImage_path(),hbtImageView, R.mipmap.loading,R.mipmap.loading);
    }
}
