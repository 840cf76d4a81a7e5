// Stand-in for the IM kit's message list adapter (io.rong.imkit.widget.adapter.MessageListAdapter):
// one row per UIMessage (layout rc_item_message): the time when it is 3 minutes after the previous
// one, the sender's portrait on its side, the send state, and the content drawn by the provider
// registered for its type (RongIM.registerMessageTemplate), which also gets the clicks.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter {
    private static final long TIME_GAP = 3 * 60 * 1000;
    private final List<UIMessage> items = new ArrayList<>();
    private final Context context;
    private OnItemHandlerListener onItemHandlerListener;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemHandlerListener {
        /** The failed-send mark was tapped; returns true when handled. */
        boolean onWarningViewClick(int position, Message message, View v);

        /** A message was tapped; returns true when handled (the provider's click is skipped). */
        boolean onMessageClick(int position, UIMessage message, View v);
    }

    public void setOnItemHandlerListener(OnItemHandlerListener listener) {
        onItemHandlerListener = listener;
    }

    private static class Holder {
        TextView time;
        LinearLayout layout;
        AsyncImageView left;
        AsyncImageView right;
        View progress;
        View warning;
        FrameLayout content;
        IContainerItemProvider.MessageProvider provider;
        View contentView;
    }

    public void add(UIMessage message) {
        items.add(message);
    }

    public void add(UIMessage message, int position) {
        items.add(position, message);
    }

    public void clear() {
        items.clear();
    }

    public void remove(int position) {
        items.remove(position);
    }

    public int findPosition(long messageId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position) == null ? -1 : getItem(position).getMessageId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UIMessage data = getItem(position);
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance() == null || data.getContent() == null
                ? null : RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
        View view = convertView;
        Holder holder = view == null ? null : (Holder) view.getTag();
        if (holder == null) {
            view = LayoutInflater.from(context).inflate(R.layout.rc_item_message, parent, false);
            holder = new Holder();
            holder.time = view.findViewById(R.id.rc_time);
            holder.layout = view.findViewById(R.id.rc_layout);
            holder.left = view.findViewById(R.id.rc_left);
            holder.right = view.findViewById(R.id.rc_right);
            holder.progress = view.findViewById(R.id.rc_progress);
            holder.warning = view.findViewById(R.id.rc_warning);
            holder.content = view.findViewById(R.id.rc_content);
            view.setTag(holder);
        }
        if (holder.contentView == null || holder.provider != provider) {
            holder.content.removeAllViews();
            holder.provider = provider;
            holder.contentView = provider == null ? unknownView(context, holder.content)
                    : provider.newView(context, holder.content);
            holder.content.addView(holder.contentView);
        }
        bindFrame(holder, position, data, provider);
        if (provider != null) {
            provider.bindView(holder.contentView, position, data);
        } else {
            ((TextView) holder.contentView).setText(data.getObjectName());
        }
        return view;
    }

    private static View unknownView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_unknown_message, group, false);
    }

    /**
     * The stub shows neither the sender's name nor read receipts. The IM kit's adapter names the
     * sender of a received group message and can show read receipts.
     */
    private void bindFrame(final Holder holder, final int position, final UIMessage data,
                           final IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
        boolean center = tag != null && tag.centerInHorizontal();
        boolean portrait = tag == null || tag.showPortrait();
        boolean sent = data.getMessageDirection() == Message.MessageDirection.SEND;

        UIMessage previous = getItem(position - 1);
        holder.time.setVisibility(previous == null || data.getSentTime() - previous.getSentTime() > TIME_GAP
                ? View.VISIBLE : View.GONE);
        holder.time.setText(DateUtils.formatDateTime(context, data.getSentTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));

        holder.layout.setGravity(center ? Gravity.CENTER_HORIZONTAL : sent ? Gravity.END : Gravity.START);
        final AsyncImageView shown = sent ? holder.right : holder.left;
        holder.left.setVisibility(!center && portrait && !sent ? View.VISIBLE : View.GONE);
        holder.right.setVisibility(!center && portrait && sent ? View.VISIBLE : View.GONE);
        final UserInfo user = data.getUserInfo();
        shown.setResource(user == null || user.getPortraitUri() == null ? null : user.getPortraitUri().toString(),
                R.drawable.rc_default_portrait);
        shown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                if (listener != null) {
                    listener.onUserPortraitClick(v.getContext(), data.getConversationType(), user, data.getTargetId());
                }
            }
        });

        boolean sending = data.getSentStatus() == Message.SentStatus.SENDING;
        boolean failed = data.getSentStatus() == Message.SentStatus.FAILED;
        holder.progress.setVisibility(sent && sending && (tag == null || tag.showProgress()) ? View.VISIBLE : View.GONE);
        holder.warning.setVisibility(sent && failed && (tag == null || tag.showWarning()) ? View.VISIBLE : View.GONE);
        holder.warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemHandlerListener != null) {
                    onItemHandlerListener.onWarningViewClick(position, data.getMessage(), v);
                }
            }
        });

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                if (listener != null && listener.onMessageClick(v.getContext(), v, data.getMessage())) {
                    return;
                }
                if (onItemHandlerListener != null && onItemHandlerListener.onMessageClick(position, data, v)) {
                    return;
                }
                if (provider != null) {
                    provider.onItemClick(v, position, data.getContent(), data);
                }
            }
        });
        holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean onLongClick(View v) {
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                if (listener != null && listener.onMessageLongClick(v.getContext(), v, data.getMessage())) {
                    return true;
                }
                if (provider != null) {
                    provider.onItemLongClick(v, position, data.getContent(), data);
                }
                return true;
            }
        });
    }
}
