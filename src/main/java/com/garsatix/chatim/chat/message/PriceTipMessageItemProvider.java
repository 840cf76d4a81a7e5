/*
 * Renders PriceTipMessage items in the Rong IM conversation list as centered rows without a
 * portrait. newView inflates the row and stores a ViewHolder as the view's tag, and bindView reads
 * that tag back, so bindView only works on views that newView created. The list summary text is
 * delegated to ContentSummary, and a long press offers a single delete option.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.chatim.R;
import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.message.PriceTipMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = PriceTipMessage.class,
        showReadState = true, showPortrait = false, centerInHorizontal = true)
public class PriceTipMessageItemProvider extends IContainerItemProvider.MessageProvider<PriceTipMessage> {
    private static final String TAG = PriceTipMessageItemProvider.class.getSimpleName();

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated without a parent, so the root's layout_* attributes are not resolved against
        // viewGroup.
        View view = LayoutInflater.from(context).inflate(R.layout.item_price_tip_message, null);
        ViewHolder holder = new ViewHolder();

        holder.alertTip = (TextView) view.findViewById(R.id.tv_alert_tip);

        // bindView casts this tag back to ViewHolder, so every recycled view must come from this
        // method.
        view.setTag(holder);
        return view;
    }


    @Override
    public Spannable getContentSummary(PriceTipMessage message) {
        return ContentSummary.getContentSummary(message);
    }

    @Override
    public void onItemLongClick(View view, int position, PriceTipMessage content, UIMessage message) {
        // The dialog has exactly one entry, so index 0 is the only choice the listener can
        // receive.
        String[] items = new String[1];
        items[0] = view.getContext().getResources().getString(com.melrivel.callkit.R.string.rc_dialog_item_message_delete);
        OptionsPopupDialog.newInstance(view.getContext(), items)
                .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int i) {
                        if (i == 0) {
                            // Deletes by the stored message id; the null callback means success or
                            // failure is not observed.
                            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                        }
                    }
                })
                .show();
    }

    @Override
    public void bindView(View view, int position, PriceTipMessage priceTipMessage, UIMessage uiMessage) {
        // bindView sets no text, so alertTip keeps whatever the inflated layout gives it.
        ViewHolder holder = (ViewHolder) view.getTag();
        // The listener body is empty; registering it still marks the TextView as clickable.
        holder.alertTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Taps on the item itself do nothing.
     */
    @Override
    public void onItemClick(View view, int i, PriceTipMessage priceTipMessage, UIMessage uiMessage) {

    }

    private static class ViewHolder {
        TextView alertTip;
    }
}
