// Stand-in for the IM kit's conversation screen (io.rong.imkit.fragment.ConversationFragment), for
// the URI rong://<package>/conversation/<type>?targetId=.. (setUri): the conversation's messages,
// oldest first, each drawn by the provider registered for its content type (MessageListAdapter),
// and the input area (RongExtension) that sends text and runs the plugins. Messages that are sent,
// inserted or received in the conversation appear as they are posted on the kit's event bus; the
// conversation's unread messages are marked read while it is shown.
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class ConversationFragment extends UriFragment {
    private static final int HISTORY_COUNT = 30;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageListAdapter adapter;
    private ListView listView;
    private RongExtension extension;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getUri();
        if (uri == null && getActivity() != null) {
            uri = getActivity().getIntent().getData();
            setUri(uri);
        }
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        View view = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        listView = view.findViewById(R.id.rc_list);
        adapter = new MessageListAdapter(getActivity());
        listView.setAdapter(adapter);
        extension = view.findViewById(R.id.rc_extension);
        extension.setFragment(this, conversationType, targetId);
        return view;
    }

    /** Loads the latest messages and marks the conversation read. */
    @Override
    protected void initFragment(Uri uri) {
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, HISTORY_COUNT,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        adapter.clear();
                        for (Message message : messages) {
                            adapter.add(UIMessage.obtain(message), 0);
                        }
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageListAdapter getMessageAdapter() {
        return adapter;
    }

    private boolean inThisConversation(Message message) {
        return message.getConversationType() == conversationType && TextUtils.equals(message.getTargetId(), targetId);
    }

    private void scrollToBottom() {
        if (listView != null) {
            listView.setSelection(listView.getCount() - 1);
        }
    }

    // ---- the kit's events ----

    /** A message of the conversation was sent, inserted or changed its state: shown or redrawn. */
    public void onEventMainThread(Message message) {
        if (adapter == null || !inThisConversation(message)) {
            return;
        }
        int position = adapter.findPosition(message.getMessageId());
        if (position >= 0) {
            adapter.getItem(position).setMessage(message);
        } else {
            adapter.add(UIMessage.obtain(message));
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        Message message = event.getMessage();
        if (adapter == null || !inThisConversation(message) || adapter.findPosition(message.getMessageId()) >= 0) {
            return;
        }
        adapter.add(UIMessage.obtain(message));
        adapter.notifyDataSetChanged();
        scrollToBottom();
        if (isResumed()) {
            RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    }

    /**
     * A voice message finished: with continuously, the next received voice message of the same
     * type that was not listened to is marked to play when it is drawn.
     */
    public void onEventMainThread(Event.PlayAudioEvent event) {
        if (adapter == null || !event.continuously) {
            return;
        }
        int position = adapter.findPosition(event.messageId);
        if (position < 0) {
            return;
        }
        Class<?> type = adapter.getItem(position).getContent().getClass();
        for (int i = position + 1; i < adapter.getCount(); i++) {
            UIMessage next = adapter.getItem(i);
            if (next.getContent() != null && next.getContent().getClass() == type
                    && next.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && !next.getReceivedStatus().isListened()) {
                next.continuePlayAudio = true;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    // ---- the input area ----

    /** Sends the text as a text message and empties the input. */
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)),
                null, null, null);
        EditText input = extension.findViewById(R.id.rc_edit_text);
        input.setText("");
    }

    /** Sends the picked images: a GIF as a GIF message, others as image messages. */
    public void onImageResult(List<LocalMedia> list) {
        for (LocalMedia media : list) {
            Uri uri = Uri.parse("file://" + media.getPath());
            MessageContent content;
            if ("image/gif".equals(media.getMimeType())) {
                GIFMessage gif = new GIFMessage();
                gif.setLocalPath(uri);
                gif.setWidth(media.getWidth());
                gif.setHeight(media.getHeight());
                content = gif;
            } else {
                content = ImageMessage.obtain(uri, uri, false);
            }
            RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, content), null, null, null);
        }
    }

    /** The voice/text switch; the extension swaps the input itself. */
    public void onSwitchToggleClick(View v, ViewGroup inputContainer) {
    }

    /** Press-to-talk: this device has no microphone, so nothing is recorded. */
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
    }

    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
    }

    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
    }

    public void onExtensionExpanded(int height) {
        scrollToBottom();
    }

    public void onExtensionCollapsed() {
    }

    /** Sends a failed message again: the failed copy is deleted first. */
    public void onResendItemClick(final Message message) {
        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
        int position = adapter.findPosition(message.getMessageId());
        if (position >= 0) {
            adapter.remove(position);
            adapter.notifyDataSetChanged();
        }
        message.setMessageId(0);
        RongIM.getInstance().sendMessage(message, null, null, null);
    }

    /** Shows the warning; confirming it closes the conversation. */
    public void onWarningDialog(String msg) {
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }).show();
    }

    /** The back key first closes an open plugin or emoticon board. */
    @Override
    public boolean onBackPressed() {
        if (extension != null && extension.isExtensionExpanded()) {
            extension.collapseExtension();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }
}
