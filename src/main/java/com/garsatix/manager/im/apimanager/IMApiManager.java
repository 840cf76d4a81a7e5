package com.garsatix.manager.im.apimanager;

import com.garsatix.manager.im.apimanager.imp.OnUnreadConversationListener;
import com.garsatix.manager.im.unreply.filler.ChatUnReplyTypeFiller;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 对融云接口的查询封装
 */
public class IMApiManager {
    private static IMApiManager instance;
    /** Raised by cancelRequest: a lookup started before it reports nothing. */
    private int requestId;

    public static synchronized IMApiManager getInstance() {
        if (instance == null) {
            instance = new IMApiManager();
        }
        return instance;
    }

    /**
     * 找第一个有未读消息的单聊会话 (按会话列表顺序, 即最近的在前)。
     *
     * @param targetId      当前会话
     * @param onlyUserChat  只找用户/主播的会话, 跳过系统号等 (见 ChatUnReplyTypeFiller)
     * @param excludeTarget 跳过 targetId 这个会话
     */
    public void getUnreadConversation(final String targetId, final boolean onlyUserChat, final boolean excludeTarget,
                                      final OnUnreadConversationListener listener) {
        final int id = requestId;
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (listener == null || id != requestId) {
                    return;
                }
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        if (conversation.getUnreadMessageCount() <= 0) {
                            continue;
                        }
                        if (excludeTarget && conversation.getTargetId().equals(targetId)) {
                            continue;
                        }
                        if (onlyUserChat && ChatUnReplyTypeFiller.isIgnoreLoadUnReply(conversation.getTargetId(), null)) {
                            continue;
                        }
                        listener.onResult(conversation);
                        return;
                    }
                }
                listener.onNoConversation();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (listener != null && id == requestId) {
                    listener.onError();
                }
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    /**
     * The page that asked is going away: lookups still under way report nothing.
     */
    public void cancelRequest() {
        requestId++;
    }
}
