/*
 * Binds each ReplyMsg into a list row and forwards taps on the row's edit and delete buttons to
 * one OnChatReplyListener. Each row shows the message's from and to text next to the current
 * user's header image. The listener is optional and can be set at any time, and clicks made while
 * it is null are dropped. Each forwarded click carries the bound ReplyMsg and the holder's adapter
 * position, read at click time.
 */
package com.lanvelor.module.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.im.ReplyMsg;

import java.util.List;

public class ChatReplyAdapter extends BaseQuickAdapter<ReplyMsg, BaseViewHolder> {

    private OnChatReplyListener listener;
    public void setOnChatReplyListener(OnChatReplyListener listener){
        this.listener = listener;
    }

    public ChatReplyAdapter(int layoutResId, List<ReplyMsg> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReplyMsg replyMsg) {

        TextView fromTv = baseViewHolder.getView(R.id.tv_from);
        TextView toTv = baseViewHolder.getView(R.id.tv_to);
        ImageView headView = baseViewHolder.getView(R.id.head_view);
        TextView edit = baseViewHolder.getView(R.id.btn_edit);
        TextView delete = baseViewHolder.getView(R.id.btn_delete);

        fromTv.setText(replyMsg.getFrom_msg());
        toTv.setText(replyMsg.getTo_msg());
        // The image URL comes from UserStorage, not from replyMsg, so every row loads the same
        // image.
        GlideUtils.getInstance().LoadContextBitmap(mContext, UserStorage.getInstance().getHeaderImg(), headView, 0 ,0);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isFastDoubleNewClick is given the button id and an 800 ms window, and when it
                // returns true the click is dropped.
                if (AppCommon.isFastDoubleNewClick(v.getId(), 800L)){
                    return;
                }

                if (null != listener){
                    // The position is read when the click happens rather than at bind time, so it
                    // follows rows that have moved since binding, and it can be -1 (NO_POSITION)
                    // while the row is being removed.
                    listener.onClickDelete(baseViewHolder.getAdapterPosition(), replyMsg);
                }
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppCommon.isFastDoubleNewClick(v.getId(), 800L)){
                    return;
                }

                if (null != listener){
                    listener.onClickEdit(baseViewHolder.getAdapterPosition(), replyMsg);
                }
            }
        });
    }

    public interface OnChatReplyListener{
        void onClickDelete(int position, ReplyMsg replyMsg);
        void onClickEdit(int position, ReplyMsg replyMsg);
    }
}
