/*
 * Two stateless static predicates that both return true to mean "skip". isIgnoreLoadUnReply judges
 * a whole conversation from its target ID and last message content. isIgnoreVerifyUnReply judges
 * whether a single message counts as real chat.
 */
package com.garsatix.manager.im.unreply.filler;

import android.text.TextUtils;

import com.garsatix.manager.im.message.AlertMessage;
import com.garsatix.manager.im.message.BlackTipMessage;
import com.garsatix.manager.im.message.BlockReceivedMessage;
import com.garsatix.manager.im.message.CallRechargeMessage;
import com.garsatix.manager.im.message.MakerGiftMessage;
import com.garsatix.manager.im.message.MakerMessage;
import com.garsatix.manager.im.message.MakerReplyMessage;
import com.garsatix.manager.im.message.MakerTimeOutMessage;
import com.garsatix.manager.im.message.MatchRecommendMessage;
import com.garsatix.manager.im.message.PriceTipMessage;
import com.garsatix.manager.im.message.RealMessage;
import com.garsatix.manager.im.message.RecentDynamicMessage;
import com.garsatix.manager.im.message.RecentVisitorMessage;
import com.garsatix.manager.im.message.RechargeTipMessage;
import com.garsatix.manager.im.message.SensitiveTipMessage;
import com.garsatix.manager.im.message.SetDataTipMessage;
import com.garsatix.manager.im.message.UnReplySeventyTwoMessage;
import com.garsatix.manager.im.message.VideoTipMessage;
import com.garsatix.manager.user.UserStorage;

import io.rong.imlib.model.MessageContent;

/**
 * 72 小时未回复判断时要跳过的会话和消息
 */
public class ChatUnReplyTypeFiller {

    /**
     * 不参与未回复统计的会话: 不是用户/主播的会话 (系统号)、自己的会话、
     * 以及最后一条是未回复提示或访客消息的会话
     */
    public static boolean isIgnoreLoadUnReply(String targetId, MessageContent content) {
        // Empty or null IDs return first, so the startsWith calls below never receive null.
        if (TextUtils.isEmpty(targetId)) {
            return true;
        }
        // Only the "user_" and "girl_" prefixes pass. For example, "system_1" returns true here,
        // while "user_42" goes on to the own-account check.
        if (!targetId.startsWith("user_") && !targetId.startsWith("girl_")) {
            return true;
        }
        // The signed-in user's own conversation is skipped. Its ID comes from UserStorage's
        // RongCloud user ID.
        if (targetId.equals(UserStorage.getInstance().getRongYunUserId())) {
            return true;
        }
        // A null content fails both instanceof tests and returns false, so a conversation with no
        // last message is still taken into the count.
        return content instanceof UnReplySeventyTwoMessage || content instanceof RecentVisitorMessage;
    }

    /**
     * 不算作聊天的消息: 本地插入的各种提示 (价格、真人、视频、资料、警告、拉黑、敏感词、充值、红娘、推荐、动态)
     */
    public static boolean isIgnoreVerifyUnReply(String targetId, MessageContent content) {
        // A null message counts as not chat. Each type is matched by instanceof, so subclasses of
        // these types are skipped as well. UnReplySeventyTwoMessage and RecentVisitorMessage are
        // checked by both methods.
        return content == null
                || content instanceof PriceTipMessage
                || content instanceof RealMessage
                || content instanceof VideoTipMessage
                || content instanceof SetDataTipMessage
                || content instanceof AlertMessage
                || content instanceof BlackTipMessage
                || content instanceof BlockReceivedMessage
                || content instanceof SensitiveTipMessage
                || content instanceof RechargeTipMessage
                || content instanceof CallRechargeMessage
                || content instanceof MakerMessage
                || content instanceof MakerGiftMessage
                || content instanceof MakerReplyMessage
                || content instanceof MakerTimeOutMessage
                || content instanceof MatchRecommendMessage
                || content instanceof RecentDynamicMessage
                || content instanceof UnReplySeventyTwoMessage
                || content instanceof RecentVisitorMessage;
    }
}
