/*
 * Relays media engine callbacks from the Agora RTC SDK to an ICallEngineAdapterListener supplied
 * at construction. Each override forwards only when two checks pass: the listener is non-null, and
 * the shared adapter context reports the Agora platform. The platform is re-read from the
 * CallAdapterEventManager singleton on every callback. When either check fails the event is
 * dropped without error, so switching the context to another platform stops delivery without
 * unregistering this handler. Most events pass through with the same arguments, a few reorder or
 * add arguments, and remote audio state changes become mute/unmute notifications.
 */
package com.melrivel.calllib.adapter.iengine.agora;

import android.graphics.Rect;
import android.util.Log;

import com.melrivel.calllib.adapter.CallAdapterEventManager;
import com.melrivel.calllib.adapter.iengine.ICallEngineAdapterListener;

import io.agora.rtc.IRtcEngineEventHandler;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * Extends the SDK's handler class and overrides only the callbacks this adapter relays or
 * silences.
 */
public class AgoraEngineEventHandler extends IRtcEngineEventHandler {

    /**
     * Set once in the constructor and not reassigned in this class. A null listener turns every
     * gated callback into a no-op rather than an exception.
     */
    private ICallEngineAdapterListener engineListener;

    /**
     * Looked up on each call rather than cached, so a platform change in the shared adapter
     * context takes effect from the next callback. In the gates it runs after the listener check,
     * so && short-circuiting skips the singleton lookup when there is no listener.
     */
    private int mediaPlatform() {
        return CallAdapterEventManager.getInstance().getAdapterContext().getMediaPlatForm();
    }

    /**
     * The handler keeps no other state, so all routing decisions come from this listener and the
     * platform lookup.
     */
    public AgoraEngineEventHandler(ICallEngineAdapterListener listener){
        this.engineListener = listener;
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // The uid goes through translateUid before reaching the listener, as in the rejoin, user
        // joined/offline and first remote video callbacks.
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onJoinChannelSuccess(channel,translateUid(uid),elapsed);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onRejoinChannelSuccess(channel,translateUid(uid),elapsed);
        }
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onConnectionStateChanged(state,reason);
        }
    }

    @Override
    public void onWarning(int warn) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onWarning(warn);
        }
    }

    @Override
    public void onError(int err) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            // Error and warning codes are forwarded as raw ints, without any mapping, and are left
            // to the listener to interpret.
            engineListener.onError(err);
        }
    }

    @Override
    public void onApiCallExecuted(int error, String api, String result) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onApiCallExecuted(error, api, result);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            // The listener takes an extra int that this callback has no source for, so 0 is always
            // passed alongside the stats.
            engineListener.onLeaveChannel(stats,0);
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onRtcStats(stats);
        }
    }
    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onAudioVolumeIndication(speakers,totalVolume);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onUserJoined(translateUid(uid),elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onUserOffline(translateUid(uid),reason);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            // Width, height and elapsed are forwarded unchanged, and only the uid goes through
            // translateUid.
            engineListener.onFirstRemoteVideoFrame(translateUid(uid),width,height,elapsed);
        }
    }
    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onFirstLocalVideoFrame(width, height,elapsed);
        }
    }


    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onFirstRemoteVideoDecoded(translateUid(uid),width, height,elapsed);
        }
    }

    @Override
    public void onConnectionLost() {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onConnectionLost();
        }
    }

    @Override
    public void onCameraFocusAreaChanged(Rect rect) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onCameraFocusAreaChanged(rect);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            // The uid is passed as received without translateUid. Because translateUid returns its
            // argument, both paths give the listener the same value.
            engineListener.onNetworkQuality(uid,txQuality,rxQuality);
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onLastmileQuality(quality);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            // Arguments are reordered: the SDK supplies uid first, while the listener takes width,
            // height, rotation and then uid.
            engineListener.onVideoSizeChanged(width,height,rotation,uid);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            // Remote video state changes are forwarded in full. Remote audio state changes below
            // are reduced to mute events.
            engineListener.onRemoteVideoStateChanged(uid,state,reason,elapsed);
        }
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        // Logged before the gate, so every remote audio state change reaches the log even when the
        // listener is null or another platform is active.
        Log.d("ICallEngineListener", "onRemoteAudioStateChanged :" + uid + "===" + state + "===" + reason);
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            // Only two exact state/reason pairs become mute notifications: (0, 5) reports muted =
            // true and (2, 6) reports muted = false. Any other pair, for example state 2 with
            // reason 5, is logged above but not forwarded.
            if (state == 0 && reason == 5) {
                engineListener.onUserMuteAudio(uid, true);
            } else if (state == 2 && reason == 6) {
                engineListener.onUserMuteAudio(uid, false);
            }
        }
    }

    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onStreamMessage(uid, streamId, data);
        }
    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onStreamMessageError(uid, streamId, error,missed,cached);
        }
    }

    @Override
    public void onMediaEngineLoadSuccess() {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onMediaEngineLoadSuccess();
        }
    }

    @Override
    public void onMediaEngineStartCallSuccess() {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onMediaEngineStartCallSuccess();
        }
    }

    @Override
    public void onRequestToken() {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            // This handler only passes the token request on and does not fetch or renew a token
            // itself.
            engineListener.onRequestToken();
        }
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onAudioRouteChanged(routing);
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onFirstLocalAudioFrame(elapsed);
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            // The raw uid is forwarded here, as in onNetworkQuality.
            engineListener.onFirstRemoteAudioFrame(uid,elapsed);
        }
    }

    @Override
    public void onActiveSpeaker(int uid) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onActiveSpeaker(uid);
        }
    }

    @Override
    public void onAudioEffectFinished(int soundId) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onAudioEffectFinished(soundId);
        }
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onClientRoleChanged(oldRole, newRole);
        }
    }

    @Override
    public void onStreamPublished(String url, int error) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onStreamPublished(url,error);
        }
    }

    @Override
    public void onStreamUnpublished(String url) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onStreamUnpublished(url);
        }
    }

    @Override
    public void onTranscodingUpdated() {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onTranscodingUpdated();
        }
    }
    @Override
    public void onStreamInjectedStatus(String url, int uid, int status) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onStreamInjectedStatus(url,uid,status);
        }
    }

    @Override
    public void onLocalVideoStateChanged(int localVideoState, int error) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onLocalVideoStateChanged(localVideoState,error);
        }
    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onLocalAudioStateChanged(state,error);
        }
    }

    /**************************声网转发*******************************/
    @Override
    public void onChannelMediaRelayStateChanged(int state, int code) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            // Relay state and event codes are forwarded unchanged, and the listener interprets
            // them.
            engineListener.onChannelMediaRelayStateChanged(state,code);
        }
    }

    @Override
    public void onChannelMediaRelayEvent(int code) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            engineListener.onChannelMediaRelayEvent(code);
        }
    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_AGORA) {
            // Audio mixing state and error codes are forwarded as received.
            engineListener.onAudioMixingStateChanged(state,errorCode);
        }
    }

    /**
     * Returns its argument unchanged, so 1234 stays 1234. It is the single conversion point used
     * by the join, rejoin, user joined/offline and first remote video callbacks.
     */
    private int translateUid(int uid){
        return uid;
    }

    // Mute state is reported through onRemoteAudioStateChanged instead
    @Override
    public void onUserMuteAudio(int uid, boolean muted) {}

}
