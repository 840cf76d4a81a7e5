/*
 * Read-only user profile data plus two mutable flags, appay and selected. These are the only
 * fields a caller can change after the object exists. Profile fields have no setters and default
 * to null, 0 or false when never filled.
 */
package com.melrivel.common.entity.match.info;

import com.android.baselibrary.bean.person.VipStatusBean;

public class MatchUserBean {
    private int age;
    private String appVersion;
    private boolean appay;
    private String city;
    /**
     * headImg and headimgurl are separate fields with separate getters; neither falls back to the
     * other.
     */
    private String headImg;
    private String headimgurl;
    private int id;
    private String nickname;
    private String pairCard;
    private String province;
    private String ref;
    private boolean selected;
    private String username;
    /**
     * Reuses the Data type nested in VipStatusBean; it is null when no value was filled.
     */
    private VipStatusBean.Data vip_info;

    public int getAge() {
        return age;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isAppay() {
        return appay;
    }

    public void setAppay(boolean appay) {
        this.appay = appay;
    }

    public String getCity() {
        return city;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPairCard() {
        return pairCard;
    }

    public String getProvince() {
        return province;
    }

    public String getRef() {
        return ref;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUsername() {
        return username;
    }

    public VipStatusBean.Data getVip_info() {
        return vip_info;
    }
}
