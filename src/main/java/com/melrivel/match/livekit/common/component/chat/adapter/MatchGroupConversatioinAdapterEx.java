/*
 * Customizes group conversation rows after the base adapter has bound them. It shows the tag
 * layout and asks GroupAsynDataUtil to fill in the owner-name and member-count views for the row's
 * target id. It also resizes the avatar and its container, sets the title without any remark
 * lookup, and sends row clicks to the one listener set through setOnItemClickListener.
 */
package com.melrivel.match.livekit.common.component.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.manager.im.datamanager.group.GroupAsynDataUtil;
import com.melrivel.match.R;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class MatchGroupConversatioinAdapterEx extends ConversationListAdapter {


    public MatchGroupConversatioinAdapterEx(Context context) {
        super(context);
    }

    /**
     * Always reports non-empty, so an AdapterView never shows its empty view for this adapter.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
    @Override
    protected View newView(Context context, final int position, ViewGroup group) {
        return super.newView(context, position, group);
    }


    @Override
    protected void bindView(View v, final int position, final UIConversation data) {

        // The remind type is set before super.bindView because the base binding reads it.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
        // Rows are recycled, so the white background is set again on every bind.
        v.setBackgroundColor(0xFFFFFFFF);

        LinearLayout rc_tag_layout = v.findViewById(R.id.rc_tag_layout);
        // The tag layout is made visible on every bind, whatever the base layout's default is.
        rc_tag_layout.setVisibility(View.VISIBLE);

        TextView master_name_view = v.findViewById(R.id.master_name_view);
        TextView member_count_view = v.findViewById(R.id.member_count_view);

        // Filling the two views for this target id is left to GroupAsynDataUtil.
        GroupAsynDataUtil.getInstance().loadTagDataInto(master_name_view,member_count_view,data.getConversationTargetId());


        AsyncImageView mImageView = v.findViewById(R.id.rc_left);
        // The cast requires the avatar's parent to be a FrameLayout. The avatar becomes 55dp
        // square, and a corner radius of 28dp is just over half of 55 (27.5), so the corners are
        // fully rounded.
        FrameLayout.LayoutParams imageViewLayoutParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
        imageViewLayoutParams.width = ScreenUtils.dip2px(BaseApplication.getInstance(), 55);
        imageViewLayoutParams.height = ScreenUtils.dip2px(BaseApplication.getInstance(), 55);
        mImageView.setCornerRadius(ScreenUtils.dip2px(BaseApplication.getInstance(), 28));

        TextView textView = (TextView) v.findViewById(R.id.rc_conversation_title);
        // The title is blanked when either value is null, or when the title equals the sender id.
        // Otherwise the raw title is shown.
        if(data.getUIConversationTitle() != null && data.getConversationSenderId() != null) {
            if (data.getUIConversationTitle().equals(data.getConversationSenderId())) {
                textView.setText("");
            }else {
                textView.setText(data.getUIConversationTitle());
            }
        }else{
            textView.setText("");
        }
        FrameLayout rc_item1 = v.findViewById(R.id.rc_item1);
        // The cast requires this container's parent to be a RelativeLayout. The container is set
        // to 64dp square.
        RelativeLayout.LayoutParams rc_item1_layoutParams = (RelativeLayout.LayoutParams) rc_item1.getLayoutParams();
        rc_item1_layoutParams.height = ScreenUtils.dip2px(BaseApplication.getInstance(),64);
        rc_item1_layoutParams.width = ScreenUtils.dip2px(BaseApplication.getInstance(),64);

        RelativeLayout rc_message_layout = v.findViewById(R.id.rc_message_layout);
        RelativeLayout.LayoutParams message_layoutParams = (RelativeLayout.LayoutParams) rc_message_layout.getLayoutParams();
        // Adds a 6dp bottom margin under the message area.
        message_layoutParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(),6);
        // The listener captures this row's data, and the field is read at click time.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(v, data);
                }
            }
        });
    }



    public interface OnItemClickListener{
        void onItemClick(View v, UIConversation conversation);
    }

    /**
     * While this is null, row clicks are ignored.
     */
    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener l){
        this.listener = l;
    }



}
