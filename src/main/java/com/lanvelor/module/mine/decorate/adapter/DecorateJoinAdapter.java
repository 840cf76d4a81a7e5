/*
 * Binds each MineJoinInfo entry to a list row showing its image, name and expiry date, plus a wear
 * button whose background and text follow the entry status. Status 0 is shown as worn, 1 as not
 * worn and 2 as expired. A click on the button passes the entry id, the toggled wear flag, the row
 * position and the clicked view to the listener set through setJoinClickListener; the adapter
 * sends no request itself. Expired rows ignore clicks, and only the last row shows the bottom
 * view.
 */
package com.lanvelor.module.mine.decorate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.melrivel.common.entity.mine.MineJoinInfo;

import java.util.List;

public class DecorateJoinAdapter extends BaseQuickAdapter<MineJoinInfo, BaseViewHolder> {

    /**
     * Stays null until setJoinClickListener is called; while it is null, button clicks have no
     * effect.
     */
    private OnJoinClickListener joinClickListener;

    public interface OnJoinClickListener {
        /**
         * isWear is the requested state, not the current one: 1 when the entry's status is 0,
         * otherwise 0.
         */
        void onSetClick(long id, int isWear, int position, View view);
    }

    public void setJoinClickListener(OnJoinClickListener joinClickListener) {
        this.joinClickListener = joinClickListener;
    }

    public DecorateJoinAdapter(int layoutResId, List<MineJoinInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineJoinInfo infoBean) {

        TextView btnKeep = baseViewHolder.getView(R.id.btn_keep);
        TextView joinName = baseViewHolder.getView(R.id.join_name);
        TextView joinTime = baseViewHolder.getView(R.id.join_time);
        ImageView joinImg = baseViewHolder.getView(R.id.join_img);
        View bottomView = baseViewHolder.getView(R.id.bottom_view);

        // Image, name and expiry are only set when use_info is present; the expiry text also reads
        // getObj(), so obj is expected to be non-null whenever use_info is.
        if (infoBean.getUse_info() != null) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, infoBean.getUse_info().getImg_url(), joinImg,
                    R.color
                            .img_bg_decorate, R.color.img_bg_decorate);
            joinName.setText(infoBean.getUse_info().getName());
            // The expiry date is formatted by GetTimeUtil.getVipTime and the suffix " 到期" is
            // appended.
            joinTime.setText(GetTimeUtil.getVipTime(infoBean.getObj().getExpire_date()) + " 到期");
        }

        // Any status other than 0, 1 or 2 leaves the button's background and text as they were.
        if (infoBean.getStatus() == 0) {
            btnKeep.setBackgroundResource(R.drawable.bg_decorate_btn_selected);
            btnKeep.setText("已佩戴");
        } else if (infoBean.getStatus() == 1) {
            btnKeep.setBackgroundResource(R.drawable.bg_decorate_btn_noraml);
            btnKeep.setText("佩戴");
        } else if (infoBean.getStatus() == 2) {
            btnKeep.setBackgroundResource(R.drawable.bg_decorate_btn_selected);
            btnKeep.setText("已过期");
        }

        // Only the row whose position equals the data size minus one shows the bottom view; with
        // three items, only position 2 shows it.
        if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this row's infoBean, so a click always
        // acts on the item currently bound to the row.
        btnKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(infoBean.getStatus() == 2){
                    return;
                }
                if (joinClickListener != null) {
                    // Worked case: status 0 (worn) sends isWear 1, and status 1 sends 0. The
                    // position is read when the click happens, not when the row was bound.
                    joinClickListener.onSetClick(infoBean.getObj().getId(), infoBean.getStatus() == 0 ? 1 : 0,
                            baseViewHolder
                                    .getAdapterPosition(), view);
                }
            }
        });
    }
}
