/*
 * Holds event names for analytics clicks as public string constants, with a short Chinese label
 * for each. The constants are grouped by screen or flow, with prefixes such as HOME, MATCH,
 * GIRL_DETAIL, RANDOM, CHAT, RECHARGE, VIP, WX_LOGIN and PHONE. Each value is a compile-time
 * constant, so javac copies it into every class that reads it. After changing a value, those
 * classes must be rebuilt or they keep the old string.
 */
package com.android.baselibrary.analysis;

public class AnalysisConstants {

    /**
     * In most entries the value is the constant's name in lower case. The block of eight constants
     * from END_IN_MATCH_CLICK on is the exception and keeps upper case.
     */
    public static final String HOME_RECOMMEND_CLICK = "home_recommend_click";//主页推荐
    public static final String HOME_INFO_CLICK = "home_info_click";//首页搜索用户

    public static final String HOME_TAB_GIRL_CITY_CLICK = "home_tab_girl_city_click";//城市推荐-大神
    public static final String HOME_TAB_CITY_CLICK = "home_tab_city_click";//城市推荐-达人
    /**
     * HOME_TAB_SINGLEPRO_CLICK and HOME_SINGPRO_CLICK below are spelled differently, so they send
     * two separate event names.
     */
    public static final String HOME_TAB_SINGLEPRO_CLICK = "home_tab_singlepro_click";//首页达人

    public static final String HOME_MESSAGE_CLICK = "home_message_click";//主页消息按钮
    public static final String HOME_SINGPRO_CLICK = "home_singpro_click";//主页达人按钮

    public static final String HOME_MATCH_DYNAMIC_CLICK = "home_match_dynamic_click";//首页点击搜句子

    /**
     * The MATCH group runs down to MATCH_GROUP_JOIN_CLICK. Each name sends its own distinct
     * string.
     */
    public static final String MATCH_SEARCH_CLICK = "match_search_click";//搜索
    public static final String MATCH_SHARE_CLICK = "match_share_click";//分享
    public static final String MATCH_FINISH_CLICK = "match_finish_click";//退出
    public static final String MATCH_BOTTOM_APPLY_CLICK = "match_bottom_apply_click";//点击底部连麦申请
    public static final String MATCH_CHAT_CLICK = "match_chat_click";//点击聊天
    public static final String MATCH_GIFT_CLICK = "match_gift_click";//点击礼物
    public static final String MATCH_VIDEO_GIRL_CLICK = "match_video_girl_click";//点击视频大神
    public static final String MATCH_VIDEO_MASTER_CLICK = "match_video_master_click";//点击视频达人

    public static final String MATCH_RECOMMEND_INFO_CLICK = "match_recommend_info_click";//推荐
    public static final String MATCH_FOCUS_CLICK = "match_focus_click";//关注
    public static final String MATCH_SCREEN_APPLY_CLICK = "match_screen_apply_click";//申请连麦
    public static final String MATCH_BACK_RECOMMEND_CLICK = "match_back_recommend_click";//返回推荐
    public static final String MATCH_ACCEPT_LINK_CLICK = "match_accept_link_click";//接受连麦
    public static final String MATCH_REFUSE_LINK_CLICK = "match_refuse_link_click";//拒绝连麦
    public static final String MATCH_GIFT_SEND_CLICK = "match_gift_send_click";//赠送

    public static final String MATCH_BANNER_CLICK = "match_banner_click";//顶部涨粉
    public static final String MATCH_RECOMMEND_SEE_CLICK = "match_recommend_see_click";//点击查看更多推荐

    public static final String MATCH_TAB_AUDIO_CLICK = "match_tab_audio_click";//音频点击

    public static final String MATCH_OPEN_CLICK = "match_open_click";//开黑
    public static final String MATCH_GROUP_JOIN_CLICK = "match_group_join_click";//加入房间

    public static final String GIRL_DETAIL_MESSAGE_CLICK = "girl_detail_message_click";//点击私聊
    public static final String GIRL_DETAIL_GIFT_CLICK = "girl_detail_gift_click";//点击礼物
    public static final String GIRL_DETAIL_AUDIO_CLICK = "girl_detail_audio_click";//右上角点击音频
    public static final String GIRL_DETAIL_VIDEO_CLICK = "girl_detail_video_click";//右上角点击视频

    /**
     * RANDOM_VIDEO_CLICK and CHAT_VIDEO_CLICK below have the same label but different values, so
     * they count as two events. The same holds for RANDOM_AUDIO_CLICK and CHAT_AUDIO_CLICK.
     */
    public static final String RANDOM_VIDEO_CLICK = "random_video_click";//顶部视频聊天
    public static final String RANDOM_AUDIO_CLICK = "random_audio_click";//顶部语音聊天
    public static final String RANDOM_VIDEO_CANCEL_CLICK = "random_video_cancel_click";//视频匹配取消
    public static final String RANDOM_AUDIO_CANCEL_CLICK = "random_audio_cancel_click";//语音匹配取消

    public static final String GIRL_LIST_VIDEO_CLICK = "girl_list_video_click";//点击遇见
    public static final String GIRL_LIST_AUDIO_CLICK = "girl_list_audio_click";//点击听见

    public static final String CHAT_VIDEO_CLICK = "chat_video_click";//顶部视频聊天
    public static final String CHAT_AUDIO_CLICK = "chat_audio_click";//顶部语音聊天
    public static final String CHAT_GIFT_CLICK = "chat_gift_click";//礼物聊天

    /**
     * The RECHARGE group runs down to RECHARGE_GIFT_CANCEL_CLICK. Most of its actions come in
     * pairs of a continue or pay event and a matching cancel event.
     */
    public static final String RECHARGE_CLICK = "recharge_click";//充值
    public static final String RECHARGE_MESSAGE_CLICK = "recharge_message_click";//充值进行中消息支付

    public static final String RECHARGE_MESSAGE_CANCEL_CLICK = "recharge_message_cancel_click";//充值进行中消息取消
    public static final String RECHARGE_CHAT_CLICK = "recharge_chat_click";//充值进行中聊天支付

    public static final String RECHARGE_VIP_CLICK = "recharge_vip_click";//信息按钮充值

    public static final String RECHARGE_LOTTERY_CLICK = "recharge_lottery_click";//抽奖
    public static final String RECHARGE_LOTTERY_DIALOG_CLICK = "recharge_lottery_dialog_click";//抽奖弹窗
    public static final String RECHARGE_CALL_CLICK = "recharge_call_click";//继续通话
    public static final String RECHARGE_CALL_CANCEL_CLICK = "recharge_call_cancel_click";//放弃通话
    public static final String RECHARGE_HANGUP_CLICK = "recharge_hangup_click";//挂断
    /**
     * This has the same label as RECHARGE_GIFT_CANCEL_CLICK, but the strings differ, so each
     * cancel event is counted apart.
     */
    public static final String RECHARGE_HANGUP_CANCEL_CLICK = "recharge_hangup_cancel_click";//切换推荐列表
    public static final String RECHARGE_GIFT_CLICK = "recharge_gift_click";//礼物继续
    public static final String RECHARGE_GIFT_CANCEL_CLICK = "recharge_gift_cancel_click";//切换推荐列表

    /**
     * Here each value equals the constant name exactly, upper case included. Any code that
     * compares these events by value must use upper case for them.
     */
    public static final String END_IN_MATCH_CLICK = "END_IN_MATCH_CLICK";//房间内轮播
    public static final String OUT_RECOMMEND_IN_MATCH_CLICK = "OUT_RECOMMEND_IN_MATCH_CLICK";//推荐房间内轮播
    public static final String LIST_IN_MATCH_CLICK = "LIST_IN_MATCH_CLICK";//匹配房间内轮播
    public static final String DETAIL_INMATCH_CLICK = "DETAIL_INMATCH_CLICK";//个人界面进入房间
    public static final String HOME_IN_MATCH_CLICK = "HOME_IN_MATCH_CLICK";//首页进入房间
    public static final String PUSH_IN_MATCH_CLICK = "PUSH_IN_MATCH_CLICK";//推送进入房间
    /**
     * MULIT_VIDEO_CALL_CLICK and MULIT_DATA_CALL_CLICK keep this spelling in both the name and the
     * value, so the sent string has it too.
     */
    public static final String MULIT_VIDEO_CALL_CLICK = "MULIT_VIDEO_CALL_CLICK";//房间多人视频推荐
    public static final String MULIT_DATA_CALL_CLICK = "MULIT_DATA_CALL_CLICK";//房间多人语音推荐

    public static final String VIP_CLICK = "vip_click";//vip
    public static final String VIP_CARD_CLICK = "vip_card_click";//vip卡片点击
    public static final String VIP_ORDER_CLICK = "vip_order_click";//vip下单

    /**
     * WX_LOGIN_CLICK and the group after it cover the WeChat login path, up to
     * WX_LOGIN_AUTH_CLICK.
     */
    public static final String WX_LOGIN_CLICK = "wx_login_click";//微信登录按钮

    public static final String WX_LOGIN_CODE_CLICK = "wx_login_code_click";//完成微信登录
    public static final String WX_LOGIN_MAIN_CLICK = "wx_login_main_click";//点击直接登录
    public static final String WX_LOGIN_BACK_CLICK = "wx_login_back_click";//点击返回
    public static final String PHONE_CHANGE_LOGIN_CLICK = "phone_change_login_click";//切换手机登录
    public static final String WX_LOGIN_AUTH_CLICK = "wx_login_auth_click";//点击微信授权

    /**
     * The PHONE login events run from here down to LOGIN_CLOSE_CLICK.
     */
    public static final String PHONE_NUMBER_LOGIN_CLICK = "phone_number_login_click";//点击手机号登录
    public static final String PHONE_CODE_GET_CLICK = "phone_code_get_click";//点击验证码

    public static final String PHONE_CODE_LOGIN_CLICK = "phone_code_login_click";//手机号完成登录

    /**
     * This is the only name without a CLICK suffix. Its value is the plain string "login_to_home".
     */
    public static final String LOGIN_TO_HOME = "login_to_home";//-->完成手机号登录到主页

    public static final String PHONE_LOGIN_CLICK = "phone_login_click";//点击完成手机号登录
    public static final String LOGIN_BACK_CLICK = "login_back_click";//点击返回登录

    public static final String LOGIN_CLOSE_CLICK = "login_close_click";//关闭登录界面

    /**
     * The two anonymous constants close the list. Each has a value not used by any other constant
     * here.
     */
    public static final String ANONYMOUS_START_CLICK = "anonymous_start_click";//开启匿名
    public static final String ANONYMOUS_LOGIN_CLICK = "anonymous_login_click";//匿名登录点击


}
