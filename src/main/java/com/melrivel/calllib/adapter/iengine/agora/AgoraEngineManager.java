/*
 * Implements the call adapter engine on top of one Agora RtcEngine instance. create() must run
 * first: it wraps the caller's listener in an AgoraEngineEventHandler, creates the engine with
 * that handler, and stores the engine in rtcEngine. Most other methods dereference rtcEngine
 * directly. Most methods forward to the engine method of the same name and return its status code,
 * while a few clamp non-positive uids to 0, convert string ids to ints, or fix extra SDK arguments
 * to constants. Captured audio can be routed to an IAudioFrameListener through an audio frame
 * observer, and destroy() clears the field before releasing the SDK engine.
 */
package com.melrivel.calllib.adapter.iengine.agora;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.melrivel.calllib.adapter.iengine.CallAdapterEngineImpl;
import com.melrivel.calllib.adapter.iengine.ICallAdapterEngine;
import com.melrivel.calllib.adapter.iengine.ICallEngineAdapterListener;
import com.melrivel.calllib.bussiness.listener.IAudioFrameListener;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.speech.SpeechConfig;

import io.agora.rtc.AudioFrame;
import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.audio.AudioParams;
import io.agora.rtc.models.ContentInspectConfig;
import io.agora.rtc.models.DataStreamConfig;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraEngineManager extends CallAdapterEngineImpl{

    /**
     * Null until create succeeds and again after destroy. Only setLogFile, registerCustomAudio,
     * enableRestartInspect and both enableContentInspect overloads check it, so the other engine
     * calls need it set.
     */
    private RtcEngine rtcEngine;

    /**
     * Read by the audio observer on every captured frame, so clearing it stops forwarding even
     * while the observer is still registered.
     */
    private IAudioFrameListener iAudioFrameListener;

    @Override
    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    @Override
    public ICallAdapterEngine create(Context context, String appKey, ICallEngineAdapterListener listener) {
        // This handler is the only route from engine callbacks to the listener, and it forwards
        // only while the adapter context reports the Agora platform.
        AgoraEngineEventHandler engineEventHandler = new AgoraEngineEventHandler(listener);
        try {
            rtcEngine = RtcEngine.create(context, appKey, engineEventHandler);
            return this;
        } catch (Exception e) {
            // Any creation failure is rethrown unchecked with the full stack trace text appended
            // to the message. create therefore either returns this or throws.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" +
                    Log.getStackTraceString(e));
        }
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        return rtcEngine.adjustRecordingSignalVolume(volume);
    }

    @Override
    public SurfaceView createRendererView(Context context) {
        // Static SDK factory that does not touch rtcEngine.
        return RtcEngine.CreateRendererView(context);
    }

    @Override
    public void setupLocalVideo(SurfaceView local) {
        // The local canvas always uses uid 0 and the render mode literal 1.
        rtcEngine.setupLocalVideo(new VideoCanvas(local, 1, 0));
    }

    @Override
    public void setupRemoteVideo(SurfaceView remote, int uid) {
        // Non-positive uids are clamped to 0 before the canvas is built, so -7 becomes 0 while
        // 1001 is kept.
        if(uid<=0){
            uid = 0;
        }
        rtcEngine.setupRemoteVideo(new VideoCanvas(remote, 1, uid));
    }

    @Override
    public int setClientRole(int role) {
        return rtcEngine.setClientRole(role);
    }

    @Override
    public int enableVideo() {
        return rtcEngine.enableVideo();
    }

    @Override
    public int disableVideo() {
        return rtcEngine.disableVideo();
    }

    @Override
    public int disableAudio() {
        return rtcEngine.disableAudio();
    }

    @Override
    public int startPreview() {
        return rtcEngine.startPreview();
    }

    @Override
    public int stopPreview() {
        return rtcEngine.stopPreview();
    }

    @Override
    public int joinChannel(String token, String channelID, String optionalInfo, int optionalUid) {
        // The int uid is turned into a string and parsed back by translateMediaId, so the engine
        // gets the same value: 1001 becomes "1001" and then 1001.
        int agoraMediaUid = translateMediaId(String.valueOf(optionalUid));
        int result = rtcEngine.joinChannel(token, channelID, optionalInfo, agoraMediaUid);
        AsyncBaseLogs.makeLog(getClass(),"加入媒体频道："+channelID+"=="+result);
        // Callers get the engine's own join result, which is also written to the log.
        return result;
    }

    @Override
    public int leaveChannel() {
        return rtcEngine.leaveChannel();
    }

    @Override
    public int setChannelProfile(int profile) {
        return rtcEngine.setChannelProfile(profile);
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        return rtcEngine.muteLocalAudioStream(mute);
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        return rtcEngine.muteAllRemoteAudioStreams(mute);
    }

    @Override
    public int muteRemoteAudioStream(String userId, boolean sleep) {
        // The string id is converted by CallIdUtils.transfromVideoId, and a result of 0 or below
        // is sent to the engine as 0.
        int uid = CallIdUtils.transfromVideoId(userId);
        if(uid<=0){
            uid = 0;
        }
        return rtcEngine.muteRemoteAudioStream(uid, sleep);
    }

    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        return rtcEngine.setEnableSpeakerphone(enabled);
    }

    @Override
    public int enableAudio() {
        return rtcEngine.enableAudio();
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {
        return rtcEngine.setAudioProfile(profile, scenario);
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        // The third SDK argument is always true, so callers only choose the interval and
        // smoothing.
        return rtcEngine.enableAudioVolumeIndication(interval, smooth, true);
    }

    @Override
    public int setParameters(String params) {
        return rtcEngine.setParameters(params);
    }

    @Override
    public int setVideoProfile(int profile) {
        // The second SDK argument is fixed to false.
        return rtcEngine.setVideoProfile(profile, false);
    }

    @Override
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration videoEncoderConfiguration) {
        return rtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration);
    }

    @Override
    public int setLocalRenderMode(int mode) {
        // The extra SDK argument is fixed to 0 here, while setRemoteRenderMode passes 1.
        return rtcEngine.setLocalRenderMode(mode, 0);
    }

    @Override
    public int setRemoteRenderMode(int uid, int mode) {
        // The uid is clamped as in setupRemoteVideo: 0 or below becomes 0.
        if(uid<=0){
            uid = 0;
        }
        return rtcEngine.setRemoteRenderMode(uid, mode, 1);
    }

    @Override
    public int enableDualStreamMode(boolean enabled) {
        return rtcEngine.enableDualStreamMode(enabled);
    }

    @Override
    public int switchCamera() {
        return rtcEngine.switchCamera();
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        return rtcEngine.enableLocalVideo(enabled);
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean muted) {
        return rtcEngine.muteAllRemoteVideoStreams(muted);
    }

    @Override
    public int muteRemoteVideoStream(String userId, boolean mute) {
        // The id is parsed by translateMediaId, so null becomes 0 and "42" becomes 42, while a
        // non-numeric id throws NumberFormatException.
        int intUserId = translateMediaId(userId);
        return rtcEngine.muteRemoteVideoStream(intUserId, mute);
    }

    @Override
    public int setLogFile(String filePath) {
        // Checks for a missing engine and returns -1 instead of calling into it.
        return rtcEngine != null ? rtcEngine.setLogFile(filePath) : -1;
    }

    @Override
    public int setLogFilter(int filter) {
        return rtcEngine.setLogFilter(filter);
    }

    /********************************声网转发**************************************/
    @Override
    public int startChannelMediaRelay(ChannelMediaRelayConfiguration config) {
        return rtcEngine.startChannelMediaRelay(config);
    }

    @Override
    public int updateChannelMediaRelay(ChannelMediaRelayConfiguration config) {
        return rtcEngine.updateChannelMediaRelay(config);
    }

    @Override
    public int stopChannelMediaRelay() {
        return rtcEngine.stopChannelMediaRelay();
    }
    /**************************************背景音*********************************************/
    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos) {
        return rtcEngine.startAudioMixing(filePath,  loopback,  replace,  cycle,  startPos);
    }

    @Override
    public int pauseAudioMixing() {
        return rtcEngine.pauseAudioMixing();
    }

    @Override
    public int stopAudioMixing() {
        return rtcEngine.stopAudioMixing();
    }

    @Override
    public int resumeAudioMixing() {
        return rtcEngine.resumeAudioMixing();
    }

    @Override
    public void setAudioMixingPosition(int pos) {
        rtcEngine.setAudioMixingPosition(pos);
    }

    @Override
    public int getAudioMixingDuration(String path) {
        return rtcEngine.getAudioMixingDuration();
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        return rtcEngine.getAudioMixingCurrentPosition();
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        return rtcEngine.adjustAudioMixingVolume(volume);
    }
    @Override
    public int selectAudioTrack(int index) {
        return rtcEngine.selectAudioTrack(index);
    }

    @Override
    public int getAudioTrack() {
        return rtcEngine.getAudioTrackCount();
    }

    @Override
    public int setAudioMixingDualMonoMode(int mode) {
        int setMode = rtcEngine.setAudioMixingDualMonoMode(mode);
        // The requested mode and the engine's return code are both logged before the code is
        // returned.
        AsyncBaseLogs.makeELog("setAudioMixingDualMonoMode:"+mode+"==="+setMode);
        return setMode;
    }

    @Override
    public int createDataStream(DataStreamConfig config) {
        return rtcEngine.createDataStream(config);
    }

    @Override
    public int sendStreamMessage(int streamId, byte[] data) {
        return rtcEngine.sendStreamMessage(streamId,data);
    }

    @Override
    public int setAudioEffectPreset(int mode, TXAudioEffectManager.TXVoiceReverbType type) {
        return rtcEngine.setAudioEffectPreset(mode);
    }

    @Override
    public void enableInEarMonitoring(boolean sleep) {
        rtcEngine.enableInEarMonitoring(sleep);
    }

    @Override
    public int setInEarMonitoringVolume(int volume) {
        return rtcEngine.setInEarMonitoringVolume(volume);
    }

    @Override
    public void setMediaVolume(int volume) {
        // Delegates to the base class implementation and makes no engine call here.
        super.setMediaVolume(volume);
    }

    @Override
    public void registerCustomAudio(IAudioFrameListener listener) {
        // The listener is stored even when no engine exists, but the observer is registered only
        // when rtcEngine is set. Calling this before create therefore leaves captured frames
        // unforwarded until it is called again.
        iAudioFrameListener = listener;
        if (rtcEngine != null) {
            // A new anonymous observer is registered on each call. It holds no listener of its own
            // and reads the field for every frame.
            rtcEngine.registerAudioFrameObserver(new IAudioFrameObserver() {

                @Override
                public boolean onRecordFrame(AudioFrame audioFrame) {
                    // Only recorded frames are forwarded, and the playback, pre-mixing and mixed
                    // callbacks below do nothing but return false.
                    if(iAudioFrameListener != null) {
                        iAudioFrameListener.onCaptureAudioAgoraFrame(audioFrame);
                    }
                    return false;
                }

                @Override
                public boolean onPlaybackFrame(AudioFrame audioFrame) {
                    return false;
                }

                @Override
                public int getObservedAudioFramePosition() {
                    return 2;
                }

                @Override
                public boolean onPlaybackFrameBeforeMixing(AudioFrame audioFrame, int uid) {
                    return false;
                }

                @Override
                public boolean onPlaybackFrameBeforeMixingEx(AudioFrame audioFrame, int uid, String channelId) {
                    return false;
                }
                @Override
                public boolean onMixedFrame(AudioFrame audioFrame) {
                    return false;
                }

                @Override
                public boolean isMultipleChannelFrameWanted() {
                    return false;
                }

                @Override
                public AudioParams getRecordAudioParams() {
                    // The record, playback and mixed getters return identical parameters built
                    // from SpeechConfig's sample rate, channel count and samples per call, with 0
                    // as the third argument.
                    return new AudioParams(SpeechConfig.SAMPLE_RATE,SpeechConfig.SAMPLE_NUM_OF_CHANNEL,0,SpeechConfig.SAMPLES_PER_CALL);
                }

                @Override
                public AudioParams getPlaybackAudioParams() {
                    return new AudioParams(SpeechConfig.SAMPLE_RATE,SpeechConfig.SAMPLE_NUM_OF_CHANNEL,0,SpeechConfig.SAMPLES_PER_CALL);
                }

                @Override
                public AudioParams getMixedAudioParams() {
                    return new AudioParams(SpeechConfig.SAMPLE_RATE,SpeechConfig.SAMPLE_NUM_OF_CHANNEL,0,SpeechConfig.SAMPLES_PER_CALL);
                }
            });
        }
    }

    @Override
    public void enableContentInspect(int interval, boolean enable) {
        if(rtcEngine != null) {
            ContentInspectConfig config = new ContentInspectConfig();
            ContentInspectConfig.ContentInspectModule module =
                    new ContentInspectConfig.ContentInspectModule();
            module.interval = interval;
            // The single module gets the caller's interval and the literal type 2, and moduleCount
            // is set to 1 to match the one-element array.
            module.type = 2;
            config.modules = new ContentInspectConfig.ContentInspectModule[]{module};
            config.moduleCount = 1;
            rtcEngine.enableContentInspect(enable, config);
        }
    }

    @Override
    public void enableRestartInspect() {
        if (rtcEngine != null) {
            // Sends a JSON parameter string straight to the engine and ignores the return code.
            rtcEngine.setParameters("{\"rtc.video.refresh_content_inspect\":true}");
        }
    }

    @Override
    public void enableContentInspect(boolean enable) {
        if (rtcEngine != null) {
            // Passes a null config, unlike the overload above, which builds one with a single
            // module.
            rtcEngine.enableContentInspect(enable, null);
        }
    }

    @Override
    public void unRegisterCustomAudio() {
        // The field is cleared first, so frames that arrive before the observer is removed are
        // dropped by the null check in onRecordFrame. Needs a live engine, because rtcEngine is
        // then dereferenced without a check.
        iAudioFrameListener = null;
        rtcEngine.registerAudioFrameObserver(null);
    }

    private int translateMediaId(String uid){
        // Null gives 0. Other strings are parsed as base-10 ints, so "1001" becomes 1001, while
        // "abc" or a value outside int range throws NumberFormatException.
        int uidInt = 0;
        if(uid!=null){
            uidInt = Integer.parseInt(uid);
        }
        return uidInt;
    }

    @Override
    public void destroy() {
        // The field is cleared before the SDK engine is released, so the null-guarded methods
        // return early afterwards. RtcEngine.destroy is static and does not use the field.
        rtcEngine = null;
        RtcEngine.destroy();
    }
}
