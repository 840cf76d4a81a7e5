/*
 * Finds private conversations where no non-ignored message among up to 300 fetched is newer than
 * 72 hours or sent by this user, and keeps them in cacheList keyed by target id with the
 * conversation's sent time as value. checkLoadAllMessageList fetches the conversation list once,
 * and checkUnReplyOneMessage consumes it from the front, one asynchronous history query per
 * conversation. The first match of a load places a marker message in the user's own conversation
 * through resetOrInsertMessage and insert. removeCacheOneMessage and removeAllCacheMessage later
 * shrink the cache, moving the marker to the earliest-added remaining entry's time or removing it
 * when the cache empties.
 */
package com.garsatix.manager.im.unreply;

import android.text.TextUtils;

import com.garsatix.manager.im.message.UnReplySeventyTwoMessage;
import com.garsatix.manager.im.unreply.filler.ChatUnReplyTypeFiller;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 72小时未回复管理类
 */

public class ChatUnReplySeventyTwoManager {

    /**
     * Created lazily; getInstance is synchronized so concurrent first calls still produce a single
     * instance.
     */
    private static ChatUnReplySeventyTwoManager mInstance;

    public static synchronized ChatUnReplySeventyTwoManager getInstance() {
        if (mInstance == null) {
            mInstance = new ChatUnReplySeventyTwoManager();
        }
        return mInstance;
    }


    /**
     * Reset at the start of each load so only the first conversation cached in that load places
     * the marker.
     */
    private boolean isCheckFirst = false;


    /**
     * 72 * 60 * 60 * 1000 = 259,200,000 ms, which fits in int arithmetic before being widened to
     * long.
     */
    private final static long TIME_OUT = 72 * 60 * 60 * 1000;

    /**
     * Insertion-ordered so the first entry decides the marker time; putting an existing key again
     * keeps its original position.
     */
    private final LinkedHashMap<String, String> cacheList = new LinkedHashMap<>();
    /**
     * Working queue for a load; each check removes the head before moving to the next
     * conversation.
     */
    private List<Conversation> conversations;


    /**
     * The feature applies only to users of type NOMAL_USER; removeCacheOneMessage returns false at
     * once for anyone else.
     */
    public boolean getIsUseUnReply() {
        return UserStorage.getInstance().getUserType() == UserType.NOMAL_USER;
    }

    public void checkLoadAllMessageList(final ChatUnReplySeventyTwoLoadCallBack callBack) {
        // A non-empty cache counts as already loaded and succeeds without querying; an empty cache
        // triggers a full reload each time.
        if (cacheList.keySet().size() > 0) {
            if (callBack != null) callBack.onSuccess();
            return;
        }
        isCheckFirst = false;
        Conversation.ConversationType[] listConversationTypes = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE
        };
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // When the fetched list is null or empty, none of the three callbacks is invoked.
                if (conversations != null && conversations.size() > 0) {
                    ChatUnReplySeventyTwoManager.this.conversations = conversations;
                    if (callBack != null) {
                        callBack.onStart();
                    }
                    checkUnReplyOneMessage(callBack);
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callBack != null) callBack.onError();
            }
        }, listConversationTypes);
    }

    private void checkUnReplyOneMessage(final ChatUnReplySeventyTwoLoadCallBack callBack) {
        // The queue being null or drained is the only place a load reports onSuccess.
        if (conversations == null) {
            if (callBack != null) callBack.onSuccess();
            return;
        }
        if (conversations.size() <= 0) {
            if (callBack != null) callBack.onSuccess();
            return;
        }
        final Conversation conversation = conversations.get(0);
        MessageContent messageContent = null;
        messageContent = conversation.getLatestMessage();
        // Three outcomes: ignored-for-load conversations are dropped; ones whose latest sent time
        // is under 72 hours old and not ignored for verification are dropped without a query; the
        // rest get a history query. Example: latest sent 10 hours ago is dropped, 80 hours ago is
        // queried.
        if (ChatUnReplyTypeFiller.isIgnoreLoadUnReply(conversation.getTargetId(), messageContent)) {
            if (conversations.size() > 0) conversations.remove(0);
            checkUnReplyOneMessage(callBack);
        } else if (!ChatUnReplyTypeFiller.isIgnoreVerifyUnReply(conversation.getTargetId(), messageContent)
                && System.currentTimeMillis() - conversation.getSentTime() < TIME_OUT) {
            if (conversations.size() > 0) conversations.remove(0);
            checkUnReplyOneMessage(callBack);
        } else {
            RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, conversation.getTargetId(), -1, 300, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    boolean outTime = false;
                    if (messages != null && messages.size() > 0) {
                        // One non-ignored message newer than 72 hours or sent by this user drops
                        // the conversation; outTime true only records that the next check has
                        // already started, so the caching block below must not run as well.
                        for (Message message : messages) {
                            if (ChatUnReplyTypeFiller.isIgnoreVerifyUnReply(conversation.getTargetId(), message.getContent())) continue;
                            if (System.currentTimeMillis() - message.getSentTime() < TIME_OUT) {
                                outTime = true;
                                if (conversations.size() > 0) conversations.remove(0);
                                checkUnReplyOneMessage(callBack);
                                break;
                            }
                            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                                outTime = true;
                                if (conversations.size() > 0) conversations.remove(0);
                                checkUnReplyOneMessage(callBack);
                                break;
                            }
                        }
                    }
                    // Reached when every non-ignored fetched message is old and incoming, or
                    // nothing was fetched, so the conversation is cached under its latest sent
                    // time.
                    if (!outTime) {
                        if (!isCheckFirst) {
                            isCheckFirst = true;
                            resetOrInsertMessage(conversation.getSentTime());
                        }
                        cacheList.put(conversation.getTargetId(), String.valueOf(conversation.getSentTime()));


                        if (conversations.size() > 0) conversations.remove(0);
                        checkUnReplyOneMessage(callBack);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    // A failed query drops the conversation uncached and the load continues.
                    if (conversations.size() > 0) conversations.remove(0);
                    checkUnReplyOneMessage(callBack);
                }
            });
        }
    }

    /**
     * True only for target ids currently cached with a non-empty value.
     */
    public synchronized boolean isUnReplySeventyTwoMessage(String targetId) {
		return !TextUtils.isEmpty(cacheList.get(targetId));
	}

    /**
     * This class only ever sets these to true; whoever reads them has to clear them.
     */
    public boolean refreshMainChatState = false;
    public boolean refreshMatchChatState = false;

    /**
     * 发送移除72未回复消息
     */
    public synchronized boolean removeCacheOneMessage(boolean isCheckState,String targetId,MessageContent messageContent) {
        // With isCheckState true, every path past this feature check returns true and leaves the
        // refresh flags unchanged.
        if(!getIsUseUnReply()) return false;
        // An uncached target: a check returns true, otherwise the flags are set and false is
        // returned.
        if (TextUtils.isEmpty(cacheList.get(targetId))) {
            if(isCheckState) return true;
            refreshMainChatState = true;
            refreshMatchChatState = true;
            return false;
        }else{
            // Content ignored for verification keeps the entry cached and returns true.
            if(messageContent!=null&&ChatUnReplyTypeFiller.isIgnoreVerifyUnReply(targetId, messageContent)){
                return true;
            }
        }
        // Always true here, because targetId was just found in the cache.
        boolean isShowChatUnReplyView = cacheList.keySet().size() > 0;
        cacheList.remove(targetId);
        String[] firstData;
        // Example: with cache {A→1000, B→2000}, removing A re-places the marker at time 2000 and
        // returns true before the flags are touched.
        if ((firstData = findFirstUnReplyCache()) != null) {
            resetOrInsertMessage(Long.parseLong(firstData[1]));
            return true;
        } else {
            // The cache is now empty, so the marker conversation is removed; the callback's result
            // is not used.
            RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, UserStorage.getInstance().getRongYunUserId(), new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
        if(isCheckState) return true;
        refreshMainChatState = true;
        refreshMatchChatState = true;
        return isShowChatUnReplyView;
    }

    public synchronized void removeAllCacheMessage() {
        // The marker conversation is removed only if the cache held an entry.
        if (findFirstUnReplyCache() != null) {
            RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, UserStorage.getInstance().getRongYunUserId(), new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
        cacheList.clear();
    }

    /**
     * Insertion runs on both success and failure, so the marker is placed even when no old marker
     * conversation could be removed.
     */
    private synchronized void resetOrInsertMessage(final long time) {
        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, UserStorage.getInstance().getRongYunUserId(), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                insert(time);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                insert(time);
            }
        });
    }

    private void insert(long time) {
        // Built from status 0 and then marked read, so the marker arrives as already read.
        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
        receivedStatus.setRead();
        UnReplySeventyTwoMessage message = new UnReplySeventyTwoMessage();
        // Sender and target are both the user's own Rong id, and the message's sent time is the
        // given time; the null means no result callback.
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getRongYunUserId(), receivedStatus, message, time, null);
    }

    /**
     * Returns [targetId, sentTime] of the earliest-added entry, or null when the cache is empty.
     */
    private synchronized String[] findFirstUnReplyCache() {
        Iterator<Map.Entry<String, String>> iterator = cacheList.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            return new String[]{next.getKey(), next.getValue()};
        }
        return null;
    }

    /**
     * onStart fires only after a non-empty list is fetched; onSuccess when the queue drains or the
     * cache was already filled; onError when the list fetch fails.
     */
    public interface ChatUnReplySeventyTwoLoadCallBack {
        void onStart();

        void onError();

        void onSuccess();
    }
}
