/*
 * Gives every engine operation declared by ICallAdapterEngine a body that does no work, so the
 * class can be created and passed wherever that interface is expected. Methods returning int give
 * back 0, those returning a SurfaceView, RtcEngine or engine instance give back null, and void
 * methods return at once without reading their arguments. No state is held here and no call
 * depends on another, so the methods can be called in any order, any number of times, with the
 * same result. Anything bound through the generic context base class is left untouched.
 */
package com.melrivel.calllib.adapter.iengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloudListener;
import com.melrivel.calllib.adapter.context.CallBindAdapterContextImpl;
import com.melrivel.calllib.bussiness.listener.IAudioFrameListener;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.DataStreamConfig;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * T is only passed on to the context base class and none of these overrides use it; since neither
 * the class nor its methods are final, a subclass may replace any subset of them.
 */
public class CallAdapterEngineImpl<T> extends CallBindAdapterContextImpl<T> implements ICallAdapterEngine {

    @Override
    public void enableVideoEncMirror(boolean enable) {

    }

    @Override
    public int resumeAudioMixing() {
        return 0;
    }

    @Override
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        return 0;
    }

    @Override
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        // Ignores the token, channel name, info and uid and returns 0, so this method joins no
        // channel and produces no join callback.
        return 0;
    }

    @Override
    public int startPreview() {
        return 0;
    }

    @Override
    public int stopPreview() {
        return 0;
    }

    @Override
    public void enableRestartInspect() {

    }

    @Override
    public void enableInEarMonitoring(boolean enabled) {

    }

    @Override
    public int disableVideo() {
        return 0;
    }

    @Override
    public int enableAudioVolumeIndication(int i, int i1) {
        return 0;
    }

    @Override
    public int switchCamera() {
        return 0;
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int i) {
        return 0;
    }

    @Override
    public int createDataStream(DataStreamConfig dataStreamConfig) {
        // Returns 0 for every config, null included, so two calls can't be told apart by their
        // results.
        return 0;
    }

    @Override
    public int setEnableSpeakerphone(boolean b) {
        return 0;
    }

    @Override
    public int setVideoProfile(int i) {
        return 0;
    }

    @Override
    public int setParameters(String s) {
        return 0;
    }

    @Override
    public int setLogFilter(int i) {
        return 0;
    }

    @Override
    public int startAudioMixing(String s, boolean b, boolean b1, int i, int i1) {
        return 0;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean b) {
        return 0;
    }

    @Override
    public int disableAudio() {
        return 0;
    }

    @Override
    public int setLogFile(String s) {
        return 0;
    }

    @Override
    public int getAudioMixingDuration(String path) {
        return 0;
    }

    @Override
    public void setSystemAudioType(int audioType) {

    }

    @Override
    public int setAudioMixingDualMonoMode(int mode) {
        return 0;
    }

    @Override
    public int stopAudioMixing() {
        return 0;
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(String uid, boolean muted) {
        return 0;
    }

    /**
     * The listener is never invoked, so code that waits on it for a snapshot receives nothing.
     */
    @Override
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener listener) {

    }

    @Override
    public int stopChannelMediaRelay() {
        return 0;
    }

    @Override
    public int enableAudio() {
        return 0;
    }

    @Override
    public int setRemoteRenderMode(int i, int i1) {
        return 0;
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        return 0;
    }

    @Override
    public int pauseAudioMixing() {
        return 0;
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    @Override
    public SurfaceView createRendererView(Context context) {
        // Returns null, not a view, so a caller that adds the result to a layout or passes it to
        // setupLocalVideo must check for null first.
        return null;
    }

    @Override
    public void enableContentInspect(boolean enable) {

    }

    /**
     * Overload taking an int and a flag; like the boolean version, it does nothing.
     */
    @Override
    public void enableContentInspect(int displayTimetamp, boolean isShowText) {

    }

    @Override
    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    @Override
    public void destroy() {

    }

    @Override
    public int updateChannelMediaRelay(ChannelMediaRelayConfiguration channelMediaRelayConfiguration) {
        return 0;
    }

    @Override
    public int setClientRole(int role) {
        return 0;
    }

    @Override
    public int selectAudioTrack(int index) {
        return 0;
    }

    @Override
    public void setAudioMixingPosition(int pos) {

    }

    @Override
    public int sendStreamMessage(int i, byte[] bytes) {
        // The byte array is neither read nor copied, so its length makes no difference to the 0
        // returned, whether it is empty or the array is null.
        return 0;
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean muted) {
        return 0;
    }

    @Override
    public int getAudioTrack() {
        return 0;
    }

    @Override
    public void registerCustomCapture(IVideoFrameListener frameListener) {

    }

    @Override
    public void unRegisterCustomCapture() {

    }

    @Override
    public void setMediaVolume(int iVolume) {

    }

    @Override
    public void registerCustomAudio(IAudioFrameListener frameListener) {

    }

    @Override
    public void setLocalViewMirror(int mirrorType) {

    }

    @Override
    public int setInEarMonitoringVolume(int volume) {
        return 0;
    }

    @Override
    public void unRegisterCustomAudio() {

    }

    @Override
    public int setChannelProfile(int profile) {
        return 0;
    }

    @Override
    public void setupLocalVideo(SurfaceView localView) {

    }

    @Override
    public RtcEngine getRtcEngine() {
        // Yields null, so a caller that reaches for the underlying Agora engine through this
        // adapter gets no instance to call.
        return null;
    }

    @Override
    public int leaveChannel() {
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    @Override
    public int setAudioEffectPreset(int audioEffect, TXAudioEffectManager.TXVoiceReverbType type) {
        return 0;
    }

    @Override
    public ICallAdapterEngine create(Context context, String appId, ICallEngineAdapterListener listener) {
        // Returns null rather than this or a new engine, so the factory path yields no usable
        // adapter and the listener is never stored.
        return null;
    }

    @Override
    public void setupRemoteVideo(SurfaceView remoteView, int uid) {

    }

    @Override
    public int startChannelMediaRelay(ChannelMediaRelayConfiguration channelMediaRelayConfiguration) {
        return 0;
    }

    @Override
    public int enableDualStreamMode(boolean enable) {
        return 0;
    }

    @Override
    public int enableVideo() {
        return 0;
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    @Override
    public void setFilter(Bitmap filterBitmap) {

    }

    @Override
    public int setLocalRenderMode(int renderMode) {
        // Accepts any render mode value, in range or not, and returns 0 without applying it.
        return 0;
    }


}
