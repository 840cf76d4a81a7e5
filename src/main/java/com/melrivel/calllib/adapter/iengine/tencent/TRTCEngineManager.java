/*
 * Adapts the Tencent TRTC SDK to the call library's engine interface, which takes Agora-style
 * constants and models, so call code can drive either SDK the same way. create() must run first:
 * it parses the numeric app id, takes the shared TRTCCloud, attaches the event handler, the
 * texture-based local frame listener and a music observer for music id 0. Toggle flags set by
 * enableVideo/enableAudio gate most later calls, which return -1 while disabled. Role and scene
 * are stored and only take effect in joinChannel, and leaveChannel stops preview and resets
 * per-call state, including turning both flags off. Encoder settings go through TRTC experimental
 * JSON calls and are cached so the small dual stream can be derived from them, and destroy() tears
 * down the shared SDK instance.
 */
package com.melrivel.calllib.adapter.iengine.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.melrivel.calllib.adapter.iengine.CallAdapterEngineImpl;
import com.melrivel.calllib.adapter.iengine.ICallAdapterEngine;
import com.melrivel.calllib.adapter.iengine.ICallEngineAdapterListener;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IAudioFrameListener;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.config.CallConfig;
import com.melrivel.common.event.TxTrtcExitRoomEvent;

import io.agora.rtc.Constants;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.models.DataStreamConfig;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.melrivel.calllib.adapter.CallSdkPlatform;

public class TRTCEngineManager extends CallAdapterEngineImpl {

    /**
     * Public static handle to the active manager; the constructor fills it only if empty, create()
     * always overwrites it, and destroy() clears it.
     */
    public static TRTCEngineManager sInstance;
    private TRTCCloud trtcCloud;

    private TRTCEngineEventHandler trtcEventHandler;
    /**
     * Room parameters built by the latest joinChannel; null until the first join.
     */
    private TRTCCloudDef.TRTCParams mTRTCParams;

    private int trtcAppId;
    /**
     * Scene passed to enterRoom; setChannelProfile changes it, so it must be called before
     * joinChannel to take effect.
     */
    private int appScene = TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL;
    /**
     * Remote views keyed by the integer media id; setupRemoteVideo adds and removes entries, and
     * leaveChannel clears it.
     */
    private Map<Integer, TXCloudVideoView> remoteVideoMap = new HashMap<>();
    private TXCloudVideoView localVideoView = null;
    /**
     * Role requested by setClientRole and copied into the room parameters at join time.
     */
    private int userRole = TRTCCloudDef.TRTCRoleAudience;
    private String sUid;
    /**
     * Gates for the audio calls and the video calls; both start true, leaveChannel sets both
     * false, and enableAudio/enableVideo turn them back on.
     */
    private boolean enableAudioFlag = true;
    private boolean enableVideoFlag = true;
    /**
     * Passed to startLocalPreview as the front-camera choice, so preview always opens the front
     * camera here.
     */
    private boolean isStartPreview = false;
    private boolean mUseFontCamera = true;

    //Texture方案
    private TRTCVideoLocalRenderListener trtcVideoLocalRenderListener;

    /**
     * Cleared on leaveChannel.
     */
    private Map<Integer, IVideoSink> remoteVideoRenders = new HashMap<>();

    /**
     * Copy of the last applied main-stream encoder settings, with width and height already
     * oriented; enableDualStreamMode halves it for the small stream.
     */
    private VideoEncoderConfiguration videoEncoderConfiguration = new VideoEncoderConfiguration();
    /**
     * Dual-stream bookkeeping: whether main-stream params were sent, whether a small-stream
     * request is waiting for them, and the last requested dual mode.
     */
    private boolean bBigVideoParamSet = false;
    private boolean  bShouldSetSmallVideo = false;
    private boolean bEnableDualMode = false;
    private int lastVideoBitrate = 0;

    /**
     * Media ids joined through this manager; joinChannel appends and leaveChannel empties it.
     */
    public ArrayList<String> users = new ArrayList<String>();

    /**
     * Fixed id handed out by createDataStream; sendStreamMessage passes whatever id it gets as the
     * custom command id.
     */
    private int streamId = 9;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True once the local frame listener is attached to the SDK; registerCustomCapture checks it
     * to avoid attaching twice, and unInit resets it.
     */
    private boolean isRegisterFaceUnity = false;

    public TRTCCloudDef.TRTCParams getTRTCParams(){
        return mTRTCParams;
    }
    public TRTCCloud getTrtcCloud(){
        return trtcCloud;
    }

    /**
     * The first instance built becomes sInstance; later instances leave it alone until their
     * create() runs.
     */
    public TRTCEngineManager(){
        if(sInstance == null){
            sInstance = this;
        }
    }

    @Override
    public ICallAdapterEngine create(Context context, String appId, ICallEngineAdapterListener engineEventListener) {
        AsyncBaseLogs.makeELog("tencent-create");
        this.trtcAppId = Integer.parseInt(appId);
        this.trtcCloud = TRTCCloud.sharedInstance(context);
        trtcEventHandler = new TRTCEngineEventHandler(engineEventListener);
        this.trtcCloud.setListener(this.trtcEventHandler);
        trtcVideoLocalRenderListener = new TRTCVideoLocalRenderListener();
        trtcCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, trtcVideoLocalRenderListener);
        isRegisterFaceUnity = true;
        this.trtcCloud.getAudioEffectManager().setMusicObserver(0, new TXAudioEffectManager.TXMusicPlayObserver() {
            @Override
            public void onStart(int id, int errCode) {
                AsyncBaseLogs.makeELog("tencent-onStart:" + id + "==" + errCode);
                if (trtcEventHandler != null) {
                    // Reports PLAYING with reason 0 regardless of errCode, which is only logged.
                    trtcEventHandler.getEngineListener().onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PLAYING, 0);
                }
            }

            @Override
            public void onPlayProgress(int i, long l, long l1) {
            }

            @Override
            public void onComplete(int i, int i1) {
                // Completion is reported as STOPPED with the all-loops-completed reason.
                if (trtcEventHandler != null) {
                    //没有关闭的状态 这里改个那边可以识别的状态
                    trtcEventHandler.getEngineListener().onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_STOPPED, Constants.AUDIO_MIXING_REASON_ALL_LOOPS_COMPLETED);
                }
            }
        });
        sInstance = this;
        AsyncBaseLogs.makeELog("tencent-version:" + TRTCCloud.getSDKVersion());
        return sInstance;
    }

    @Override
    public int enableVideo() {
        AsyncBaseLogs.makeELog("tencent-enableVideo");
        this.enableVideoFlag = true;
        return 0;
    }

    @Override
    public int disableVideo() {
        AsyncBaseLogs.makeELog("tencent-disableVideo");
        this.enableVideoFlag = false;
        return 0;
    }

    @Override
    public int enableAudio() {
        AsyncBaseLogs.makeELog("tencent-enableAudio");
        this.enableAudioFlag = true;
        return 0;
    }

    @Override
    public int disableAudio() {
        AsyncBaseLogs.makeELog("tencent-disableAudio");
        this.enableAudioFlag = false;
        return 0;
    }

    @Override
    public int setChannelProfile(int channelProfile) {
        AsyncBaseLogs.makeELog("tencent-setChannelProfile:" + channelProfile);
        if (channelProfile == Constants.CHANNEL_PROFILE_COMMUNICATION) {
            this.appScene = TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL;
        } else if (channelProfile == Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) {
            this.appScene = TRTCCloudDef.TRTC_APP_SCENE_LIVE;
        }
        return 0;
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {
        AsyncBaseLogs.makeELog("tencent-setAudioProfile: profile:" + profile + " scenario:" + scenario);

        if (!this.enableAudioFlag) {
            return -1;
        }

        return 0;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        AsyncBaseLogs.makeELog("tencent-adjustRecordingSignalVolume:" + volume);
        if (!this.enableAudioFlag) {
            return -1;
        }
        return 0;
    }

    @Override
    public SurfaceView createRendererView(Context context) {
        AsyncBaseLogs.makeELog("tencent-createRendererView");
        return new SurfaceView(context);
    }

    @Override
    public void setupLocalVideo(SurfaceView surfaceV) {

        if (!this.enableVideoFlag) {
            return;
        }
        AsyncBaseLogs.makeELog("tencent-setupLocalVideo");
        if (surfaceV == null) {
            if (trtcEventHandler != null && trtcEventHandler.mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT) {
                trtcEventHandler.getEngineListener().onError(8);
            }
            return;
        }

        localVideoView = new TXCloudVideoView(surfaceV);
        isStartPreview = true;
        startPreview();

    }


    @Override
    public void registerCustomCapture(IVideoFrameListener videoFrameListener) {

        if(trtcVideoLocalRenderListener != null){
            AsyncBaseLogs.makeELog("tencent-registerCustomCapture-1:" + isRegisterFaceUnity);
            trtcVideoLocalRenderListener.setVideoFrameListener(videoFrameListener);
            if(!isRegisterFaceUnity) {
                trtcCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, trtcVideoLocalRenderListener);
                isRegisterFaceUnity = true;
            }

        }else if(trtcCloud != null){
            AsyncBaseLogs.makeELog("tencent-registerCustomCapture-2:" + isRegisterFaceUnity);
            trtcVideoLocalRenderListener = new TRTCVideoLocalRenderListener();
            trtcVideoLocalRenderListener.setVideoFrameListener(videoFrameListener);
            trtcCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, trtcVideoLocalRenderListener);
            isRegisterFaceUnity = true;
        }
    }

    @Override
    public void unRegisterCustomCapture() {

        if(trtcVideoLocalRenderListener!=null){
            AsyncBaseLogs.makeELog("tencent-unRegisterCustomCapture");
            trtcVideoLocalRenderListener.removeVideoFrameListener();
        }
    }

    @Override
    public void setupRemoteVideo(SurfaceView surfaceV, int uid) {
        if (!this.enableVideoFlag) {
            return;
        }
        AsyncBaseLogs.makeELog("tencent-setupRemoteVideo:" + uid);
        if (surfaceV == null) {
            trtcCloud.stopAllRemoteView();
            remoteVideoMap.remove(uid);
            return;
        }

        remoteVideoMap.put(uid, new TXCloudVideoView(surfaceV));
        this.trtcCloud.startRemoteView(CallIdUtils.transfromUserId(uid), new TXCloudVideoView(surfaceV));

    }

    @Override
    public void registerCustomAudio(final IAudioFrameListener audioFrameListener) {
        if (trtcCloud != null) {
            AsyncBaseLogs.makeELog("tencent-registerCustomAudio");
            trtcCloud.setAudioFrameListener(new TRTCCloudListener.TRTCAudioFrameListener() {
                @Override
                public void onCapturedRawAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
                    if (audioFrameListener != null) {
                        audioFrameListener.onCaptureAudioFrame(trtcAudioFrame);
                    }
                }

                @Override
                public void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame, String s) {

                }

                @Override
                public void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

                }

                @Override
                public void onMixedAllAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

                }

                @Override
                public void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

                }
            });
        }
    }

    @Override
    public void unRegisterCustomAudio() {
        if (trtcCloud != null) {
            AsyncBaseLogs.makeELog("tencent-unregisterCustomAudio");
            trtcCloud.setAudioFrameListener(null);
        }
    }

    @Override
    public int setClientRole(int role) {
        AsyncBaseLogs.makeELog(getClass(), "tencent-setClientRole:" + role);
        if (userRole == TRTCCloudDef.TRTCRoleAnchor) {
            if (trtcEventHandler != null && trtcEventHandler.mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT)
                trtcEventHandler.getEngineListener().onClientRoleChanged(1 , role);
        } else {
            if (trtcEventHandler != null && trtcEventHandler.mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT)
                trtcEventHandler.getEngineListener().onClientRoleChanged(0 , role);
        }

        userRole = TRTCCloudDef.TRTCRoleAudience;
        if (role == Constants.CLIENT_ROLE_BROADCASTER) {
            userRole = TRTCCloudDef.TRTCRoleAnchor;
        }

        trtcCloud.switchRole(userRole);
        return 0;
    }

    @Override
    public int startPreview() {
        if (!this.enableVideoFlag) {
            return -1;
        }
        AsyncBaseLogs.makeELog(getClass(), "tencent-startLocalAudio");
        trtcCloud.startLocalAudio();

        AsyncBaseLogs.makeELog(getClass(), "tencent-startPreview");
        trtcCloud.startLocalPreview(mUseFontCamera, localVideoView);
        return 0;
    }


    @Override
    public int stopPreview() {

        if (!this.enableVideoFlag) {
            return -1;
        }
        if(trtcCloud == null){
            return -1;
        }

        AsyncBaseLogs.makeELog(getClass(), "tencent-stopLocalAudio");
        if(trtcCloud != null){
            trtcCloud.stopLocalAudio();
        }

        AsyncBaseLogs.makeELog(getClass(), "tencent-stopPreview");
        if(trtcCloud != null){
            trtcCloud.stopLocalPreview();
        }
        isStartPreview = false;
        return 0;
    }

    @Override
    public int enableLocalVideo(boolean enabled) {

        if (!this.enableVideoFlag) {
            return -1;
        }
        AsyncBaseLogs.makeELog(getClass(), "tencent-enableLocalVideo:" + enabled);
        trtcCloud.muteLocalVideo(!enabled);
        return 0;
    }

    @Override
    public void enableVideoEncMirror(boolean enabled) {
        AsyncBaseLogs.makeELog(getClass(), "tencent-enableVideoEncMirror:" + enabled);
        trtcCloud.setVideoEncoderMirror(enabled);
    }

    @Override
    public void setLocalViewMirror(int mirrorType) {

        AsyncBaseLogs.makeELog(getClass(), "tencent-setLocalViewMirror:" + mirrorType);
        trtcCloud.setLocalViewMirror(mirrorType);

    }

    @Override
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener Listener) {
        AsyncBaseLogs.makeELog(getClass(), "tencent-snapshotVideo");
        trtcCloud.snapshotVideo(userId,streamType,Listener);
    }

    @Override
    public int joinChannel(String token, String channelName, String optionalInfo, int mediaId) {
        AsyncBaseLogs.makeLog(getClass(), "tencent-joinChannel channelName:" + channelName + " mediaId:" + mediaId);

        mTRTCParams = new TRTCCloudDef.TRTCParams();
        mTRTCParams.userSig = token;
        mTRTCParams.userId = CallIdUtils.transfromUserId(mediaId);
        mTRTCParams.sdkAppId = trtcAppId;
        mTRTCParams.role = userRole;
        if (CallConfig.TX_CHANNELNAME_INT == 0) {
            mTRTCParams.roomId = -1;
            JSONObject json = new JSONObject();
            try {
                json.put("strGroupId", channelName);
            } catch (JSONException e) {
                e.printStackTrace();

            }
            mTRTCParams.businessInfo = json.toString();
        } else {
            mTRTCParams.roomId = Integer.parseInt(channelName);
        }

        sUid = String.valueOf(mediaId);
        users.add(sUid);
        trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        trtcCloud.enterRoom(mTRTCParams, appScene);
        enableVideoEncMirror(true);
        return 0;
    }

    @Override
    public int leaveChannel() {

        stopPreview();

        AsyncBaseLogs.makeLog(getClass(), "tencent-beginLeaveChannel");

        long startTime = System.currentTimeMillis();

        AsyncBaseLogs.makeLog(getClass(), "forceSetExitRoom leaveChannel: true");
        // Marks the work service as exiting while exitRoom runs.
        CallWorkService.getInstance().forceSetExitRoom(true);
        if(mainHandler != null){
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CallWorkService.getInstance().getCallWorkImpl().isExitRooming()) {
                        AsyncBaseLogs.makeLog(getClass(), "forceSetExitRoom timeout: false");
                        CallWorkService.getInstance().forceSetExitRoom(false);
                    }
                }
            }, 2000);
        }
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
        }
        AsyncBaseLogs.makeLog(getClass(), "forceSetExitRoom success: false");
        mainHandler.removeCallbacks(null);
        // Cleared right after exitRoom returns; the delayed runnable only matters if it is still
        // set 2 s later.
        CallWorkService.getInstance().forceSetExitRoom(false);

        // Broadcasts the exit so other modules can react after the room is left.
        EventBusUtil.postEventByEventBus(new TxTrtcExitRoomEvent(), "TxTrtcExitRoomEvent");
        long endTime = System.currentTimeMillis();
        AsyncBaseLogs.makeLog(getClass(), "tencent-exitRoom success:" + (endTime - startTime));
        sUid = "";
        remoteVideoMap.clear();
        localVideoView = null;
        enableAudioFlag = false;
        enableVideoFlag = false;
        remoteVideoRenders.clear();
        users.clear();
        isStartPreview = false;
        if (trtcEventHandler != null) {
            trtcEventHandler.leaveChannel();
            trtcEventHandler.setFirstLocalVideoRender(false);
        }
        bBigVideoParamSet = false;
        bShouldSetSmallVideo = false;
        bEnableDualMode = false;
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {

        if (!this.enableAudioFlag) {
            return -1;
        }
        AsyncBaseLogs.makeELog("tencent-muteLocalAudioStream:" + mute);
        trtcCloud.muteLocalAudio(mute);
        return 0;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        AsyncBaseLogs.makeELog("tencent-muteAllRemoteAudioStreams:" + mute);
        if(trtcEventHandler != null){
            trtcEventHandler.setbDefaultMuteAllRemoteAudioStreams(mute);
        }
        if(trtcEventHandler != null){
            trtcEventHandler.setbDefaultMuteAllRemoteAudioStreams(mute);
        }

        trtcCloud.muteAllRemoteAudio(mute);
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(String userId, boolean mute) {
        AsyncBaseLogs.makeELog("tencent-muteRemoteAudioStream:" + mute);
        if (!this.enableAudioFlag) {
            return -1;
        }
        trtcCloud.muteRemoteAudio(userId, mute);
        return 0;
    }

    @Override
    public int setEnableSpeakerphone(boolean enable) {

        if (!this.enableAudioFlag) {
            return -1;
        }
        AsyncBaseLogs.makeELog("tencent-setEnableSpeakerphone:" + enable);
        // true routes audio to the loudspeaker and false to the earpiece.
        if (enable) {//开启扬声器
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {//开启听筒
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
        return 0;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        if (!this.enableAudioFlag) {
            return -1;
        }
        AsyncBaseLogs.makeELog(
                "tencent-enableAudioVolumeIndication:" + interval + " smooth" + smooth);
        trtcCloud.enableAudioVolumeEvaluation(interval);
        return 0;
    }

    /**
     * Fallback main-stream bitrate looked up by exact width and height, used when the caller's
     * bitrate is 0. For example 640x360 gives 900 and any size not listed gives 500.
     */
    private int getVideoBitrate(VideoEncoderConfiguration configuration) {
        if (configuration.dimensions.width == 180 && configuration.dimensions.height == 180) {
            return 300;
        } else if (configuration.dimensions.width == 240 && configuration.dimensions.height == 180) {
            return 225;
        } else if (configuration.dimensions.width == 240 && configuration.dimensions.height == 240) {
            return 300;
        } else if (configuration.dimensions.width == 320 && configuration.dimensions.height == 180) {
            return 400;
        } else if (configuration.dimensions.width == 320 && configuration.dimensions.height == 240) {
            return 375;
        } else if (configuration.dimensions.width == 424 && configuration.dimensions.height == 240) {
            return 550;
        } else if (configuration.dimensions.width == 640 && configuration.dimensions.height == 360) {
            return 900;
        } else if (configuration.dimensions.width == 1280 && configuration.dimensions.height == 720) {
            return 1800;
        } else {
            return 500;
        }
    }

    private int getVideoRate(VideoEncoderConfiguration configuration) {
        if (configuration.dimensions.width == 180 && configuration.dimensions.height == 180) {
            return 5;
        } else if (configuration.dimensions.width == 240 && configuration.dimensions.height == 180) {
            return 52;
        } else if (configuration.dimensions.width == 240 && configuration.dimensions.height == 240) {
            return 5;
        } else if (configuration.dimensions.width == 320 && configuration.dimensions.height == 180) {
            return 104;
        } else if (configuration.dimensions.width == 320 && configuration.dimensions.height == 240) {
            return 56;
        } else if (configuration.dimensions.width == 424 && configuration.dimensions.height == 240) {
            return 106;
        } else if (configuration.dimensions.width == 640 && configuration.dimensions.height == 360) {
            return 108;
        } else if (configuration.dimensions.width == 1280 && configuration.dimensions.height == 720) {
            return 112;
        } else {
            return 56;
        }
    }

    /**
     * Returns -1 when video is disabled or no instance exists. Width and height are oriented:
     * adaptive and fixed-portrait modes put the shorter side first, fixed-landscape the longer
     * side. For example 640x360 in portrait sends videoWidth 360 and videoHeight 640, while
     * 360x640 in landscape sends 640x360. A zero bitrate is replaced from getVideoBitrate and the
     * minimum is 60% of it, so 640x360 with bitrate 0 sends 900 and 540. Two experimental calls
     * set custom render mode on stream 0, then the encode params. The oriented values are cached,
     * and any pending small-stream request is replayed.
     */
    @Override
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {

        if (!this.enableVideoFlag) {
            return -1;
        }

        if (sInstance == null) {
            return -1;
        }

        AsyncBaseLogs.makeELog("tencent-setVideoEncoderConfiguration");
        int encLength = configuration.dimensions.width;
        int encWidth = configuration.dimensions.height;
        TRTCCloudDef.TRTCVideoEncParam encParams = new TRTCCloudDef.TRTCVideoEncParam();
        encParams.videoBitrate = configuration.bitrate;
        encParams.videoFps = configuration.frameRate;

        // Maps the Agora orientation to the TRTC resolution mode; adaptive is treated as portrait,
        // and any other mode leaves the field as the constructor set it.
        switch (configuration.orientationMode) {
            case ORIENTATION_MODE_ADAPTIVE:
                encParams.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
                break;
            case ORIENTATION_MODE_FIXED_LANDSCAPE:
                encParams.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
                break;
            case ORIENTATION_MODE_FIXED_PORTRAIT:
                encParams.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
                break;
            default:
                break;
        }

        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        JSONObject jsonObj2 = new JSONObject();
        JSONObject jsonObj3 = new JSONObject();

        int roomillegal_videobitrate = configuration.bitrate;

        if (roomillegal_videobitrate == 0) {
            roomillegal_videobitrate = getVideoBitrate(configuration);
        }

        if (configuration.orientationMode == VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE) {
            if (configuration.dimensions.width > configuration.dimensions.height) {
                encLength = configuration.dimensions.height;
                encWidth = configuration.dimensions.width;
            }
        }
        if (configuration.orientationMode == VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT) {
            if (configuration.dimensions.width > configuration.dimensions.height) {
                encLength = configuration.dimensions.height;
                encWidth = configuration.dimensions.width;
            }
        }
        if (configuration.orientationMode == VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE) {
            if (configuration.dimensions.width < configuration.dimensions.height) {
                encLength = configuration.dimensions.height;
                encWidth = configuration.dimensions.width;
            }
        }


        try {
            jsonObj2.put("streamType", 0);
            jsonObj2.put("mode", 1);

            jsonObj.put("api", "setCustomRenderMode");
            jsonObj.put("params", jsonObj2);
        } catch (JSONException e) {
            Log.e("TRTCEngineManager", "setVideoEncoderConfiguration err :JSONException");
            return -1;
        }

        int roomillegal_min_videobitrate = (int) (roomillegal_videobitrate * 0.6);
        try {
            jsonObj3.put("videoWidth", encLength);
            jsonObj3.put("videoHeight", encWidth);


            jsonObj3.put("videoFps", configuration.frameRate);
            jsonObj3.put("videoBitrate", roomillegal_videobitrate);
            jsonObj3.put("minVideoBitrate", roomillegal_min_videobitrate);
            jsonObj3.put("streamType", 0);
            jsonObj3.put("resolutionMode", encParams.videoResolutionMode);

            jsonObj1.put("api", "setVideoEncodeParamEx");
            jsonObj1.put("params", jsonObj3);

        } catch (JSONException e) {
            Log.e("TRTCEngineManager", "setVideoEncoderConfiguration err :JSONException");
            return -1;
        }


        // The cache keeps the oriented size and the caller's bitrate as given, not the looked-up
        // one; enableDualStreamMode halves these values.
        videoEncoderConfiguration.orientationMode = configuration.orientationMode;
        videoEncoderConfiguration.dimensions.width = encLength;
        videoEncoderConfiguration.dimensions.height = encWidth;
        videoEncoderConfiguration.frameRate = configuration.frameRate;
        videoEncoderConfiguration.bitrate = configuration.bitrate;
        Log.e("TRTCEngineManager", "callExperimentalAPI:" + jsonObj1.toString());
        trtcCloud.callExperimentalAPI(jsonObj.toString());
        trtcCloud.callExperimentalAPI(jsonObj1.toString());
        // Must be set before the replay below, otherwise enableDualStreamMode would just queue the
        // request again.
        bBigVideoParamSet = true;
        if(bShouldSetSmallVideo)
        {
            enableDualStreamMode(bEnableDualMode);
        }

        return 0;
    }

    @Override
    public int setLocalRenderMode(int renderMode) {


        if (!this.enableVideoFlag) {
            return -1;
        }
        AsyncBaseLogs.makeELog("tencent-setLocalRenderMode:" + renderMode);
        switch (renderMode) {
            case Constants.RENDER_MODE_HIDDEN:
                trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                break;
            case Constants.RENDER_MODE_FIT:
                trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                break;
            default:
                trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                break;
        }

        return 0;
    }

    @Override
    public int setRemoteRenderMode(int uid, int renderMode) {

        if (!this.enableVideoFlag) {
            return -1;
        }
        AsyncBaseLogs.makeELog("tencent-setRemoteRenderMode:" + uid + " mode:" + renderMode);
        switch (renderMode) {
            case Constants.RENDER_MODE_HIDDEN:
                trtcCloud.setRemoteViewFillMode(CallIdUtils.transfromUserId(uid), TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                break;
            case Constants.RENDER_MODE_FIT:
                trtcCloud.setRemoteViewFillMode(CallIdUtils.transfromUserId(uid), TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                break;
            default:
                trtcCloud.setRemoteViewFillMode(CallIdUtils.transfromUserId(uid), TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                break;
        }

        return 0;
    }

    @Override
    public int enableDualStreamMode(boolean enabled) {
        AsyncBaseLogs.makeELog("tencent-enableDualStreamMode:" + enabled);
        // fixed parameters for the small stream
        TRTCCloudDef.TRTCVideoEncParam encParams = new TRTCCloudDef.TRTCVideoEncParam();
        encParams.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240;
        encParams.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        encParams.videoFps = 20;
        encParams.videoBitrate = 250;
        trtcCloud.enableEncSmallVideoStream(enabled, encParams);

        bEnableDualMode = enabled;

        if(bEnableDualMode) {
            if(bBigVideoParamSet) {
                JSONObject jsonObj = new JSONObject();
                JSONObject jsonObj1 = new JSONObject();
                try {
                    jsonObj1.put("videoWidth", videoEncoderConfiguration.dimensions.width / 2);
                    jsonObj1.put("videoHeight", videoEncoderConfiguration.dimensions.height / 2);
                    jsonObj1.put("videoFps", videoEncoderConfiguration.frameRate);
                    jsonObj1.put("videoBitrate", videoEncoderConfiguration.bitrate / 2);
                    jsonObj1.put("streamType", 1);
                    jsonObj.put("api", "setVideoEncodeParamEx");
                    jsonObj.put("params", jsonObj1);
                } catch (JSONException e) {
                    Log.e("TRTCEngineManager", "enableDualStreamMode err :JSONException");
                    return -1;
                }
                trtcCloud.callExperimentalAPI(jsonObj.toString());
            }
            else
            {
                bShouldSetSmallVideo = true;
            }
        }

        return 0;
    }

    @Override
    public int switchCamera() {

        if (!this.enableVideoFlag && !isStartPreview) {
            AsyncBaseLogs.makeELog("witchCamera error enableVideoFlag:" + enableVideoFlag + " isStartPreview:" + isStartPreview);
        }
        trtcCloud.switchCamera();
        return 0;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean mute) {
        if (!this.enableVideoFlag) {
            return -1;
        }
        AsyncBaseLogs.makeELog("tencent-muteAllRemoteVideoStreams:" + mute);
        trtcCloud.muteAllRemoteVideoStreams(mute);
        return 0;
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean mute) {

        if (!this.enableVideoFlag) {
            return -1;
        }
        AsyncBaseLogs.makeELog("tencent-muteRemoteVideoStream:" + uid + "muted" + mute);
        trtcCloud.muteRemoteVideoStream(uid, mute);
        return 0;
    }

    @Override
    public int setLogFile(String filePath) {
        AsyncBaseLogs.makeELog("tencent-setLogFile:" + filePath);
        TRTCCloud.setLogDirPath(filePath);
        return 0;
    }

    @Override
    public int setLogFilter(int filter) {
        AsyncBaseLogs.makeELog("tencent-setLogFilter:" + filter);

        int level;
        switch (filter) {
            case Constants.LOG_FILTER_OFF:
                level = TRTCCloudDef.TRTC_LOG_LEVEL_NULL;
                break;
            case Constants.LOG_FILTER_CRITICAL:
                level = TRTCCloudDef.TRTC_LOG_LEVEL_FATAL;
                break;
            case Constants.LOG_FILTER_ERROR:
                level = TRTCCloudDef.TRTC_LOG_LEVEL_ERROR;
                break;
            case Constants.LOG_FILTER_WARNING:
                level = TRTCCloudDef.TRTC_LOG_LEVEL_WARN;
                break;
            case Constants.LOG_FILTER_INFO:
                level = TRTCCloudDef.TRTC_LOG_LEVEL_INFO;
                break;
            case Constants.LOG_FILTER_DEBUG:
                level = TRTCCloudDef.TRTC_LOG_LEVEL_DEBUG;
                break;
            default:
                level = TRTCCloudDef.TRTC_LOG_LEVEL_DEBUG;
                break;
        }
        TRTCCloud.setLogLevel(level);
        return 0;
    }

    @Override
    public int setRemoteVideoStreamType(int uid, int streamType) {

        AsyncBaseLogs.makeELog("tencent-setRemoteVideoStreamType: uid:" + uid + " streamType:" + streamType);
        trtcCloud.setRemoteVideoStreamType(CallIdUtils.transfromUserId(uid), streamType);
        return 0;
    }


    @Override
    public int setRemoteDefaultVideoStreamType(int streamType) {

        AsyncBaseLogs.makeELog("tencent-setRemoteDefaultVideoStreamType:" + streamType);
        // Sets the preferred stream type used for remote users, unlike setRemoteVideoStreamType
        // which targets one converted uid.
        trtcCloud.setPriorRemoteVideoStreamType(streamType);
        return 0;
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos) {
        TXAudioEffectManager.AudioMusicParam audioMusicParam = new TXAudioEffectManager.AudioMusicParam(0, filePath);
        audioMusicParam.publish = true;
        audioMusicParam.startTimeMS = startPos;
        boolean ret = trtcCloud.getAudioEffectManager().startPlayMusic(audioMusicParam);
        if (ret == false) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public int pauseAudioMixing() {
        trtcCloud.getAudioEffectManager().pausePlayMusic(0);
        return 0;
    }

    @Override
    public int stopAudioMixing() {
        trtcCloud.getAudioEffectManager().stopPlayMusic(0);
        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        trtcCloud.getAudioEffectManager().resumePlayMusic(0);
        return 0;
    }

    @Override
    public void setAudioMixingPosition(int pos) {
        trtcCloud.getAudioEffectManager().seekMusicToPosInMS(0, pos);
    }

    @Override
    public int setAudioMixingDualMonoMode(int mode) {

        return 0;
    }

    @Override
    public int getAudioMixingDuration(String filePath) {
        // The SDK's long millisecond duration is narrowed to int.
        return (int) trtcCloud.getAudioEffectManager().getMusicDurationInMS(filePath);
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        return (int) trtcCloud.getAudioEffectManager().getMusicCurrentPosInMS(0);
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        trtcCloud.getAudioEffectManager().setAllMusicVolume(volume);
        return 0;
    }

    @Override
    public int setParameters(String id) {

        return 0;
    }

    @Override
    public int setVideoProfile(int videoProfile) {

        return 0;
    }

    public int startChannelMediaRelay(final ChannelMediaRelayConfiguration channelMediaRelayConfiguration) {

        return 0;
    }

    public int updateChannelMediaRelay(ChannelMediaRelayConfiguration channelMediaRelayConfiguration) {
        return 0;
    }

    public int stopChannelMediaRelay() {

        return 0;
    }


    @Override
    public int  createDataStream(DataStreamConfig config) {
        return streamId;
    }

    @Override
    public int sendStreamMessage(int streamId, byte[] data) {

        boolean ret = trtcCloud.sendCustomCmdMsg(streamId, data, false, false);
        if (ret == false) {
            return -1;
        }

        return 0;
    }

    @Override
    public int setAudioEffectPreset(int preset, TXAudioEffectManager.TXVoiceReverbType type) {
        trtcCloud.getAudioEffectManager().setVoiceReverbType(type);
        return 0;
    }

    @Override
    public void enableInEarMonitoring(boolean enabled) {
        trtcCloud.getAudioEffectManager().enableVoiceEarMonitor(enabled);
    }

    @Override
    public int setInEarMonitoringVolume(int volume) {
        trtcCloud.getAudioEffectManager().setVoiceEarMonitorVolume(volume);
        return 0;
    }

    @Override
    public void enableContentInspect(boolean enabled) {

    }

    @Override
    public void enableContentInspect(int enabled, boolean skipFrame) {

    }

    @Override
    public void enableRestartInspect() {

    }

    @Override
    public void setMediaVolume(int volume) {
        trtcCloud.setAudioCaptureVolume(volume);
    }

    @Override
    public void setSystemAudioType(int type) {
        trtcCloud.setSystemVolumeType(type);
    }

    @Override
    public void destroy() {
        if (sInstance != null) {
            sInstance.unInit();
        }
        sInstance = null;
    }

    /**
     * Stops the local preview, detaches the event listener and destroys the shared SDK. Resetting
     * the registered flag makes the next registerCustomCapture attach the frame listener again.
     */
    private void unInit() {
        AsyncBaseLogs.makeLog(getClass(), "tencent-unInit");
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
            trtcCloud.setListener(null);
        }
        trtcCloud = null;
        TRTCCloud.destroySharedInstance();
        isRegisterFaceUnity = false;
        AsyncBaseLogs.makeLog(getClass(), "tencent-unInit success");
    }
}
