// Stand-in for the IM kit's entry point (io.rong.imkit.RongIM). It runs on the in-memory client
// (io.rong.imlib.RongIMClient) and adds the kit's part: the app's send listener sees each message
// before and after it is sent, messages and conversation changes are posted on the kit's event bus
// for the conversation screens, unread observers hear the count, and startConversation opens the
// app's conversation activity through the intent rong://<package>/conversation/<type>?targetId=..&title=..
// init starts the kit for the application given; the user and group info providers that the app set
// stay. logout ends the session and its current user info. The history that the app reads through the
// kit is answered on the main thread's next turn, as the SDK answers from its own thread.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GIFMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static RongIMClient.OnReceiveMessageListener onReceiveMessageListener;
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongContext.init(context);
        for (Class<? extends MessageContent> type : Arrays.asList(TextMessage.class, ImageMessage.class,
                VoiceMessage.class, HQVoiceMessage.class, GIFMessage.class, GroupNotificationMessage.class,
                ContactNotificationMessage.class)) {
            RongIMClient.registerMessageType(type);
        }
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                boolean handled = onReceiveMessageListener != null && onReceiveMessageListener.onReceived(message, left);
                RongContext.getInstance().getEventBus().post(new Event.OnReceiveMessageEvent(message, left));
                INSTANCE.notifyUnreadObservers();
                return handled;
            }
        });
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                if (connectionStatusListener != null) {
                    connectionStatusListener.onChanged(status);
                }
                RongContext.getInstance().getEventBus().post(status);
            }
        });
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.registerMessageTemplate(provider);
    }

    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
        RongContext.currentUserInfo = null;
    }

    public Context getApplicationContext() {
        return RongContext.getInstance() == null ? null : RongContext.getInstance().getContext();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public long getDeltaTime() {
        return RongIMClient.getInstance().getDeltaTime();
    }

    // ---- listeners and providers ----

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        RongContext.conversationClickListener = listener;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        RongContext.conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        RongContext.conversationListBehaviorListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider, isCacheGroupInfo);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        RongContext.onSendMessageListener = listener;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongContext.currentUserInfo = userInfo;
        if (userInfo != null) {
            RongUserInfoManager.getInstance().setUserInfo(userInfo);
        }
    }

    public void setMessageAttachedUserInfo(boolean state) {
        RongContext.userInfoAttached = state;
    }

    /** Stores the info and posts it on the event bus, so that the shown lists redraw. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        RongContext.getInstance().getEventBus().post(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
        RongContext.getInstance().getEventBus().post(group);
    }

    /** Read receipts go to no other device here. */
    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
    }

    /** The conversation screen's new-message and unread icons: the list here always scrolls to the newest. */
    public void enableNewComingMessageIcon(boolean state) {
    }

    /**
     * The flag is ignored here, whereas the kit shows or hides the unread-count icon on the
     * conversation screen by it.
     */
    public void enableUnreadMessageIcon(boolean state) {
    }

    /** Quiet hours for the push notifications, which this device does not get (push is an outside service). */
    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        // Success is reported at once and the times are not kept, whereas the SDK stores the quiet
        // hours on its server and answers when that request returns.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * As with setting them, nothing is removed on any server; the callback hears success at once.
     */
    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    // ---- unread observers ----

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        unreadObservers.put(observer, types);
        observer.onCountChanged(RongIMClient.getInstance().getUnreadCount(types));
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    void notifyUnreadObservers() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry
                : new ArrayList<>(unreadObservers.entrySet())) {
            entry.getKey().onCountChanged(RongIMClient.getInstance().getUnreadCount(entry.getValue()));
        }
    }

    // ---- sending and storing ----

    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        send(message, pushContent, pushData, callback);
    }

    /** Media here is already local to the one device: the upload is done at once. */
    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallback callback) {
        // Unlike the kit, this does not upload the file and set the remote address from the
        // server's reply: it copies the local URI or path into the remote field, and keeps a
        // remote value that is already set.
        if (message.getContent() instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) message.getContent();
            if (image.getRemoteUri() == null) {
                image.setRemoteUri(image.getLocalUri());
            }
        } else if (message.getContent() instanceof HQVoiceMessage) {
            HQVoiceMessage voice = (HQVoiceMessage) message.getContent();
            if (voice.getMediaUrl() == null) {
                voice.setMediaUrl(voice.getLocalPath());
            }
        }
        send(message, pushContent, pushData, callback);
    }

    private void send(Message message, String pushContent, String pushData,
                      final IRongCallback.ISendMessageCallback callback) {
        final OnSendMessageListener listener = RongContext.onSendMessageListener;
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                return;
            }
        }
        if (RongContext.userInfoAttached && RongContext.currentUserInfo != null
                && message.getContent() != null && message.getContent().getUserInfo() == null) {
            message.getContent().setUserInfo(RongContext.currentUserInfo);
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message) {
                RongContext.getInstance().getEventBus().post(message);
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onProgress(Message message, int progress) {
                if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                    ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, progress);
                }
            }

            @Override
            public void onCanceled(Message message) {
                if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                    ((IRongCallback.ISendMediaMessageCallback) callback).onCanceled(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if (listener != null) {
                    listener.onSent(message, null);
                }
                RongContext.getInstance().getEventBus().post(message);
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    // Every failure reaches the send listener as UNKNOWN, whatever errorCode
                    // holds, whereas the kit maps failures such as not being in the group to their
                    // own codes.
                    listener.onSent(message, SentMessageErrorCode.UNKNOWN);
                }
                RongContext.getInstance().getEventBus().post(new Event.OnMessageSendErrorEvent(message));
                RongContext.getInstance().getEventBus().post(message);
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }
        });
    }

    /** Wraps the app's callback: the stored message is posted on the event bus first. */
    private static RongIMClient.ResultCallback<Message> posting(final RongIMClient.ResultCallback<Message> callback) {
        return new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                RongContext.getInstance().getEventBus().post(message);
                INSTANCE.notifyUnreadObservers();
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        };
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        insertOutgoingMessage(type, targetId, sentStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertOutgoingMessage(type, targetId, sentStatus, content, sentTime, posting(callback));
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      RongIMClient.ResultCallback<Message> callback) {
        insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content, sentTime,
                posting(callback));
    }

    /**
     * The history as the kit gives it: read from the store, then answered on the main thread's next
     * turn, not within the caller's (the conversation screen asks from its onCreate, before its
     * fragment's parts are made).
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   final RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, oldestMessageId, count,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(final List<Message> messages) {
                        if (callback != null) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(messages);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (callback != null) {
                            callback.onError(errorCode);
                        }
                    }
                });
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getLatestMessages(type, targetId, count, callback);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(type, targetId, callback);
    }

    public void clearMessagesUnreadStatus(final Conversation.ConversationType type, final String targetId,
                                          final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                RongContext.getInstance().getEventBus().post(new Event.ConversationUnreadEvent(type, targetId));
                notifyUnreadObservers();
                if (callback != null) {
                    callback.onSuccess(done);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    public void getUnreadCount(RongIMClient.ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getUnreadCount(callback, types);
    }

    public void removeConversation(final Conversation.ConversationType type, final String targetId,
                                   final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean removed) {
                RongContext.getInstance().getEventBus().post(new Event.ConversationRemoveEvent(type, targetId));
                notifyUnreadObservers();
                if (callback != null) {
                    callback.onSuccess(removed);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    public void clearConversations(final RongIMClient.ResultCallback callback, final Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(final List<Conversation> cleared) {
                RongIMClient.getInstance().clearConversations(new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean done) {
                        for (Conversation conversation : cleared) {
                            RongContext.getInstance().getEventBus().post(new Event.ConversationRemoveEvent(
                                    conversation.getConversationType(), conversation.getTargetId()));
                        }
                        notifyUnreadObservers();
                        if (callback != null) {
                            callback.onSuccess(done);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (callback != null) {
                            callback.onError(errorCode);
                        }
                    }
                }, types);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        }, types);
    }

    public void setConversationToTop(final Conversation.ConversationType type, final String targetId, boolean isTop,
                                     final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                RongContext.getInstance().getEventBus().post(new Event.ConversationTopEvent(type, targetId));
                if (callback != null) {
                    callback.onSuccess(done);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    // ---- screens ----

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, null);
    }

    /** Opens the app's conversation activity: ACTION_VIEW rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title,
                                  Bundle bundle) {
        Uri.Builder uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the list of the conversations of one type: rong://<package>/subconversationlist?type=<type>. */
    public void startSubConversationList(Context context, Conversation.ConversationType type) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("subconversationlist").appendQueryParameter("type", type.getName()).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    // ---- the app's listeners ----

    public interface OnSendMessageListener {
        /** Before sending: returns the message to send, or null to send nothing. */
        Message onSend(Message message);

        /** After sending: errorCode is null when it was sent. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onMessageClick(Context context, android.view.View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, android.view.View view, Message message);
    }

    public interface ConversationBehaviorListener {
        boolean onMessageLinkClick(Context context, String link);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, android.view.View view, UIConversation conversation);

        boolean onConversationClick(Context context, android.view.View view, UIConversation conversation);
    }

    /**
     * Only UNKNOWN exists here; the kit's enum also names particular send failures, such as
     * NOT_IN_GROUP or REJECTED_BY_BLACKLIST.
     */
    public enum SentMessageErrorCode {
        UNKNOWN
    }
}
