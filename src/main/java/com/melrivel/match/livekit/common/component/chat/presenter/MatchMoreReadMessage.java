/*
 * Marks private and group conversations that have unread messages as read, and reports progress to
 * an IMoreReadMessageLisenter. getConversationList pages all conversations into
 * cacheConversations. readOneMessage then walks that cache one index at a time, clearing each
 * unread conversation through RongIMClient and recursing from the clear callback. Finishing clears
 * the read-tip flag, posts a RedEvent and calls onReadSuccess.
 */
package com.melrivel.match.livekit.common.component.chat.presenter;

import android.content.Context;

import com.android.baselibrary.util.EventBusUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.chat.RedEvent;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.chatread.MatchChatReadDialog;
import com.melrivel.match.livelog.LiveLog;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MatchMoreReadMessage {
    private IMoreReadMessageLisenter iMoreReadMessageLisenter;
    private List<Conversation> cacheConversations;
    private int messageAllCount = 0;
    private int messageCurrentCount = 0;
    private int time = 0;
    /**
     * Page size for the conversation query, and a page shorter than this counts as the last. For
     * 650 conversations the pages are 300, 300 and 50, giving messageAllCount 650.
     */
    private int pageCount = 300;

    public MatchMoreReadMessage(IMoreReadMessageLisenter iMoreReadMessageLisenter) {
        this.iMoreReadMessageLisenter = iMoreReadMessageLisenter;
    }

    public void readMsg(Context context) {
        // While the read-tip flag is set, the user must confirm in a dialog first. A completed
        // walk clears the flag, so later calls go straight to read.
        if (UserStorage.getInstance().getRongMsgReadTip()) {
            LivePopViewManager.getInstance().showChatReadDialog(context, "本操作会清除当前未读信息提示，确定操作吗？", new MatchChatReadDialog.ChatNomalButtonClickLisener() {
                @Override
                public void click(MatchChatReadDialog chatReadDialog) {
                    chatReadDialog.dismiss();
                    read();
                }
            });
        } else {
            read();
        }
    }

    private void read() {
        LiveLog.W(getClass(), "开始清除");
        if (iMoreReadMessageLisenter != null) {
            iMoreReadMessageLisenter.onShowReadDialog();
        }
        // Resets the counters and the cache so each run starts empty; time 0 also marks the first
        // page.
        time = 0;
        messageAllCount = 0;
        cacheConversations = new ArrayList<>();
        getConversationList(time);
    }

    /**
     * The time parameter shadows the field, so the time == 0 test below checks whether this call
     * is for the first page.
     */
    private void getConversationList(long time) {
        Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    messageCurrentCount = 0;
                    messageAllCount += conversations.size();
                    cacheConversations.addAll(conversations);
                    if (conversations.size() < pageCount) {
                        LiveLog.W(getClass(), "获取会话列表成功：" + cacheConversations.size());
                        readOneMessage();
                    } else {
                        // A full page means more may follow, so the next page is requested from
                        // the sent time of this page's last conversation.
                        getConversationList(conversations.get(conversations.size() - 1).getSentTime());
                    }
                } else {
                    // An empty first page means there is nothing to clear, so success is reported
                    // without touching the read-tip flag or posting RedEvent. An empty later page
                    // just ends paging.
                    if (time == 0) {
                        if (iMoreReadMessageLisenter != null) {
                            iMoreReadMessageLisenter.onReadSuccess();
                        }
                    } else {
                        LiveLog.W(getClass(), "获取会话列表成功：" + cacheConversations.size());
                        readOneMessage();
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (errorCode != null) {
                    LiveLog.W(getClass(), "获取会话列表清除已读失败：" + errorCode.getMessage());
                }
                // Any paging error ends the whole run with onReadError, and conversations already
                // cached are not cleared.
                if (iMoreReadMessageLisenter != null) {
                    iMoreReadMessageLisenter.onReadError();
                }
            }
        }, time, pageCount, conversationTypes);
    }


    private void readOneMessage() {
        if (messageCurrentCount <= messageAllCount - 1) {
            // Once both stored unread counts, private and group, are zero, the remaining
            // conversations are skipped and the run finishes.
            if (UserStorage.getInstance().getRongUnReadCount() > 0 || UserStorage.getInstance().getRongUnReadCountByGroup() > 0) {
                Conversation conversation = cacheConversations.get(messageCurrentCount);
                // Conversations without unread messages advance the index and recurse at once;
                // others wait for the asynchronous clear callback.
                if (conversation.getUnreadMessageCount() == 0) {
                    messageCurrentCount++;
                    readOneMessage();
                } else {
                    readMessageByConversationId(conversation.getConversationType(), conversation.getTargetId());
                }
            } else {
                if (UserStorage.getInstance().getRongMsgReadTip()) {
                    UserStorage.getInstance().setRongMsgReadTip(false);
                }
                EventBusUtil.postEventByEventBus(new RedEvent(), "RedEvent");
                if (iMoreReadMessageLisenter != null) {
                    iMoreReadMessageLisenter.onReadSuccess();
                }
            }
        } else {
            if (UserStorage.getInstance().getRongMsgReadTip()) {
                UserStorage.getInstance().setRongMsgReadTip(false);
            }
            EventBusUtil.postEventByEventBus(new RedEvent(), "RedEvent");
            if (iMoreReadMessageLisenter != null) {
                iMoreReadMessageLisenter.onReadSuccess();
            }
        }
    }

    private void readMessageByConversationId(final Conversation.ConversationType conversationType, final String targetId) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                RongContext.getInstance().getEventBus().post(new Event.ConversationUnreadEvent(conversationType, targetId));
                messageCurrentCount++;
                readOneMessage();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A failed clear is skipped rather than aborting, so the walk continues and the
                // run still ends in onReadSuccess.
                messageCurrentCount++;
                readOneMessage();
            }
        });
    }

    /**
     * Callbacks for one run: onShowReadDialog when clearing starts, then onReadSuccess or
     * onReadError.
     */
    public interface IMoreReadMessageLisenter {
        public void onShowReadDialog();

        public void onReadSuccess();

        public void onReadError();
    }
}
