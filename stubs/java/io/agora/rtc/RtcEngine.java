// Stand-in for the Agora RTC SDK (3.x) engine. There is no camera, microphone or media server
// here: the engine keeps the settings it is given and reports through the event handler what the
// local user does (joining and leaving a channel, role changes, audio mixing) and, once local video
// runs in a joined channel (video enabled, local video not disabled), the first local video frame
// (once per join, in the encoder's dimensions). A remote user joins only through remoteUserJoined
// (another device, which the tests stand for); no audio or video frame is captured or received.
// The engine writes a line per call that changes its state to its log file: from each create on,
// agorasdk.log in the app's external files folder (its files folder without one), after that the
// file that setLogFile names. Callbacks arrive on the main thread.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import io.agora.rtc.models.ContentInspectConfig;
import io.agora.rtc.models.DataStreamConfig;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {

    private static RtcEngine sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int localUid;
    private int clientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private String mixingFile;
    private int mixingPosition;
    private int nextStreamId = 1;
    private IAudioFrameObserver audioFrameObserver;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean firstLocalFrameReported;
    private int videoWidth = 640;
    private int videoHeight = 360;
    private String logFile;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (sInstance == null) {
            sInstance = new RtcEngine(handler);
        }
        File folder = context.getExternalFilesDir(null);
        sInstance.logFile = new File(folder != null ? folder : context.getFilesDir(), "agorasdk.log").getAbsolutePath();
        sInstance.log("create " + appId);
        return sInstance;
    }

    /** Appends a line to the log file; a file that can't be written is left as it is. */
    private void log(String line) {
        if (logFile == null) {
            return;
        }
        try (FileWriter out = new FileWriter(logFile, true)) {
            out.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException ignored) {
        }
    }

    /** The first local frame, once local video runs in the joined channel. */
    private void reportFirstLocalFrame() {
        if (channel == null || !videoEnabled || !localVideoEnabled || firstLocalFrameReported) {
            return;
        }
        firstLocalFrameReported = true;
        final int width = videoWidth;
        final int height = videoHeight;
        log("first local video frame " + width + "x" + height);
        post(new Runnable() {
            @Override
            public void run() {
                handler.onFirstLocalVideoFrame(width, height, 0);
            }
        });
    }

    public static synchronized void destroy() {
        sInstance = null;
    }

    /**
     * What the media server reports when a user on another device joins the channel that this
     * engine is in: the user joined, then, if the user sends video, the remote video starting
     * (state 1). Returns false, reporting nothing, when the engine is not in that channel.
     */
    public static synchronized boolean remoteUserJoined(String channelName, final int uid, final boolean video) {
        final RtcEngine engine = sInstance;
        if (engine == null || engine.channel == null || !engine.channel.equals(channelName)) {
            return false;
        }
        engine.post(new Runnable() {
            @Override
            public void run() {
                engine.handler.onUserJoined(uid, 0);
                if (video) {
                    engine.handler.onRemoteVideoStateChanged(uid, 1, 0, 0);
                }
            }
        });
        return true;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private void post(Runnable r) {
        if (handler != null) {
            mainHandler.post(r);
        }
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        // uid 0 asks the engine to pick one.
        localUid = uid != 0 ? uid : (channelName.hashCode() & 0x7fffffff) | 1;
        final int joinedUid = localUid;
        log("joinChannel " + channelName + " uid " + joinedUid);
        post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, joinedUid, 0);
            }
        });
        reportFirstLocalFrame();
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        log("leaveChannel " + channel);
        channel = null;
        firstLocalFrameReported = false;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            }
        });
        return 0;
    }

    public int setClientRole(final int role) {
        final int oldRole = clientRole;
        clientRole = role;
        log("setClientRole " + role);
        if (channel != null && oldRole != role) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onClientRoleChanged(oldRole, role);
                }
            });
        }
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        log("enableVideo");
        reportFirstLocalFrame();
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        log("disableVideo");
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        log("enableLocalVideo " + enabled);
        reportFirstLocalFrame();
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    public int muteLocalAudioStream(boolean mute) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean mute) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean mute) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean mute) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean mute) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (config != null && config.dimensions != null) {
            videoWidth = config.dimensions.width;
            videoHeight = config.dimensions.height;
        }
        return 0;
    }

    public int setLocalRenderMode(int renderMode, int mirrorMode) {
        return 0;
    }

    public int setRemoteRenderMode(int uid, int renderMode, int mirrorMode) {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int setLogFile(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return -2;
        }
        logFile = filePath;
        log("setLogFile " + filePath);
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    public int startChannelMediaRelay(ChannelMediaRelayConfiguration config) {
        return config == null ? -2 : 0;
    }

    public int updateChannelMediaRelay(ChannelMediaRelayConfiguration config) {
        return config == null ? -2 : 0;
    }

    public int stopChannelMediaRelay() {
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos) {
        mixingFile = filePath;
        mixingPosition = startPos;
        log("startAudioMixing " + filePath);
        reportMixingState(Constants.AUDIO_MIXING_STATE_PLAYING, 0);
        return 0;
    }

    public int pauseAudioMixing() {
        return 0;
    }

    public int resumeAudioMixing() {
        return 0;
    }

    public int stopAudioMixing() {
        if (mixingFile != null) {
            mixingFile = null;
            mixingPosition = 0;
            reportMixingState(Constants.AUDIO_MIXING_STATE_STOPPED, 0);
        }
        return 0;
    }

    private void reportMixingState(final int state, final int reason) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onAudioMixingStateChanged(state, reason);
            }
        });
    }

    public int setAudioMixingPosition(int pos) {
        mixingPosition = pos;
        return 0;
    }

    // Nothing is decoded here, so a mixed file has no known length.
    public int getAudioMixingDuration() {
        return 0;
    }

    public int getAudioMixingCurrentPosition() {
        return mixingPosition;
    }

    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    public int selectAudioTrack(int index) {
        return 0;
    }

    public int getAudioTrackCount() {
        return mixingFile != null ? 1 : 0;
    }

    public int setAudioMixingDualMonoMode(int mode) {
        return 0;
    }

    public int createDataStream(DataStreamConfig config) {
        return nextStreamId++;
    }

    // Nobody else is in the channel, so the message reaches no one.
    public int sendStreamMessage(int streamId, byte[] message) {
        return channel != null ? 0 : -1;
    }

    public int setAudioEffectPreset(int preset) {
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled) {
        return 0;
    }

    public int setInEarMonitoringVolume(int volume) {
        return 0;
    }

    public boolean registerAudioFrameObserver(IAudioFrameObserver observer) {
        audioFrameObserver = observer;
        return true;
    }

    public int enableContentInspect(boolean enabled, ContentInspectConfig config) {
        return 0;
    }
}
