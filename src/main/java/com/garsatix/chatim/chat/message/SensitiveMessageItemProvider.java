/*
 * Renders a chat message that was blocked as sensitive. The bubble shows the message text over the
 * sender's custom or default background, and a tip line sits beneath it. The tip text comes from
 * JSON in the message's extra field and can end in a tappable link that opens a help page or a
 * routed screen. newView builds the views and stores a ViewHolder in the view tag, and bindView
 * reads that holder back, so newView must run first for each recycled view. getContentSummary
 * parses the same extra JSON to produce the list summary. A long press offers only deletion.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.picture.ninepath.NineUtils;
import com.garsatix.chatim.R;
import com.garsatix.manager.im.datamanager.bubble.IMBubbleManager;
import com.garsatix.manager.im.message.SensitiveTipMessage;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.entity.im.BlockMsgBean;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import com.garsatix.manager.im.datamanager.bubble.BubbleType;

/**
 * Registers this provider for SensitiveTipMessage content, showing read state and portrait with
 * the item centred horizontally.
 */
@ProviderTag(messageContent = SensitiveTipMessage.class, showReadState = true, showPortrait = true, centerInHorizontal = true)
public class SensitiveMessageItemProvider extends IContainerItemProvider.MessageProvider<SensitiveTipMessage> {

    private static final String TAG = SensitiveMessageItemProvider.class.getSimpleName();

    /**
     * Caches the bubble text view and the tip view so bindView can skip repeated findViewById
     * lookups on recycled rows.
     */
    private static class ViewHolder {
        AutoLinkTextView textView;
        TextView sensitiveTip;
    }

    /**
     * Builds the summary from msg_txt_01 in the extra JSON when it is present and non-empty.
     * Otherwise, including when the extra is empty or parses to null, it returns the fixed notice
     * below.
     */
    @Override
    public Spannable getContentSummary(SensitiveTipMessage data) {
        if (!TextUtils.isEmpty(data.getExtra())){
            BlockMsgBean blockMsgBean = JSONObject.parseObject(data.getExtra(), BlockMsgBean.class);
            if (blockMsgBean != null && !TextUtils.isEmpty(blockMsgBean.getMsg_txt_01())){
                return new SpannableString(blockMsgBean.getMsg_txt_01());
            }
        }
        // Fixed Chinese notice saying the message may contain violating content and has been
        // blocked.
        return new SpannableString("信息中可能包含违规内容，已被屏蔽");
    }

    @Override
    public void onItemLongClick(View view, int position, final SensitiveTipMessage content, final UIMessage message) {
        // The dialog has exactly one item, so the only index the listener can receive for a real
        // choice is 0.
        String[] items = new String[]{view.getContext().getResources().getString(com.melrivel.callkit.R.string.rc_dialog_item_message_delete)};

        OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(view.getContext(), items);
        dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    // Deletes only this message by its id, and passes no result callback.
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                }
            }
        }).show();
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        // Inflated with a null parent, so layout params from the parent are not applied at
        // inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sensitive_tip_message, null);
        ViewHolder holder = new ViewHolder();
        holder.sensitiveTip = (TextView) view.findViewById(R.id.tv_sensitive_tip);
        holder.textView = (AutoLinkTextView) view.findViewById(R.id.tv_text);
        // bindView casts this tag back to ViewHolder, so every view it receives must have come
        // from here.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, SensitiveTipMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // Colour is reset to black on every bind so that a recycled view does not keep a previous
        // bubble's custom font colour.
        holder.textView.setText(content.getContent());
        holder.textView.setTextColor(Color.BLACK);
        // Picks the background: a custom bubble id with a local file gives a nine-patch from disk.
        // An id without a file starts a download and shows the default right bubble for now. No
        // id, or a file that fails to decode, also gives the default.
        String bubbleId = IMBubbleManager.getInstance().getBubbleId(message);
        if (!TextUtils.isEmpty(bubbleId)) {
            String localPath = IMBubbleManager.getInstance().getBubbleLocalPath(bubbleId, BubbleType.RIGHT_BUBBLE);
            if (TextUtils.isEmpty(localPath)) {
                IMBubbleManager.getInstance().downBubbleByID(bubbleId);
                holder.textView.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
            } else {
                Drawable drawable = NineUtils.getImageFromFile(holder.textView.getContext(), localPath);
                if (drawable != null) {
                    holder.textView.setBackground(drawable);
                    // The stored font colour applies only when the custom drawable loaded, so the
                    // default bubble always keeps black text.
                    String fontColor = UserStorage.getInstance().getBubbleFontColor(bubbleId);
                    if (!TextUtils.isEmpty(fontColor)){
                        holder.textView.setTextColor(Color.parseColor(fontColor));
                    }
                } else {
                    holder.textView.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
                }
            }
        }else {
            holder.textView.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
        }

        AsyncBaseLogs.makeELog(getClass(),"setBlockMsg1:"+content.getExtra());
        // Resets to the default tip first, so a recycled view whose message has no usable extra
        // does not show the previous message's tip.
        holder.sensitiveTip.setText(R.string.im_item_block_message_1);
        if (!TextUtils.isEmpty(content.getExtra())){
            BlockMsgBean blockMsgBean = JSONObject.parseObject(content.getExtra(), BlockMsgBean.class);
            if (blockMsgBean != null && !TextUtils.isEmpty(blockMsgBean.getMsg_txt_01())){
                String msg_text_01 = blockMsgBean.getMsg_txt_01();
                String result_are = "";

                // The link suffix is added only when a redirect URL exists and type equals 1. Any
                // other type shows plain text.
                if (!TextUtils.isEmpty(blockMsgBean.getUrl_redirect()) && blockMsgBean.getType() == 1){
                    result_are = "点击解除风险";
                }

                // Example: a 10-character msg_txt_01 plus the 6-character suffix gives 16
                // characters, and the span below covers indices 10 to 16, so only the suffix is
                // clickable.
                SpannableString spannableString = new SpannableString(msg_text_01+result_are);
                AsyncBaseLogs.makeELog(getClass(),"setBlockMsg2:"+spannableString.toString());
                if (!TextUtils.isEmpty(result_are)){
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // A url_type of "0" opens HelpWebActivity with the redirect URL in the
                            // bundle. Any other value hands the same URL to RouterUtil.
                            if (blockMsgBean.getUrl_type().equals("0")) {
                                Intent intent = new Intent(v.getContext(), HelpWebActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("KEY_INTENT_ACTIVITY", blockMsgBean.getUrl_redirect());
                                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                                intent.putExtras(bundle);
                                v.getContext().startActivity(intent);
                            } else {
                                RouterUtil.openActivityByRouter(v.getContext(), blockMsgBean.getUrl_redirect());
                            }

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(0xff2D62FD);
                            ds.setUnderlineText(false);    //去除超链接的下划线
                        }
                    }, msg_text_01.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // LinkMovementMethod is required for the ClickableSpan to receive taps at all.
                holder.sensitiveTip.setMovementMethod(LinkMovementMethod.getInstance());
                holder.sensitiveTip.setText(spannableString);
                // Returning true marks a long press on the tip as handled by the tip view itself.
                holder.sensitiveTip.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Tapping this item does nothing.
     */
    @Override
    public void onItemClick(View view, int position, SensitiveTipMessage content, UIMessage message) {

    }

}
