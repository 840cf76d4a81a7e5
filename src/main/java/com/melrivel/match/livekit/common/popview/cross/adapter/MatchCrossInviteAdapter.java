/*
 * Builds the rows for the invite list, using the same two-person layout as the received list but
 * with two changes. Each avatar is reloaded only when its URL differs from the one stored as a tag
 * on that ImageView, keyed by the view's own id. The button shows a waiting countdown taken from
 * the item. Taps are reported through OnInviteListener.onApply, and item ids are simply row
 * positions.
 */
package com.melrivel.match.livekit.common.popview.cross.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.info.MatchCrossInfo;
import com.melrivel.match.R;

import java.util.List;

/**
 * 邀请连麦用户列表adapter
 */

public class MatchCrossInviteAdapter extends HBaseQuickAdapter<MatchCrossInfo, BaseViewHolder> {

    /**
     * When this is null, button taps do nothing.
     */
    private OnInviteListener listener;

    public MatchCrossInviteAdapter(int layoutResId, List<MatchCrossInfo> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final MatchCrossInfo item) {
        TextView btnInvite = helper.getView(R.id.btn_invite);
        ImageView matchHeadImage = helper.getView(R.id.match_head_image);
        TextView tvMatchName = helper.getView(R.id.tv_match_name);
        TextView tvMatchAge = helper.getView(R.id.tv_match_age);
        TextView tvMatchAddress = helper.getView(R.id.tv_match_address);
        ImageView userHeadImage = helper.getView(R.id.user_head_image);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        ImageView ivUserSex = helper.getView(R.id.iv_user_sex);
        TextView tvUserAge = helper.getView(R.id.tv_user_age);
        TextView tvUserAddress = helper.getView(R.id.tv_user_address);
        RelativeLayout viewUser = helper.getView(R.id.view_user);


        // The tag keeps the last URL loaded into this recycled view. Rebinding the same item, for
        // example after only the countdown changed, therefore skips a new Glide request. A
        // different URL triggers the load and then records the new URL.
        if (!item.getHost_head_img().equals(matchHeadImage.getTag(matchHeadImage.getId()))) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHost_head_img(), matchHeadImage, R.mipmap.touxiang, R.mipmap.touxiang);
            matchHeadImage.setTag(matchHeadImage.getId(), item.getHost_head_img());
        }
        tvMatchName.setText(item.getHost_name());
        tvMatchAge.setText(item.getHost_age());
        tvMatchAddress.setText(item.getHost_province());

        // An empty requester avatar skips the load, shows the placeholder and clears the tag.
        if (!TextUtils.isEmpty(item.getHead_img())) {
            // The user avatar uses the same tag check, but only for a non-empty URL.
            if (!item.getHead_img().equals(userHeadImage.getTag(userHeadImage.getId()))) {
                GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHead_img(), userHeadImage, R.mipmap.touxiang, R.mipmap.touxiang);
                userHeadImage.setTag(userHeadImage.getId(), item.getHead_img());
            }
        } else {
            userHeadImage.setImageResource(R.mipmap.touxiang);
            // Clearing the tag means the next non-empty URL bound to this view never matches and
            // is always loaded.
            userHeadImage.setTag(userHeadImage.getId(), null);
        }
        tvUserName.setText(item.getName());
        tvUserAge.setText(item.getAge());
        tvUserAddress.setText(item.getProvince());
        if (item.getSex() == 1) {
            ivUserSex.setImageResource(R.mipmap.nv_d);
        } else {
            ivUserSex.setImageResource(R.mipmap.nan_d);
        }
        if (TextUtils.isEmpty(item.getId())){
            viewUser.setVisibility(View.INVISIBLE);
        } else {
            viewUser.setVisibility(View.VISIBLE);
        }
        // A non-zero countdown dims the button to half opacity and shows, for example, "等待(15)"
        // for 15. Zero restores full opacity and the "连麦" label. The click listener below is
        // attached in both states.
        if (item.getCountdown_ss() != 0) {
            btnInvite.setAlpha(0.5f);
            btnInvite.setText("等待(" + (item.getCountdown_ss()) + ")");
        } else {
            btnInvite.setAlpha(1f);
            btnInvite.setText("连麦");
        }


        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onApply(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public void setOnInviteListener(OnInviteListener listener) {
        this.listener = listener;
    }

    public interface OnInviteListener {

        /**
         * 申请连麦
         * @param info
         * @param position
         */
        void onApply(MatchCrossInfo info, int position);

    }

    /**
     * Ids equal positions, so an item that moves to another position also gets a different id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
