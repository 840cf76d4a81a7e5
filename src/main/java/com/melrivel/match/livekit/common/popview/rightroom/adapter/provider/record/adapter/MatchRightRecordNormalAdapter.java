/*
 * Binds each cell of the nested record grid from a RecordData. The cell shows an avatar, a name,
 * an age, and either a room-type tip or a state label, depending on the room status. Tapping the
 * cell sends the room info to listener.onClickRoomInfo. For a non-zero status, normal users get a
 * follow or unfollow button on the state label. Which of the two it does is decided by hasFocus
 * when the button is tapped. hasFocus reads the dto's focus status, and the codes that count as
 * followed depend on the stored user type.
 */
package com.melrivel.match.livekit.common.popview.rightroom.adapter.provider.record.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.info.MatchRecommendRoomInfo;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.rightroom.adapter.IMatchRightRoomVpAdapterListener;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MatchRightRecordNormalAdapter extends HBaseQuickAdapter<MatchRecommendRoomInfo.RecordData, BaseViewHolder> {

    private final IMatchRightRoomVpAdapterListener listener;

    public MatchRightRecordNormalAdapter(int layoutResId, List<MatchRecommendRoomInfo.RecordData> data, IMatchRightRoomVpAdapterListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MatchRecommendRoomInfo.RecordData item) {
        //跳转
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickRoomInfo(item.getRoom_info());
                }
            }
        });

        //房间
        ImageView ivHead = helper.getView(R.id.iv_head);
        ImageView ivSmallHead = helper.getView(R.id.iv_small_head);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        TextView tvAge = helper.getView(R.id.tv_user_age);
        //设置用户信息
        if (item.getDto() != null) {
            // Status 0 shows the plain avatar in ivHead and hides ivSmallHead. Any other status
            // shows a blurred copy in ivHead (blur radius 25, sampling 3) and the sharp avatar in
            // ivSmallHead.
            if (item.getRoom_info().getRoom_status() == 0) {
                GlideUtils.getInstance().LoadContextBitmap(mContext, item.getDto().getHeadImg(), ivHead, R.mipmap.touxiang, R.mipmap.touxiang);
                ivSmallHead.setVisibility(View.GONE);
            } else {
                Glide.with(mContext).load(item.getDto().getHeadImg()).centerCrop().apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(ivHead);
                GlideUtils.getInstance().LoadContextBitmap(mContext, item.getDto().getHeadImg(), ivSmallHead, R.mipmap.touxiang, R.mipmap.touxiang);
                ivSmallHead.setVisibility(View.VISIBLE);
            }
            tvUserName.setText(item.getDto().getName());
            // The age number is joined with a fixed suffix to form the label.
            tvAge.setText(item.getDto().getAge() + "岁");
        } else {
            Glide.with(mContext).clear(ivHead);
            Glide.with(mContext).clear(ivSmallHead);
            ivHead.setImageResource(R.mipmap.touxiang);
            ivSmallHead.setVisibility(View.GONE);
            tvUserName.setText("");
            tvAge.setText("");
        }

        renderState(helper, item);
    }


    /*  渲染房间状态 */
    private void renderState(BaseViewHolder helper, final MatchRecommendRoomInfo.RecordData item) {
        TextView tvState = helper.getView(R.id.tv_state);
        TextView friendTipView = helper.getView(R.id.friend_tip_view);
        // For status 0 the state label is hidden, and the tip is chosen from room_type 3,
        // room_type 1, or room_type 0 together with type 1; any other mix hides the tip. The
        // label's background and colour are still reset here, so a recycled view does not carry
        // over the look from the other branch.
        if (item.getRoom_info().getRoom_status() == 0) {
            tvState.setBackgroundResource(R.drawable.white_color_corners_24);
            tvState.setTextColor(Color.parseColor("#FF000000"));
            tvState.setVisibility(View.GONE);
            friendTipView.setVisibility(View.GONE);
            if (item.getRoom_info().getRoom_type() == 3) {
                friendTipView.setText("视频交友");
                friendTipView.setBackgroundResource(R.drawable.bg_friend_tip_party);
                friendTipView.setVisibility(View.VISIBLE);
            } else if (item.getRoom_info().getRoom_type() == 1) {
                friendTipView.setText("语音交友");
                friendTipView.setBackgroundResource(R.drawable.bg_friend_tip_audio);
                friendTipView.setVisibility(View.VISIBLE);
            } else if (item.getRoom_info().getRoom_type() == 0 && item.getRoom_info().getType() == 1) {
                friendTipView.setText("专属相亲");
                friendTipView.setBackgroundResource(R.drawable.bg_friend_tip_exclusive);
                friendTipView.setVisibility(View.VISIBLE);
            } else {
                friendTipView.setVisibility(View.GONE);
            }
        } else {
            friendTipView.setVisibility(View.GONE);
            tvState.setVisibility(View.VISIBLE);
            tvState.setTextColor(Color.parseColor("#FFFFFFFF"));
            tvState.setBackgroundResource(R.drawable.white_20_corners);
            // Only normal users get the follow button. Other user types see a fixed label, and the
            // click listener is cleared so that a recycled cell drops a button set on an earlier
            // bind.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (hasFocus(item)) {
                    tvState.setText("已关注");
                } else {
                    tvState.setText("关注");
                }
                // The handler calls hasFocus again instead of reusing the label text, so the
                // choice between follow and unfollow follows the item's focus status at the moment
                // of the tap.
                tvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            if (hasFocus(item)) {
                                listener.onClickDelFocus(item);
                            } else {
                                listener.onClickFocus(item);
                            }
                        }
                    }
                });
            } else {
                tvState.setText("未开播");
                tvState.setOnClickListener(null);
            }
        }
    }

    /* 是否关注 */
    private boolean hasFocus(MatchRecommendRoomInfo.RecordData item) {
        if (item.getDto() == null) {
            return false;
        }
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (item.getDto().getFocusStatus() == 40 || item.getDto().getFocusStatus() == 20) {
                return true;
            }
        } else {
            if (item.getDto().getFocusStatus() == 40 || item.getDto().getFocusStatus() == 10) {
                return true;
            }
        }
        return false;
    }
}
