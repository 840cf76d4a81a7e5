/*
 * Binds owned head-border items into list rows. convert fills the image, name and expiry text from
 * the item's use_info and obj, styles the button by status (0 worn, 1 not worn, 2 expired), shows
 * a bottom spacer only on the last row, and wires the button to the OnBorderClickListener with the
 * status the user is asking for. Expired items are never forwarded.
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
import com.melrivel.common.entity.mine.MineBorderInfo;

import java.util.List;

public class DecorateBorderAdapter extends BaseQuickAdapter<MineBorderInfo, BaseViewHolder> {
    /**
     * May stay null, in which case button clicks do nothing.
     */
    private OnBorderClickListener bubbleClickListener;

    public void setBubbleClickListener(OnBorderClickListener bubbleClickListener) {
        this.bubbleClickListener = bubbleClickListener;
    }

    public DecorateBorderAdapter(int layoutResId, List<MineBorderInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBorderInfo item) {
        TextView btn_keep = helper.getView(R.id.btn_keep);
        TextView chat_name = helper.getView(R.id.border_name);
        TextView chat_time = helper.getView(R.id.border_time);
        ImageView chat_img = helper.getView(R.id.border_img);
        View bottom_view = helper.getView(R.id.bottom_view);
        // Image, name and expiry are filled only when use_info is present; the expiry date itself
        // comes from obj, formatted by GetTimeUtil with the expiry suffix appended.
        if (item.getUse_info() != null) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getUse_info().getBorder_img(), chat_img, R.color.img_bg_decorate, R.color.img_bg_decorate);
            chat_name.setText(item.getUse_info().getName());
            chat_time.setText(GetTimeUtil.getVipTime(item.getObj().getExpire_date()) + " 到期");
        }
        // A status outside 0 to 2 leaves the button's background and text unchanged from whatever
        // the row had before.
        if (item.getStatus() == 0) {//正在使用
            btn_keep.setBackgroundResource(R.drawable.bg_decorate_btn_selected);
            btn_keep.setText("已佩戴");
        } else if (item.getStatus() == 1) {//未开启
            btn_keep.setBackgroundResource(R.drawable.bg_decorate_btn_noraml);
            btn_keep.setText("佩戴");
        } else if (item.getStatus() == 2) {//已过期
            btn_keep.setBackgroundResource(R.drawable.bg_decorate_btn_selected);
            btn_keep.setText("已过期");
        }
        // Only the final row shows the spacer; with 5 items that is adapter position 4.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            bottom_view.setVisibility(View.VISIBLE);
        } else {
            bottom_view.setVisibility(View.GONE);
        }
        // Status 2 is ignored; otherwise the listener receives the toggled status, so a worn item
        // (0) sends 1 and an unworn item (1) sends 0, together with obj's id and the position read
        // at click time.
        btn_keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getStatus() == 2) {
                    return;
                }
                if (bubbleClickListener != null) {
                    bubbleClickListener.onSetClick(item.getObj().getId(),  item.getStatus() == 0 ? 1 : 0,helper.getAdapterPosition(), v);
                }
            }
        });
    }

    /**
     * Receives the owned item's id, the requested status, the adapter position and the clicked
     * button.
     */
    public interface OnBorderClickListener {
        void onSetClick(long id, int status, int position, View view);
    }
}
