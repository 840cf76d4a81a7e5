/*
 * Integer codes for the kinds of messages exchanged in a video room, used to tell incoming
 * commands apart.
 */
package com.melrivel.match.livekit.mode.video.cmd;

/**
 * Values are not contiguous and not in declaration order: 21 to 24 are declared after 47, and the
 * 113 to 118 group sits apart. Every value is distinct, so all of them can serve as case labels in
 * one switch.
 */
public class VideoMessageType {

    public static final int VIDEO_MSG_JUMP = 1;                             //跳转房间，相互匹配成功

    public static final int VIDEO_MSG_ON_WHEAT = 5;                         //用户上麦

    public static final int VIDEO_MSG_DOWN_WHEAT = 6;                       //用户下麦

    public static final int VIDEO_MSG_KICKED = 8;                           //踢出房间

    public static final int VIDEO_MSG_ROB_MAN_WHEAT = 10;                   //抢麦匹配

    public static final int VIDEO_MSG_REALON_WHEAT = 11;                    //正式挂断成功

    public static final int VIDEO_MSG_REFUSE_WHEAT = 12;                    //正式挂断拒绝

    public static final int VIDEO_MSG_ROB_GIRL_WHEAT = 13;                  //邀请上麦

    public static final int VIDEO_MSG_MATCH_GUARDIAN = 14;                  //匹配用户守护

    public static final int VIDEO_MSG_GIRL_GUARDIAN = 15;                   //姐姐守护

    /**
     * The re-send variants 25 to 28 mirror codes 10, 13, 11 and 12 in that order.
     */
    public static final int VIDEO_MSG_RE_ROB_MAN_WHEAT = 25;                //重抢赠送麦序

    public static final int VIDEO_MSG_RE_ROB_GIRL_WHEAT = 26;               //重邀请用户上麦

    public static final int VIDEO_MSG_RE_REALON_WHEAT = 27;                 //重挂断成功

    public static final int VIDEO_MSG_RE_REFUSE_WHEAT = 28;                 //重挂断拒绝

    public static final int VIDEO_MSG_AUDIENCE_ON_WHEAT = 33;               //观众端连麦

    /**
     * Codes 34 to 40 form a contiguous run for the cross-channel link flow, from the application
     * through the start to the failure.
     */
    public static final int VIDEO_MSG_CROSS_APPLY = 34;                     //跨频道申请

    public static final int VIDEO_MSG_CROSS_ACCEPT = 35;                    //跨频道接受结果通知

    public static final int VIDEO_MSG_CROSS_START = 36;                     //跨频道开始

    public static final int VIDEO_MSG_CHANNEL_SAVE_CROSS = 37;              //告诉对方，在保持连接中

    public static final int VIDEO_MSG_CHANNEL_START_CROSS = 38;             //告诉对方，开始了跨频道

    public static final int VIDEO_MSG_CROSS_FAIL = 39;                      //连麦失败

    public static final int VIDEO_MSG_CROSS_FAIL_CHANNEL = 40;              //告诉对方下麦

    public static final int VIDEO_MSG_WELCOME = 42;                         //欢迎用户

    public static final int VIDEO_MSG_CHANGE_SEX = 43;                      //切换男女频

    public static final int VIDEO_MSG_EXCLUSIVE_TIME = 44;                  //专属服务

    public static final int VIDEO_CHAT_LINK_MATCH = 45;                     //连麦消息通知

    public static final int VIDEO_MSG_USER_GUARDIAN = 46;                   //用户守护

    public static final int VIDEO_CHAT_GIFT_GILR = 47;                      //送礼消息

    /**
     * Codes 21 and 22 carry the same description; only the value and the name suffix separate
     * them.
     */
    public static final int VIDEO_CHAT_ZAN_GILR = 21;                       //点赞消息

    public static final int VIDEO_CHAT_ZAN_MATCH = 22;                      //点赞消息

    /**
     * Separate from code 6, which marks a user already off the mic; this code is the request to go
     * off.
     */
    public static final int VIDEO_MSG_NEW_DOWN_WHEAT = 23;                  //申请下麦的消息

    /**
     * A kick code alongside 8 with its own value, so matching on 8 alone does not catch it.
     */
    public static final int VIDEO_NEW_MSG_KICKED = 24;                      //踢出房间

    public static final int VIDEO_MSG_ON_MUTE = 113;                        //用户禁麦

    public static final int VIDEO_MSG_OFF_MUTE = 114;                       //用户解除禁麦

    public static final int VIDEO_MSG_ROB_JUMP_ROOM = 115;                  //抢麦跳转房间

    public static final int VIDEO_MSG_ROB_ERROR_DOWN = 116;                 //抢麦失败，通知掉线的人下麦

    public static final int VIDEO_MSG_GROUP_SENIOR_JOIN = 117;              //群主或管理员连麦

    public static final int VIDEO_MSG_APPLY_WHEAT = 118;                    //群主或管理员申请连麦
}
