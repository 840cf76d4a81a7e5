/*
 * Read-only version of the album grid: it shows an upload icon for the add cell and loads other
 * photos as rounded images, without delete buttons, click handling or fixed cell sizing.
 */
package com.lanvelor.module.mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.user.album.bean.UserAlbumBean;

import java.util.List;

public class UserAlbumListAdapter extends BaseQuickAdapter<UserAlbumBean,BaseViewHolder> {


    public UserAlbumListAdapter(int layoutResId, List<UserAlbumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserAlbumBean userAlbumBean) {
        RoundedImageView img_view = (RoundedImageView) baseViewHolder.getView(R.id.img_view);

        // The add cell uses a local icon and skips the image load entirely.
        if(userAlbumBean.isAdd){
            img_view.setImageResource(R.mipmap.icon_add_upload);
        }else {
            GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(mContext,
                    userAlbumBean.imgUrl,img_view,R.mipmap.touxiang,R.mipmap.touxiang, 8);
        }

        TextView state_view = (TextView) baseViewHolder.getView(R.id.state_view);
        // The label shows only for real photos with status 0, and the add cell never shows it.
        if(userAlbumBean.status == 0 && !userAlbumBean.isAdd){
            state_view.setVisibility(View.VISIBLE);
        }else {
            state_view.setVisibility(View.INVISIBLE);
        }

    }

}
