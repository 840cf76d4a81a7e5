/*
 * Renders a custom template chat message as a card in the Rong IM chat list. newView inflates the
 * layout, caches its four text views in a ViewHolder and stores that holder as the view's tag.
 * bindView reads the holder back and parses the message's extra JSON into a TemplateBean with
 * Gson. It then fills the title and two text lines, and wires the detail view to open either an
 * in-app web page or a router route. Long-pressing the item offers a single delete option that
 * removes the stored message by its id.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.google.gson.Gson;
import com.garsatix.chatim.R;
import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.message.TemplateMessage;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.entity.conversation.TemplateBean;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = TemplateMessage.class, showPortrait = true, showReadState = true)
public class TemplateMessageItemProvider extends IContainerItemProvider.MessageProvider<TemplateMessage> {
    private static final String TAG = "TemplateMessageItemProvider";

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // The view is inflated without a parent, so the layout's root layout params are not
        // applied against the list container.
        View view = LayoutInflater.from(context).inflate(R.layout.item_template_message, null);
        ViewHolder holder = new ViewHolder();
        holder.tv_content = view.findViewById(R.id.tv_content);
        holder.tv_remark = view.findViewById(R.id.tv_remark);
        holder.tv_tip = view.findViewById(R.id.tv_tip);
        holder.tv_detail = view.findViewById(R.id.tv_detail);
        // bindView depends on this tag being the holder, since it casts getTag() back to
        // ViewHolder without checking.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, final TemplateMessage templateMessage, final UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        AsyncBaseLogs.makeLog(getClass(), "TemplateMessage-->" + templateMessage.getExtra() + "---" + templateMessage.getContent());
        // The null check is on getContent(), but the bean is parsed from getExtra(). Gson returns
        // null for a null extra string, and that also leads to the clearing branch below.
        final TemplateBean sendBean = templateMessage.getContent() == null ? null
                : new Gson().fromJson(templateMessage.getExtra(), TemplateBean.class);
        if (sendBean != null) {
            // Views are reused across messages, so every field is set on each bind rather than
            // only when it has changed.
            holder.tv_tip.setText(sendBean.getTitle());
            holder.tv_content.setText(sendBean.getText1());
            holder.tv_remark.setText(sendBean.getText2());
            holder.tv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sendBean is final and captured, so the listener acts on the bean from the
                    // bind that created it.
                    AsyncBaseLogs.makeLog(getClass(), "类型：" + sendBean.getUrl_type() + "--" + sendBean.getUrl());
                    // A url_type of 0 sends the URL to the web activity. Any other value, negative
                    // ones included, is treated as a router route.
                    if (sendBean.getUrl_type() == 0) {//h5网址
                        Intent intent = new Intent(v.getContext(), HelpWebActivity.class);
                        Bundle mBundle = new Bundle();
                        // The URL and a type of 0 are passed under the two string keys that
                        // HelpWebActivity is given here. Those keys must match what that activity
                        // reads.
                        mBundle.putString("KEY_INTENT_ACTIVITY", sendBean.getUrl());
                        mBundle.putInt("KEY_TYPE_ACTIVITY", 0);
                        intent.putExtras(mBundle);
                        v.getContext().startActivity(intent);
                    } else {//原生跳转
                        RouterUtil.openActivityByRouter(v.getContext(), sendBean.getUrl());
                    }
                }
            });
        } else {
            // Resets recycled views so that text and the click listener from an earlier bound
            // message do not show on this one.
            holder.tv_tip.setText("");
            holder.tv_content.setText("");
            holder.tv_remark.setText("");
            holder.tv_detail.setOnClickListener(null);
        }
    }

    @Override
    public Spannable getContentSummary(TemplateMessage templateMessage) {
        return ContentSummary.getContentSummary(templateMessage);
    }

    /**
     * Taps on the row itself do nothing; only the detail view reacts.
     */
    @Override
    public void onItemClick(View view, int i, TemplateMessage templateMessage, UIMessage uiMessage) {
    }

    @Override
    public void onItemLongClick(View v, int position, TemplateMessage content, UIMessage message) {
        // The option list has one entry, so index 0 in the listener below is always the delete
        // action.
        String[] items = {v.getContext().getResources().getString(
                com.melrivel.callkit.R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog
                .newInstance(v.getContext(), items)
                .setOptionsPopupDialogListener(
                        new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(
                                    final int which) {
                                if (which == 0) {// 删除
                                    // Deletes by local message id and passes a null callback, so
                                    // neither success nor failure is observed here.
                                    RongIM
                                            .getInstance()
                                            .deleteMessages(
                                                    new int[]{message
                                                            .getMessageId()},
                                                    null);
                                }
                            }
                        }).show();
    }

    /**
     * Holds the looked-up views so each bind avoids repeated findViewById calls. It lives as the
     * inflated view's tag.
     */
    private static class ViewHolder {
        TextView tv_content;
        TextView tv_remark;
        TextView tv_tip;
        TextView tv_detail;
    }

}
