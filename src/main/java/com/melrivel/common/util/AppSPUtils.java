/*
 * Holds the string keys this app stores through the inherited BaseSPUtils helpers, plus
 * loginOutClear, which removes a fixed set of those keys at logout. The constants are only names;
 * reading and writing happen through BaseSPUtils and its callers. Changing a key's string leaves
 * values saved under the old string unreachable through that constant.
 */
package com.melrivel.common.util;

import com.android.baselibrary.util.BaseSPUtils;

public class AppSPUtils extends BaseSPUtils {

    /**
     * Suffixes such as _2 and _1 are part of the stored key, so any code that reads or removes the
     * entry must use the constant rather than a retyped literal.
     */
    public static final String SP_LOGIN_OBJECT = "sp_login_object_2";
    public static final String IS_PAIR = "IS_PAIR";

    public static final String CURRENTSEL = "CURRENTSEL";
    public static final String TARGET_ID = "TARGET_ID";
    public static final String TARGET_CALL_ID = "TARGET_CALL_ID";
    public static final String TARGET_FREE = "TARGET_FREE";
    public static final String GIFT_OBJECT = "sp_gift_object_1";
    public static final String MATCH_GIFT_OBJECT = "SP_MATCH_GIFT_OBJECT_1";
    public static final String IS_REVICE_VIDEO = "IS_REVICE_VIDEO";
    /**
     * Shares the string "IM_DATA_STATE_3" with KEY_IMFLAG, so both constants address the same
     * stored entry.
     */
    public static final String SP_IM_DATA_STATUS = "IM_DATA_STATE_3";
    public static final String SP_USER_PHON_OBJECT = "sp_user_phone_object";
    public static final String SP_MASTER_HISTORY = "app_master_history";
    public static final String SP_SAME_SEX_ACTION = "app_same_sex_action";
    public static final String MATCH_ACTION_STATUS = "app_action_status";
    public static final String SIGN_SHOW_TIME = "app_sign_show_time";
    public static final String DYNAMIC_SIGN_SHOW_TIME = "app_sign_show_time_dynamic";
    /**
     * This is the same stored entry as SP_IM_DATA_STATUS, so writing through either name
     * overwrites the other.
     */
    public static final String KEY_IMFLAG = "IM_DATA_STATE_3";
    public static final String KEY_DYNAMIC_HISTORY = "app_history_dynamic";
    public static final String KEY_CHANNEL = "CHANNEL_MODE";
    public static final String CHANNEL_NAME = "CHANNEL_NAME";
    //是否已绑定手机号
    public static final String KEY_BIND_PHONE = "user_bind_phone";
    //是否已经展示过vip奖励
    public static final String KEY_USER_VIP_REWARD_POPUP = "app_user_vip_reward";
    //是否同意隐私协议
    public static final String AGREE_LOGIN_PRIVACY = "app_agree_login_privacy";

    /**
     * 最近一次的风控提示显示的时间
     */
    public static final String KEY_APP_RISK_TIP_TIME = "app_risk_tip_time";

    /**
     * 附近提示的显示状态
     */
    public static final String KEY_APP_SHOW_NEAR_TIP = "app_show_near_tip";

    /**
     * 聊天跳下一个的时间
     */
    public static final String KEY_CHAT_NEXT_POINT_TIME = "app_chat_next_point_time";


    /**
     * 用户注销时清除一部分参数
     */
    public static void loginOutClear(){
        // Every key declared in this class is passed to remove here except KEY_IMFLAG, which is
        // covered anyway because its string equals SP_IM_DATA_STATUS. A key added to the class
        // later is not removed at logout unless it is also listed here.
        AppSPUtils.remove(AppSPUtils.SP_LOGIN_OBJECT);
        AppSPUtils.remove(AppSPUtils.IS_PAIR);
        AppSPUtils.remove(AppSPUtils.CURRENTSEL);
        AppSPUtils.remove(AppSPUtils.TARGET_ID);
        AppSPUtils.remove(AppSPUtils.TARGET_CALL_ID);
        AppSPUtils.remove(AppSPUtils.TARGET_FREE);
        AppSPUtils.remove(AppSPUtils.GIFT_OBJECT);
        AppSPUtils.remove(AppSPUtils.MATCH_GIFT_OBJECT);
        AppSPUtils.remove(AppSPUtils.IS_REVICE_VIDEO);
        AppSPUtils.remove(AppSPUtils.SP_IM_DATA_STATUS);
        AppSPUtils.remove(AppSPUtils.SP_USER_PHON_OBJECT);
        AppSPUtils.remove(AppSPUtils.SP_MASTER_HISTORY);
        AppSPUtils.remove(AppSPUtils.SP_SAME_SEX_ACTION);
        AppSPUtils.remove(AppSPUtils.MATCH_ACTION_STATUS);
        AppSPUtils.remove(AppSPUtils.SIGN_SHOW_TIME);
        AppSPUtils.remove(AppSPUtils.DYNAMIC_SIGN_SHOW_TIME);
        AppSPUtils.remove(AppSPUtils.SP_IM_DATA_STATUS);
        AppSPUtils.remove(AppSPUtils.KEY_DYNAMIC_HISTORY);
        AppSPUtils.remove(AppSPUtils.KEY_CHANNEL);
        AppSPUtils.remove(AppSPUtils.CHANNEL_NAME);
        AppSPUtils.remove(AppSPUtils.KEY_BIND_PHONE);
        AppSPUtils.remove(AppSPUtils.KEY_USER_VIP_REWARD_POPUP);
        // The privacy-agreement key is removed along with the session keys, so anything reading it
        // after logout finds no stored value.
        AppSPUtils.remove(AppSPUtils.AGREE_LOGIN_PRIVACY);
        AppSPUtils.remove(AppSPUtils.KEY_APP_RISK_TIP_TIME);
        AppSPUtils.remove(AppSPUtils.KEY_APP_SHOW_NEAR_TIP);
        AppSPUtils.remove(AppSPUtils.KEY_CHAT_NEXT_POINT_TIME);
    }
}
