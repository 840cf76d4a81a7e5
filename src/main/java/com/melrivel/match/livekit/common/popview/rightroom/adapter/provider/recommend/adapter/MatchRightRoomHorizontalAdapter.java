/*
 * Binds one avatar tile in the horizontal recent strip: spacing by position, the dto's avatar or a
 * default, and a room-kind label. The label uses the same room_type and type rules as the grid
 * cell but with this strip's own backgrounds.
 */
package com.melrivel.match.livekit.common.popview.rightroom.adapter.provider.recommend.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.common.entity.match.info.MatchRecommendRoomInfo;
import com.melrivel.match.R;

import java.util.List;

/**
 * 直播间的最近聊天横向滑动
 */
public class MatchRightRoomHorizontalAdapter extends BaseQuickAdapter<MatchRecommendRoomInfo.RecordData, BaseViewHolder> {

    public MatchRightRoomHorizontalAdapter(List<MatchRecommendRoomInfo.RecordData> data) {
        super(R.layout.item_match_rightroom_horizontal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchRecommendRoomInfo.RecordData item) {

        // The first tile gets a 12dp left margin to inset the strip from the edge, and later tiles
        // get 4dp as the gap between them. Both branches write the margin because a recycled view
        // keeps whatever margin it had.
        if (helper.getAdapterPosition()==0){
            ((RecyclerView.LayoutParams)helper.itemView.getLayoutParams()).leftMargin = ScreenUtils.dip2px(mContext,12);
        }else {
            ((RecyclerView.LayoutParams)helper.itemView.getLayoutParams()).leftMargin = ScreenUtils.dip2px(mContext,4);
        }

        RoundedImageView item_weight_image = helper.getView(R.id.iv_img);
        TextView tv_mark_status = helper.getView(R.id.tv_mark_status);

        // The avatar loads only when getDto is non-null, otherwise the default shows; getRoom_info
        // is still read for every item below.
        if (item.getDto() != null) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getDto().getHeadImg(), item_weight_image, R.mipmap.touxiang, R.mipmap.touxiang);
        } else {
            // Setting the default explicitly matters on recycled tiles, which would otherwise
            // still show the previous item's avatar.
            item_weight_image.setImageResource(R.mipmap.touxiang);
        }

        // Cleared before the checks so a recycled tile never carries over a label; for example,
        // room_type 0 with type 0 falls through to the hidden state.
        tv_mark_status.setVisibility(View.GONE);
        // 根据当前直播间的房间类型显示标签，3为视频交友
        if (item.getRoom_info().getRoom_type() == 3) {
            tv_mark_status.setText("视频交友");
            // Text and background drawable are set together for each kind, and these drawables
            // differ from the grid cell's.
            tv_mark_status.setBackgroundResource(R.drawable.bg_recommend_tip_party);
            tv_mark_status.setVisibility(View.VISIBLE);
        } else if (item.getRoom_info().getRoom_type() == 1) {
            // 1 为语音交友
            tv_mark_status.setText("语音交友");
            tv_mark_status.setBackgroundResource(R.drawable.bg_recommend_tip_audio);
            tv_mark_status.setVisibility(View.VISIBLE);
        } else if (item.getRoom_info().getRoom_type() == 0 && item.getRoom_info().getType() == 1) {
            // 专属相亲
            tv_mark_status.setText("专属相亲");
            tv_mark_status.setBackgroundResource(R.drawable.bg_recommend_tip_exclusive);
            tv_mark_status.setVisibility(View.VISIBLE);
        } else {
            tv_mark_status.setVisibility(View.GONE);
        }
    }
}
