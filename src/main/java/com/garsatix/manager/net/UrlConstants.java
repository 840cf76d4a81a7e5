package com.garsatix.manager.net;

/**
 * The backend's address and the web pages that it serves. The address is a setting: the system
 * property duochat.baseUrl (the start command and the tests point it at the backend stand-in on
 * 127.0.0.1); without it the app looks for the backend on this machine.
 */
public class UrlConstants {

    public static final String BASE_URL = baseUrl();

    /** 用户协议 */
    public static final String USER_DELEGATE_URL = BASE_URL + "h5/agreement.html";
    /** 隐私政策 */
    public static final String USER_PRIVACY_URL = BASE_URL + "h5/privacy.html";
    /** 会员服务协议 */
    public static final String VIP_URL = BASE_URL + "h5/vip.html";
    /** 充值协议 */
    public static final String RECHARG_URL = BASE_URL + "h5/recharge.html";

    private static String baseUrl() {
        String url = System.getProperty("duochat.baseUrl", "http://127.0.0.1:8080/");
        return url.endsWith("/") ? url : url + "/";
    }
}
