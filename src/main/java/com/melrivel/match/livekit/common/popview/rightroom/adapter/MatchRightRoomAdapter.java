/*
 * Binds each recommended-room entry to a list row, showing its head image, name and age.
 */
package com.melrivel.match.livekit.common.popview.rightroom.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.info.MatchRecommendRoomInfo;
import com.melrivel.match.R;

import java.util.List;

public class MatchRightRoomAdapter extends HBaseQuickAdapter<MatchRecommendRoomInfo.RecommendData, BaseViewHolder> {
    /**
     * The given layout must contain iv_head, tv_user_name and tv_user_age, which convert looks up
     * by id.
     */
    public MatchRightRoomAdapter(int layoutResId, @Nullable List<MatchRecommendRoomInfo.RecommendData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchRecommendRoomInfo.RecommendData item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        TextView tvUserAge = helper.getView(R.id.tv_user_age);
        // One mipmap resource is passed for both trailing resource arguments of the loader call.
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHead_img(), ivHead, R.mipmap.touxiang, R.mipmap.touxiang);
        tvUserName.setText(item.getName());
        // Concatenation turns an age of 25 into "25" followed by the literal suffix.
        tvUserAge.setText(item.getAge() + "岁");
    }
}
