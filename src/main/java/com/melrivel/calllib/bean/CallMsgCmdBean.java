/*
 * This is a plain holder for one command or chat line. It is a flat set of optional fields, and a
 * given command fills only the ones it needs. Each field is read and written through a getter and
 * setter that neither checks nor converts anything. getItemType returns the same value as getType,
 * so one number selects both the command and the list row. A message that leaves a field out keeps
 * its default: 0 or false for primitives and null for objects.
 */
package com.melrivel.calllib.bean;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melrivel.common.entity.match.info.MatchGuardBean;

/**
 * One command or chat line sent over the IM signalling (Gson JSON in a custom message) and shown
 * in the call and room screens. type selects the command and, as item type, the row layout.
 */
public class CallMsgCmdBean<T> implements MultiItemEntity {

    /**
     * This is the only public field and the only one without accessors, so code reads and writes
     * it directly. Nothing in the class ties it to type.
     */
    public String messageCmd;
    /**
     * It is set by the one-argument constructor or by setType. After the no-argument constructor
     * it stays 0 until set, so such a row reports item type 0.
     */
    private int type;
    private String callChannel;
    private String targetId;
    /**
     * This is a free-form string, and nothing in the class parses or validates it.
     */
    private String extra;
    private String userId;
    private String userName;
    private String userHead;
    /**
     * It is primitive, so a message without it reads as 0 and cannot be told apart from one that
     * sent 0.
     */
    private int versionCode;
    private String message;
    private String messageId;
    /**
     * Both nested objects may be null when a command carries none, and their getters return null
     * rather than an empty object.
     */
    private MatchGuardBean guardBean;
    private VipStatusBean.Data vipBean;
    /**
     * The three reply strings are independent fields. Nothing here keeps them consistent, so any
     * one may be null while the others are set.
     */
    private String replyUserId;
    private String replyUserName;
    private String replyUserHead;
    private int giftSoundId;
    private String soundGiftTxt;
    /**
     * This is a long rather than an int, like select_id, so values beyond the int range fit.
     */
    private long soundGiftTime;
    private String payUserIdSinglePro;
    /**
     * The accessors keep the underscore in their names (getBlock_type, getSelect_id), so callers
     * must spell them that way.
     */
    private int block_type;
    private boolean showFriendAni;
    /**
     * It has only a setter. No getter in this class reads it back.
     */
    private boolean agree;
    private String roomName;
    private String channelName;
    private String roomId;
    private String createId;
    /**
     * It is kept as raw text. Any structure inside is left for the reader to parse, and malformed
     * content is not detected here.
     */
    private String exclusiveRoomInfo;
    private int exclusiveTime;
    /**
     * This is a String, not a boolean, so checks on it compare text.
     */
    private String onFree;
    private String sendArea;
    private int sendAge;
    private int redScore;
    private String redUserId;
    private String redUserName;
    private String musicName;
    private String musicUser;
    private long select_id;
    /**
     * This is JSON carried as a plain string inside the command. Whoever reads it parses it
     * separately, and a bad value passes through unnoticed.
     */
    private String wheatJson;
    private int wheatPosition;

    /**
     * It leaves every field at its default, so a command can be built empty and filled through
     * setters or by a deserializer.
     */
    public CallMsgCmdBean() {
    }

    /**
     * It sets only type, and every other field keeps its default until set.
     */
    public CallMsgCmdBean(int type) {
        this.type = type;
    }

    /**
     * It returns type itself, so calling setType on a command also changes which row layout the
     * multi-type adapter picks for it.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCallChannel() {
        return callChannel;
    }

    public void setCallChannel(String callChannel) {
        this.callChannel = callChannel;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public MatchGuardBean getGuardBean() {
        return guardBean;
    }

    public void setGuardBean(MatchGuardBean guardBean) {
        this.guardBean = guardBean;
    }

    public VipStatusBean.Data getVipBean() {
        return vipBean;
    }

    public void setVipBean(VipStatusBean.Data vipBean) {
        this.vipBean = vipBean;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyUserHead() {
        return replyUserHead;
    }

    public void setReplyUserHead(String replyUserHead) {
        this.replyUserHead = replyUserHead;
    }

    public int getGiftSoundId() {
        return giftSoundId;
    }

    public void setGiftSoundId(int giftSoundId) {
        this.giftSoundId = giftSoundId;
    }

    public String getSoundGiftTxt() {
        return soundGiftTxt;
    }

    public void setSoundGiftTxt(String soundGiftTxt) {
        this.soundGiftTxt = soundGiftTxt;
    }

    public long getSoundGiftTime() {
        return soundGiftTime;
    }

    public void setSoundGiftTime(long soundGiftTime) {
        this.soundGiftTime = soundGiftTime;
    }

    public String getPayUserIdSinglePro() {
        return payUserIdSinglePro;
    }

    public void setPayUserIdSinglePro(String payUserIdSinglePro) {
        this.payUserIdSinglePro = payUserIdSinglePro;
    }

    public int getBlock_type() {
        return block_type;
    }

    public void setBlock_type(int block_type) {
        this.block_type = block_type;
    }

    public boolean isShowFriendAni() {
        return showFriendAni;
    }

    public void setShowFriendAni(boolean showFriendAni) {
        this.showFriendAni = showFriendAni;
    }

    /**
     * The value is only ever written through this method; nothing in the class reads it.
     */
    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getExclusiveRoomInfo() {
        return exclusiveRoomInfo;
    }

    public void setExclusiveRoomInfo(String exclusiveRoomInfo) {
        this.exclusiveRoomInfo = exclusiveRoomInfo;
    }

    public int getExclusiveTime() {
        return exclusiveTime;
    }

    public void setExclusiveTime(int exclusiveTime) {
        this.exclusiveTime = exclusiveTime;
    }

    public String getOnFree() {
        return onFree;
    }

    public void setOnFree(String onFree) {
        this.onFree = onFree;
    }

    public String getSendArea() {
        return sendArea;
    }

    public void setSendArea(String sendArea) {
        this.sendArea = sendArea;
    }

    public int getSendAge() {
        return sendAge;
    }

    public void setSendAge(int sendAge) {
        this.sendAge = sendAge;
    }

    public int getRedScore() {
        return redScore;
    }

    public void setRedScore(int redScore) {
        this.redScore = redScore;
    }

    public String getRedUserId() {
        return redUserId;
    }

    public void setRedUserId(String redUserId) {
        this.redUserId = redUserId;
    }

    public String getRedUserName() {
        return redUserName;
    }

    public void setRedUserName(String redUserName) {
        this.redUserName = redUserName;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicUser() {
        return musicUser;
    }

    public void setMusicUser(String musicUser) {
        this.musicUser = musicUser;
    }

    public long getSelect_id() {
        return select_id;
    }

    public void setSelect_id(long select_id) {
        this.select_id = select_id;
    }

    public String getWheatJson() {
        return wheatJson;
    }

    public void setWheatJson(String wheatJson) {
        this.wheatJson = wheatJson;
    }

    public int getWheatPosition() {
        return wheatPosition;
    }

    /**
     * It is primitive, so an unset position and position 0 both read as 0.
     */
    public void setWheatPosition(int wheatPosition) {
        this.wheatPosition = wheatPosition;
    }
}
