package com.lanvelor.phoneauth;

/**
 * @description 阿里登录回调参数
 */
public interface ALiPhoneImp {

    /**
     * 获取token成功
     */
    void onTokenSuccess(String code, String message);

    /**
     * 取消登录
     */
    void onCancelLogin();

    /**
     * 切换其他登录方式
     */
    void onChangeLoginType();

    /**
     * 获取token失败
     * @param code
     * @param message
     */
    void onTokenFailed(String code, String message);

    /**
     * 微信登录
     */
    void onWeChatLogin();
}
