/*
 * Binds owned chat-bubble items into list rows, the same way the border list does. convert shows
 * the bubble's preview image, name and expiry date, styles the button from status (0 worn, 1 not
 * worn, 2 expired), shows a bottom spacer on the last row only, and passes taps to
 * OnBubbleClickListener with the opposite status. Taps on expired bubbles are dropped before
 * reaching the listener.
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
import com.melrivel.common.entity.mine.MineBubbleInfo;

import java.util.List;

public class DecorateChatAdapter extends BaseQuickAdapter<MineBubbleInfo, BaseViewHolder> {

    /**
     * Optional; without it a tap on the button has no effect.
     */
    private OnBubbleClickListener bubbleClickListener;

    public void setBubbleClickListener(OnBubbleClickListener bubbleClickListener) {
        this.bubbleClickListener = bubbleClickListener;
    }

    public DecorateChatAdapter(int layoutResId, List<MineBubbleInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MineBubbleInfo item) {
        TextView btn_keep = helper.getView(R.id.btn_keep);
        TextView chat_name = helper.getView(R.id.chat_name);
        TextView chat_time = helper.getView(R.id.chat_time);
        ImageView chat_img = helper.getView(R.id.chat_img);
        View bottom_view = helper.getView(R.id.bottom_view);
        // The preview uses use_info's view image rather than a border image; the expiry string is
        // built from obj's expire date, and nothing here is set when use_info is null.
        if (item.getUse_info() != null) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getUse_info().getView_img(), chat_img, R.color.img_bg_decorate, R.color.img_bg_decorate);
            chat_name.setText(item.getUse_info().getName());
            chat_time.setText(GetTimeUtil.getVipTime(item.getObj().getExpire_date()) + " 到期");
        }
        // Status values other than 0, 1 and 2 leave the button as it was.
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
        // The spacer appears below the last item only, for example at position 2 in a three-item
        // list.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            bottom_view.setVisibility(View.VISIBLE);
        } else {
            bottom_view.setVisibility(View.GONE);
        }
        // Expired items return early; for others 0 becomes 1 and 1 becomes 0 in the call, with
        // obj's id and the position read when the tap happens.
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
     * Callback taking the owned bubble's id, the requested status, the row position and the tapped
     * view.
     */
    public interface OnBubbleClickListener {
        void onSetClick(long id, int status, int position, View view);
    }
}
