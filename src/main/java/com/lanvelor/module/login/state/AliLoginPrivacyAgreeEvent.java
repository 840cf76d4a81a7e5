package com.lanvelor.module.login.state;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 一键登录协议授权事件
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AliLoginPrivacyAgreeEvent {

    /**
     * 微信
     */
    String WX_EVENT = "wx_event";
    /**
     * 换个手机号码
     */
    String CHANGE_PHONE = "change_phone";
    /**
     * 一键登录
     */
    String LOGIN_BTN_EVENT = "login_btn_event";
}
