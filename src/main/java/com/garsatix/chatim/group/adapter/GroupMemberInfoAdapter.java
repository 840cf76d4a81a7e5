/*
 * Binds group members with avatar, name, age and region, and a join-type icon, plus a control
 * chosen by viewType. Type 0 shows a "more" button that calls onClickMore. Any other type shows a
 * check mark from the item's selected flag. Row taps always reach onClickItem, and in type 1 they
 * first flip the selected flag.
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

public class GroupMemberInfoAdapter extends HBaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {
    private GroupMemberAdapterLisenter iGroupMemberAdapterLisenter;

    /**
     * 0 shows the "more" button; any other value shows the check mark instead.
     */
    private int viewType = 0;//0,1我管理的群成员列表

    public GroupMemberInfoAdapter(int layoutResId, List<GroupMemberInfo> data) {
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
            RelativeLayout itemview =  helper.getView(R.id.item_member_list_view);
            RoundedImageView imageview = helper.getView(R.id.member_list_image_view);
            TextView nameview = (TextView) helper.getView(R.id.member_list_name_view);
            TextView contentview =  helper.getView(R.id.member_list_content_view);
            ImageView moreview = helper.getView(R.id.iv_more);
            ImageView sex_view = (ImageView) helper.getView(R.id.iv_sex);
            ImageView selectimg = (ImageView) helper.getView(R.id.member_select_image_view);
            if (item.getDetail() != null) {
                GlideUtils.getInstance().LoadContextBitmap(mContext, item.getDetail().getHeadimg(), imageview, R.mipmap.touxiang2, R.mipmap.touxiang2);
            } else {
                imageview.setImageResource(R.mipmap.touxiang2);
            }
            if (item.getDetail() != null) {
                nameview.setText(item.getDetail().getName());
                contentview.setText(item.getDetail().getAge()+ " | "+item.getDetail().getRegion());
            } else {
                nameview.setText("");
                contentview.setText("");
            }
            if(item.getMemberinfo().getJoin_type()==0){
                sex_view.setImageResource(R.mipmap.nan_d);
            }else{
                sex_view.setImageResource(R.mipmap.nv_d);
            }
            // Visibility is set both ways on every bind, since recycled rows may have been bound
            // under the other mode.
            if(viewType==0){
                selectimg.setVisibility(View.GONE);
                moreview.setVisibility(View.VISIBLE);
            }else{
                selectimg.setVisibility(View.VISIBLE);
                moreview.setVisibility(View.GONE);
                changeState(helper, item);
            }
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type 1 toggles on tap. A type other than 0 or 1 shows the check mark,
                    // but tapping leaves it unchanged.
                    if (viewType == 1) {
                        item.setSelected(!item.isSelected());
                        changeState(helper, item);
                    }
                    if (iGroupMemberAdapterLisenter != null) {
                        iGroupMemberAdapterLisenter.onClickItem(item);
                    }
                }
            });

            // The "more" listener is set in every mode but only reachable when the button is
            // visible, which is type 0.
            moreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iGroupMemberAdapterLisenter != null) {
                        iGroupMemberAdapterLisenter.onClickMore(item);
                    }
                }
            });
        }


    private void changeState(BaseViewHolder h, GroupMemberInfo item) {
        ImageView checkImg = (ImageView) h.getView(R.id.member_select_image_view);
        if (item.isSelected()) {
            checkImg.setImageResource(R.mipmap.m_xuanzhong);
        } else {
            checkImg.setImageResource(R.mipmap.m_weixuanzhong);
        }
    }

    /**
     * onClickItem fires on any row tap; onClickMore fires only from the "more" button.
     */
    public interface GroupMemberAdapterLisenter {
        void onClickItem(GroupMemberInfo userInfo);
        void onClickMore(GroupMemberInfo userInfo);
    }
}
