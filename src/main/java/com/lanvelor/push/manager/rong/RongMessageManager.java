/*
 * Cleans up old "app:imgtemplate" messages and classifies incoming RongIMClient messages.
 * updateImgTemplateMsg fetches up to 100 stored messages of that type in the message's
 * conversation, anchored at its id. The success callback passes a non-empty result to
 * removeImgTemplateMsg, which deletes those sent more than seven days ago. checkNoticeMsg posts a
 * ChatEvent on the default EventBus under the "ChatEvent" tag for the chat content types it lists.
 * The two boolean checks read only the message and the stored user id, and share no state.
 */
package com.lanvelor.push.manager.rong;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.im.message.BaseInfoRewardMessage;
import com.garsatix.manager.im.message.CallRechargeMessage;
import com.garsatix.manager.im.message.GiftMessage;
import com.garsatix.manager.im.message.MatchMessage;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.conversation.event.ChatEvent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * annotation:融云消息管理类
 */
public class RongMessageManager {

    /**
     * 删除超过7天的活动消息
     *
     * @param message
     */
    public static void updateImgTemplateMsg(final Message message) {
        // The lookup is asynchronous and anchored at the given message's id, so one call can clear
        // at most 100 messages. onError is empty, so a failed lookup deletes nothing and reports
        // nothing.
        RongIMClient.getInstance().getHistoryMessages(message.getConversationType(), message.getTargetId(), "app:imgtemplate", message.getMessageId(), 100, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages != null) {
                    AsyncBaseLogs.makeELog("历史活动消息：" + messages.size());
                }
                // A null or empty list stops here. The size is logged only when the list is
                // non-null.
                if (messages != null && messages.size() > 0) {
                    removeImgTemplateMsg(messages, message);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    //删除发送时间早于7天前的消息
    private static void removeImgTemplateMsg(List<Message> messages, Message message) {
        List<Integer> integerList = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            // The cutoff is 7*24*60*60*1000 = 604,800,000 ms. A message sent eight days ago has a
            // sentTime below now minus this value, so its id is collected; one sent six days ago
            // is kept.
            long time = (long) 7 * 24 * 60 * 60 * 1000;
            if (messages.get(i).getSentTime() < System.currentTimeMillis() - time) {
                AsyncBaseLogs.makeELog("删除历史活动消息：" + messages.get(i).getContent());
                integerList.add(messages.get(i).getMessageId());
            }
        }
        // The delete call is made only if some message qualified. The ids are copied into an int[]
        // because deleteMessages takes a primitive array.
        if (integerList.size() > 0) {
            //转换int类型
            int[] ids = new int[integerList.size()];
            for (int i = 0; i < integerList.size(); i++) {
                ids[i] = integerList.get(i);
            }
            // Both delete callbacks are empty, so neither a success nor a failure is checked or
            // logged.
            RongIMClient.getInstance().deleteMessages(ids, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * 检测一些状态需要展示
     *
     * @param message
     * @return
     */
    public static boolean checkMessageShowReal(Message message) {
        // Returns false for match content, for call-recharge content and for messages whose sender
        // id equals the stored user's id; every other message returns true. The content-type
        // checks run before the sender comparison.
        if (message.getContent() instanceof MatchMessage) {
            return false;
        } else if (message.getContent() instanceof CallRechargeMessage) {
            return false;
        } else if (message.getSenderUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            return false;
        }
        return true;
    }

    /**
     * 检测通知消息
     *
     * @param message
     */
    public static void checkNoticeMsg(Message message) {
        // Only text, image, GIF, voice and gift content is posted; any other content type posts
        // nothing.
        if (message.getContent() instanceof TextMessage ||
                message.getContent() instanceof ImageMessage ||
                message.getContent() instanceof GIFMessage ||
                message.getContent() instanceof VoiceMessage ||
                message.getContent() instanceof GiftMessage) {
            ChatEvent event = new ChatEvent();
            event.setMessageBean(message);
            EventBus.getDefault().post(event, "ChatEvent");
        }
    }

    /**
     * 检测是否为奖励消息
     *
     * @param message
     * @return
     */
    public static boolean checkAudioMessage(Message message) {
        // True only when the content is a BaseInfoRewardMessage.
        if (message.getContent() instanceof BaseInfoRewardMessage) {
            return true;
        } else {
            return false;
        }
    }

}
