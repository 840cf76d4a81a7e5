package com.lanvelor.module.login.state;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 登录协议授权事件
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LoginPrivacyAgreeEvent {
    /**
     * 微信
     */
    String WX_EVENT = "wx_event";
    /**
     * 微信弹出框内按钮
     */
    String WX_DIALOG_EVENT = "wx_dialog_event";
    /**
     * 验证码获取
     */
    String CODE_BTN_EVENT = "code_btn_event";
    /**
     * 登录
     */
    String LOGIN_BTN_EVENT = "login_btn_event";
}
