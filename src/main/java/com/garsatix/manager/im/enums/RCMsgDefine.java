/*
 * Collects the object-name strings under which custom IM message types are registered, used as
 * MessageTag values such as BASEINFO_REWARD on BaseInfoRewardMessage and IMG_TEMPLATE on
 * ImgTemplateMessage. Fields of an annotation type are implicitly public static final compile-time
 * constants, so they can appear inside other annotations. SOURCE retention keeps the annotation
 * itself out of the class files.
 */
package com.garsatix.manager.im.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RCMsgDefine {

    //自定义消息--模板消息
    String TEMPLATE = "app:template";

    //自定义消息--黑名单消息
    String BLACK_TIP = "app:blackTipMessage";

    //自定义消息--真人提示消息
    String REAL_TIP = "app:localReal";

    //自定义消息--女性的财富消息提示
    String GIRL_INCOME = "app:girlComeMsg";

    //自定义消息--礼物的提示消息
    String GIFT = "app:giftMsg";

    //自定义消息--礼物的推动更新提示
    String UPDATE_GIFT = "app:giftUpdate";

    //自定义消息--最近访客
    String RECENT_VISITOR = "app:VisitMessage";

    //自定义消息--好友关系变化的消息
    String FRIEND = "app:friendMsg";

    //自定义消息--图片模板消息
    String IMG_TEMPLATE = "app:imgtemplate";

    // 自定义消息--统计用消息
    String LOG = "app:LogMessage";

    /**
     * Each value is compared as an exact string, so case counts. RECENT_VISITOR uses
     * "VisitMessage" with a capital V, while MATCH_ALERT uses a "pair:" prefix instead of "app:".
     */
    String VIP = "app:vip";
    // 女的收到主播视频匹配中的消息
    String VIDEO_PRO = "app:GirlWaitVedioMsg";
    //奖励已到手的信息。
    String BASEINFO_REWARD = "app:reward:baseinfo";
    /**
     * The four MAKER_ values share the "app:maker" prefix and differ only in their suffix.
     */
    String MAKER_GIFT = "app:makerGiftMsg";

    String MAKER_REPLY = "app:makerLocalReplyMsg";

    String MAKER_TIMEOUT = "app:makerTimeOutMsg";

    String MAKER = "app:makerLocalMsg";

    String SENSITIVE_TIP = "app:sensitiveTipMessage";

    String SENSITIVE_VOICE = "app:sensitiveVoiceMessage";

    String SENSITIVE_IMAGE = "app:sensitiveImageMessage";

    String VIDEO_TIP = "app:videoTip";
    //拉黑的提示消息
    String BLOCK_TIP_MSG = "app:block";

    //删除消息
    String BLOCK_MSG = "app:msgblock";

    //拒绝视频的提示消息
    String SINGLE_PRO_CLOSE_MSG = "app:wait_video_close";

    //金额价格提示
    String PRICE_TIP_MSG = "app:priceTipMessage";

    //充值提示
    String RECHARGE_TIP = "app:rechargeTipMessage";
    //通话充值提示
    String CALL_RECHARGE = "app:CallRechargeMsg";

    String MATCH_RECOMMEND = "app:recommend";

    //资料填充提示
    String SET_DATA_TIP = "app:setDataTip";

    //邀请视频消息
    String CALL_NEW_INVITE = "app:inviteMessage";

    //标红警告消息
    String ALERT = "app:alertMessage";

    //群组警告消息
    String GROUP_ALERT = "app:groupAlertMsg";

    //群组被解散通知
    String GROUP_REMOVE = "app:groupRemoveMsg";

    //匹配通知消息
    String MATCH_ALERT = "pair:NoticeMessage";

    //上次进聊，过72小时未回复
    String UN_REPLY_SEVENTY_TWO = "app:unReplySeventyTwo";

    //最近动态消息
    String RECENT_DYNAMIC = "app:recentDynamicMessage";

    //匹配邀请消息
    String MATCH_INVITE = "app:MatchMsg";

    String MATCH_MAKER = "app:matchMakerAiMsg";

    //匹配邀请回应
    String MATCH_MAKER_REPLY = "app:matchMakerAiRePlyMsg";

}
