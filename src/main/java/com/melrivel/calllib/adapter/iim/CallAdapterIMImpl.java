/*
 * Implements ICallAdapterIM with empty bodies. Every method does nothing, and
 * getRemoteInvitationList returns null, so no login, messaging, invitation or channel work happens
 * through this class.
 */
package com.melrivel.calllib.adapter.iim;

import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.adapter.context.CallBindAdapterContextImpl;
import com.melrivel.calllib.adapter.netapi.CallServiceCallBack;

import io.agora.rtm.RemoteInvitation;

import java.util.List;

/**
 * T is only passed on to CallBindAdapterContextImpl; nothing in this class uses it.
 */
public class CallAdapterIMImpl<T> extends CallBindAdapterContextImpl<T> implements ICallAdapterIM {
    @Override
    public void automaticLogin() {

    }

    @Override
    public void imLoginOut() {

    }

    @Override
    public void forceLoginTencentServer(String userId, String userSig, UserType type, boolean isNormal) {

    }

    @Override
    public void sysKillByLogin() {

    }

    @Override
    public void init() {

    }

    @Override
    public void removeLoginListener() {

    }

    @Override
    public void clearRemoteInvitation() {

    }

    @Override
    public void clearRemoteInvitationByCallerId(String memberId) {

    }

    /**
     * The given listener is neither stored nor called, so no onLoginSuccess or failure ever
     * arrives from here.
     */
    @Override
    public void restartLogin(IAdapterIMLoginListener iAdapterIMLoginListener) {

    }

    @Override
    public void setLogFile(String logPath) {

    }

    @Override
    public void loginServer(String userId, String userSig, UserType type, boolean isForliveCall) {

    }

    @Override
    public void checkRtmUpdateAndTimerTask() {

    }

    @Override
    public void messageInstantSend(String userId, String messageContent, int sendFaileCount) {
    }

    @Override
    public void messageChannelSend(String messageContent, int sendFaileCount) {
    }

    @Override
    public void setAdapterIMListener(ICallImAdapterListener adapterListener) {
    }

    @Override
    public void leaveChannel(boolean kickAll, boolean isCancel) {
    }

    @Override
    public void getChannelMembers() {
    }

    @Override
    public void queryUserStatus(String userId) {
    }

    @Override
    public void sendLocalInvitation(String calleeId, String video_type) {
    }

    @Override
    public void cancelLocalInvitation(String video_type) {
    }

    @Override
    public void refuseRemoteInvitation(String caller, boolean multiCall) {
    }

    @Override
    public void refuseAllRemoteInvitation(String callId) {
    }

    @Override
    public void acceptRemoteinvitation() {
    }

    @Override
    public List<RemoteInvitation> getRemoteInvitationList() {
        // Callers get null, not an empty list, and must check for it before iterating.
        return null;
    }

    @Override
    public void createChannel(String channelName, boolean isAudioCall, boolean isAutoJson) {
    }

    @Override
    public void onCancelCallRequest() {
    }

    /**
     * checkMemberCount is never invoked.
     */
    @Override
    public void checkChannelMemberCountBySingle(String channelName, String peerId, long currentTime, CallServiceCallBack checkMemberCount) {
    }

    @Override
    public void setRtmChannelAttribute(String channelId, String attrKey, String attrValue) {
    }

    /**
     * iGroupAttributesListener is never invoked, so neither onSuccess nor onError fires.
     */
    @Override
    public void getRtmChannelAttribute(String userId, String attrKey, IGroupAttributesListener iGroupAttributesListener) {
    }

    @Override
    public void clearRtmChannelAttribute(String userId) {
    }
}
