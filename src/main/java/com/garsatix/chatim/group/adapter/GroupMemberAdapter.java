/*
 * Binds group members in one of two layouts chosen by viewType. Type 1 shows avatar, name, age and
 * region, and a join-type icon, and forwards taps to the listener. Any other type shows avatar and
 * name with a check mark, and a tap flips the member's selected flag before forwarding. Selection
 * lives on each GroupMemberInfo, so it survives view recycling.
 */
package com.garsatix.chatim.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.chatim.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.group.GroupMemberInfo;

import java.util.List;

public class GroupMemberAdapter extends HBaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {
    private GroupMemberAdapterLisenter iGroupMemberAdapterLisenter;

    /**
     * Only the value 1 picks the member-list branch; every other value, including the default 0,
     * picks the selectable branch.
     */
    private int viewType = 0;//0,1我管理的群成员列表

    public GroupMemberAdapter(int layoutResId, List<GroupMemberInfo> data) {
        super(layoutResId, data);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setGroupMemberAdapterLisenter(GroupMemberAdapterLisenter iGroupMemberAdapterLisenter) {
        this.iGroupMemberAdapterLisenter = iGroupMemberAdapterLisenter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GroupMemberInfo item) {
        if (viewType == 1) {
            //我管理的群组
            RelativeLayout itemView = (RelativeLayout) helper.getView(R.id.item_member_list_view);
            RoundedImageView imageView = (RoundedImageView) helper.getView(R.id.member_list_image_view);
            TextView name_view = (TextView) helper.getView(R.id.member_list_name_view);
            TextView content_view = (TextView) helper.getView(R.id.member_list_content_view);
            ImageView sex_view = (ImageView) helper.getView(R.id.member_list_sex_view);

            // With no detail, the placeholder avatar is shown, and the name and content lines are
            // cleared.
            if (item.getDetail() != null) {
                GlideUtils.getInstance().LoadContextBitmap(mContext, item.getDetail().getHeadimg(), imageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
            } else {
                imageView.setImageResource(R.mipmap.touxiang2);
            }
            if (item.getDetail() != null) {
                name_view.setText(item.getDetail().getName());
                content_view.setText(item.getDetail().getAge()+ " | "+item.getDetail().getRegion());
            } else {
                name_view.setText("");
                content_view.setText("");
            }
            // Join type 0 gets one icon and every other value the other. This reads getMemberinfo
            // without a null check, so each item here needs member info.
            if(item.getMemberinfo().getJoin_type()==0){
                sex_view.setImageResource(R.mipmap.nan_d);
            }else{
                sex_view.setImageResource(R.mipmap.nv_d);
            }
            // A new listener is set on each bind, so a recycled row always reports the item it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iGroupMemberAdapterLisenter != null) {
                        iGroupMemberAdapterLisenter.onClickItem(item);
                    }
                }
            });
        } else {
            RelativeLayout itemView = (RelativeLayout) helper.getView(R.id.item_member_view);
            RoundedImageView imageView = (RoundedImageView) helper.getView(R.id.member_image_view);
            TextView name_view = (TextView) helper.getView(R.id.member_name_view);

            RelativeLayout checkView = (RelativeLayout) helper.getView(R.id.member_select_view);

            if (item.getDetail() != null) {
                GlideUtils.getInstance().LoadContextBitmap(mContext, item.getDetail().getHeadimg(), imageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
            } else {
                imageView.setImageResource(R.mipmap.touxiang2);
            }
            if (item.getDetail() != null) {
                name_view.setText(item.getDetail().getName());
            } else {
                name_view.setText("");
            }
            // Applied during bind so a recycled row shows this item's selection, not the previous
            // one's.
            changeState(helper, item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped and redrawn before the listener runs, so the listener
                    // sees the new selection state.
                    item.setSelected(!item.isSelected());
                    changeState(helper, item);
                    if (iGroupMemberAdapterLisenter != null) {
                        iGroupMemberAdapterLisenter.onClickItem(item);
                    }
                }
            });
        }
    }

    /**
     * Sets the check image from item.isSelected(); it needs the selectable layout, which holds
     * member_select_image_view.
     */
    private void changeState(BaseViewHolder helper, GroupMemberInfo item) {
        ImageView checkImg = (ImageView) helper.getView(R.id.member_select_image_view);
        if (item.isSelected()) {
            checkImg.setImageResource(R.mipmap.m_xuanzhong);
        } else {
            checkImg.setImageResource(R.mipmap.m_weixuanzhong);
        }
    }

    /**
     * Receives the bound item on each row tap.
     */
    public interface GroupMemberAdapterLisenter {
        void onClickItem(GroupMemberInfo userInfo);
    }
}
