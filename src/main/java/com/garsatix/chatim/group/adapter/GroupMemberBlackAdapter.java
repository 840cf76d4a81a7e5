/*
 * Binds the group's blocked members in one layout with avatar, name, age and region, and a
 * join-type icon. A tap on a row and a tap on its remove button go to two separate listener
 * callbacks, both with the bound item. With no listener set, taps do nothing.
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

public class GroupMemberBlackAdapter extends HBaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {
    private GroupMemberAdapterLisenter iGroupMemberAdapterLisenter;

    public void setGroupMemberAdapterLisenter(GroupMemberAdapterLisenter iGroupMemberAdapterLisenter) {
        this.iGroupMemberAdapterLisenter = iGroupMemberAdapterLisenter;
    }

    public GroupMemberBlackAdapter(int layoutResId, List<GroupMemberInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GroupMemberInfo item) {
            // All six views must exist in the item layout passed to the constructor.
            RelativeLayout itemView = (RelativeLayout) helper.getView(R.id.item_member_list_view);
            RoundedImageView imageView = (RoundedImageView) helper.getView(R.id.member_list_image_view);
            TextView name_view = (TextView) helper.getView(R.id.member_list_name_view);
            TextView content_view = (TextView) helper.getView(R.id.member_list_content_view);
            ImageView remove = (ImageView) helper.getView(R.id.remove_black);
            ImageView sex_view = (ImageView) helper.getView(R.id.iv_sex);

        // With no detail, the placeholder avatar is shown and both text lines are cleared, so
        // recycled rows show no stale text.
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
        // The icon is chosen from the block info rather than member info: join type 0 gets one
        // icon and every other value the other.
        if(item.getBlackinfo().getJoin_type()==0){
            sex_view.setImageResource(R.mipmap.nan_d);
        }else{
            sex_view.setImageResource(R.mipmap.nv_d);
        }
        // Listeners are replaced on each bind, so a recycled row reports its current item.
        itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iGroupMemberAdapterLisenter != null) {
                        iGroupMemberAdapterLisenter.onClickItem(item);
                    }
                }
            });

            // Remove taps go to onClickRemove, separate from row taps, so the row handler does not
            // fire for them.
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iGroupMemberAdapterLisenter != null) {
                        iGroupMemberAdapterLisenter.onClickRemove(item);
                    }
                }
            });
        }


    private void changeState(BaseViewHolder helper, GroupMemberInfo item) {
        ImageView checkImg = (ImageView) helper.getView(R.id.member_select_image_view);
        if (item.isSelected()) {
            checkImg.setImageResource(R.mipmap.m_xuanzhong);
        } else {
            checkImg.setImageResource(R.mipmap.m_weixuanzhong);
        }
    }

    /**
     * Row taps go to onClickItem and remove-button taps go to onClickRemove.
     */
    public interface GroupMemberAdapterLisenter {
        void onClickItem(GroupMemberInfo userInfo);

        void onClickRemove(GroupMemberInfo userInfo);
    }
}
