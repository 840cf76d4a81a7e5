/*
 * Shows a block-received notice as a centered row. bindView writes the message text into the tip.
 * It hides the extra block content area when the local user sent the message and shows it
 * otherwise, comparing the sender's RongIM id with the one in UserStorage. Long press offers
 * deletion, the summary comes from ContentSummary, and item clicks do nothing.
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
import com.garsatix.manager.im.message.BlockReceivedMessage;
import com.garsatix.manager.user.UserStorage;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * showSummaryWithName false leaves the sender name out of the preview, and showPortrait false
 * hides the avatar.
 */
@ProviderTag(
        messageContent = BlockReceivedMessage.class,
        showReadState = true,
        showPortrait = false,
        centerInHorizontal = true,
        showSummaryWithName = false
)
public class BlockReceivedMessageItemProvider extends IContainerItemProvider.MessageProvider<BlockReceivedMessage> {
    private static final String TAG = "BlockReceivedMessageItemProvider";

    public BlockReceivedMessageItemProvider() {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_block_message, null);
        BlockReceivedMessageItemProvider.ViewHolder holder = new BlockReceivedMessageItemProvider.ViewHolder();
        holder.tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        holder.ll_block_content = view.findViewById(R.id.ll_block_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, BlockReceivedMessage blockReceivedMessage, UIMessage uiMessage) {
        // The holder was attached in newView, so its two views are already looked up.
        final BlockReceivedMessageItemProvider.ViewHolder holder = (BlockReceivedMessageItemProvider.ViewHolder) view.getTag();
        holder.tv_tip.setText(blockReceivedMessage.getContent());

        // Both branches set the visibility explicitly, because a recycled row would otherwise keep
        // the previous message's state. For example, a row first bound to the user's own message
        // (GONE) would stay hidden for a received one.
        if (uiMessage.getSenderUserId().equals(UserStorage.getInstance().getRongYunUserId())){
            holder.ll_block_content.setVisibility(View.GONE);
        }else {
            holder.ll_block_content.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public Spannable getContentSummary(BlockReceivedMessage blockReceivedMessage) {
        return ContentSummary.getContentSummary(blockReceivedMessage);
    }

    @Override
    public void onItemClick(View view, int i, BlockReceivedMessage blockReceivedMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, BlockReceivedMessage blockReceivedMessage, final UIMessage message) {
        // A single delete entry; choosing index 0 removes the message by its id.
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
     * Filled in newView and read back through the view tag in bindView.
     */
    private static class ViewHolder {
        TextView tv_tip;
        View ll_block_content;
    }

}
