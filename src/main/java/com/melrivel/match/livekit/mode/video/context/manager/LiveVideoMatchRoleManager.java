/*
 * Tracks who sits on each of the two wheat seats (the user side and the girl side) plus the
 * master-other participant, with their names, heads, versions and change-room flags, and answers
 * seat questions from that state. String getters turn null into an empty string, so the predicates
 * below can compare and test length without null checks. User and girl names and heads have
 * private setters and change only as pairs through setWheatUserInfo, setWheatGirlInfo or the clear
 * methods, while ids are set on their own. Several checks also read the current account's type and
 * id from UserStorage.
 */
package com.melrivel.match.livekit.mode.video.context.manager;

import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.config.Constants;

public class LiveVideoMatchRoleManager {

    /*** User信息 ***/
    private String wheatUserId; //麦上男嘉宾
    private String wheatUserName; //麦上男嘉宾,昵称
    private String wheatUserHead; //麦上男嘉宾,头像
    private boolean wheatUserVip = false;
    /**
     * -1 means no version is known; clearWheatUserInfo restores it, and canShowChangeRoomBtn
     * compares it only while a user id is present.
     */
    private int wheatUserVersion = -1;

    /*** 第一次选择状态 ***/
    private boolean wheatUserChangeStatus = false; //男嘉宾是否接收换房协议状态
    /**
     * Both change-room flags feed isCanChangeRoom and are reset together by clearChangeRoomData;
     * each clear*Info method resets only its own side's flag.
     */
    private boolean wheatGirlChangeStatus = false; //女嘉宾是否接收换房协议状态

    /*** Girl信息 ***/
    private String wheatGirlId; //麦上女嘉宾
    private String wheatGirlName; //麦上女嘉宾,昵称
    private String wheatGirlHead; //麦上女嘉宾,头像
    private int wheatGirlVersion = -1;

    /*** Other信息 ***/
    private String masterOtherId; //老表
    private String masterOtherName; //老表,昵称
    private String masterOtherHead; //老表,头像

    /** 首个Id */
    private String firstOnWheatUserId; //麦上男嘉宾
    /**
     * Set only through their setters and tested by isHasFirstOnWheatUserId and
     * isHasFirstOnWheatGirlId; no clear method here resets them.
     */
    private String firstOnWheatGirlId; //麦上女嘉宾

    public void setWheatUserId(String wheatUserId) {
        this.wheatUserId = wheatUserId;
    }

    public String getWheatUserId() {
        return wheatUserId != null ? wheatUserId : "";
    }

    public String getWheatUserName() {
        return wheatUserName != null ? wheatUserName : "";
    }

    private void setWheatUserName(String wheatUserName) {
        this.wheatUserName = wheatUserName;
    }

    public String getWheatUserHead() {
        return wheatUserHead != null ? wheatUserHead : "";
    }

    private void setWheatUserHead(String wheatUserHead) {
        this.wheatUserHead = wheatUserHead;
    }

    public boolean isWheatUserVip() {
        return wheatUserVip;
    }

    public void setWheatUserVip(boolean wheatUserVip) {
        this.wheatUserVip = wheatUserVip;
    }

    public void setWheatUserChangeStatus(boolean wheatUserChangeStatus) {
        this.wheatUserChangeStatus = wheatUserChangeStatus;
    }

    public boolean isWheatUserChangeStatus() {
        return wheatUserChangeStatus;
    }

    public void setWheatUserVersion(int wheatUserVersion) {
        this.wheatUserVersion = wheatUserVersion;
    }

    public int getWheatUserVersion() {
        return wheatUserVersion;
    }

    /**
     * Sets name and head only; the id comes from setWheatUserId, so a caller sets both for a
     * complete seat.
     */
    public void setWheatUserInfo(String wheatUserName, String wheatUserHead) {
        this.setWheatUserName(wheatUserName);
        this.setWheatUserHead(wheatUserHead);
    }

    /**
     * Id, name and head become empty strings rather than null, so isHasWheatUser turns false; the
     * version goes back to -1 and the VIP and change flags to false.
     */
    public void clearWheatUserInfo(){
        this.setWheatUserId("");
        this.setWheatUserName("");
        this.setWheatUserHead("");
        this.setWheatUserVersion(-1);
        this.setWheatUserVip(false);
        this.setWheatUserChangeStatus(false);
    }

    public String getWheatGirlId() {
        return wheatGirlId != null ? wheatGirlId : "";
    }

    public void setWheatGirlId(String wheatGirlId) {
        this.wheatGirlId = wheatGirlId;
    }

    public String getWheatGirlName() {
        return wheatGirlName != null ? wheatGirlName : "";
    }

    private void setWheatGirlName(String wheatGirlName) {
        this.wheatGirlName = wheatGirlName;
    }

    public String getWheatGirlHead() {
        return wheatGirlHead != null ? wheatGirlHead : "";
    }

    private void setWheatGirlHead(String wheatGirlHead) {
        this.wheatGirlHead = wheatGirlHead;
    }

    public void setWheatGirlInfo(String wheatGirlName, String wheatGirlHead) {
        this.setWheatGirlName(wheatGirlName);
        this.setWheatGirlHead(wheatGirlHead);
    }

    public void setWheatGirlChangeStatus(boolean wheatGirlChangeStatus) {
        this.wheatGirlChangeStatus = wheatGirlChangeStatus;
    }

    public boolean isWheatGirlChangeStatus() {
        return wheatGirlChangeStatus;
    }

    public void setWheatGirlVersion(int wheatGirlVersion) {
        this.wheatGirlVersion = wheatGirlVersion;
    }

    public int getWheatGirlVersion() {
        return wheatGirlVersion;
    }

    /**
     * Same reset as clearWheatUserInfo for the girl seat, which has no VIP flag to reset.
     */
    public void clearWheatGirlInfo(){
        this.setWheatGirlId("");
        this.setWheatGirlHead("");
        this.setWheatGirlName("");
        this.setWheatGirlVersion(-1);
        this.setWheatGirlChangeStatus(false);
    }

    public String getMasterOtherId() {
        return masterOtherId != null ? masterOtherId : "";
    }

    public void setMasterOtherId(String masterOtherId) {
        this.masterOtherId = masterOtherId;
    }

    public String getMasterOtherName() {
        return masterOtherName != null ? masterOtherName : "";
    }

    public void setMasterOtherName(String masterOtherName) {
        this.masterOtherName = masterOtherName;
    }

    public String getMasterOtherHead() {
        return masterOtherHead != null ? masterOtherHead : "";
    }

    public void setMasterOtherHead(String masterOtherHead) {
        this.masterOtherHead = masterOtherHead;
    }

    public void setFirstOnWheatGirlId(String firstOnWheatGirlId) {
        this.firstOnWheatGirlId = firstOnWheatGirlId;
    }

    public void setFirstOnWheatUserId(String firstOnWheatUserId) {
        this.firstOnWheatUserId = firstOnWheatUserId;
    }

    /**
     *   设置其他嘉宾信息
     */
    public void setOtherMatchInfo(String otherMatchName, String otherMatchHead){
        this.setMasterOtherName(otherMatchName);
        this.setMasterOtherHead(otherMatchHead);
    }

    /**
     *  清除其他嘉宾信息
     */
    public void clearOtherMatchData(){
        this.setMasterOtherId("");
        this.setMasterOtherName("");
        this.setMasterOtherHead("");
    }

    /**
     *  清空男女嘉宾接收换房协议状态数据
     */
    public void clearChangeRoomData(){
        this.setWheatUserChangeStatus(false);
        this.setWheatGirlChangeStatus(false);
    }

    /*** 判断是否有老表 ***/
    public boolean isHasOtherMatch(){
        // True for any id that StringUtils.isNotEmpty accepts; the getter has already mapped null
        // to empty.
        if (StringUtils.isNotEmpty(this.getMasterOtherId())) {
            return true;
        }else{
            return false;
        }
    }

    /*** 判断是之前是否有女嘉宾 ***/
    public boolean isHasWheatGirl(){
        if (StringUtils.isNotEmpty(this.getWheatGirlId())) {
            return true;
        }else{
            return false;
        }
    }

    /*** 判断是之前是否有男嘉宾*/
    public boolean isHasWheatUser(){
        if (StringUtils.isNotEmpty(this.getWheatUserId())) {
            return true;
        }else{
            return false;
        }
    }

    /*** 判断是之前是否 首个接麦的人是男嘉宾*/
    public boolean isHasFirstOnWheatUserId(){
        if (StringUtils.isNotEmpty(firstOnWheatUserId)) {
            return true;
        }else{
            return false;
        }
    }

    /*** 判断是之前是否 首个接麦的人是女嘉宾*/
    public boolean isHasFirstOnWheatGirlId(){
        if (StringUtils.isNotEmpty(firstOnWheatGirlId)) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * 根据当前用户的身份  判断对应的麦位是否有值
     */
    public boolean isHasWheatByUserType(){

        // A NOMAL_USER account checks the user seat, and every other type checks the girl seat;
        // the getters never return null, so length() cannot meet a null.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return  getWheatUserId().length() > 0;
        }else{
            return getWheatGirlId().length() > 0;
        }
    }

    /**
     * 根据当前用户的身份  判断对应的麦位身份是否是我
     */
    public boolean isHasWheatByUserTypeIsMe(){
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {

            // The seat id sits on the left because its getter never returns null; the result is
            // true only when it equals the current account's RongYun id.
            if(this.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                return true;
            }else{
                return false;
            }
        }else{
            if(this.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())){
                return true;
            }else{
                return false;
            }
        }
    }

    /*** 跨房间状态 ***/
    public boolean checkSelfCrossStatus(){

        // True when exactly one seat is filled: user present with girl empty, or the reverse; both
        // filled or both empty give false.
        if (!TextUtils.isEmpty(getWheatUserId())
                && TextUtils.isEmpty(getWheatGirlId())) {
            return true;
        }

        if (!TextUtils.isEmpty(getWheatGirlId())
                && TextUtils.isEmpty(getWheatUserId())) {
            return true;
        }

        return false;
    }


    /**
     *  判断是否满足换房的条件
     *
     */
    public boolean isCanChangeRoom(){
        // First two cases: only one seat is filled and that side has accepted, e.g. user "a", girl
        // empty and the user flag true gives true.
        if (!TextUtils.isEmpty(getWheatUserId())
                && TextUtils.isEmpty(getWheatGirlId())
                && isWheatUserChangeStatus()) {
            return true;
        }

        if (!TextUtils.isEmpty(getWheatGirlId())
                && TextUtils.isEmpty(getWheatUserId())
                && isWheatGirlChangeStatus()) {
            return true;
        }

        // Both flags true returns true without looking at the ids; otherwise the result is false,
        // e.g. both seats filled but only the girl accepted.
        if (isWheatGirlChangeStatus() && isWheatUserChangeStatus()){
            return true;
        }
        return false;
    }

    /**
     * 是否可以显示  换房按钮
     */
    public boolean canShowChangeRoomBtn(){

        // An occupied seat whose version is below Constants.MATCH_CHANGE_CODE blocks the button;
        // an empty seat is skipped even though its version is -1.
        if (isHasWheatUser() && getWheatUserVersion() < Constants.MATCH_CHANGE_CODE) {
            AsyncBaseLogs.makeELog("存在低版本男嘉宾:" + getWheatUserVersion());
            return false;
        }

        if (isHasWheatGirl() && getWheatGirlVersion() < Constants.MATCH_CHANGE_CODE) {
            AsyncBaseLogs.makeELog("存在低版本女嘉宾:" + getWheatGirlVersion());
            return false;
        }

        // Any master-other id also blocks the button; each blocking case logs its reason before
        // returning false.
        if(isHasOtherMatch()){
            AsyncBaseLogs.makeELog("存在副红娘");
            return false;
        }

        return true;
    }
}
