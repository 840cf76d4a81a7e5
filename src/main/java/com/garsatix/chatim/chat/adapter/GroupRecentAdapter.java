/*
 * Binds GroupInfo rows showing the group avatar, the group name, an owner-name tag limited to five
 * words and a member-count tag. Each row's click is passed to an optional listener together with
 * that row's GroupInfo.
 */
package com.garsatix.chatim.chat.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.chatim.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.group.GroupInfo;

import java.util.List;

public class GroupRecentAdapter extends HBaseQuickAdapter<GroupInfo, BaseViewHolder> {

    /**
     * May be left unset; clicks are then ignored.
     */
    private GroupRecentAdapterLisenter iGroupRecentAdapterLisenter;

    public void setGroupRecentAdapterLisenter(GroupRecentAdapterLisenter iGroupRecentAdapterLisenter) {
        this.iGroupRecentAdapterLisenter = iGroupRecentAdapterLisenter;
    }

    public GroupRecentAdapter(int layoutResId, List<GroupInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupInfo item) {

        RelativeLayout item_member_view = (RelativeLayout) helper.getView(R.id.item_member_view);
        RoundedImageView recent_image_view = (RoundedImageView) helper.getView(R.id.recent_image_view);//头像
        TextView recent_name_view = (TextView) helper.getView(R.id.recent_name_view);//名字
        SmallTipView recent_master_view = (SmallTipView) helper.getView(R.id.recent_master_view);//群主名字
        //圈主
        recent_master_view.setMaxWord(5);
        recent_master_view.setTextSizeDip(10);
        recent_master_view.refreshViewNoImage(R.drawable.purple_color_corners, item.getMasterName());
        //成员
        SmallTipView recent_count_view = (SmallTipView) helper.getView(R.id.recent_count_view);//成员数量
        recent_count_view.setTextSizeDip(10);
        // The count is shown with a "人" suffix, e.g. 12 members gives "12人".
        recent_count_view.refreshViewNoImage(R.drawable.pink_color_corners, item.getCountMember() + "人");

        // A null image URL shows the default group picture directly instead of starting a load.
        if (item.getGroupImg() != null) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getGroupImg(), recent_image_view, R.mipmap.touxiang2, R.mipmap.touxiang2);
        } else {
            recent_image_view.setImageResource(R.mipmap.touxiang2);
        }

        recent_name_view.setText(item.getGroupName());

        // A new listener is attached on each bind and captures that bind's item, so a recycled row
        // reports the group it currently shows.
        item_member_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iGroupRecentAdapterLisenter != null) {
                    iGroupRecentAdapterLisenter.onClickItem(item);
                }

            }
        });

    }

    /**
     * Receives the GroupInfo of the row that was clicked.
     */
    public interface GroupRecentAdapterLisenter {
        void onClickItem(GroupInfo info);
    }
}
