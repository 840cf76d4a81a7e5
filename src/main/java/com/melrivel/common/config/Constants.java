/*
 * Gathers app-wide constants on top of BaseConstants: platform ids and keys, request codes,
 * timings, preference keys, notification channels, payment flow tags and storage paths. Nearly all
 * are plain literals that the compiler inlines wherever they are read. The path fields are instead
 * built when the class loads, from SD_PATH, PIC_NAME and APP_NAME inherited from the base class.
 * COMPRESS_VIDEO also picks its value from the device's API level at that moment.
 */
package com.melrivel.common.config;

import android.os.Build;
import android.os.Environment;

import com.android.baselibrary.BaseConstants;

/**
 * 常量
 */
public class Constants extends BaseConstants {


    /*-----------------第三方平台----------------*/
    public static final String AD_OPEN_APPKEY = "YOUR_AD_OPEN_APPKEY"; //广告appkey
    /**
     * Credentials for login, messaging and each phone maker's push service, one per constant, so a
     * single platform can be reconfigured without touching the others.
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";//qq登录appid
    public static final String RONG_YUN_APPKEY = "YOUR_RONG_YUN_APPKEY";//融云appkey
    public static final String VIVO_APPID = "YOUR_VIVO_APPID";//vivoID
    public static final String VIVO_APPKEY = "YOUR_VIVO_APPKEY";//vivo推送Key
    public static final String VIVO_APPSECRET = "YOUR_VIVO_APPSECRET";//vivo推送私钥
    public static final String XIAOMI_APPID = "YOUR_XIAOMI_APPID";//小米推送ID
    public static final String XIAOMI_APPKEY = "YOUR_XIAOMI_APPKEY";//小米推送key
    public static final String MEIZU_APPID = "YOUR_MEIZU_APPID";//魅族推送ID
    public static final String MEIZU_APPKEY = "YOUR_MEIZU_APPKEY";//魅族推送key
    public static final String OPPO_APPID = "YOUR_OPPO_APPID";//oppo推送id
    public static final String OPPO_APPKEY = "YOUR_OPPO_APPKEY";//oppo推送公钥
    public static final String OPPO_APPSECRET = "YOUR_OPPO_APPSECRET";//oppo推送私钥
    public static final Boolean isExclusive = true;//是否专属
    public static final String KS_APPID = "YOUR_KS_APPID";//快手ID
    public static final long KS_VIDEO_CODE = 0L;//快手激励视频
    /*-----------------配置常量---------------*/
    public static final int MATCH_CHANGE_CODE = 380; //切换匹配码
    public static final String KEY_GROUP_COUNT = "0";
    public static final long SPLASH_TIME = 500; //App启动页倒计时
    /**
     * Heartbeat period; the debug value below is 10 instead of 300, thirty times shorter, so the
     * cycle shows up quickly while testing.
     */
    public static final int START_CHECK_TIME = 300;//心跳包周期
    public static final int START_CHECK_TIME_DEBUG = 10;//心跳包周期(debug)
    public static final int DELAY_MILLIS = 1000;
    /**
     * Request codes 100 to 104 and the 1, 2 and 16 further down are all distinct, so a result
     * handler can tell which launch has returned.
     */
    public static final int REQUEST_CAPTURE = 100; //启动相机
    public static final int REQUEST_PICK = 101; //启动相册
    public static final int REQUEST_CROP_PHOTO = 102; //裁剪
    public static final int REQUEST_SCREEN_SHOT = 103; //截屏
    public static final int REQUEST_PICK_IMAGE = 104;  //单选相册
    /**
     * User-facing network failure text kept as a literal rather than a string resource, so it is
     * shown as written whatever the device language.
     */
    public static final String NETWORK_ERR = "网络连接失败,请检查网络";
    public static final int TAKE_PICTURE = 1;//拍照
    public static final int REQUEST_IMAGE = 2;//图片
    public static final int REQUEST_PICTURE_IMAGE = 16;//图片
    public static final int CHAT_SIZE = 600; //聊天留存数量
    /**
     * The trailing 3 is part of the key; changing it makes lookups miss anything stored under the
     * earlier string, which acts as a reset of that state.
     */
    public static final String IM_DATA_STATE = "IM_DATA_STATE_3";
    /**
     * 1800000 ms = 30 × 60 × 1000, thirty minutes; its debug counterpart 60000 is one minute, and
     * the gesture check below is also one minute.
     */
    public static final long MATCH_CHECK_TIME = 1800000;//30分钟匹配检测时间
    public static final long LIVE_GESTURE_CHECK_TIME = 60000;//直播手势检测时间
    public static final int EXCLUSIVE_PRICE = 20;
    public static final String FIRST_LOGIN = "FIRST_LOGIN";
    /*-----------------调试常量----------------*/
    public static final long MATCH_CHECK_TIME_DEBUG = 60000;//1分钟匹配检测时间(debug)
    /*-----------------第三方地址----------------*/
    public static final String OPENINSTALL_26 = "{\"agentid\":\"0\",\"traffic\":\"hj_no\",\"un\":\"26\"}";

    /*-----------------融云----------------*/
    public static final String GIRL_PREX = "girl_";  //融云id前缀
    /**
     * Chat ids are a prefix plus a number; the two system ids below follow that form, so any check
     * on the prefix classes them with ordinary user and girl ids.
     */
    public static final String USER_PREX = "user_";  //融云id前缀
    public static final String SYSTEM_USER = "user_58959";  //系统id
    public static final String SYSTEM_GIRL = "girl_279";  //系统id
    public static final String GIRL_DETAIL_ID = "girl_detail_ids";


    /*-----------------下载----------------*/
    public static final String DOWN_VERSION = "downloadNewVersion";
    /**
     * Action tags compared as exact, case-sensitive text, so a change here must match every place
     * the same literal is produced.
     */
    public static final String FETCH_USER_TOKEN = "getUserToken";
    public static final String FETCH_GIRL_TOKEN = "getGirlToken";
    public static final String SHARE_WX = "shareToWx";
    public static final String JUMP_ACTION = "jumpAction";
    public static final String MINE_AD = "MINE_AD";
    public static final String USER_BIND_PHONE = "user_bind_phone";//绑定手机
    public static final String GIRL_MUTE = "GIRL_MUTE";
    public static final String SET_AUDIO = "SET_AUDIO";

    /*-----------------三方推送渠道----------------*/
    public static final String PUSH_GROUP = "PUSH_GROUP";
    /**
     * Each push channel tag equals its constant name, so a logged tag maps straight back to its
     * constant.
     */
    public static final String PUSH_CALL = "PUSH_CALL";
    public static final String PUSH_MATCH = "PUSH_MATCH";
    public static final String PUSH_INCOME_MATCH = "PUSH_INCOME_MATCH";//声音收益匹配
    public static final String PUSH_CHAT = "PUSH_CHAT";
    public static final String PUSH_VOIP = "PUSH_VOIP";
    public static final String PUSH_RECOMMEND = "PUSH_RECOMMEND";
    public static final String PUSH_AD = "PUSH_AD";


    public static final String IS_GETUI = "IS_GETUI"; //个推分组

    public static final String IS_ZAN_MATCH = "IS_ZAN_MATCH";
    public static final String IS_GROUP_MATCH = "IS_GROUP_MATCH";
    public static final String IS_REVICE_VIDEO = "IS_REVICE_VIDEO";
    public static final String IS_PAIR = "IS_PAIR";
    public static final String IS_MAKER = "IS_MAKER";


    /*-----------------登录、支付----------------*/
    public static final String WX_LOGIN = "LOGIN";
    /**
     * WeChat and Alipay tags for the same product differ only by an ALI_ prefix, so the tag alone
     * tells both the payment channel and the product: recharge, exclusive recharge, VIP or group.
     */
    public static final String WX_PAY_RECHARGE = "RECHARGE";
    public static final String WX_PAY_RECHARGE_EXCLUSIVE = "RECHARGE_EXCLUSIVE";
    public static final String ALI_PAY_RECHARGE = "ALI_RECHARGE";
    public static final String ALI_PAY_RECHARGE_EXCLUSIVE = "ALI_RECHARGE_EXCLUSIVE";
    public static final String WX_PAY_VIP = "VIP";
    public static final String ALI_PAY_VIP = "ALI_VIP";
    public static final String WX_PAY_GROUP = "GROUP";
    public static final String ALI_PAY_GROUP = "ALI_GROUP";
    public static final String WX_BIND = "BIND";
    public static final int RECHARGE_SHOW_TIME = 2; //充值显示次数
    //文件夹
    public static final String SVGA_PATH = "/svga";  //svga
    /**
     * Folder suffixes start with a slash and have none at the end, so they go right after a base
     * path and need a separator before a file name.
     */
    public static final String TURN_PATH = "/turn";  //turn
    public static final String LOTTERY_PATH = "/lottery";  //转盘
    public static final String BUBBLE_PATH = "/bubble";  //气泡
    public static final String STICKER_PATH = "/sticker";  //贴纸
    public static final String VOICE_PATH = "/voice";  //语音

    /**
     * 通知渠道id，name
     */
    public static final String VIDEO_PAIR_ID = "video_pair";
    /**
     * Each channel pairs a stable id with a display name; users see the name in system
     * notification settings, while changing an id makes the system treat it as a new channel.
     */
    public static final String VIDEO_PAIR_NAME = "相亲通知";
    public static final String REGISTER_TIP_ID = "register_tip";
    public static final String REGISTER_TIP_NAME = "注册通知";
    public static final String CALL_VIDEO_ID = "call_video";
    public static final String CALL_VIDEO_NAME = "通话通知";
    /**
     * This id is a class name string; a channel id only has to be unique among the app's own
     * channels.
     */
    public static final String OTHER_CHANNEL_ID = "com.melrivel.callkit.service.LivePlayerService";
    public static final String OTHER_CHANNEL_NAME = "其他通知";
    public static final String ANGLE_STICKER_ID = "-1001";
    public static final String ANGLE_STICKER_NAME = "天使皇冠";
    public static final String RANDOM_EXTRA = "random";
    /**
     * 1000 × 60 × 60 × 12 = 43,200,000 ms, twelve hours, computed in int and then widened to long;
     * it fits well below 2,147,483,647, but larger factors would overflow before widening.
     */
    public static final long MAKER_TIME_OUT = 1000 * 60 * 60 * 12;//12小时
    public static final String CALL_OPEN_LOCAL_VIDEO = "call_open_local_video";//是否能看见自己
    /**
     * 统计
     */
    public static final String KEY_CHAT_TIP = "key_chat_tip";//聊天提示
    /**
     * Statistics keys come in exposure and click pairs for the general, dynamic and match views.
     */
    public static final String KEY_EXPOSURE = "key_exposure";//曝光
    public static final String KEY_CLICK = "key_click";//点击
    public static final String KEY_DY_EXPOSURE = "key_dy_exposure";//动态曝光
    public static final String KEY_DY_CLICK = "key_dy_click";//动态点击
    public static final String KEY_MATCH_EXPOSURE = "key_match_exposure";//匹配曝光
    public static final String KEY_MATCH_CLICK = "key_match_click";//匹配点击

    /**
     * DIALOG_LOADING through TARGET_FREE are key strings whose values match their names, except
     * CURRENT_SEL, whose value drops the underscore.
     */
    public static final String DIALOG_LOADING = "DIALOG_LOADING";//是否有弹窗
    public static final String COVER_FIRST = "COVER_FIRST";//是否第一次
    public static final String VOD_FIRST = "VOD_FIRST";//是否第一次
    public static final String CURRENT_SEL = "CURRENTSEL";
    public static final String VOD_STATUS = "VOD_STATUS";//动画状态
    public static final String VOD_IMAGE = "VOD_IMAGE";//动画图片
    public static final String TARGET_ID = "TARGET_ID";//目标id
    public static final String TARGET_CALL_ID = "TARGET_CALL_ID";//目标id
    public static final String TARGET_FREE = "TARGET_FREE";//通话状态

    /**
     * Two keys for passing an activity to open; both values equal their constant names.
     */
    public static final String KEY_TYPE_ACTIVITY = "KEY_TYPE_ACTIVITY"; // 需要跳转的Activity
    public static final String KEY_INTENT_ACTIVITY = "KEY_INTENT_ACTIVITY"; // 跳转的Activity

    //视频通话介绍
    public static final String VIDEO_PRO_EXTRA = "video_pro";
    public static final String FIRST_TIME = "FIRST_TIME";

    /**
     * Built at class load from the inherited SD_PATH; this one ends with a slash, like SAVE_VIDEO
     * below and unlike the other paths.
     */
    public static final String SYSTEM_IMAGE_CACHE = SD_PATH + "/呼呼/";
    /**
     * PIC_NAME is used only here and in COMPRESS_VIDEO; the skin, ad, text and video paths sit
     * under APP_NAME instead.
     */
    public static final String SAVE_PIC = SD_PATH + "/" + PIC_NAME + "/image";
    /**
     * Below API 29 this is a folder under SD_PATH; from 29 on it is only the standard Movies
     * directory name, relative rather than a full path, so it needs resolving against a storage
     * root before use as a file path.
     */
    public static final String COMPRESS_VIDEO = Build.VERSION.SDK_INT < 29 ? SD_PATH + "/" + PIC_NAME + "/compressVideo" : Environment.DIRECTORY_MOVIES;
    public static final String SAVE_SKIN = SD_PATH + "/" + APP_NAME + "/skin/release";
    public static final String SAVE_OPEN_AD = SD_PATH + "/" + APP_NAME + "/openad/release";
    public static final String SAVE_TXT = SD_PATH + "/" + APP_NAME + "/txt";
    /**
     * With its trailing slash a file name can be appended directly, whereas the other SAVE_ paths
     * need a separator first.
     */
    public static final String SAVE_VIDEO = SD_PATH + "/" + APP_NAME + "/video/";
    //分割线
    public static final String APP_AGORA_RECORD_SET = "app_match_record_set";
    /**
     * Recording keys come in set and time pairs for three variants: plain, video and single pro.
     */
    public static final String APP_AGORA_RECORD_TIME = "app_match_record_time";
    public static final String APP_AGORA_RECORD_SET_VIDEO = "app_match_record_set_video";
    public static final String APP_AGORA_RECORD_TIME_VIDEO = "app_match_record_time_video";
    public static final String APP_AGORA_RECORD_SET_SINGLE_PRO = "app_match_record_set_single_pro";
    public static final String APP_AGORA_RECORD_TIME_SINGLE_PRO = "app_match_record_time_single_pro";
    public static final String APP_RESIDENT = "app_resident";//常驻气泡
    public static final String APP_SHOW_PHRASE = "app_show_phrase";
    public static final String APP_START_PHONE = "app_start_phone";
    public static final String APP_SIGN_SHOW_TIME_DYNAMIC = "app_sign_show_time_dynamic";
    public static final String APP_USER_VIP_REWARD = "app_user_vip_reward";
    public static final String APP_HOME_DAY = "app_home_day";
    public static final String APP_LOG_DYNAMIC = "log_dynamic";
    public static final String APP_SUSPENSION_SHOW_TIME = "app_suspension_show_time";//悬浮框
    public static final String APP_RISK_TIP_TIME = "app_risk_tip_time";//风险提示
    public static final String APP_TURN_TIP_TYPE = "app_turn_tip_type";//语音转文本提示类型
    public static final String APP_JOIN_MATCH_NUM = "app_join_match_num";//匹配入群次数
    public static final String APP_MATCH_WHEAT = "app_match_wheat";//匹配开启上麦线
    public static final String APP_FIRST_IMAGE_SEND = "app_first_image_send";//匹配回复首次图片
    public static final String APP_SHOW_NEAR_TIP = "app_show_near_tip";//匹配页显示靠近屏幕
    public static final String APP_MASTER_HISTORY = "app_master_history";//大师页历史记录
    public static final String APP_FISH_GAME_TIP_TYPE = "app_fish_game_tip_type";//钓鱼游戏提示类型
    public static final String APP_AGREE_PRIVACY = "app_agree_privacy";//隐私指南
    public static final String APP_LOG_MATCH = "log_match";
    public static final String APP_GRAY_TIME = "app_gray_time";//后台运行时间
    public static final String APP_SIGN_SHOW_TIME = "app_sign_show_time";//签到通知
    public static final String APP_CHAT_NEXT_POINT_TIME = "app_chat_next_point_time";//聊天TAB角标提示间隔
    public static final String APP_EMULATOR_TYPE = "app_emulator_type";//模拟器
    public static final String APP_GIRL_VIDEO_SHOW_SETTING = "app_girl_video_show_setting";//视频优先修改
    public static final String APP_AGREE_PRIVACY_LOGIN = "app_agree_privacy_login";//登录隐私保护指引
    public static final String APP_START_ACTION = "app_start_action";//app启动动画
    public static final String APP_AGREE_RECHARGE = "app_agree_recharge";//充值提示
    public static final String APP_NOTIFY_VIBRATE = "app_notify_vibrate";//通知震动
    public static final String APP_NOTIFY_SOUND = "app_notify_sound";//通知声音
    public static final String APP_HISTORY_DYNAMIC = "app_history_dynamic";//动态历史记录
    public static final String APP_UPLOAD_LOG_ACTION = "app_upload_log_action";//上传日志
    public static final String APP_LEFT_AUTO_WHEAT_STATUS = "app_left_auto_wheat_status";//自动上麦状态
    public static final String APP_AGREE_LOGIN_PRIVACY = "app_agree_login_privacy";//第三方登录隐私协议
    public static final String APP_RONG_BLOCKED = "app_rong_blocked";//融云屏蔽
    public static final String APP_LOGIN_FIRST = "app_login_first";//登录提示
    public static final String APP_QUICK_MSG_GUIDE_FIRST = "app_quick_msg_guide_first";//快捷回复引导
    public static final String APP_UPLOAD_APP_LIST_TIME = "app_upload_app_list_time";//上传应用列表时间
    public static final String APP_REGRESS_DIALOG_TIME = "app_regress_dialog_time";//回归红包弹窗
    public static final String APP_ACTION_STATUS = "app_action_status";
    public static final String APP_SAME_SEX_ACTION = "app_same_sex_action";//同性
    public static final String APP_KTV_SETTING = "app_ktv_setting";//ktv选择
    public static final String APP_UPLOAD_INSTALL_FIRST = "app_upload_install_first";//首次安装

    //声音房
    public static final String SP_AUDIO_SHARE_TIME_LONG = "sp_audio_share_time_long";//分享间隔
    /**
     * Room name keys are kept separate for audio, party, video and exclusive rooms, so each room
     * type stores its own name.
     */
    public static final String SP_AUDIO_ROOM_NAME = "sp_audio_room_name";//房间名字
    public static final String SP_PARTY_ROOM_AUTO_WHEAT = "sp_party_room_auto_wheat";//房间自动上麦
    public static final String SP_PARTY_ROOM_NAME = "sp_party_room_name";//房间名字
    //视频房
    public static final String SP_VIDEO_SHARE_TIME_LONG = "sp_video_share_time_long";//分享间隔
    public static final String SP_VIDEO_ROOM_AUTO_INVITE = "sp_video_room_auto_invite";//房间自动邀请
    public static final String SP_VIDEO_ROOM_NAME = "sp_video_room_name";//房间名字
    public static final String SP_VIDEO_ROOM_AUTO_WHEAT = "sp_video_room_auto_wheat";//房间自动上麦
    //专属房
    public static final String SP_EXCLUSIVE_ROOM_NAME = "sp_exclusive_room_name";//房间名字

    /***
     * SP
     */
    public static final String SP_REAL_PROMISE = "sp_real_promise";
    public static final String SP_REAL_PROMISE_AGREE = "sp_real_promise_agree";
    /**
     * The _1 suffix belongs to the key, as does the _2 of SP_LOGIN_OBJECT below; bumping it leaves
     * the object saved under the old name unread.
     */
    public static final String SP_MATCH_GIFT_OBJECT = "SP_MATCH_GIFT_OBJECT_1";
    public static final String SP_ALERT_OBJECT = "sp_alert_object";//弹窗
    public static final String SP_ALERT_BOOL = "sp_alert_bool";//弹窗
    public static final String SP_GIFT_OBJECT = "sp_gift_object_1";//礼物列表
    public static final String SP_LOGIN_OBJECT = "sp_login_object_2";
    public static final String SP_TURN_OBJECT = "sp_turn_object";//抽奖列表
    /**
     * Ends with an underscore, unlike the keys around it, so text appended to it yields a separate
     * key for each suffix.
     */
    public static final String SP_LOTTERY_OBJECT = "sp_lottery_object_";//抽奖历史
    public static final String SP_CHECK_NOTIFICATION_TIME_LONG = "sp_check_notification_time_long";//检查系统提示
    public static final String SP_USER_PHONE_OBJECT = "sp_user_phone_object";//用户电话
    public static final String SP_USER_TIME_OBJECT = "sp_user_time_object";//用户缓存
    public static final String SP_RONGYUN_MSG_READ = "sp_rongyun_msg_read";//融云消息已读
    /**
     * Renaming any key string here orphans data already saved under the old text, even when the
     * constant's Java name stays the same.
     */
    public static final String SP_USER_SINGLE_TIP_OBJECT = "sp_user_single_tip_object";
}
