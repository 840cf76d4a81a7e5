/*
 * Binds each MatchBannerInfo to a banner row by loading its image path into the h_banner_img
 * ImageView through GlideUtils.
 */
package com.lanvelor.module.home.adapter;

import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.info.MatchBannerInfo;

import java.util.List;

public class HomeBannerAdapter extends HBaseQuickAdapter<MatchBannerInfo,BaseViewHolder> {

    public HomeBannerAdapter( int layoutResId, List<MatchBannerInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchBannerInfo item) {
        ImageView bannerView = helper.getView(R.id.h_banner_img);
        // The same loading mipmap is passed for both drawable arguments, so one image covers the
        // loading state and a failed load.
        GlideUtils.getInstance().LoadContextBitmap(mContext,item.getImage_path(),bannerView,R.mipmap.loading,R.mipmap.loading);

    }
}
