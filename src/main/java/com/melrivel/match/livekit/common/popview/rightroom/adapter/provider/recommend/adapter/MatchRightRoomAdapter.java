/*
 * Binds one recommended room cell in the grid: avatar, name and age from the item's dto, plus a
 * room-kind label picked from its room info.
 */
package com.melrivel.match.livekit.common.popview.rightroom.adapter.provider.recommend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.info.MatchRecommendRoomInfo;
import com.melrivel.match.R;

import java.util.List;

/**
 * 直播间的推荐items
 */
public class MatchRightRoomAdapter extends HBaseQuickAdapter<MatchRecommendRoomInfo.RecordData, BaseViewHolder> {

    public MatchRightRoomAdapter(int layoutResId, List<MatchRecommendRoomInfo.RecordData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchRecommendRoomInfo.RecordData item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);
        TextView tv_user_age = helper.getView(R.id.tv_user_age);
        TextView friend_tip_view = helper.getView(R.id.friend_tip_view);

        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getDto().getHeadImg(), iv_head, R.mipmap.touxiang, R.mipmap.touxiang);
        tv_user_name.setText(item.getDto().getName());
        // Age is shown as the number with a unit suffix appended.
        tv_user_age.setText(item.getDto().getAge() + "岁");

        // Reset first because recycled cells keep the label of the item they showed before; each
        // branch below then sets it again.
        friend_tip_view.setVisibility(View.GONE);
        // 根据当前直播间的房间类型显示标签，3为视频交友
        if (item.getRoom_info().getRoom_type() == 3) {
            friend_tip_view.setText("视频交友");
            // Each kind pairs its text with its own background drawable, so the text and the
            // background must change together.
            friend_tip_view.setBackgroundResource(R.drawable.bg_friend_tip_party);
            friend_tip_view.setVisibility(View.VISIBLE);
        } else if (item.getRoom_info().getRoom_type() == 1) {
            // 1 为语音交友
            friend_tip_view.setText("语音交友");
            friend_tip_view.setBackgroundResource(R.drawable.bg_friend_tip_audio);
            friend_tip_view.setVisibility(View.VISIBLE);
        } else if (item.getRoom_info().getRoom_type() == 0 && item.getRoom_info().getType() == 1) {
            // 专属相亲
            friend_tip_view.setText("专属相亲");
            friend_tip_view.setBackgroundResource(R.drawable.bg_friend_tip_exclusive);
            friend_tip_view.setVisibility(View.VISIBLE);
        } else {
            // Reached for any other combination, for example room_type 0 with type 2, or room_type
            // 2; the cell then shows no label.
            friend_tip_view.setVisibility(View.GONE);
        }
    }
}
