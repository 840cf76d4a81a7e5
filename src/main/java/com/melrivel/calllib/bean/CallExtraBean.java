/*
 * Holds extra call attributes as a mutable Serializable bean. Each field has its own getter and
 * setter with no checks or cross-field logic, so any value, including negatives or null strings,
 * is stored and returned as given. Fields with no initializer keep the Java defaults of 0, false
 * or null.
 */
package com.melrivel.calllib.bean;

import java.io.Serializable;

public class CallExtraBean implements Serializable {

    private int girlIncome          = 0;
    private int platform            = 0;
    /**
     * sendTime, sendLocalTime and versionCode start at -1 rather than the zero default, so their
     * getters return -1 until the matching setter runs.
     */
    private long sendTime           = -1;
    private long sendLocalTime      = -1;
    private int versionCode         = -1;//客户端版本号

    /**
     * isCallBack, price, isCallVideoPro and the two underscore-prefixed ints have no initializer,
     * so they read false or 0 until set; callTag and channelType read null.
     */
    private boolean isCallBack;

    private int price;
    private boolean isCallVideoPro;
    private String callTag;

    private int _require_peer_online;
    private int _timeout;
    private String channelType;

    /**
     * Unlike callTag and channelType, this string starts empty, so getPayScoreUserId returns an
     * empty string rather than null when it was never set.
     */
    private String payScoreUserId = "";

    public String getPayScoreUserId() {
        return payScoreUserId;
    }

    public void setPayScoreUserId(String payScoreUserId) {
        this.payScoreUserId = payScoreUserId;
    }

    public boolean isCallVideoPro() {
        return isCallVideoPro;
    }

    public void setCallVideoPro(boolean callVideoPro) {
        isCallVideoPro = callVideoPro;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCallTag() {
        return callTag;
    }

    /**
     * The parameter is named callPrice, but the value is stored in callTag; the price field is set
     * only through setPrice.
     */
    public void setCallTag(String callPrice) {
        this.callTag = callPrice;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getPlatform() {
        return platform;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getSendLocalTime() {
        return sendLocalTime;
    }

    public void setSendLocalTime(long sendLocalTime) {
        this.sendLocalTime = sendLocalTime;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public boolean isCallBack() {
        return isCallBack;
    }

    public void setCallBack(boolean callBack) {
        isCallBack = callBack;
    }

    public int getGirlIncome() {
        return girlIncome;
    }

    public void setGirlIncome(int girlIncome) {
        this.girlIncome = girlIncome;
    }

    public int get_require_peer_online() {
        return _require_peer_online;
    }

    public void set_require_peer_online(int _require_peer_online) {
        this._require_peer_online = _require_peer_online;
    }

    public int get_timeout() {
        return _timeout;
    }

    public void set_timeout(int _timeout) {
        this._timeout = _timeout;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelType() {
        return channelType;
    }

}
