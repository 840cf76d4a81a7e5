/*
 * Binds each MatchCrossInfo to a row that shows two people side by side: the host fields (host
 * avatar, name, age and province) and the user fields (avatar, name, sex icon, age and province).
 * Both avatars load through GlideUtils, with the same placeholder used while loading and on error.
 * The user block is hidden when the item has no id. A tap on the row's button is reported through
 * the OnAcceptListener set by the caller.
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
 * 收到连麦用户列表adapter
 */

public class MatchCrossAcceptAdapter extends HBaseQuickAdapter<MatchCrossInfo, BaseViewHolder> {

    /**
     * Stays null until setOnAcceptListener is called; button taps before then are dropped.
     */
    private OnAcceptListener listener;

    public MatchCrossAcceptAdapter(int layoutResId, List<MatchCrossInfo> data) {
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
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHost_head_img(), matchHeadImage, R.mipmap.touxiang, R.mipmap.touxiang);
        tvMatchName.setText(item.getHost_name());
        tvMatchAge.setText(item.getHost_age());
        tvMatchAddress.setText(item.getHost_province());
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHead_img(), userHeadImage, R.mipmap.touxiang, R.mipmap.touxiang);
        tvUserName.setText(item.getName());
        tvUserAge.setText(item.getAge());
        tvUserAddress.setText(item.getProvince());
        // A sex of 1 selects the nv_d icon; any other value, 0 included, selects nan_d.
        if (item.getSex() == 1) {
            ivUserSex.setImageResource(R.mipmap.nv_d);
        } else {
            ivUserSex.setImageResource(R.mipmap.nan_d);
        }
        // INVISIBLE rather than GONE, so the empty user block still takes up its space in the row.
        if (TextUtils.isEmpty(item.getId())){
            viewUser.setVisibility(View.INVISIBLE);
        } else {
            viewUser.setVisibility(View.VISIBLE);
        }

        // A new click listener is attached on every bind because rows are recycled. The position
        // is read at tap time, not at bind time, so it matches the row's current place and can be
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAccept(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public void setOnAcceptListener(OnAcceptListener listener) {
        this.listener = listener;
    }

    public interface OnAcceptListener {

        /**
         * 同意
         * @param info
         * @param position
         */
        void onAccept(MatchCrossInfo info, int position);

    }
}
