/*
 * Audio-room callbacks on top of IBaseCallListener: user joins and leaves, role changes, mixing
 * state, data-stream bytes, channel messages, volume indication and signalling user lists.
 */
package com.melrivel.calllib.bussiness.listener;

import com.melrivel.calllib.bussiness.listener.base.IBaseCallListener;

import java.util.List;

public interface  IAudioCallListener extends IBaseCallListener {

    void onUserJoin(String uid);

    /**
     * uid is an int here, while every other user callback in this interface takes a String uid.
     */
    void onStreamMessage(int uid, int streamId, byte[] data);

    void onUserLeft(String uid);

    void onRemoteUserJoined(String uid);

    void onRemoteUserLeft(String uid);


    void onClientRoleChanged(int oldRole, int newRole);

    void onAudioMixingStateChanged(int state, int errorCode);


    void onMessageChannelHistory(String messageId, String content);

    void onMessageChannelReceive(String messageId, String content);


    void onRanderRomoteUserAudio(String uid, int width);


    void onAudioVolumeIndication(List<String> renderUserId);

    void onSigalChannelUserList(List<String> messageId);
}
