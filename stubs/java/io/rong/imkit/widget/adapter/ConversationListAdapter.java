// Stand-in for the IM kit's conversation list adapter (io.rong.imkit.widget.adapter.ConversationListAdapter):
// one row per UIConversation (layout rc_item_conversation): portrait, title, the latest message's
// summary from the provider registered for its type, time and unread count.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class ConversationListAdapter extends BaseAdapter {
    protected final List<UIConversation> mList = new ArrayList<>();
    private final Context context;
    private OnPortraitItemClick onPortraitItemClick;

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public interface OnPortraitItemClick {
        void onPortraitItemClick(View v, UIConversation data);
    }

    public static class ViewHolder {
        public AsyncImageView leftImageView;
        public TextView title;
        public TextView content;
        public TextView time;
        public TextView unreadCount;
    }

    public void setOnPortraitItemClick(OnPortraitItemClick listener) {
        onPortraitItemClick = listener;
    }

    public void add(UIConversation item) {
        mList.add(item);
    }

    public void clear() {
        mList.clear();
    }

    public int findPosition(Conversation.ConversationType type, String targetId) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getConversationType() == type && mList.get(i).getConversationTargetId().equals(targetId)) {
                return i;
            }
        }
        return -1;
    }

    /** The row that stands for all the conversations of a gathered type. */
    public int findGatheredItem(Conversation.ConversationType type) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getConversationType() == type) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? newView(context, position, parent) : convertView;
        bindView(view, position, getItem(position));
        return view;
    }

    /**
     * Every row uses this one layout here; the kit picks each row's view and binding from the
     * conversation provider registered for the conversation's type.
     */
    protected View newView(Context context, int position, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, group, false);
        ViewHolder holder = new ViewHolder();
        holder.leftImageView = view.findViewById(R.id.rc_left);
        holder.title = view.findViewById(R.id.rc_conversation_title);
        holder.content = view.findViewById(R.id.rc_conversation_content);
        holder.time = view.findViewById(R.id.rc_conversation_time);
        holder.unreadCount = view.findViewById(R.id.rc_unread_message);
        view.setTag(holder);
        return view;
    }

    protected void bindView(View v, int position, final UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.leftImageView.setResource(data.getIconUrl() == null ? null : data.getIconUrl().toString(),
                R.drawable.rc_default_portrait);
        holder.leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPortraitItemClick != null) {
                    onPortraitItemClick.onPortraitItemClick(view, data);
                }
            }
        });
        holder.title.setText(data.getUIConversationTitle());
        holder.content.setText(summaryOf(v.getContext(), data.getMessageContent()));
        holder.time.setText(data.getUIConversationTime() == 0 ? ""
                : DateUtils.getRelativeTimeSpanString(data.getUIConversationTime()));
        int unread = data.getUnReadMessageCount();
        holder.unreadCount.setVisibility(unread > 0 && data.getUnReadType() != UIConversation.UnreadRemindType.NO_REMIND
                ? View.VISIBLE : View.GONE);
        holder.unreadCount.setText(data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY ? ""
                : unread > 99 ? "99+" : String.valueOf(unread));
    }

    /** The summary that the provider registered for the content's type gives; empty without one. */
    @SuppressWarnings("unchecked")
    static CharSequence summaryOf(Context context, MessageContent content) {
        if (content == null || RongContext.getInstance() == null) {
            return "";
        }
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(content.getClass());
        CharSequence summary = provider == null ? null : provider.getContentSummary(context, content);
        return summary == null ? "" : summary;
    }
}
