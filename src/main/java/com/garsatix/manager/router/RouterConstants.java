package com.garsatix.manager.router;

/**
 * 功能描述：路由常量<br>
 */

public class RouterConstants {

    public static final String SCHEME = "duochat://";

    public static final String MAIN_ACTIVITY = SCHEME + "main";

    /**
     * Segment for the privacy, VIP and daily task pages.
     */
    private static final String MODULE_MINE = "mine/";

    /**
     * Segment shared by the most routes: profile, phone, sex, message, level, guard and decorate
     * pages, plus the data dynamic page.
     */
    private static final String MODULE_USERINFO = "userInfo/";

    /**
     * Segment for the match pages and for the prize draw, lottery and fish game routes that
     * RouterUtil checks on their own.
     */
    private static final String MODULE_MATCH = "match/";

    /**
     * Used only by RECHARGE_BY_INDEX_ACTIVITY.
     */
    private static final String MODULE_RECHARGE = "recharge/";

    /**
     * Segment for the certification, risk and audit pages.
     */
    private static final String MODULE_CERTIFATION = "certification/";

    /**
     * Used only by the invitation index route.
     */
    private static final String MODULE_INVITATION = "invitation/";

    /**
     * Segment for the setting, love letter, love partner, group and recent visitor pages.
     */
    private static final String MODULE_CHAT = "chat/";

    /**
     * Segment for the girl centre, its video page and its permission page.
     */
    private static final String MODULE_GIRL = "girl/";

    /**
     * Used only by the comment index route.
     */
    private static final String MODULE_COMMENT = "comment/";

    /**
     * Segment for the dynamic detail, topic, send and video pages. The data dynamic page uses the
     * userInfo segment instead.
     */
    private static final String MODULE_DYNAMIC = "dynamic/";

    public static final String WEB_NORMAL_ACTIVITY = SCHEME + "web_normal";

    //设置
    public static final String MAKER_SETTING_ACTIVITY = SCHEME + MODULE_CHAT + "maker_setting_activity";

    //打招呼语
    public static final String USERINFO_BY_SAY_HELLO_PHRASE_ACTIVITY = SCHEME + MODULE_USERINFO + "say_hello_phrase_activity";

    //打招呼语编辑
    public static final String USERINFO_BY_SAY_HELLO_ACTIVITY = SCHEME + MODULE_USERINFO + "say_hello_activity";

    //隐私设置
    public static final String PRIVACY_SET_ACTIVITY = SCHEME + MODULE_MINE + "privacy_set_activity";

    //充值
    public static final String RECHARGE_BY_INDEX_ACTIVITY = SCHEME + MODULE_RECHARGE + "index_activity";

    //风控
    public static final String RISK_CERTIFICATION = SCHEME + MODULE_CERTIFATION + "risk";

    //VIP中心
    public static final String VIP_ACTIVITY = SCHEME + MODULE_MINE + "vip_activity";

    //管理员消息页
    public static final String UN_REPLAY_ACTIVITY = SCHEME + MODULE_USERINFO + "un_replay_activity";

    //消息回复
    public static final String USERINFO_BY_REPLY_MSG_ACTIVITY = SCHEME + MODULE_USERINFO + "reply_msg_activity";

    //系统消息页
    public static final String USERINFO_BY_HISTORY_ACTIVITY = SCHEME + MODULE_USERINFO + "history_activity";

    //提示首页
    public static final String FIRSTLOAD_ACTIVITY = SCHEME + "first_load";

    //基本资料
    public static final String USERINFO_BY_SET_BASEINFO_ACTIVITY = SCHEME + MODULE_USERINFO + "mine_info_activity";

    //电话绑定
    public static final String USERINFO_BY_PHONE_BIND_ACTIVITY = SCHEME + MODULE_USERINFO + "phone_bind_activity";

    //电话更换
    public static final String USERINFO_BY_PHONE_CHANGE_ACTIVITY = SCHEME + MODULE_USERINFO + "phone_change_activity";

    //性别更换
    public static final String USERINFO_BY_PHONE_SEX_CHANGE_ACTIVITY = SCHEME + MODULE_USERINFO + "phone_sex_change_activity";

    //性别更换
    public static final String USERINFO_BY_SEX_CHANGE_ACTIVITY = SCHEME + MODULE_USERINFO + "sex_change_activity";

    //用户详情
    public static final String USERINFO_BY_USERDETAIL_ACTIVITY = SCHEME + MODULE_USERINFO + "user_detail_activity";

    //修改相册
    public static final String USERINFO_BY_SET_ALBUM_ACTIVITY = SCHEME + MODULE_USERINFO + "user_album_activity";

    //青少年模式设置
    public static final String USERINFO_BY_ADOLESCENT_ACTIVITY = SCHEME + MODULE_USERINFO + "user_adolescent_activity";

    //开始匹配
    public static final String USERINFO_BY_MATCH_ACTIVITY = SCHEME + MODULE_USERINFO + "user_detail_match_activity";

    //视频匹配页
    public static final String USERINFO_BY_MATCHVIDEO_ACTIVITY = SCHEME + MODULE_USERINFO + "user_match_video_activity";

    //我的等级
    public static final String USERINFO_BY_MY_LEVEL_ACTIVITY = SCHEME + MODULE_USERINFO + "mine_level_activity";

    //装扮中心
    public static final String USERINFO_BY_MY_DECORATE_ACTIVITY = SCHEME + MODULE_USERINFO + "mine_decorate_center_activity";

    //我的守护
    public static final String USERINFO_BY_MY_GUARD_ACTIVITY = SCHEME + MODULE_USERINFO + "mine_guard_activity";

    //女王中心
    public static final String GIRL_CENTRE = SCHEME + MODULE_GIRL + "girl_centre_activity";

    //女王视频界面--大图视频
    public static final String GIRL_CENTRE_VIDEO_SHOW = SCHEME + MODULE_GIRL + "girl_video_show_activity";

    public static final String TASK_ACTIVITY = SCHEME + MODULE_MINE + "daily_task_activity";

    //女王中心-女神权限介绍
    public static final String GIRL_CENTRE_PERMISSION = SCHEME + MODULE_GIRL + "girl_permission_activity";

    //随机匹配页面
    public static final String MATCH_VIDEO_ACTIVITY = SCHEME + MODULE_MATCH + "match_video_activity";

    //语音匹配页面
    public static final String MATCH_AUDIO_ACTIVITY = SCHEME + MODULE_MATCH + "match_audio_activity";

    //1V1列表页面
    public static final String IVI_LIST = SCHEME + "tab/" + "1v1_list";

    //发表评论页
    public static final String COMMENT_ACTIVITY = SCHEME + MODULE_COMMENT + "index_activity";

    //邀请好友
    public static final String INVITATION_BY_INDEX_ACTIVITY = SCHEME + MODULE_INVITATION + "index_activity";

    //认证
    public static final String CERTIFATION_BY_INDEX_ACTIVITY = SCHEME + MODULE_CERTIFATION + "index_activity";

    //第三次认证
    public static final String CERTIFATION_BY_THIRD_ACTIVITY = SCHEME + MODULE_CERTIFATION + "cert_third_activity";

    //认证失败
    public static final String CERTIFATION_BY_FAIL_ACTIVITY = SCHEME + MODULE_CERTIFATION + "cert_fail_activity";

    //认证中
    public static final String CERTIFATION_BY_CONTENT_ACTIVITY = SCHEME + MODULE_CERTIFATION + "cert_activity";

    //通过严选
    public static final String AUDIT_BY_INDEX_ACTIVITY = SCHEME + MODULE_CERTIFATION + "audit_activity";

    //推荐配对页
    public static final String PAIR_INDEX_RECOMMEND = SCHEME + "tab/" + "pair_index_recommend";

    //随机配对页
    public static final String PAIR_INDEX_RANDOM = SCHEME + "tab/" + "pair_index_random";

    //匹配列表页
    public static final String MATCH_LIST = SCHEME + "tab/" + "pair_list";

    //语音列表页
    public static final String AUDIO_LIST = SCHEME + "tab/" + "audio_list";

    //动态列表页
    public static final String DYNAMIC_LIST = SCHEME + "tab/" + "dynamic_list";

    //大图小视频
    public static final String VIDEO_SHOW = SCHEME + "tab/" + "vedio_show_index";

    //匹配搜索
    public static final String MATCH_SEARCH_ACTIVITY = SCHEME + MODULE_MATCH + "match_search_activity";

    //动态详情
    public static final String DETAIL_DYNAMIC_ACTIVITY = SCHEME + MODULE_DYNAMIC + "dynamic_detail_activity";

    //话题动态列表
    public static final String TOPIC_DYNAMIC_ACTIVITY = SCHEME + MODULE_DYNAMIC + "dynamic_topic_activity";

    //发送动态
    public static final String SEND_DYNAMIC_ACTIVITY = SCHEME + MODULE_DYNAMIC + "dynamic_send_activity";

    //发送视频动态
    public static final String VIDEO_DYNAMIC_ACTIVITY = SCHEME + MODULE_DYNAMIC + "dynamic_video_activity";

    //数据动态
    public static final String DATA_DYNAMIC_ACTIVITY = SCHEME + MODULE_USERINFO + "data_dynamic_activity";

    //女王抽奖
    public static final String PRIZE_DRAW = SCHEME + MODULE_MATCH + "prize_draw";

    //抽奖
    public static final String LOTTERY_DRAW = SCHEME + MODULE_MATCH + "lottery_draw";

    //捕鱼游戏
    public static final String FISH_GAME = SCHEME + MODULE_MATCH + "fish_game";

    //情书
    public static final String LOVE_LETTER = SCHEME + MODULE_CHAT + "love_letter";

    //情侣关系
    public static final String LOVE_PARTNER = SCHEME + MODULE_CHAT + "love_partner";

    //群聊详情
    public static final String GROUP_DETAIL_ACTIVITY = SCHEME + MODULE_CHAT + "group_detail_activity";
    //群成员
    public static final String GROUP_MEMBER_ACTIVITY = SCHEME + MODULE_CHAT + "group_member_activity";
    //设置管理员
    public static final String GROUP_MEMBER_MANAGER_ACTIVITY = SCHEME + MODULE_CHAT + "group_member_manager_activity";
    //群成员列表
    public static final String GROUP_MEMBER_LIST_ACTIVITY = SCHEME + MODULE_CHAT + "group_member_list_activity";
    //删除群成员
    public static final String GROUP_MEMBER_DELETE_ACTIVITY = SCHEME + MODULE_CHAT + "group_member_delete_activity";

    //浏览查看列表
    public static final String RECENT_VISITOR_LIST_ACTIVITY = SCHEME + MODULE_CHAT + "recent_visitor_list_activity";
}
