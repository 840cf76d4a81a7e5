/*
 * Restyles Rong conversation rows for groups after the base adapter has bound them. It shows a tag
 * area that is filled with the owner name and member count for the row's target id. It resizes the
 * avatar and its frame to fixed dp sizes, rounds the avatar, and blanks titles that are just the
 * sender id.
 */
package com.garsatix.chatim.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.chatim.R;
import com.garsatix.manager.im.datamanager.group.GroupAsynDataUtil;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class GroupConversatioinAdapterEx extends ConversationListAdapter {

    public GroupConversatioinAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {

        View localView = super.newView(context, position, group);

        return localView;
    }

    @Override
    protected void bindView(View v, final int position, final UIConversation data) {

        // Discussion rows become remind-only before the base adapter renders the unread state.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }

        super.bindView(v, position, data);

        LinearLayout tagLayout = (LinearLayout) v.findViewById(R.id.rc_tag_layout);
        // The tag layout is forced visible on every bind, since the owner and count views inside
        // it are filled for each row.
        tagLayout.setVisibility(View.VISIBLE);

        TextView owner = (TextView) v.findViewById(R.id.master_name_view);
        TextView count = (TextView) v.findViewById(R.id.member_count_view);
        // Owner name and member count are loaded for this group by its target id.
        GroupAsynDataUtil.getInstance().loadTagDataInto(owner, count, data.getConversationTargetId());

        AsyncImageView asyncImageView = (AsyncImageView) v.findViewById(R.id.rc_left);
        FrameLayout.LayoutParams itemParams = (FrameLayout.LayoutParams) asyncImageView.getLayoutParams();
        // The avatar is fixed at 55dp square; the params object is edited in place.
        itemParams.width = ScreenUtils.dip2px(BaseApplication.getInstance(), 55);
        itemParams.height = ScreenUtils.dip2px(BaseApplication.getInstance(), 55);

        // A 28dp radius is about half of the 55dp side, which makes the avatar round.
        asyncImageView.setCornerRadius(ScreenUtils.dip2px(BaseApplication.getInstance(), 28));

        TextView name = (TextView) v.findViewById(R.id.rc_conversation_title);
        if (data.getUIConversationTitle() != null && data.getConversationSenderId() != null) {
            String title = data.getUIConversationTitle();
            // A title equal to the sender id is blanked, as in the private-chat adapter.
            if (title.equals(data.getConversationSenderId())) {
                name.setText("");
            } else {
                name.setText(data.getUIConversationTitle());
            }
        } else {
            name.setText("");
        }

        FrameLayout rc_item1 = (FrameLayout) v.findViewById(R.id.rc_item1);
        RelativeLayout.LayoutParams rc_item1Params = (RelativeLayout.LayoutParams) rc_item1.getLayoutParams();
        // The avatar's container is enlarged to 64dp square around the 55dp image.
        rc_item1Params.height = ScreenUtils.dip2px(BaseApplication.getInstance(), 64);
        rc_item1Params.width = ScreenUtils.dip2px(BaseApplication.getInstance(), 64);

        RelativeLayout rc_message_layout = (RelativeLayout) v.findViewById(R.id.rc_message_layout);
        RelativeLayout.LayoutParams rc_message_layout_params = (RelativeLayout.LayoutParams) rc_message_layout.getLayoutParams();
        rc_message_layout_params.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 6);


    }

    @Override
    public boolean isEmpty() {
        // Always non-empty, so an AdapterView never shows its empty view for this adapter.
        return false;
    }
}
