/*
 * Binds VIP chat-bubble items into list rows. Unlike the regular bubble list, the time text is the
 * fixed permanent-VIP label, only statuses 0 (worn) and 1 (not worn) are styled, and the id sent
 * on a tap comes from use_info instead of obj. convert also toggles the bottom spacer for the last
 * row and forwards taps, minus status 2, to OnBubbleClickListener.
 */
package com.lanvelor.module.mine.decorate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.melrivel.common.entity.mine.MineBubbleInfo;

import java.util.List;

public class DecorateChatVipAdapter extends BaseQuickAdapter<MineBubbleInfo, BaseViewHolder> {

    /**
     * Null until set; taps are then ignored.
     */
    private OnBubbleClickListener bubbleClickListener;

    public void setBubbleClickListener(OnBubbleClickListener bubbleClickListener) {
        this.bubbleClickListener = bubbleClickListener;
    }

    public DecorateChatVipAdapter(int layoutResId, List<MineBubbleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBubbleInfo item) {
        TextView btn_keep = helper.getView(R.id.btn_keep);
        TextView chat_name = helper.getView(R.id.chat_name);
        TextView chat_time = helper.getView(R.id.chat_time);
        ImageView chat_img = helper.getView(R.id.chat_img);
        View bottom_view = helper.getView(R.id.bottom_view);
        // No expiry date is read here; the row always shows the permanent-VIP label when use_info
        // exists.
        if (item.getUse_info() != null) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getUse_info().getView_img(), chat_img, R.color.img_bg_decorate, R.color.img_bg_decorate);
            chat_name.setText(item.getUse_info().getName());
            chat_time.setText("VIP永久有效");
        }
        // Only 0 and 1 are styled, so a status of 2 keeps whatever background and text the
        // recycled row already had.
        if (item.getStatus() == 0) {//正在使用
            btn_keep.setBackgroundResource(R.drawable.bg_decorate_btn_selected);
            btn_keep.setText("已佩戴");
        } else if (item.getStatus() == 1) {//未开启
            btn_keep.setBackgroundResource(R.drawable.bg_decorate_btn_noraml);
            btn_keep.setText("佩戴");
        }
        // The spacer shows only on the row at getData().size() - 1.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            bottom_view.setVisibility(View.VISIBLE);
        } else {
            bottom_view.setVisibility(View.GONE);
        }
        // Status 2 is still filtered out; other taps send use_info's id with the toggled status, 0
        // to 1 or 1 to 0.
        btn_keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getStatus() == 2) {
                    return;
                }
                if (bubbleClickListener != null) {
                    bubbleClickListener.onSetClick(item.getUse_info().getId(), item.getStatus() == 0 ? 1 : 0, helper.getAdapterPosition(), v);
                }
            }
        });
    }

    /**
     * Receives the use_info id, the requested status, the row position and the tapped view.
     */
    public interface OnBubbleClickListener {
        void onSetClick(long id, int status, int position, View view);
    }
}
