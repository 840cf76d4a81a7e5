/*
 * Shows each invited user from ShareInviteBean.ListBean as a row with an avatar image, name, an ID
 * line and the promotion time.
 */
package com.lanvelor.module.mine.invitation.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.person.ShareInviteBean;

import java.util.List;

public class ShareSubAdapter extends HBaseQuickAdapter<ShareInviteBean.ListBean, BaseViewHolder> {
    public ShareSubAdapter(int layoutResId, List<ShareInviteBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareInviteBean.ListBean item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_user_id = helper.getView(R.id.tv_user_id);
        TextView tv_time = helper.getView(R.id.tv_time);

        // Loads head_img into iv_head through GlideUtils with the adapter's mContext, passing
        // R.mipmap.touxiang2 for both image-resource arguments.
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHead_img(), iv_head, R.mipmap.touxiang2  , R.mipmap.touxiang2);

        tv_name.setText(item.getName());
        // The ID line is built from type_id after a label ending in a full-width colon.
        tv_user_id.setText("ID："+item.getType_id());
        // promote_time is formatted by GetTimeUtil.getYMDSSTime before display.
        tv_time.setText(GetTimeUtil.getYMDSSTime(item.getPromote_time()));
    }
}
