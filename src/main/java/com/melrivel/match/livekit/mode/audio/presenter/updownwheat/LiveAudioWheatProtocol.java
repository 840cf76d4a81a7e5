/*
 * Defines the seat operations: the session wheat flag, moving onto and off a seat, and sending
 * invitations.
 */
package com.melrivel.match.livekit.mode.audio.presenter.updownwheat;

public interface LiveAudioWheatProtocol {

    void setSessionWheat(boolean wheat);

    boolean getSessionWheat();

    void onWheatOnToMySelf(String userId);

    void onWheatDownToMySelf(String userId);

    void onAutoInviteUserWheat(String user_id);//自动邀请上麦

    void onSendWheatMsg(String user_id); //发送主动邀请消息
}
