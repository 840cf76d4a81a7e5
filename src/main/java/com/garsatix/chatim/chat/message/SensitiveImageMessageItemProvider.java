/*
 * Renders a blocked image message as a bubble with the image and a warning line beneath it, with a
 * portrait. The warning and the summary both come from the message's extra JSON, parsed with
 * fastjson into BlockMsgBean, and use msg_txt_01 when it is present. For type 1 blocks with a
 * redirect URL, bindView appends a blue tappable "点击解除风险" that opens either HelpWebActivity or a
 * router target. A long press on the row offers a single delete option.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.content.Intent;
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
import com.garsatix.chatim.R;
import com.garsatix.manager.im.message.SensitiveImageMessage;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.entity.im.BlockMsgBean;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.RCMessageFrameLayout;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = SensitiveImageMessage.class,
        showReadState = true, showPortrait = true, centerInHorizontal = true)
public class SensitiveImageMessageItemProvider extends IContainerItemProvider.MessageProvider<SensitiveImageMessage> {
    private static final String TAG = SensitiveImageMessageItemProvider.class.getSimpleName();

    public SensitiveImageMessageItemProvider() {
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sensitive_image_message, null);
        ViewHolder holder = new ViewHolder();
        holder.imageView = (AsyncImageView) view.findViewById(R.id.rc_img);
        holder.imageBack = (RCMessageFrameLayout) view.findViewById(R.id.image_back);
        holder.sensitiveTip = (TextView) view.findViewById(R.id.tv_sensitive_tip);
        view.setTag(holder);
        return view;
    }


    @Override
    public Spannable getContentSummary(SensitiveImageMessage sensitiveImageMessage) {
        // Uses the bean's msg_txt_01 when the extra parses and that text is non-empty; every other
        // case falls back to the fixed blocked-content sentence.
        if(!TextUtils.isEmpty(sensitiveImageMessage.getExtra())) {
            BlockMsgBean blockMsgBean = JSONObject.parseObject(sensitiveImageMessage.getExtra(), BlockMsgBean.class);
            if (blockMsgBean != null && !TextUtils.isEmpty(blockMsgBean.getMsg_txt_01()))
                return new SpannableString(blockMsgBean.getMsg_txt_01());
        }
        return new SpannableString("信息中可能包含违规内容，已被屏蔽");
    }

    @Override
    public void onItemLongClick(View view, int position, SensitiveImageMessage msg, UIMessage message) {
        String[] items = new String[1];
        items[0] = view.getContext().getResources().getString(com.melrivel.callkit.R.string.rc_dialog_item_message_delete);
        OptionsPopupDialog.newInstance(view.getContext(), items)
                .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int i) {
                        if (i == 0) {
                            // Deletes the message by id with no callback.
                            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                        }
                    }
                })
                .show();
    }

    @Override
    public void onItemClick(View view, int i, SensitiveImageMessage sensitiveImageMessage, UIMessage uiMessage) {

    }

    /**
     * v and blockMsgBean are final because the anonymous click span reads them later, when the
     * user taps.
     */
    @Override
    public void bindView(final View v, int i, final SensitiveImageMessage sensitiveImageMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // Sent messages get the right-side bubble and received ones the left, so the bubble points
        // toward the sender.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.imageBack.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
        } else {
            holder.imageBack.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
        }

        // A local URI is preferred when present; otherwise the remote URI is loaded.
        if(sensitiveImageMessage.getLocalUri() != null) {
            holder.imageView.setResource(sensitiveImageMessage.getLocalUri());
        }else {
            holder.imageView.setResource(sensitiveImageMessage.getRemoteUri());
        }

        AsyncBaseLogs.makeELog(getClass(), "setBlockMsg1:" + sensitiveImageMessage.getExtra());

        // The default text is set first so a recycled view never keeps a previous message's span
        // when this extra is empty, fails to parse or lacks msg_txt_01.
        holder.sensitiveTip.setText(R.string.im_item_block_message_1);
        if(!TextUtils.isEmpty(sensitiveImageMessage.getExtra())) {
            final BlockMsgBean blockMsgBean = JSONObject.parseObject(sensitiveImageMessage.getExtra(), BlockMsgBean.class);
            if (blockMsgBean != null && !TextUtils.isEmpty(blockMsgBean.getMsg_txt_01())) {
                String txt_01 = blockMsgBean.getMsg_txt_01();
                String extra = "";
                // The link suffix is added only when both conditions hold: a non-empty redirect
                // URL and type 1.
                if(!TextUtils.isEmpty(blockMsgBean.getUrl_redirect()) && blockMsgBean.getType() == 1)
                    extra = "点击解除风险";
                SpannableString span = new SpannableString(txt_01 + extra);
                AsyncBaseLogs.makeELog(getClass(), "setBlockMsg2:" + span.toString());

                // When no suffix was added, the span is plain text with no clickable part.
                if(!TextUtils.isEmpty(extra)) {
                    // url type "0" opens a web page, anything else goes through the router
                    span.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if(blockMsgBean.getUrl_type().equals("0")){
                                Intent intent = new Intent(v.getContext(), HelpWebActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("KEY_INTENT_ACTIVITY", blockMsgBean.getUrl_redirect());
                                // The URL travels under KEY_INTENT_ACTIVITY with KEY_TYPE_ACTIVITY
                                // fixed at 0.
                                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                                intent.putExtras(bundle);
                                v.getContext().startActivity(intent);
                            }else {
                                RouterUtil.openActivityByRouter(v.getContext(), blockMsgBean.getUrl_redirect());
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // The link is drawn in a fixed blue with the underline removed,
                            // overriding the ClickableSpan default.
                            ds.setColor(0xFF2D62FD);
                            ds.setUnderlineText(false);
                        }
                    }, txt_01.length(), span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // The movement method is what lets the ClickableSpan receive touches inside the
                // TextView.
                holder.sensitiveTip.setMovementMethod(LinkMovementMethod.getInstance());
                holder.sensitiveTip.setText(span);
                // Returning true consumes long presses on the tip text, so they do not open the
                // item's delete menu.
                holder.sensitiveTip.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            }
        }
    }


    private static class ViewHolder {
        private AsyncImageView imageView;
        private RCMessageFrameLayout imageBack;
        private TextView sensitiveTip;
    }
}
