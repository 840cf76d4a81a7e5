/*
 * Mutable record of one call: the caller's own and the peer's IM account IDs, inviter details,
 * call tag, channel name, media and mode types, join flags, and a list of CallUserProfile entries
 * for participants. updateUserProfile inserts or updates a participant by user ID and stamps the
 * entry with the session's current channel name; getUserProfile looks an entry up. The participant
 * list and the mode type are created on first read, so their getters never return null.
 * CallAdapterContext owns the instance, and CallSingleManager reads it when pushing an invite.
 */
package com.melrivel.calllib.adapter.context.session;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.calllib.config.CallEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class CallSession {
    private String payScoreUserId="";

    //表示是否为视频聊
    private boolean isCallVideoPro;

    public void setCallVideoPro(boolean callVideoPro) {
        this.isCallVideoPro = callVideoPro;
    }

    public boolean isCallVideoPro() {
        return isCallVideoPro;
    }

    private String callTag;

    private boolean isInviter;

    /**
     * Set by CallSingleManager.pushCallMessage so that an invite is pushed only once per session.
     */
    private boolean isPushSingleNotification;

    private  boolean isContainOtherMode=false;

    private String inviterUserTid;

    //自己的融云账号
    private String selfUserTid;
    //目标用户的融云账号
    private String targetTid;


    private int targetMid;

    //通话附带的额外参数
    private String extra;


    //通话用户的资料集合
    private List<CallUserProfile> usersProfileList;

    /**
     * Copied into a participant entry each time updateUserProfile runs, so changing it later does
     * not touch existing entries.
     */
    private String channelName;

    //通话类型包括音视频
    private CallEnums.CallMediaType mediaType;

    private CallEnums.CallModeType callModeType;

    private boolean isWheat=false;

    //是否加入过媒体频道
    private boolean isJoinMediaChannel=false;

    //是否加入过信令频道
    private boolean isJoinMessageChannel =false;

    public String getPayScoreUserId() {
        return payScoreUserId;
    }

    public void setPayScoreUserId(String payScoreUserId) {
        this.payScoreUserId = payScoreUserId;
    }

    public CallSession() {
    }

    public String getCallTag() {
        return callTag;
    }

    public void setCallTag(String callTag) {
        this.callTag = callTag;
    }

    public boolean isInviter() {
        return isInviter;
    }

    public void setInviter(boolean inviter) {
        this.isInviter = inviter;
    }

    public boolean isPushSingleNotification() {
        return isPushSingleNotification;
    }

    public void setPushSingleNotification(boolean pushSingleNotification) {
        this.isPushSingleNotification = pushSingleNotification;
    }


    public boolean getIsContainOtherMode() {
        return isContainOtherMode;
    }

    public void setIsContainOtherMode(boolean containOtherMode) {
        this.isContainOtherMode = containOtherMode;
    }

    public String getSelfUserTid() {
        return selfUserTid;
    }

    public void setSelfUserTid(String selfUserTid) {
        this.selfUserTid = selfUserTid;
    }

    public String getTargetTid() {
        return targetTid;
    }

    public void setTargetTid(String targetTid) {
        this.targetTid = targetTid;
    }

    public String getInviterUserTid() {
        return inviterUserTid;
    }

    public void setInviterUserTid(String inviterUserTid) {
        this.inviterUserTid = inviterUserTid;
    }

    public int getTargetMid() {
        return targetMid;
    }

    public void setTargetMid(int targetMid) {
        AsyncBaseLogs.makeELog("setTargetMid:"+targetMid);
        this.targetMid = targetMid;
    }



    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public List<CallUserProfile> getParticipantProfileList() {
        if (usersProfileList==null){
            usersProfileList=new ArrayList<>();
        }
        return usersProfileList;
    }

    /**
     * Replaces the list object. Null is allowed, because the next getParticipantProfileList call
     * creates a new empty list.
     */
    public void setParticipantUserList(List<CallUserProfile> usersProfileList) {
        this.usersProfileList = usersProfileList;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public CallEnums.CallMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(CallEnums.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public CallEnums.CallModeType getCallModeType() {
        // A null mode, including one set explicitly, is replaced by DEFAULT when read.
        if (callModeType ==null){
            callModeType= CallEnums.CallModeType.DEFAULT;
        }
        return callModeType;
    }

    public void setCallModeType(CallEnums.CallModeType callModeType) {
        this.callModeType = callModeType;
    }

    public boolean isWheat() {
        return isWheat;
    }

    public void setWheat(boolean wheat) {
        this.isWheat = wheat;
    }

    public boolean isJoinMediaChannel() {
        return isJoinMediaChannel;
    }

    public void setJoinMediaChannel(boolean joinMediaChannel) {
        this.isJoinMediaChannel = joinMediaChannel;
    }

    public boolean isJoinMessageChannel() {
        return isJoinMessageChannel;
    }

    public void setJoinMessageChannel(boolean joinMessageChannel) {
        this.isJoinMessageChannel = joinMessageChannel;
    }

    /////////////////////////////////////////////////////业务方法

    public void updateUserProfile(String userId,CallEnums.CallMediaType newMediaType,CallEnums.CallStatus callStatus){
        // Null IDs are ignored. Otherwise the entry for this ID is updated in place, or a new
        // entry is appended.
        if (userId==null) return;
        CallUserProfile callUserProfile=null;
        // Stops at the first match, so if the list holds duplicate IDs only the first one is
        // updated.
        for (final CallUserProfile item : getParticipantProfileList()) {
            // Every stored entry needs a non-null user ID here, since equals is called on it;
            // getUserProfile skips such entries instead.
            if (item.getUserId().equals(userId)) {
                callUserProfile=item;
                break;
            }
        }

        if (callUserProfile==null){
            CallUserProfile userProfile=new CallUserProfile();
            userProfile.setMediaType(newMediaType);
            userProfile.setUserId(userId);
            userProfile.setCallStatus(callStatus);
            userProfile.setChannelName(getChannelName());
            // Walks the iterator to the end so that add puts the new entry last, the same place
            // list.add would use.
            ListIterator<CallUserProfile> it =getParticipantProfileList().listIterator();
            while (it.hasNext()){
                it.next();
            }
            it.add(userProfile);
        }else {
            callUserProfile.setMediaType(newMediaType);
            callUserProfile.setUserId(userId);
            callUserProfile.setCallStatus(callStatus);
            callUserProfile.setChannelName(getChannelName());
        }
    }

    public CallUserProfile getUserProfile(String targetid){
        // Returns the first entry whose ID equals targetid, or null when targetid is null or
        // nothing matches.
        CallUserProfile findItem =null;
        if (targetid==null) return findItem;
        for (final CallUserProfile item : getParticipantProfileList()) {
            if (item.getUserId() == null){
                continue;
            }
            if (item.getUserId().equals(targetid)) {
                findItem=item;
                break;
            }
        }
        return findItem;
    }


}
