/*
 * Binds album photos in an editable two-column grid. The constructor fixes one square cell size
 * from the screen width. Toggling edit mode rebinds every cell, and only non-add cells whose
 * status is not 0 show a delete button. The placeholder add cell shows an upload icon. A cell with
 * status 0 shows a state label instead. Taps on the delete button and the image are passed to the
 * listener, which receives the bean itself.
 */
package com.lanvelor.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.user.album.bean.UserAlbumBean;

import java.util.List;

public class UserAlbumEditAdapter extends BaseQuickAdapter<UserAlbumBean,BaseViewHolder> {

    /**
     * Optional; without it, taps on delete and image are ignored.
     */
    private UserAlbumAdapterListener listener;

    public void setListener(UserAlbumAdapterListener listener) {
        this.listener = listener;
    }

    public interface UserAlbumAdapterListener {
        void onDelImage(UserAlbumBean albumBean);
        void onClickImage(UserAlbumBean albumBean);
    }

    /**
     * Computed once from the screen width, so the cell size does not follow later width changes.
     * For example, a 1080 px screen where 95 dp converts to 285 px gives (1080 - 285) / 2 = 397 px
     * per side.
     */
    private int width = 0;

    public UserAlbumEditAdapter(int layoutResId, List<UserAlbumBean> data) {
        super(layoutResId, data);
        width = (ScreenUtils.getScreenWidth(BaseApplication.getInstance()) - ScreenUtils.dip2px(BaseApplication.getInstance(),95)) / 2;
    }

    private boolean isEdit;

    /**
     * Calls notifyDataSetChanged so every visible cell re-evaluates whether its delete button
     * shows.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final UserAlbumBean userAlbumBean) {


        // Assumes the cell's parent is a LinearLayout. Writing the same width to both dimensions
        // keeps each cell square.
        RelativeLayout rl_avatar_view = (RelativeLayout) baseViewHolder.getView(R.id.img_view_bg);
        ((LinearLayout.LayoutParams) rl_avatar_view.getLayoutParams()).width = width;
        ((LinearLayout.LayoutParams) rl_avatar_view.getLayoutParams()).height = width;

        final ImageView del_view = (ImageView) baseViewHolder.getView(R.id.del_view);
        del_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelImage(userAlbumBean);
                }
            }
        });

        RoundedImageView img_view = (RoundedImageView) baseViewHolder.getView(R.id.img_view);
        // The add cell never shows delete, whatever the edit mode.
        if(userAlbumBean.isAdd){
            del_view.setVisibility(View.INVISIBLE);
            img_view.setImageResource(R.mipmap.icon_add_upload);
        }else {
            // Photos with status 0 cannot be deleted even in edit mode.
            if(isEdit && userAlbumBean.status != 0){
                del_view.setVisibility(View.VISIBLE);
            }else {
                del_view.setVisibility(View.INVISIBLE);
            }
            GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(mContext,
                    userAlbumBean.imgUrl,img_view,R.mipmap.touxiang,R.mipmap.touxiang, 8);
        }
        img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onClickImage(userAlbumBean);
                }
            }
        });

        TextView state_view = (TextView) baseViewHolder.getView(R.id.state_view);
        // The state label is the counterpart of the delete rule: it appears only on real photos
        // with status 0.
        if(userAlbumBean.status == 0 && !userAlbumBean.isAdd){
            state_view.setVisibility(View.VISIBLE);
        }else {
            state_view.setVisibility(View.INVISIBLE);
        }

    }

}
