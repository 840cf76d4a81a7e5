/*
 * Declares the shared set of call operations an engine adapter must offer: joining and leaving
 * channels, preview and camera, muting local and remote audio and video, audio mixing, channel
 * media relay, data streams and logging. Parameter types come from two SDKs: Agora for encoder,
 * data stream and relay configs, and TRTC for snapshots and reverb presets. An implementation
 * therefore needs both on its classpath. Most operations return an int status, and a few return
 * nothing or an object.
 */
package com.melrivel.calllib.adapter.iengine;

import android.content.Context;
import android.view.SurfaceView;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloudListener;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.DataStreamConfig;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoEncoderConfiguration;

public interface ICallBaseAdapterEngine {

    void enableVideoEncMirror(boolean enabled);

    int resumeAudioMixing();

    int setVideoEncoderConfiguration(VideoEncoderConfiguration config);

    /**
     * Users are identified by an int here and in setupRemoteVideo, setRemoteRenderMode and
     * setRemoteVideoStreamType, but by a String in the mute and snapshot calls.
     */
    int joinChannel(String token, String channelName, String optionalInfo, int optionalUid);

    int startPreview();

    int stopPreview();

    void enableRestartInspect();

    void enableInEarMonitoring(boolean enabled);

    int disableVideo();

    int enableAudioVolumeIndication(int interval, int smooth);

    int switchCamera();

    int setRemoteDefaultVideoStreamType(int type);

    int createDataStream(DataStreamConfig cfg);

    int setEnableSpeakerphone(boolean enabled);

    int setVideoProfile(int profile);

    int setParameters(String parameters);

    int setLogFilter(int filter);

    /**
     * The playback position can later be read with getAudioMixingCurrentPosition and moved with
     * setAudioMixingPosition, and the file's length is queried through getAudioMixingDuration
     * using the same path.
     */
    int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos);

    int muteAllRemoteVideoStreams(boolean muted);

    int disableAudio();

    int setLogFile(String path);

    int getAudioMixingDuration(String filePath);

    void setSystemAudioType(int systemAudioType);

    /**
     * 设置混音的声道模式
     * @param mode 声道模式
     */
    int setAudioMixingDualMonoMode(int mode);

    int stopAudioMixing();

    int setAudioProfile(int profile, int scenario);

    int muteRemoteAudioStream(String userId, boolean muted);

    /**
     * Unlike the other calls, this one delivers its result through a TRTC snapshot listener rather
     * than a return value.
     */
    void snapshotVideo(String userID, int streamType, TRTCCloudListener.TRTCSnapshotListener callback);

    int stopChannelMediaRelay();

    int enableAudio();

    int setRemoteRenderMode(int uid, int mode);

    int getAudioMixingCurrentPosition();

    int pauseAudioMixing();

    int adjustAudioMixingVolume(int volume);

    int adjustRecordingSignalVolume(int volume);

    int muteAllRemoteAudioStreams(boolean muted);

    SurfaceView createRendererView(Context context);

    void enableContentInspect(boolean enable);

    void enableContentInspect(int autoAlignInterval, boolean updateText);

    int setRemoteVideoStreamType(int uid, int streamType);

    void destroy();

    int updateChannelMediaRelay(ChannelMediaRelayConfiguration config);

    int setClientRole(int role);

    int selectAudioTrack(int playIndex);

    void setAudioMixingPosition(int pos);

    int sendStreamMessage(int streamId, byte[] message);

    int muteRemoteVideoStream(String accountName, boolean muted);

    int getAudioTrack();

    void setMediaVolume(int iVolume);

    void setLocalViewMirror(int mirrorType);

    int setInEarMonitoringVolume(int volume);

    int setChannelProfile(int profile);

    void setupLocalVideo(SurfaceView localView);

    /**
     * Exposes the Agora RtcEngine type directly, which ties callers of this method to that SDK
     * whatever adapter is in use.
     */
    RtcEngine getRtcEngine();

    int leaveChannel();

    int muteLocalAudioStream(boolean muted);

    /**
     * 设置音效
     * @param audioEffect 音效类型
     * @param type 混响效果类型
     */
    int setAudioEffectPreset(int audioEffect, TXAudioEffectManager.TXVoiceReverbType type);

    /**
     * Declared on the base interface but returns the extended ICallAdapterEngine, so any base
     * instance acts as a factory for the richer contract, taking the app id and the event
     * listener.
     */
    ICallAdapterEngine create(Context context, String appId, ICallEngineAdapterListener listener);

    void setupRemoteVideo(SurfaceView remoteView, int uid);

    int startChannelMediaRelay(ChannelMediaRelayConfiguration cfg);

    int enableDualStreamMode(boolean enable);

    int enableVideo();

    int enableLocalVideo(boolean enabled);


    /**
     * 设置本地视频渲染模式
     * @param renderMode
     */
    int setLocalRenderMode(int renderMode);


}
