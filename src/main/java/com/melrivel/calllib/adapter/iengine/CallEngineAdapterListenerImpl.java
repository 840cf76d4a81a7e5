/*
 * Implements every callback of ICallEngineAdapterListener as a method that does nothing, on top of
 * CallBindAdapterContextImpl, which receives the type parameter T unchanged. Any event that a
 * subclass does not override is dropped here.
 */
package com.melrivel.calllib.adapter.iengine;

import android.graphics.Rect;

import com.melrivel.calllib.adapter.context.CallBindAdapterContextImpl;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Engine events with empty defaults; the call service's listener overrides the ones it handles.
 */
public class CallEngineAdapterListenerImpl<T> extends CallBindAdapterContextImpl<T> implements ICallEngineAdapterListener {
    /**
     * A request for a new token has no effect here; a subclass that must renew the token has to
     * override this.
     */
    @Override
    public void onRequestToken() {

    }

    /**
     * The quality values for each uid are dropped unless overridden.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {

    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {

    }

    @Override
    public void onStreamPublished(String url, int error) {

    }

    @Override
    public void onStreamUnpublished(String url) {

    }

    @Override
    public void onApiCallExecuted(int error, String name, String params) {

    }

    /**
     * A lost connection is not handled here, so a subclass that must end or retry the call needs
     * its own override.
     */
    @Override
    public void onConnectionLost() {

    }

    /**
     * Error codes are ignored by default: without an override, an engine error does not change the
     * call.
     */
    @Override
    public void onError(int error) {

    }

    @Override
    public void onWarning(int warn) {

    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {

    }

    /**
     * The speakers array and the overall volume are not read here.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int volume) {

    }

    @Override
    public void onActiveSpeaker(int userId) {

    }

    @Override
    public void onLastmileQuality(int downlinkQuality) {

    }

    /**
     * Without an override, the other side leaving is not noticed, whatever the reason code.
     */
    @Override
    public void onUserOffline(int uid, int reason) {

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats, int err) {

    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    /**
     * Joining a channel has no default effect; the channel name and uid are dropped.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats state) {

    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int rotation, int uid) {

    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats localVideoStats) {

    }

    @Override
    public void onLocalVideoStateChanged(int state, int errorCode) {

    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {

    }

    @Override
    public void onAudioRouteChanged(int routing) {

    }

    /**
     * The first decoded remote frame, with its uid and size, is ignored unless a subclass shows
     * the remote video.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width,int height,int elapsed) {

    }

    @Override
    public void onLocalAudioStateChanged(int state, int errorCode) {

    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {

    }

    @Override
    public void onAudioEffectFinished(int soundId) {

    }

    @Override
    public void onFirstRemoteAudioDecoded(int remoteUserId, int elapsed) {

    }

    @Override
    public void onMediaEngineLoadSuccess() {

    }

    @Override
    public void onMediaEngineStartCallSuccess() {

    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {

    }

    @Override
    public void onTranscodingUpdated() {

    }

    @Override
    public void onCameraFocusAreaChanged(Rect rect) {

    }

    /**
     * Remote video state, reason and elapsed values are all dropped by default.
     */
    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    @Override
    public void onChannelMediaRelayEvent(int code) {

    }

    @Override
    public void onChannelMediaRelayStateChanged(int state, int code) {

    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {

    }

    /**
     * The bytes of a stream message are not read unless overridden.
     */
    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {

    }

    @Override
    public void onStreamInjectedStatus(String url, int uid, int err) {

    }

    @Override
    public void onConnectOtherRoom(int result, int rid, String userName) {

    }

    /**
     * The result and user name of leaving another room are ignored, like the other events in this
     * class.
     */
    @Override
    public void onDisConnectOtherRoom(int result, String userName) {

    }
}
