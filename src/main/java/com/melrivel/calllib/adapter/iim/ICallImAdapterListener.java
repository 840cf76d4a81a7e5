/*
 * Receives events from an IM adapter. These cover channel joins and leaves and membership changes,
 * the progress of incoming and outgoing call invitations, peer and channel messages, user status
 * query results, and connection loss and reconnection.
 */
package com.melrivel.calllib.adapter.iim;

import java.util.List;

public interface ICallImAdapterListener {
    void onChannelJoined(String channelId);

    void onChannelUserList(List<String> accountArray);

    void onChannelUserJoined(String channelId,String userName);

    void onChannelUserLeaved(String channelId,String userName);

    void onChannelRefreshUserList(List<String> accountArray);

    void onChannelLeaved(String channelId,int type);

    void onChannelJoinFailed(String channelId,int ecode);

    void onInviteReceived(final String channelName,String caller,String calleId,int type,String extra);

    void onInviteReceivedByPeer(String caller, String calleId, int type);

    void onInviteAcceptedByPeer(String channelName, String caller, int type, String accountList);

    void onInviteRefusedByPeer(String channelName, String caller, int type, String accountList);

    /**
     * Carries a text reason and a numeric reason, plus a strId.
     */
    void onInviteEndByPeer(String channelName, String caller, int type, String reson, int reason, int strId);

    void onInviteEndByMyself(String channelName, String caller, int type);

    void onInviteFailed(String channelName, String caller, int type, int ecode, String reson);

    void onError(int errorCode,String reason);

    void onQueryUserStatusResult(String peerId, String status);

    void onMessageInstantReceive(String account, int uid, String msg);

    void onMessageChannelReceive(String channelName, String account, int uid, String msg);

    void onConnectFailedInterrupted();

    void onReconnecting(int nretry,int errorCode);

    void onAcceptFailed(String callrId,String reson);

    void onReconnected(int fd);
}
