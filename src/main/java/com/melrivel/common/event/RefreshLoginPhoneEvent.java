/*
 * Event carrying a success flag, an int type, an error message, operator and securityNum strings
 * and an isLoginBtn flag. Its fields are filled either by the six-argument constructor or by
 * setters after the empty constructor. getOperator and getSecurityNum never return null.
 */
package com.melrivel.common.event;

import android.text.TextUtils;

public class RefreshLoginPhoneEvent {
    public static final String TAG = RefreshLoginPhoneEvent.class.getSimpleName();

    //类型 成功与否
    private boolean success;
    //类型
    private int type;
    //失败文案
    private String errorMsg;
    //运营商品牌
    private String operator;
    //号码
    private String securityNum;

    /**
     * Leaves success and isLoginBtn false, type 0 and all strings null, so callers using it must
     * set the fields explicitly.
     */
    public RefreshLoginPhoneEvent(){

    }

    public RefreshLoginPhoneEvent(boolean success, int type, String errorMsg, String operator, String securityNum, boolean isLoginBtn) {
        this.success = success;
        this.type = type;
        this.errorMsg = errorMsg;
        this.operator = operator;
        this.securityNum = securityNum;
        this.isLoginBtn = isLoginBtn;
    }

    //是登录按钮点击调用的
    private boolean isLoginBtn;

    public boolean isLoginBtn() {
        return isLoginBtn;
    }

    public void setLoginBtn(boolean loginBtn) {
        isLoginBtn = loginBtn;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getOperator() {
        // Null and empty both yield "", so the result is never null. A blank " " counts as
        // non-empty and comes back unchanged.
        if(TextUtils.isEmpty(operator)){
            return "";
        }else{
            return operator;
        }
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getSecurityNum() {
        // Same normalization as getOperator, unlike getErrorMsg, which returns null when unset.
        if(TextUtils.isEmpty(securityNum)){
            return "";
        }else{
            return securityNum;
        }
    }

    public void setSecurityNum(String securityNum) {
        this.securityNum = securityNum;
    }
}
