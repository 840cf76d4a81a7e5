/*
 * Binds group members as avatar tiles, each loaded by URL with a placeholder. Each image height is
 * fitted to the screen width so five tiles fit across a row after a fixed 76dp margin.
 */
package com.garsatix.chatim.group.adapter;

import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.chatim.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.group.GroupMemberInfo;

import java.util.List;

public class GroupDetailAdapter extends HBaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {

    private int screenWidth = 0;

    public GroupDetailAdapter(int layoutResId, List<GroupMemberInfo> data) {
        super(layoutResId, data);
        // Screen width is read once here and reused for every bind.
        screenWidth = ScreenUtils.getScreenWidth(BaseApplication.getInstance());
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo item) {
        RoundedImageView imageView = helper.getView(R.id.group_member_image_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        int mFlexNum = ScreenUtils.dip2px(BaseApplication.getInstance(), 76);
        // Example: on a 1080px-wide screen at density 3, 76dp is 228px, so (1080 - 228) / 5 = 170
        // by integer division, plus 1 gives 171px.
        params.height = ((screenWidth - mFlexNum) / 5) + 1;
        // A missing detail passes a null URL, leaving the load to fall back to the placeholder.
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getDetail() == null ? null : item.getDetail().getHeadimg(), imageView, R.mipmap.touxiang, R.mipmap.touxiang);
    }
}
