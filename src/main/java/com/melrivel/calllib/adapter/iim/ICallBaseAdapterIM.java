/*
 * Declares the instant-messaging operations a call adapter offers: the login lifecycle, peer and
 * channel messages, call invitations that are sent, cancelled, refused or accepted, channel
 * membership, and channel attributes. Outcomes come back through the listener types passed in: the
 * ICallImAdapterListener given to setAdapterIMListener, the IAdapterIMLoginListener given to
 * restartLogin, the IGroupAttributesListener for attribute reads, and the CallServiceCallBack for
 * the member-count check.
 */
package com.melrivel.calllib.adapter.iim;

import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.adapter.netapi.CallServiceCallBack;

import io.agora.rtm.RemoteInvitation;

import java.util.List;

public interface ICallBaseAdapterIM {
    void init();

    void setLogFile(String logPath);

    void removeLoginListener();

    void automaticLogin();

    void checkRtmUpdateAndTimerTask();

    void setAdapterIMListener(ICallImAdapterListener adapterListener);

    void loginServer(final String userId, final String userSig, final UserType userType,boolean forceLiveCall);

    void imLoginOut();

    void sysKillByLogin();

    void messageInstantSend(String peerId, String content, int type);

    void messageChannelSend(String content, int type);

    void leaveChannel(boolean resetAll, boolean forceLiveCall);

    void getChannelMembers();

    void queryUserStatus(String userId);

    void sendLocalInvitation(String calleId, String contents);

    void cancelLocalInvitation(String calleId);

    void refuseRemoteInvitation(String calledId, boolean refuseAll);

    void clearRemoteInvitation();

    void clearRemoteInvitationByCallerId(String callerId);

    void restartLogin(IAdapterIMLoginListener imLoginListener);

    void refuseAllRemoteInvitation(String callrId);

    void acceptRemoteinvitation();

    /**
     * Pending incoming invitations are exposed as Agora RTM RemoteInvitation objects.
     */
    List<RemoteInvitation> getRemoteInvitationList();

    void createChannel(String channelId, boolean isVoice, boolean isChannelGid);

    void onCancelCallRequest();

    void checkChannelMemberCountBySingle(String channelId, String userId, long attrTime, CallServiceCallBack serviceCallBack);

    void setRtmChannelAttribute(String channelId, String attrKey, String attrValue);

    void getRtmChannelAttribute(String channelId, String attrKey, IGroupAttributesListener attributesListener);

    void clearRtmChannelAttribute(String channelId);


}
