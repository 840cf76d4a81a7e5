/*
 * Renders the blacklist tip message as a centered row without an avatar. Its remove-blacklist text
 * does not act by itself: it posts a RemoveBlackEvent on the event bus and leaves the removal to a
 * subscriber. Long press offers deletion of the message through RongIM, while plain item clicks
 * are ignored and the preview comes from ContentSummary.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.util.EventBusUtil;
import com.garsatix.chatim.R;
import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.message.BlackTipMessage;
import com.melrivel.common.event.RemoveBlackEvent;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(
        messageContent = BlackTipMessage.class,
        showPortrait = false,
        centerInHorizontal = true,
        showReadState = true
)
public class BlackTipMessageItemProvider extends IContainerItemProvider.MessageProvider<BlackTipMessage> {
    private static final String TAG = "BlackTipMessageItemProvider";

    public BlackTipMessageItemProvider() {
    }

    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent. The holder caches the remove-blacklist TextView so bindView
        // avoids a lookup.
        View view = LayoutInflater.from(context).inflate(R.layout.item_black_tip_message, (ViewGroup)null);
        BlackTipMessageItemProvider.ViewHolder holder = new BlackTipMessageItemProvider.ViewHolder();
        holder.removeBlack = (TextView)view.findViewById(R.id.remove_black);
        view.setTag(holder);
        return view;
    }

    public Spannable getContentSummary(BlackTipMessage blackMessage) {
        return ContentSummary.getContentSummary(blackMessage);
    }

    public void onItemClick(View view, int position, BlackTipMessage blackMessage, final UIMessage message) {
    }

    public void onItemLongClick(View view, int position, BlackTipMessage blackMessage, final UIMessage message) {
        // A one-entry delete menu, so only index 0 triggers the deletion.
        String[] items = new String[]{view.getContext().getResources().getString(com.melrivel.callkit.R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                }

            }
        }).show();
    }

    /**
     * The listener is set again at every bind because rows are recycled. The message content is
     * not used, so every such row posts the same event.
     */
    public void bindView(View view, int position, BlackTipMessage data, UIMessage message) {

        ((BlackTipMessageItemProvider.ViewHolder) view.getTag()).removeBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Posted with the tag string "RemoveBlackEvent" alongside a new event object, so
                // the event carries no data about this message.
                EventBusUtil.postEventByEventBus(new RemoveBlackEvent(), "RemoveBlackEvent");

            }
        });
    }

    private static class ViewHolder {
        TextView removeBlack;

        private ViewHolder() {
        }
    }
}
