/*
 * Holds the key strings and action codes for feature and exposure logging. A key string names a
 * reporting group, and the int constants around it are the action codes sent with it, in the way
 * reporterLog(typeCode, key, type) takes them. Values repeat across groups and sometimes within
 * one, so a code only has meaning together with its key.
 */
package com.garsatix.manager.report;

public class ReporterConstant {
    /**
     * In the feed modules, the even codes 0 to 8 are exposures and the odd code after each is the
     * matching click.
     */
    public static final int NORMAL_EXPOSURE = 0;//普通常规模块曝光
    public static final int NORMAL_CLICK = 1;//普通常规模块点击
    public static final int MATCH_EXPOSURE = 2;//按配对模块曝光
    public static final int MATCH_CLICK = 3;//按配对模块点击
    public static final int SINGLE_PRO_EXPOSURE = 4;//独家主播
    public static final int SINGLE_PRO_CLICK = 5;//独家主播点击
    public static final int TOP_MATCH_EXPOSURE = 6;//配对顶部模块曝光
    public static final int TOP_MATCH_CLICK = 7;//配对顶部模块点击
    public static final int TOP_GIRL_EXPOSURE = 8;//主播顶部模块曝光
    public static final int TOP_GIRL_CLICK = 9;//主播顶部模块点击
    /**
     * Playback-page actions use multiples of ten, which keeps them apart from the module codes 0
     * to 9 above.
     */
    public static final int VOD_CHAT = 10;//主播播放页点击聊天按钮埋点
    public static final int VOD_FOCUS = 20;//主播播放页点击关注按钮埋点
    public static final int VOD_MATCH = 30;//主播播放页点击配对按钮埋点
    public static final  int VOD_PLAY_FINISH = 40;//主播播放完成埋点
    public static final  int VOD_USER_DETAIL =  50;//主播播放详情点击

    /**
     * Wait-page actions 0 to 4 go with the LOG_WAIT key below, and reporterWaitGirlLog always
     * sends that key.
     */
    public static final int LOG_WAIT_SHOW = 0;//等待页主推主播展示(主推字段传入当前展示的主推主播userId)
    public static final int LOG_WAIT_CANCEL = 1;//等待页取消该主推
    public static final int LOG_WAIT_ACCEPT = 2;//等待页主推主播请求和我私聊
    public static final int LOG_WAIT_CHAT = 3;//等待页主推主播直接和我聊天
    public static final int LOG_WAIT_USER_INFO = 4;//等待页主推主播头像点击量(点击引导认证模板)
    public static final String LOG_WAIT = "wait_vedio_recommend";

    /**
     * Centre template actions run from 0 to 5 and pair with the two centre keys declared after
     * them.
     */
    public static final int LOG_CENTRE_SHOW = 0;
    public static final int LOG_CENTRE_HEAD = 1;//私密聊天模板头像点击量(点击引导认证模板)
    public static final int LOG_CENTRE_BOTTOM = 2;//私密聊天模板私聊按钮点击量
    public static final int LOG_CENTRE_CANCEL = 3;//私密聊天模板X点击量(取消推荐模板)
    public static final int LOG_CENTRE_TIME_CLOSE= 4;//私密聊天模板倒计时关闭(取消推荐模板)
    public static final int LOG_CENTRE_BACK = 5;//私密聊天模板返回(取消推荐模板)
    public static final String LOG_CENTRE_PAIR_MAN = "centre_re_pair_0";//按配对推荐的男主播(普通推荐主播)
    public static final String LOG_CENTRE_WAIT_MAN = "centre_re_wait_0";//等待页推荐的男主播(主推,点击之前无杜撰等待视频,点击后(包括点击通知)有杜撰等待视频 )

    /**
     * The left-corner popup codes are declared out of numeric order and some share a value:
     * LOG_LEFT_SHOW and LOG_LEFT_PAIR_SHOW are both 0.
     */
    public static final int LOG_LEFT_SHOW = 0;//弹窗左下角模板展示
    public static final int LOG_LEFT_CLOSE = 4;//弹窗左下角模板关闭
    public static final int LOG_LEFT_BOTTOM = 2;//弹窗左下角模板私聊按钮点击量
    public static final int LOG_LEFT_NEXT = 3;//弹窗左下角模板换一个按钮点击量
    public static final int LOG_LEFT_HEAD = 1;//弹窗左下角模板头像点击量(点击引导认证模板)
    public static final int LOG_LEFT_BACK = 5;//弹窗左下角模板返回
    public static final int LOG_LEFT_PAIR_SHOW = 0;//按配对推荐的展示(普通主播)
    public static final String LOG_LEFT_PAIR = "left_recommend_pair";//按配对推荐的展示(普通主播)
    public static final String LOG_LEFT_WAIT = "left_recommend_wait";
    /**
     * The accept and cancel codes reuse 1 to 3 from the popup actions above, so only the key sent
     * with them separates them.
     */
    public static final int LOG_LEFT_ACCEPT_BOTTOM = 1;//私聊弹窗我按配对弹窗中的私聊接受
    public static final int LOG_LEFT_ACCEPT_IMAGE = 2;
    public static final int LOG_LEFT_CANCEL = 3;
    public static final String LOG_LEFT_PAIR_MAN = "left_re_pair_0";//按配对推荐的男主播(普通推荐主播)
    public static final String LOG_LEFT_PAIR_GIRL = "left_re_pair_1";//按配对推荐的女主播
    public static final String LOG_LEFT_PAIR_MAN_NEW ="left_re_pair_2";//按配对推荐的权为主播
    /**
     * This 4 equals LOG_LEFT_CLOSE, and LOG_LEFT_TOP_EXIT below equals LOG_LEFT_BACK at 5.
     */
    public static final int LOG_LEFT_BUTTOM_EXIT = 4;//退出弹窗
    public static final int LOG_LEFT_BUTTOM_CANCEL = 6;//退出弹窗

    public static final String LOG_LEFT_CHAT_MAN = "left_re_chat_0";
    public static final int LOG_LEFT_TOP_EXIT = 5;//退出弹窗 退出按钮

    /**
     * The codes alternate by gender: boy close, send and show are 1, 2 and 5, and girl close, send
     * and show are 3, 4 and 6.
     */
    public static final String LOG_TODAY_RECOMMEND = "today_recommend";
    public static final int LOG_TODAY_BOY_CLOSE = 1;//今日推荐男生关闭按钮
    public static final int LOG_TODAY_BOY_SEND = 2;//今日推荐向男生发送私聊邀请
    public static final int LOG_TODAY_BOY_SHOW = 5;//今日推荐 男生曝光量
    public static final int LOG_TODAY_GIRL_CLOSE = 3;//今日推荐女生关闭按钮
    public static final int LOG_TODAY_GIRL_SEND = 4;//今日推荐向女生发送私聊邀请
    public static final int LOG_TODAY_GIRL_SHOW = 6;//今日推荐 女生曝光量

    /**
     * Each income popup group has its own key and numbers its actions from 1. The same number
     * means different actions across groups: 2 is a change in group 3 but a call in group 5.
     */
    public static final String LOG_INCOME_SINGLE_3 = "active_video_girl_3";
    public static final int LOG_INCOME_SINGLE_3_SHOW = 1;//展示
    public static final int LOG_INCOME_SINGLE_3_CHANGE = 2;//换一个主播
    public static final int LOG_INCOME_SINGLE_3_PRIVATE = 3;//私信主播
    public static final int LOG_INCOME_SINGLE_3_CALL = 4;//呼叫主播点击
    public static final int LOG_INCOME_SINGLE_3_CLOSE = 5;//关闭按钮点击

    public static final String LOG_INCOME_SINGLE_4 = "active_video_girl_4";
    public static final int LOG_INCOME_SINGLE_4_SHOW = 1;//展示
    public static final int LOG_INCOME_SINGLE_4_CHANGE = 2;//换一位
    public static final int LOG_INCOME_SINGLE_4_CALL = 3;//呼叫
    public static final int LOG_INCOME_SINGLE_4_CLOSE = 4;//关闭
    public static final int LOG_INCOME_SINGLE_4_CHANGE_AUTO = 5;//5s自动切换主播

    /**
     * Groups 5 and 6 share the same five action codes and differ only in their key.
     */
    public static final String LOG_INCOME_SINGLE_5 = "active_video_girl_5";
    public static final int LOG_INCOME_SINGLE_5_SHOW = 1;//展示
    public static final int LOG_INCOME_SINGLE_5_CALL = 2;//呼叫
    public static final int LOG_INCOME_SINGLE_5_CLOSE = 3;//关闭
    public static final int LOG_INCOME_SINGLE_5_TIME_OUT = 4;//倒计时结束
    public static final int LOG_INCOME_SINGLE_5_RECHARGE = 5;//充值

    public static final String LOG_INCOME_SINGLE_6 = "active_video_girl_6";
    public static final int LOG_INCOME_SINGLE_6_SHOW = 1;//展示
    public static final int LOG_INCOME_SINGLE_6_CALL = 2;//呼叫
    public static final int LOG_INCOME_SINGLE_6_CLOSE = 3;//关闭
    public static final int LOG_INCOME_SINGLE_6_TIME_OUT = 4;//倒计时结束
    public static final int LOG_INCOME_SINGLE_6_RECHARGE = 5;//充值

    /**
     * The VIP gift bag and reward groups each number their actions from 1 under their own key.
     */
    public static final String LOG_VIP_GIFT_BAG = "vip_gift_bag";
    public static final int LOG_VIP_GIFT_BAG_SHOW = 1;//展示
    public static final int LOG_VIP_GIFT_BAG_PAY = 2;//立即抢占
    public static final int LOG_VIP_GIFT_BAG_CLOSE = 3;//关闭
    public static final int LOG_VIP_GIFT_BAG_BOTTOM = 4;//底部区域


    public static final String LOG_VIP_REWARD = "vip_reward";
    public static final int LOG_VIP_REWARD_SHOW = 1;//展示
    public static final int LOG_VIP_REWARD_CLOSE = 2;//关闭
    public static final int LOG_VIP_REWARD_DRAW = 3;//领取

    /**
     * No key string is declared beside this code or the result codes below.
     */
    public static final int LOG_VIP_HOME_BOTTOM= 6;

    /**
     * Result code 4 also equals LOG_VIP_GIFT_BAG_BOTTOM, so the key sent with it decides which
     * action is meant.
     */
    public static final int LOG_VIP_RESULT_CLOSE= 5;
    public static final int LOG_VIP_RESULT_PAY= 4;
    public static final int LOG_VIP_RESULT_SHOW= 7;
}
