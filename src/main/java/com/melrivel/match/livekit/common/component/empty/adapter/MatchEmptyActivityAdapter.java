/*
 * Binds one user into a grid cell showing an avatar, a name and a sex icon. Which bean fields are
 * read depends on the signed-in user's type: a normal user sees username and headImg with one
 * icon, and any other type sees nickname and headimgurl with the other icon. viewType 1 switches
 * the name to dark text.
 */
package com.melrivel.match.livekit.common.component.empty.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.match.R;

import java.util.List;

/**
 * @desp 空布局下方的用户列表adapter
 */

public class MatchEmptyActivityAdapter extends HBaseQuickAdapter<UserListDataBean, BaseViewHolder> {

    /**
     * Only the value 1 changes rendering. setViewType affects only rows bound after the call.
     */
    private int viewType = 0;

    public MatchEmptyActivityAdapter(int layoutResId, @Nullable List<UserListDataBean> data, int mviewType) {
        super(layoutResId, data);
        this.viewType = mviewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListDataBean bean) {
        RoundedImageView headImg = helper.getView(R.id.match_empty_activity_image);
        TextView nameTv = helper.getView(R.id.match_emtpy_activity_name);
        ImageView sexIcon = helper.getView(R.id.match_emtpy_activity_sex);
        if (viewType == 1) {
            // The colour is only ever set, never reset, so a cell that has been dark once stays
            // dark when it is rebound.
            nameTv.setTextColor(Color.parseColor("#1F1F1F"));
        }

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            sexIcon.setImageResource(R.mipmap.nv_d);
            nameTv.setText(bean.getUsername());
            // The same default avatar serves as both the loading image and the error image.
            GlideUtils.getInstance().LoadContextBitmap(mContext, bean.getHeadImg(), headImg, R.mipmap.touxiang2, R.mipmap.touxiang2);
        } else {
            sexIcon.setImageResource(R.mipmap.nan_d);
            nameTv.setText(bean.getNickname());
            GlideUtils.getInstance().LoadContextBitmap(mContext, bean.getHeadimgurl(), headImg, R.mipmap.touxiang2, R.mipmap.touxiang2);
        }
    }
}
