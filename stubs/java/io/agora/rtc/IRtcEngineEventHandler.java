// Stand-in for the Agora RTC SDK (3.x) event handler: the callbacks that the app overrides and the
// statistics beans that it reads and fills. Every callback does nothing unless overridden.
package io.agora.rtc;

import android.graphics.Rect;

public abstract class IRtcEngineEventHandler {

    /**
     * Holds only part of the SDK's RtcStats fields; the SDK's class also has packet loss rates and
     * gateway round-trip time, for example.
     */
    public static class RtcStats {
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
        public int txKBitRate;
        public int rxKBitRate;
        public int txAudioKBitRate;
        public int rxAudioKBitRate;
        public int txVideoKBitRate;
        public int rxVideoKBitRate;
        public int users;
        public int lastmileDelay;
        public double cpuTotalUsage;
        public double cpuAppUsage;
        public double memoryTotalUsageRatio;
    }

    /**
     * The SDK's AudioVolumeInfo also has vad and channelId, which this stub lacks.
     */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public static class LocalVideoStats {
        public int sentBitrate;
        public int sentFrameRate;
    }

    /**
     * Like LocalVideoStats above, this has only part of the SDK's fields; the SDK's
     * RemoteVideoStats also carries the uid, delay and packet loss rate.
     */
    public static class RemoteVideoStats {
        public int width;
        public int height;
        public int receivedBitrate;
        public int rendererOutputFrameRate;
        public int rxStreamType;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onConnectionStateChanged(int state, int reason) {}
    public void onWarning(int warn) {}
    public void onError(int err) {}
    public void onApiCallExecuted(int error, String api, String result) {}
    public void onLeaveChannel(RtcStats stats) {}
    public void onRtcStats(RtcStats stats) {}
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}
    public void onUserJoined(int uid, int elapsed) {}
    public void onUserOffline(int uid, int reason) {}
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {}
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {}
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {}
    public void onConnectionLost() {}
    public void onCameraFocusAreaChanged(Rect rect) {}
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {}
    public void onLastmileQuality(int quality) {}
    public void onRemoteVideoStats(RemoteVideoStats stats) {}
    public void onLocalVideoStats(LocalVideoStats stats) {}
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {}
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {}
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {}
    public void onStreamMessage(int uid, int streamId, byte[] data) {}
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {}
    public void onMediaEngineLoadSuccess() {}
    public void onMediaEngineStartCallSuccess() {}
    public void onRequestToken() {}
    public void onAudioRouteChanged(int routing) {}
    public void onFirstLocalAudioFrame(int elapsed) {}
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {}
    public void onActiveSpeaker(int uid) {}
    public void onAudioEffectFinished(int soundId) {}
    public void onClientRoleChanged(int oldRole, int newRole) {}
    public void onStreamPublished(String url, int error) {}
    public void onStreamUnpublished(String url) {}
    public void onTranscodingUpdated() {}
    public void onStreamInjectedStatus(String url, int uid, int status) {}
    public void onLocalVideoStateChanged(int localVideoState, int error) {}
    public void onLocalAudioStateChanged(int state, int error) {}
    public void onChannelMediaRelayStateChanged(int state, int code) {}
    public void onChannelMediaRelayEvent(int code) {}
    public void onAudioMixingStateChanged(int state, int errorCode) {}
    public void onUserMuteAudio(int uid, boolean muted) {}
}
