/*
 * Login response model. Besides the inherited BaseBean members, it carries a DataBean payload, two
 * rongYun strings, an agoraToken, state and realState strings and the isChoicSex flag, each with
 * plain accessors.
 */
package com.melrivel.common.entity.user;

import com.android.baselibrary.bean.BaseBean;

public class LoginBean extends BaseBean {

    private DataBean data;
    private String rongYunUserId;
    private String rongYunToken;
    private boolean isChoicSex;//是否选取性别过
    /**
     * state and realState are two independent strings, and nothing here relates or validates them.
     */
    private String state;
    private String realState;
    private String agoraToken;

    public void setRealState(String realState) {
        this.realState = realState;
    }

    public String getRealState() {
        return realState;
    }

    public boolean getIsChoicSex() {
        return isChoicSex;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier. The
     * matching getter is getIsChoicSex, not isChoicSex.
     */
    public void setIsChoicSex(boolean choicSex) {
        isChoicSex = choicSex;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public String getRongYunUserId() {
        return rongYunUserId;
    }

    public void setRongYunUserId(String rongYunUserId) {
        this.rongYunUserId = rongYunUserId;
    }

    public String getRongYunToken() {
        return rongYunToken;
    }

    public void setRongYunToken(String rongYunToken) {
        this.rongYunToken = rongYunToken;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getAgoraToken() {
        return agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }
}
