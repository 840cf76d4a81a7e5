/*
 * Passes every single-pro call callback on to two fixed receivers, SingleVideoProProxy and then
 * SingleAnchorVideoProxy. Each override loops over the list in that order and hands on the same
 * arguments unchanged, with no filtering or return values. The list is filled once in the
 * constructor, and nothing adds to it or removes from it later. getInstance gives the shared
 * instance used to take these callbacks.
 */
package com.melrivel.callkit.observe;

import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.callkit.proxy.SingleVideoProProxy;
import com.melrivel.calllib.bussiness.listener.ISingleCallProListener;
import com.melrivel.calllib.config.CallEnums;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

public class SingleProObserve implements ISingleCallProListener {

    /**
     * volatile together with the synchronized getter means every thread sees one fully built
     * instance.
     */
    private static volatile SingleProObserve mInstance;
    /**
     * Order here is delivery order: the video-pro proxy always hears an event before the anchor
     * proxy.
     */
    private final List<ISingleCallProListener> obervers = new ArrayList<>();

    /**
     * The constructor is public, so new instances can be made outside getInstance; each one gets
     * its own list holding the same two proxy singletons.
     */
    public SingleProObserve(){
        obervers.add(SingleVideoProProxy.getInstance());
        obervers.add(SingleAnchorVideoProxy.getInstance());
    }

    public static synchronized SingleProObserve getInstance() {
        if (mInstance == null) {
            mInstance = new SingleProObserve();
        }
        return mInstance;
    }

    @Override
    public void onSigalConnected() {
        // If a receiver throws, the loop stops and the later receiver does not get the event.
        for (ISingleCallProListener callListener : obervers) {
            callListener.onSigalConnected();
        }
    }

    @Override
    public void onSigalConnectedFailed() {
        for (ISingleCallProListener callListener : obervers) {
            callListener.onSigalConnectedFailed();
        }
    }

    @Override
    public void onMediaConnected() {
        for (ISingleCallProListener callListener : obervers) {
            callListener.onMediaConnected();
        }
    }

    @Override
    public void onMediaDisconnected(int disconnectedReason) {
        for (ISingleCallProListener callListener : obervers) {
            // The reason code is passed on raw, with no mapping to an enum.
            callListener.onMediaDisconnected(disconnectedReason);
        }
    }

    @Override
    public void onUserJoin(String agoraId) {
        for (ISingleCallProListener callListener : obervers) {
            callListener.onUserJoin(agoraId);
        }
    }

    @Override
    public void onUserLeft(String agoraId) {
        for (ISingleCallProListener callListener : obervers) {
            callListener.onUserLeft(agoraId);
        }
    }

    @Override
    public void onRemoteUserJoined(String agoraId, int uid) {
        for (ISingleCallProListener callListener : obervers) {
            callListener.onRemoteUserJoined(agoraId,uid);
        }
    }

    @Override
    public void onFirstShowRomoteUserVideo(String agoraId, int uid) {
        for (ISingleCallProListener callListener : obervers) {
            callListener.onFirstShowRomoteUserVideo(agoraId,uid);
        }
    }

    @Override
    public void onFirstLocalVideoFrame() {
        for (ISingleCallProListener callListener : obervers) {
            callListener.onFirstLocalVideoFrame();
        }
    }

    @Override
    public void onRanderRomoteUserVideo(String agoraId, int uid) {
        for (ISingleCallProListener callListener : obervers) {
            callListener.onRanderRomoteUserVideo(agoraId,uid);
        }
    }

    @Override
    public void onRemoteUserLeft(String agoraId, CallEnums.CallDisconnectedReason reason) {
        for (ISingleCallProListener callListener : obervers) {
            // Unlike onMediaDisconnected, this callback receives the reason already as a
            // CallDisconnectedReason enum.
            callListener.onRemoteUserLeft(agoraId,reason);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(String agoraId, boolean isEnable) {
        for (ISingleCallProListener callListener : obervers) {
            callListener.onRemoteVideoStateChanged(agoraId,isEnable);
        }
    }

    @Override
    public void onClientRoleChanged(int i, int i1) {
        for (ISingleCallProListener callListener : obervers) {
            callListener.onClientRoleChanged(i,i1);
        }
    }

    @Override
    public void onMessageChannelReceive(String agoraId, String msg) {
        for (ISingleCallProListener callListener : obervers) {
            callListener.onMessageChannelReceive(agoraId,msg);
        }
    }

    @Override
    public void onError(CallEnums.CallErrorCode err, int stat) {
        for (ISingleCallProListener callListener : obervers) {
            callListener.onError(err,stat);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        for (ISingleCallProListener callListener : obervers) {
            callListener.onNetworkQuality(uid,txQuality,rxQuality);
        }
    }


    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        for (ISingleCallProListener callListener : obervers) {
            // Both receivers get the same stats object.
            callListener.onRtcStats(stats);
        }
    }
}
