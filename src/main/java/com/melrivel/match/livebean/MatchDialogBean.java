/*
 * A mutable holder for the person that a card or dialog shows. Each field is set separately, so
 * any of them may still hold its Java default when read: null for strings and the enum and border,
 * 0 for numbers, and false for flags. level is the one field that starts elsewhere. A reader
 * therefore cannot tell an unset age, sex or price from a real 0, and should treat null strings as
 * not yet known.
 */
package com.melrivel.match.livebean;

import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.info.MatchGuardBean;

/**
 * The person that a room card, data dialog or detail pop view shows: filled by the room from its
 * context, then refreshed from the user card request.
 */
public class MatchDialogBean {

    /**
     * The id of the person shown; the other fields describe that person or the room where they are
     * seen.
     */
    private String targetId;
    private String userName;
    private String userHeadUrl;
    private int sex;
    private int age;
    private String area;
    private String marital;
    /** -1 until the user card request has filled it; the views show no level then. */
    private int level = -1;
    /**
     * Plain flags that default to false, so an unfilled bean reads as none of these.
     */
    private boolean onVip;
    private boolean onOtherMatch;
    private boolean wheat;
    private boolean onWheatFree;
    private boolean onWheatCard;
    /**
     * Room context that the room fills, as opposed to the profile fields that the card request
     * fills.
     */
    private String roomId;
    private String channelId;
    private String masterId;
    private int price;
    /**
     * Stays null until set, so a reader must handle a missing call mode.
     */
    private CallEnums.CallModeType callModeType;
    private MatchGuardBean.AvaterBorder avatar_border;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMarital() {
        return marital;
    }

    public void setMarital(String marital) {
        this.marital = marital;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isOnVip() {
        return onVip;
    }

    public void setOnVip(boolean onVip) {
        this.onVip = onVip;
    }

    public boolean isOnOtherMatch() {
        return onOtherMatch;
    }

    public void setOnOtherMatch(boolean onOtherMatch) {
        this.onOtherMatch = onOtherMatch;
    }

    public boolean isWheat() {
        return wheat;
    }

    public void setWheat(boolean wheat) {
        this.wheat = wheat;
    }

    public boolean isOnWheatFree() {
        return onWheatFree;
    }

    public void setOnWheatFree(boolean onWheatFree) {
        this.onWheatFree = onWheatFree;
    }

    public boolean isOnWheatCard() {
        return onWheatCard;
    }

    public void setOnWheatCard(boolean onWheatCard) {
        this.onWheatCard = onWheatCard;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public CallEnums.CallModeType getCallModeType() {
        return callModeType;
    }

    public void setCallModeType(CallEnums.CallModeType callModeType) {
        this.callModeType = callModeType;
    }

    public MatchGuardBean.AvaterBorder getAvatar_border() {
        return avatar_border;
    }

    public void setAvatar_border(MatchGuardBean.AvaterBorder avatar_border) {
        this.avatar_border = avatar_border;
    }
}
