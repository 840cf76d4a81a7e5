/*
 * Binds album thumbnails in a horizontal strip. Items flagged isAdd show a 38dp add icon with no
 * frame. The others get a white rounded frame and a Glide-loaded image, sized by whether their
 * position equals curIndex. setCurIndex stores the selection and rebinds every row, so both the
 * old and the new selected item resize. Taps report the item and its current position to the
 * listener.
 */
package com.garsatix.uikit.album;

import android.view.View;
import android.widget.FrameLayout;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.uikit.R;
import com.garsatix.uikit.album.model.AlbumModel;

import java.util.List;

public class AlbumHorizontalAdapter extends BaseQuickAdapter<AlbumModel, BaseViewHolder> {
    /**
     * Defaults to 0, so the first item is drawn as selected until a caller sets another index.
     */
    private int curIndex;
    private AlbumHorizontalAdapterListener listener;

    public void setListener(AlbumHorizontalAdapterListener listener) {
        this.listener = listener;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
        notifyDataSetChanged();
    }

    public AlbumHorizontalAdapter(int layoutResId, List<AlbumModel> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, final AlbumModel item) {
        RoundedImageView imgView = helper.getView(R.id.img_view);
        FrameLayout flBgImage = helper.getView(R.id.fl_bg_image);

        if (item.isAdd()) {

            // Rows are recycled, so the add branch must clear the frame and reset size and
            // margins. Otherwise a holder that last showed a photo would keep them.
            flBgImage.setBackground(null);
            imgView.setImageResource(R.mipmap.icon_ds_add);
            ((FrameLayout.LayoutParams) imgView.getLayoutParams()).width = ScreenUtils.dip2px(mContext, 38);
            ((FrameLayout.LayoutParams) imgView.getLayoutParams()).height = ScreenUtils.dip2px(mContext, 38);
            ((FrameLayout.LayoutParams) imgView.getLayoutParams()).setMargins(0, 0, 0, 0);

        } else {

            flBgImage.setBackgroundResource(R.drawable.white_color_corner_8);
            // The selected photo is a 40dp image with 2dp margins, 44dp overall. Every other photo
            // is 36dp with 1dp margins, 38dp overall.
            if (curIndex == helper.getAdapterPosition()) {
                ((FrameLayout.LayoutParams) imgView.getLayoutParams()).width = ScreenUtils.dip2px(mContext, 40);
                ((FrameLayout.LayoutParams) imgView.getLayoutParams()).height = ScreenUtils.dip2px(mContext, 40);
                ((FrameLayout.LayoutParams) imgView.getLayoutParams()).setMargins(
                        ScreenUtils.dip2px(mContext, 2),
                        ScreenUtils.dip2px(mContext, 2),
                        ScreenUtils.dip2px(mContext, 2),
                        ScreenUtils.dip2px(mContext, 2)
                );
            } else {
                ((FrameLayout.LayoutParams) imgView.getLayoutParams()).width = ScreenUtils.dip2px(mContext, 36);
                ((FrameLayout.LayoutParams) imgView.getLayoutParams()).height = ScreenUtils.dip2px(mContext, 36);
                ((FrameLayout.LayoutParams) imgView.getLayoutParams()).setMargins(
                        ScreenUtils.dip2px(mContext, 1),
                        ScreenUtils.dip2px(mContext, 1),
                        ScreenUtils.dip2px(mContext, 1),
                        ScreenUtils.dip2px(mContext, 1)
                );
            }
            // Loads the image URL into the view, with R.mipmap.touxiang as both placeholder and
            // error image and 8 passed as the rounding value.
            GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(mContext, item.getImgUrl(), imgView, R.mipmap.touxiang, R.mipmap.touxiang, 8);
        }
        // The layout params were changed in place rather than through setLayoutParams, so a layout
        // pass must be requested for the new size and margins to apply.
        imgView.requestLayout();
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when tapped, so it matches the row's current index, not
                    // the one it had when bound.
                    listener.onClickItem(item, helper.getAdapterPosition());
                }

            }
        });
    }

    public interface AlbumHorizontalAdapterListener {
        void onClickItem(AlbumModel data, int pos);
    }
}
