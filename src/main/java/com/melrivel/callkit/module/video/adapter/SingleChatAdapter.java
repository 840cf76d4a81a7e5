/*
 * Binds call chat messages to one TextView per row, choosing text and colors by message type.
 * Helper messages get a dimmed six-character label prefix. The three voice-command gift types read
 * their JSON extra with Gson and are spelled out through the getSpannable helpers. Any other type
 * shows the raw message, colored by whether the current user sent it.
 */
package com.melrivel.callkit.module.video.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.callkit.R;
import com.melrivel.callkit.base.bean.CallMessageExtraAudioGiftBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.gifts.message.GiftSendBean;

import java.util.List;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

public class SingleChatAdapter extends HBaseQuickAdapter<CallMsgCmdBean, BaseViewHolder> {

    public SingleChatAdapter(int layoutResId, List<CallMsgCmdBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallMsgCmdBean item) {
        // Color and visibility are reset at the start of each bind because a recycled row may
        // still carry the gift color or the GONE state from an earlier item.
        TextView hint = helper.getView(R.id.single_video_msg_view);
        hint.setTextColor(Color.parseColor("#FFD839"));
        hint.setVisibility(View.VISIBLE);
        if(item.getType() == CallBaseMessageCmd.CALL_MSG_HELPER){
            String msg = item.getMessage();
            SpannableString spannableString = new SpannableString("相亲小助手："+msg);
            // The prefix is six characters, so 0–6 colors it semi-transparent white and 6 to
            // msg.length()+6 colors the message; for msg "hi" the spans are 0–6 and 6–8.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")),0,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")),6,msg.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hint.setText(spannableString);
        }else if(item.getType() == CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD){
            // An empty extra hides the row instead of being parsed; otherwise the extra is read as
            // a GiftSendBean.
            if (!TextUtils.isEmpty(item.getExtra())) {
                GiftSendBean giftSendBean = new Gson().fromJson(item.getExtra(), GiftSendBean.class);
                hint.setTextColor(Color.parseColor("#71EBF1"));
                getSpannableStr(giftSendBean, hint);
                hint.setVisibility(View.VISIBLE);
            } else {
                hint.setText("");
                hint.setVisibility(View.GONE);
            }
        }else if(item.getType() == CallBaseMessageCmd.CALL_MSG_SOUND_GIFT_RETURN){
            // Gson returns null for a null or empty extra, and the null check below turns that
            // into a hidden row.
            CallMessageExtraAudioGiftBean giftSendBean = new Gson().fromJson(item.getExtra(), CallMessageExtraAudioGiftBean.class);
            hint.setTextColor(Color.parseColor("#71EBF1"));
            if (giftSendBean == null) {
                hint.setText("");
                hint.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(giftSendBean.getFrom_name()) && TextUtils.isEmpty(giftSendBean.getTo_name())) {
                hint.setText(giftSendBean.getContent());
            } else {
                getSpannableStr(giftSendBean, hint);
            }
        }else if(item.getType() == CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD){
            if (!TextUtils.isEmpty(item.getExtra())) {
                GiftSendBean giftSendBean = new Gson().fromJson(item.getExtra(), GiftSendBean.class);
                hint.setTextColor(Color.parseColor("#71EBF1"));
                getSpannableSuccessStr(giftSendBean, hint);
                hint.setVisibility(View.VISIBLE);
            } else {
                hint.setText("");
                hint.setVisibility(View.GONE);
            }
        }else{
            // The sender id is compared with the current user's own id: own messages are yellow,
            // all others white.
            if (item.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                hint.setTextColor(Color.parseColor("#FFD839"));
            } else {
                hint.setTextColor(Color.parseColor("#FFFFFF"));
            }
            hint.setText(item.getMessage());
        }
    }

    /**
     * Sender, receiver and the phrase to say are each colored; the receiver's name is appended
     * twice, once as recipient and once as the one who must say the phrase within the time the
     * text states.
     */
    private void getSpannableStr(GiftSendBean giftSendBean, TextView textView) {
        SpannableString spannableString = new SpannableString(giftSendBean.getSendName());
        spannableString.setSpan(new ForegroundColorSpan(0xFFFFC209), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2 = new SpannableString(giftSendBean.getReceiverName());
        spannableString2.setSpan(new ForegroundColorSpan(0xFFFFC209), 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableString3 = new SpannableString(giftSendBean.getSoundGiftTxt());
        spannableString3.setSpan(new ForegroundColorSpan(0xFFFFC209), 0, spannableString3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // append adds to whatever the TextView already holds, so the text is cleared first or a
        // recycled row would keep its old content.
        textView.setText("");

        textView.append(spannableString);
        textView.append("向");
        textView.append(spannableString2);
        textView.append("送出口令礼物，");
        textView.append(spannableString2);
        textView.append("20秒内说出\"");
        textView.append(spannableString3);
        textView.append("\"解锁礼物。超过20秒没触发，礼物会被退回。");
    }

    /**
     * Null names become empty strings, giving zero-length spans, before the timeout notice is
     * assembled.
     */
    private void getSpannableStr(CallMessageExtraAudioGiftBean callMessageExtraAudioGiftBean, TextView textView) {
        SpannableString spannableString = new SpannableString(callMessageExtraAudioGiftBean.getFrom_name() == null ? "" : callMessageExtraAudioGiftBean.getFrom_name());
        spannableString.setSpan(new ForegroundColorSpan(0xFFF4BC0C), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2 = new SpannableString(callMessageExtraAudioGiftBean.getTo_name() == null ? "" : callMessageExtraAudioGiftBean.getTo_name());
        spannableString2.setSpan(new ForegroundColorSpan(0xFFF4BC0C), 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText("");

        textView.append(spannableString);
        textView.append("发送给");
        textView.append(spannableString2);
        textView.append("的口令礼物超时，已被退回。");
    }

    /**
     * Same pattern as the pending notice, with sender and receiver colored and a fixed
     * claimed-gift ending.
     */
    private void getSpannableSuccessStr(GiftSendBean giftSendBean, TextView textView) {
        SpannableString spannableString = new SpannableString(giftSendBean.getSendName());
        spannableString.setSpan(new ForegroundColorSpan(0xFFFFC209), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2 = new SpannableString(giftSendBean.getReceiverName());
        spannableString2.setSpan(new ForegroundColorSpan(0xFFFFC209), 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText("");

        textView.append(spannableString);
        textView.append("发送给");
        textView.append(spannableString2);
        textView.append("的口令礼物，已被领取。");
    }
}
