/*
 * Match-call callbacks on top of IBaseCallListener: audio mute, user joins and leaves, role
 * changes, remote first video and render, channel messages, and separate signalling user-list and
 * refreshed user-list callbacks.
 */
package com.melrivel.calllib.bussiness.listener;

import com.melrivel.calllib.bussiness.listener.base.IBaseCallListener;

import java.util.List;

public interface IMatchCallListener extends  IBaseCallListener {

    void onUserMuteAudio(String name, int uid, boolean muted);

    void onUserJoin(String uid);


    void onUserLeft(String uid);

    void onRemoteUserJoined(String uid, int width);

    void onRemoteUserLeft(String uid);


    void onClientRoleChanged(int oldRole, int newRole);

    void onFirstShowRomoteUserVideo(String uid, int width);


    void onMessageChannelHistory(String messageId, String content);

    void onMessageChannelReceive(String messageId, String content);


    void onRanderRomoteUserVideo(String uid, int width);

    void onSigalChannelUserList(List<String> messageId);

    void onSigalChannelRefreshUserList(List<String> messageId);


}
