/*
 * Renders a matchmaker timeout message as a centered conversation item with a fixed layout, and
 * builds its list summary from the message text. newView only inflates the layout and bindView
 * leaves it untouched, so the item shows no per-message data. Clicks and long clicks do nothing.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsatix.manager.im.message.MakerTimeOutMessage;
import com.garsatix.mediator.R;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/******************************
 *
 * @desc 媒人匹配的页面展示
 ******************************/
@ProviderTag(messageContent = MakerTimeOutMessage.class, showPortrait = false,
        showReadState = true, centerInHorizontal = true)
public class MakerTimeOutProvider extends IContainerItemProvider.MessageProvider<MakerTimeOutMessage> {

    private static final String TAG = MakerTimeOutProvider.class.getSimpleName();

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.item_maker_time_out, null);
    }

    @Override
    public Spannable getContentSummary(MakerTimeOutMessage data) {
        // A null message gives no summary, and so does a message whose content is null.
        if (data == null)
            return null;

        String str = data.getContent();
        if (str != null) {
            // Content longer than 100 characters is cut to its first 100; a 150-character text,
            // for example, keeps characters 0 to 99.
            if (str.length() > 100) {
                str = str.substring(0, 100);
            }
              // AndroidEmoji.ensure prepares any emoji in the text for display before it is
              // wrapped as a span string.
              SpannableString spannableString = new SpannableString(AndroidEmoji.ensure(str));

            return spannableString;
        }
        return null;
    }

    @Override
    public void bindView(View v, int position, final MakerTimeOutMessage content, final UIMessage message) {


    }
    @Override
    public void onItemClick(View view, int position, MakerTimeOutMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, MakerTimeOutMessage content, UIMessage message) {

    }
}
