/*
 * Every ICallImAdapterListener callback is implemented here with an empty body, so a subclass
 * overrides only the events it reacts to. It also inherits CallBindAdapterContextImpl<T>. Any
 * event a subclass leaves alone is received and dropped with no effect.
 */
package com.melrivel.calllib.adapter.iim;

import com.melrivel.calllib.adapter.context.CallBindAdapterContextImpl;

import java.util.List;

/**
 * Signalling events with empty defaults; the call service's listener overrides the ones it handles.
 */
public class ICallImAdapterListenerImpl<T> extends CallBindAdapterContextImpl<T> implements ICallImAdapterListener {
    /**
     * Like every method in this class it does nothing, so a subclass must override it to learn
     * that its own join succeeded.
     */
    @Override
    public void onChannelJoined(String channelId) {

    }

    @Override
    public void onChannelUserList(List<String> accountArray) {

    }

    @Override
    public void onChannelUserJoined(String channelId,String userName) {

    }

    @Override
    public void onChannelUserLeaved(String channelId,String userName) {

    }

    @Override
    public void onChannelRefreshUserList(List<String> accountArray) {

    }

    @Override
    public void onChannelLeaved(String channelId,int type) {

    }

    /**
     * ecode is the numeric failure code; nothing here inspects it, so a subclass that ignores this
     * callback gets no signal that the join failed.
     */
    @Override
    public void onChannelJoinFailed(String channelId,int ecode) {

    }

    @Override
    public void onInviteReceived(final String channelName,String caller,String calleId,int type,String extra) {

    }

    @Override
    public void onInviteReceivedByPeer(String caller, String calleId, int type) {

    }

    @Override
    public void onInviteAcceptedByPeer(String channelName, String caller, int type, String accountList) {

    }

    @Override
    public void onInviteRefusedByPeer(String channelName, String caller, int type, String accountList) {

    }

    /**
     * Carries both a text reason (reson) and a numeric one (reason) plus strId; the default drops
     * all three.
     */
    @Override
    public void onInviteEndByPeer(String channelName, String caller, int type, String reson, int reason, int strId) {

    }

    @Override
    public void onInviteEndByMyself(String channelName, String caller, int type) {

    }

    @Override
    public void onInviteFailed(String channelName, String caller, int type, int ecode, String reson) {

    }

    @Override
    public void onError(int errorCode,String reason) {

    }

    @Override
    public void onQueryUserStatusResult(String peerId, String status) {

    }

    @Override
    public void onMessageInstantReceive(String account, int uid, String msg) {

    }

    @Override
    public void onMessageChannelReceive(String channelName, String account, int uid, String msg) {

    }

    /**
     * This method, onReconnecting and onReconnected form the connection-state group; without
     * overrides a subclass never sees reconnects.
     */
    @Override
    public void onConnectFailedInterrupted() {

    }

    @Override
    public void onReconnecting(int nretry,int errorCode) {

    }

    @Override
    public void onAcceptFailed(String callrId,String reson) {

    }

    @Override
    public void onReconnected(int fd) {

    }
}
