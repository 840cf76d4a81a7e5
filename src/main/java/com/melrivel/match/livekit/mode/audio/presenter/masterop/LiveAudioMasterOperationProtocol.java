/*
 * Host actions: kicking a user and vetting an invitation target.
 */
package com.melrivel.match.livekit.mode.audio.presenter.masterop;

public interface LiveAudioMasterOperationProtocol {


    boolean onKicked(String userId,int count);


    boolean isCanSendMoreInvitationMsg(String userIds, String userName);


}
