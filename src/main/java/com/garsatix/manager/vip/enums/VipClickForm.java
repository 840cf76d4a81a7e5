/*
 * String keys naming the places a VIP click can come from, grouped under a source-retained
 * annotation.
 */
package com.garsatix.manager.vip.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is dropped at compile time and only the string constants
 * remain usable.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VipClickForm {
    public static final String MY_INFO = "my_info";
    public static final String VISIT_INFO = "visit_info";
    public static final String CHAT_MSG = "1v1_msg";
    public static final String VIP_LIVE = "vip_live";
    public static final String NOTIFY_MSG = "vip_notify";
    public static final String VIP_REWARD = "vip_reward";

}
