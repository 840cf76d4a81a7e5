// Stand-in for the Tencent TRTC SDK engine. There is no camera, microphone or media server here:
// the engine keeps what it is given and reports through the listener what the local user does
// (entering and leaving a room) and, once the local preview runs in an entered room, the first
// local video frame (onFirstVideoFrame with no user id, once per room). No remote user ever enters,
// no frame is captured or received, a snapshot has no picture. Callbacks arrive on the main thread.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {

    private static TRTCCloud sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private TRTCCloudListener listener;
    private TRTCCloudListener.TRTCVideoFrameListener videoFrameListener;
    private TRTCCloudListener.TRTCAudioFrameListener audioFrameListener;
    private TRTCCloudDef.TRTCParams params;
    private int role = TRTCCloudDef.TRTCRoleAnchor;
    private long enterTime;
    private boolean previewing;
    private boolean firstLocalFrameReported;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void setLogDirPath(String path) {
    }

    public static void setLogLevel(int level) {
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    private void post(final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    event.on(listener);
                }
            }
        });
    }

    private interface Event {
        void on(TRTCCloudListener l);
    }

    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        if (param == null) {
            return;
        }
        params = param;
        role = param.role;
        enterTime = System.currentTimeMillis();
        post(new Event() {
            @Override
            public void on(TRTCCloudListener l) {
                // A positive result is the time that entering took.
                l.onEnterRoom(Math.max(1, System.currentTimeMillis() - enterTime));
            }
        });
        reportFirstLocalFrame();
    }

    /** The first local frame, once the local preview runs in the entered room. */
    private void reportFirstLocalFrame() {
        if (params == null || !previewing || firstLocalFrameReported) {
            return;
        }
        firstLocalFrameReported = true;
        post(new Event() {
            @Override
            public void on(TRTCCloudListener l) {
                l.onFirstVideoFrame(null, 0, 640, 360);
            }
        });
    }

    public void exitRoom() {
        if (params == null) {
            return;
        }
        params = null;
        firstLocalFrameReported = false;
        post(new Event() {
            @Override
            public void on(TRTCCloudListener l) {
                l.onExitRoom(0);
            }
        });
    }

    public void switchRole(int role) {
        this.role = role;
    }

    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        videoFrameListener = listener;
        return 0;
    }

    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
        audioFrameListener = listener;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        previewing = true;
        reportFirstLocalFrame();
    }

    public void stopLocalPreview() {
        previewing = false;
    }

    public void startLocalAudio() {
    }

    public void stopLocalAudio() {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopAllRemoteView() {
    }

    public void muteLocalVideo(boolean mute) {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setLocalViewMirror(int mirrorType) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void setGSensorMode(int mode) {
    }

    public void setAudioRoute(int route) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void callExperimentalAPI(String jsonStr) {
    }

    public int enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallVideoEncParam) {
        return 0;
    }

    public void switchCamera() {
    }

    public int setRemoteVideoStreamType(String userId, int streamType) {
        return 0;
    }

    public int setPriorRemoteVideoStreamType(int streamType) {
        return 0;
    }

    // Nobody else is in the room, so the message reaches no one.
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        return params != null;
    }

    public void setAudioCaptureVolume(int volume) {
    }

    public void setSystemVolumeType(int type) {
    }

    // There is no video here, so the snapshot comes back without a picture.
    public void snapshotVideo(String userId, int streamType, final TRTCCloudListener.TRTCSnapshotListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshotComplete(null);
            }
        });
    }
}
