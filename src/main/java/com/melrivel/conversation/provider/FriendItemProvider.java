/*
 * Renders a friend message as one centred line of plain text and builds its conversation-list
 * summary. newView stores the tip TextView as the view's tag and bindView reads it back, so
 * bindView works only on views made by newView.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.manager.im.message.FriendMessage;
import com.melrivel.conversation.R;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 好友消息: its text as a tip in the middle, without portrait.
 */
@ProviderTag(messageContent = FriendMessage.class, centerInHorizontal = true, showPortrait = false,
        showSummaryWithName = false)
public class FriendItemProvider extends IContainerItemProvider.MessageProvider<FriendMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so the layout's own root layout params are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_alert_message, null);
        view.setTag(view.findViewById(R.id.tv_alert_tip));
        return view;
    }

    @Override
    public void bindView(View v, int position, FriendMessage content, UIMessage message) {
        ((TextView) v.getTag()).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(FriendMessage data) {
        String content = data.getContent();
        if (content == null) {
            return null;
        }
        // Summaries keep at most 100 chars: a 150-char text is cut to its first 100, while null
        // text yields no summary at all.
        if (content.length() > 100) {
            content = content.substring(0, 100);
        }
        return new SpannableString(AndroidEmoji.ensure(content));
    }

    @Override
    public void onItemClick(View view, int position, FriendMessage content, UIMessage message) {
    }
}
