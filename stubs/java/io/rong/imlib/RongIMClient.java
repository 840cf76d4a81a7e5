// Stand-in for the IM SDK's client (io.rong.imlib.RongIMClient), working within one device and in
// memory: connect with the token that the backend issues ("<im user id>@<anything>"), keep the
// messages per conversation (type + target id) with their send and receive status, and answer the
// conversation list, history and unread counts from them. Callbacks run on the main thread.
// The IM server's own messages (the backend stand-in's notices) come in through sendFromServer:
// a message to the user connected here is received at once, one to another user waits for that
// user's next connect.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener onReceiveMessageListener;
    private static TypingStatusListener typingStatusListener;
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    /** The server's messages not yet received, by target user id: {sender id, object name, JSON content, sent time}. */
    private static final Map<String, List<String[]>> PENDING = new HashMap<>();

    static {
        // where the backend stand-in, which may run in another class loader than the app, finds the IM server's sender
        System.getProperties().put("duochat.imServer", new java.util.function.Consumer<String[]>() {
            @Override
            public void accept(String[] message) {
                sendFromServer(message[0], message[1], message[2], message[3], Long.parseLong(message[4]));
            }
        });
    }

    /** Conversations by "type:targetId", each with its messages in the order they were stored. */
    private final Map<String, Entry> conversations = new LinkedHashMap<>();
    private int lastMessageId;
    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;

    private static class Entry {
        Conversation.ConversationType type;
        String targetId;
        boolean listed;
        boolean top;
        final List<Message> messages = new ArrayList<>();
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    // ---- connection ----

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        // The stub stores this listener but never calls it, so typing status changes of the other
        // side are never reported, unlike the SDK.
        typingStatusListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        messageTypes.put(tag.value(), type);
    }

    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        // The stub takes the user id from the token's text before the first '@' and checks nothing
        // else, so any token such as "u1@x" connects as "u1"; the SDK sends the token to the IM
        // server, which accepts or rejects it. An empty token, or one that starts with '@' or has
        // none, gives TOKEN_INCORRECT here.
        final String userId = userIdOf(token);
        if (userId == null) {
            INSTANCE.changeStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(ConnectionErrorCode.RC_CONN_USER_OR_PASSWD_ERROR);
                    }
                }
            });
            return;
        }
        if (!userId.equals(INSTANCE.currentUserId)) {
            // A connect as another user drops every stored conversation, so switching back to the
            // first user finds none; the SDK keeps a local store for each user, so another user's
            // messages are still there at that user's next connect.
            INSTANCE.conversations.clear();
        }
        INSTANCE.currentUserId = userId;
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                }
            }
        });
        INSTANCE.changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
        onMain(DELIVER);
    }

    private static String userIdOf(String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        int at = token.indexOf('@');
        return at > 0 ? token.substring(0, at) : null;
    }

    /** Logs out: the messages stay on this device for the next connect of the same user. */
    public void logout() {
        if (status != ConnectionStatusListener.ConnectionStatus.UNCONNECTED) {
            changeStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
        }
    }

    private void changeStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        final ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    listener.onChanged(newStatus);
                }
            });
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Server time minus local time: the same clock here. */
    public long getDeltaTime() {
        return 0;
    }

    // ---- messages ----

    private Entry entry(Conversation.ConversationType type, String targetId, boolean create) {
        String key = type.getValue() + ":" + targetId;
        Entry entry = conversations.get(key);
        if (entry == null && create) {
            entry = new Entry();
            entry.type = type;
            entry.targetId = targetId;
            conversations.put(key, entry);
        }
        return entry;
    }

    /** The content as it comes back from storage: encoded and decoded by its registered type. */
    private static MessageContent stored(MessageContent content) {
        if (content == null) {
            return null;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Class<? extends MessageContent> type = tag == null ? null : messageTypes.get(tag.value());
        if (type == null) {
            return content;
        }
        try {
            Constructor<? extends MessageContent> constructor = type.getConstructor(byte[].class);
            return constructor.newInstance((Object) content.encode());
        } catch (ReflectiveOperationException e) {
            return content;
        }
    }

    private static int flagOf(Message message) {
        MessageTag tag = message.getContent() == null ? null
                : message.getContent().getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISPERSISTED : tag.flag();
    }

    /** Stores the message in its conversation (if its type is persisted) and gives it an id. */
    private Message store(Message message) {
        message.setContent(stored(message.getContent()));
        if ((flagOf(message) & MessageTag.ISPERSISTED) == 0) {
            return message;
        }
        message.setMessageId(++lastMessageId);
        Entry entry = entry(message.getConversationType(), message.getTargetId(), true);
        entry.listed = true;
        entry.messages.add(message);
        return message;
    }

    private Message find(int messageId) {
        for (Entry entry : conversations.values()) {
            for (Message message : entry.messages) {
                if (message.getMessageId() == messageId) {
                    return message;
                }
            }
        }
        return null;
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        // The stub reaches no server: the message stays only in this device's memory and is never
        // delivered to the target user. The callback reports success on the next main-thread turn
        // whenever the status is CONNECTED, rather than after a network round trip as in the SDK.
        store(message);
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                }
                if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    message.setSentStatus(Message.SentStatus.FAILED);
                    if (callback != null) {
                        callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
                    }
                    return;
                }
                message.setSentStatus(Message.SentStatus.SENT);
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, final ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentStatus(sentStatus);
        message.setSentTime(sentTime);
        message.setReceivedStatus(new Message.ReceivedStatus(1));
        succeed(callback, store(message));
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      final ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        message.setReceivedStatus(receivedStatus);
        message.setSentTime(sentTime);
        message.setReceivedTime(System.currentTimeMillis());
        succeed(callback, store(message));
    }

    /**
     * A message that the service delivers to this device (from another user): stored, then handed
     * to the receive listener. The entry for the backend stand-in and the tests; returns it stored.
     */
    public Message receive(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        return receive(type, targetId, senderUserId, content, System.currentTimeMillis());
    }

    private Message receive(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content,
                            long sentTime) {
        final Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        message.setSentTime(sentTime);
        message.setReceivedTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENT);
        store(message);
        final OnReceiveMessageListener listener = onReceiveMessageListener;
        if (listener != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    // The batch count is always 0 here, since the stub hands each message on by
                    // itself; the SDK passes how many messages of the received batch still follow.
                    listener.onReceived(message, 0);
                }
            });
        }
        return message;
    }

    /**
     * A message that the IM server itself sends (the backend stand-in: notices, greetings sent for a
     * user) from senderUserId to targetUserId, as the object name of its type and its JSON. It is
     * kept for the target and received on the main thread while the target is the user connected
     * here, else at the target's next connect.
     */
    public static void sendFromServer(String targetUserId, String senderUserId, String objectName, String content, long sentTime) {
        synchronized (PENDING) {
            List<String[]> waiting = PENDING.get(targetUserId);
            if (waiting == null) {
                waiting = new ArrayList<>();
                PENDING.put(targetUserId, waiting);
            }
            waiting.add(new String[]{senderUserId, objectName, content, String.valueOf(sentTime)});
        }
        onMain(DELIVER);
    }

    /** Receives the server's messages kept for the connected user, of the types registered. */
    private static final Runnable DELIVER = new Runnable() {
        @Override
        public void run() {
            String userId = INSTANCE.currentUserId;
            if (INSTANCE.status != ConnectionStatusListener.ConnectionStatus.CONNECTED || userId == null) {
                return;
            }
            List<String[]> due = new ArrayList<>();
            synchronized (PENDING) {
                List<String[]> waiting = PENDING.get(userId);
                if (waiting == null) {
                    return;
                }
                for (Iterator<String[]> it = waiting.iterator(); it.hasNext(); ) {
                    String[] m = it.next();
                    if (messageTypes.containsKey(m[1])) {
                        due.add(m);
                        it.remove();
                    }
                }
            }
            for (String[] m : due) {
                MessageContent content;
                try {
                    content = messageTypes.get(m[1]).getConstructor(byte[].class)
                            .newInstance((Object) m[2].getBytes(java.nio.charset.StandardCharsets.UTF_8));
                } catch (ReflectiveOperationException e) {
                    continue;
                }
                INSTANCE.receive(Conversation.ConversationType.PRIVATE, m[0], m[0], content, Long.parseLong(m[3]));
            }
        }
    };

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        Message message = find(messageId);
        if (message != null) {
            message.setReceivedStatus(receivedStatus);
        }
        succeed(callback, message != null);
    }

    /** Newest first; oldestMessageId -1 starts from the newest. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, null, oldestMessageId, count, callback);
    }

    /** Newest first, only messages of the given object name (all when null). */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
                                   int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        Entry entry = entry(type, targetId, false);
        if (entry != null) {
            for (int i = entry.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                Message message = entry.messages.get(i);
                if (oldestMessageId > 0 && message.getMessageId() >= oldestMessageId) {
                    continue;
                }
                if (objectName == null || objectName.equals(message.getObjectName())) {
                    result.add(message);
                }
            }
        }
        succeed(callback, result);
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        boolean deleted = false;
        for (Entry entry : conversations.values()) {
            for (Iterator<Message> it = entry.messages.iterator(); it.hasNext(); ) {
                int id = it.next().getMessageId();
                for (int messageId : messageIds) {
                    if (id == messageId) {
                        it.remove();
                        deleted = true;
                        break;
                    }
                }
            }
        }
        succeed(callback, deleted);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Entry entry = entry(type, targetId, false);
        if (entry != null) {
            entry.messages.clear();
        }
        succeed(callback, true);
    }

    /** The messages sent before the time are deleted (the service's copy is this one). */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                           OperationCallback callback) {
        Entry entry = entry(type, targetId, false);
        if (entry != null) {
            for (Iterator<Message> it = entry.messages.iterator(); it.hasNext(); ) {
                if (it.next().getSentTime() <= recordTime) {
                    it.remove();
                }
            }
        }
        succeed(callback);
    }

    public void deleteRemoteMessages(Conversation.ConversationType type, String targetId, Message[] messages,
                                     OperationCallback callback) {
        int[] ids = new int[messages.length];
        for (int i = 0; i < messages.length; i++) {
            ids[i] = messages[i].getMessageId();
        }
        deleteMessages(ids, null);
        succeed(callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Entry entry = entry(type, targetId, false);
        if (entry != null) {
            for (Message message : entry.messages) {
                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                    message.getReceivedStatus().setRead();
                }
            }
        }
        succeed(callback, true);
    }

    // ---- conversations ----

    private Conversation conversationOf(Entry entry) {
        Conversation conversation = new Conversation();
        conversation.setConversationType(entry.type);
        conversation.setTargetId(entry.targetId);
        conversation.setTop(entry.top);
        conversation.setUnreadMessageCount(unreadOf(entry));
        if (!entry.messages.isEmpty()) {
            Message latest = entry.messages.get(entry.messages.size() - 1);
            conversation.setLatestMessage(latest.getContent());
            conversation.setLatestMessageId(latest.getMessageId());
            conversation.setObjectName(latest.getObjectName());
            conversation.setSenderUserId(latest.getSenderUserId());
            conversation.setSentTime(latest.getSentTime());
            conversation.setReceivedTime(latest.getReceivedTime());
            conversation.setSentStatus(latest.getSentStatus());
            conversation.setReceivedStatus(latest.getReceivedStatus());
        }
        return conversation;
    }

    private static int unreadOf(Entry entry) {
        int unread = 0;
        for (Message message : entry.messages) {
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && !message.getReceivedStatus().isRead() && flagOf(message) == MessageTag.ISCOUNTED) {
                unread++;
            }
        }
        return unread;
    }

    /** The listed conversations of the types (all types when none given): top first, then newest first. */
    private List<Conversation> list(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = types == null ? null : Arrays.asList(types);
        List<Conversation> result = new ArrayList<>();
        for (Entry entry : conversations.values()) {
            if (entry.listed && (wanted == null || wanted.isEmpty() || wanted.contains(entry.type))) {
                result.add(conversationOf(entry));
            }
        }
        Collections.sort(result, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                : Long.compare(b.getSentTime(), a.getSentTime()));
        return result;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        succeed(callback, list(types));
    }

    /** A page of up to count conversations sent before timeStamp (0: from the newest). */
    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timeStamp, int count,
                                          Conversation.ConversationType... types) {
        List<Conversation> page = new ArrayList<>();
        for (Conversation conversation : list(types)) {
            if (page.size() < count && (timeStamp == 0 || conversation.getSentTime() < timeStamp)) {
                page.add(conversation);
            }
        }
        succeed(callback, page);
    }

    /** Takes the conversation off the list; its messages stay and a new one lists it again. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Entry entry = entry(type, targetId, false);
        if (entry != null) {
            entry.listed = false;
            entry.top = false;
        }
        succeed(callback, entry != null);
    }

    /** Removes the conversations of the types with their messages. */
    public void clearConversations(ResultCallback<Boolean> callback, Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        for (Iterator<Entry> it = conversations.values().iterator(); it.hasNext(); ) {
            if (wanted.contains(it.next().type)) {
                it.remove();
            }
        }
        succeed(callback, true);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        Entry entry = entry(type, targetId, true);
        entry.top = isTop;
        entry.listed = true;
        succeed(callback, true);
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        int unread = 0;
        for (Conversation conversation : list(types)) {
            unread += conversation.getUnreadMessageCount();
        }
        succeed(callback, unread);
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        int unread = 0;
        for (Conversation conversation : list(types)) {
            unread += conversation.getUnreadMessageCount();
        }
        return unread;
    }

    private static <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    private static void succeed(final OperationCallback callback) {
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    // ---- callbacks, listeners and codes ----

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED, CONNECTING, UNCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, NETWORK_UNAVAILABLE,
            TOKEN_INCORRECT, SUSPEND, TIMEOUT;

            /** A number for the logs. */
            public int getValue() {
                // The stub gives each status its position in this enum, which follows the order of
                // the declarations; the SDK's statuses carry codes of their own that don't depend
                // on their order.
                return ordinal();
            }
        }
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages of the batch come after this one. */
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    /**
     * The stub declares only the few codes that this in-memory client and its callers use; the
     * SDK's ErrorCode has many more.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        RC_NET_UNAVAILABLE(30002, "not connected"),
        RC_CONNECT_TIMEOUT(31000, "connect timeout"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        RC_CONN_REDIRECTED(31010, "redirected"),
        RC_CONN_USER_BLOCKED(31009, "user blocked"),
        RC_CONNECTION_EXIST(34001, "connection exists"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist"),
        MSG_ROAMING_SERVICE_UNAVAILABLE(33007, "history service unavailable");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONNECT_TIMEOUT(ErrorCode.RC_CONNECT_TIMEOUT.getValue()),
        RC_CONN_USER_OR_PASSWD_ERROR(ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue()),
        RC_CONN_REDIRECTED(ErrorCode.RC_CONN_REDIRECTED.getValue()),
        RC_CONN_USER_BLOCKED(ErrorCode.RC_CONN_USER_BLOCKED.getValue()),
        RC_CONNECTION_EXIST(ErrorCode.RC_CONNECTION_EXIST.getValue());

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
