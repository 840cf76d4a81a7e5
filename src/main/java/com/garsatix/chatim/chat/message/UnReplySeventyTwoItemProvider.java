/*
 * Provides a centered notice row with no portrait, used for a message type about unanswered
 * messages from strangers. newView inflates a fixed layout and tags it with an empty holder.
 * bindView, onItemClick and onItemLongClick do nothing, so the row shows only what the layout
 * itself defines. The conversation summary is a fixed text that does not depend on the message's
 * fields.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.chatim.R;
import com.garsatix.manager.im.message.UnReplySeventyTwoMessage;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = UnReplySeventyTwoMessage.class, showPortrait = false, centerInHorizontal = true, showReadState = true)
public class UnReplySeventyTwoItemProvider extends IContainerItemProvider.MessageProvider<UnReplySeventyTwoMessage> {
    private static final String TAG = "UnReplySeventyTwoMessage";

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_un_reply_message, null);
        ViewHolder holder = new ViewHolder();
        view.setTag(holder);
        return view;
    }

    /**
     * Nothing is bound from the message, so every instance of this type looks the same.
     */
    @Override
    public void bindView(View view, int i, UnReplySeventyTwoMessage arrivedMessage, UIMessage uiMessage) {

    }

    @Override
    public Spannable getContentSummary(UnReplySeventyTwoMessage arrivedMessage) {
        // A null message gets a null summary instead of the fixed text.
        if (arrivedMessage == null) {
            return null;
        }
        // AndroidEmoji.ensure runs the constant text through the kit's emoji handling before it is
        // wrapped as a Spannable.
        return new SpannableString(AndroidEmoji.ensure("72小时未回复的陌生消息在这里"));
    }

    @Override
    public void onItemClick(View view, int i, UnReplySeventyTwoMessage content, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, UnReplySeventyTwoMessage content, UIMessage uiMessage) {

    }

    private static class ViewHolder {
        TextView message;
    }

}
