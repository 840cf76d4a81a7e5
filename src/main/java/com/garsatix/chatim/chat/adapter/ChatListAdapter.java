/*
 * Binds each UserListDataBean row by loading only its avatar into a rounded image view. The image
 * URL field depends on the current user's type, and a default portrait is used while the image
 * loads and if it fails.
 */
package com.garsatix.chatim.chat.adapter;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.chatim.R;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.home.UserListDataBean;

import java.util.List;

public class ChatListAdapter extends HBaseQuickAdapter<UserListDataBean, BaseViewHolder> {

    public ChatListAdapter(int layoutResId, List<UserListDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListDataBean item) {
        RoundedImageView hingImageView = (RoundedImageView) helper.getView(R.id.chat_list_top_image);
        // Normal users read getHeadImg; every other user type reads getHeadimgurl.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadImg(), hingImageView, R.mipmap.touxiang,R.mipmap.touxiang);
        }else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadimgurl(), hingImageView, R.mipmap.touxiang,R.mipmap.touxiang);

        }


    }
}
