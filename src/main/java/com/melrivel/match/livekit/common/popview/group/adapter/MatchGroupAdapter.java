/*
 * Binds each group member to a list row by loading the avatar through Glide with a fallback image,
 * filling name and info text, and setting a sex/age badge whose style depends on the member's join
 * type. A bottom spacer is shown only on the last row, and only when the list has more than one
 * item.
 */
package com.melrivel.match.livekit.common.popview.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.group.GroupMemberInfo;
import com.melrivel.match.R;

import java.util.List;

public class MatchGroupAdapter extends HBaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {

    public MatchGroupAdapter(int layoutResId, List<GroupMemberInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo item) {
        ImageView userHeader = helper.getView(R.id.user_header);
        TextView userName = helper.getView(R.id.user_name);
        SmallTipView userSex = helper.getView(R.id.user_sex_view);
        TextView userInfo = helper.getView(R.id.user_info);
        View view_bottom = helper.getView(R.id.view_bottom);

        // With 3 items only position 2 shows the spacer, and with 1 item position 0 fails the > 0
        // test so it stays hidden. The else branch is needed because recycled rows may still have
        // it visible.
        if (helper.getAdapterPosition() > 0 && helper.getAdapterPosition() == (getData().size() - 1))
            view_bottom.setVisibility(View.VISIBLE);
        else
            view_bottom.setVisibility(View.GONE);


        // The same placeholder image is passed for both the loading state and the error state.
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getDetail().getHeadimg(), userHeader, R.mipmap.touxiang, R.mipmap.touxiang);
        userName.setText(item.getDetail().getName());
        userInfo.setText(item.getDetail().getInfo());

        AsyncBaseLogs.makeELog("age===" + item.getDetail().getAge());

        // Join type 0 gets the boy background and icon, and any other value gets the girl styling.
        // The age text is the same in both branches.
        if (item.getDetail().getJoin_type() == 0) {
            userSex.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, String.valueOf(item.getDetail().getAge()));
        } else {
            userSex.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, String.valueOf(item.getDetail().getAge()));
        }

    }


}
