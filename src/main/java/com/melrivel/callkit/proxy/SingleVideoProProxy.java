/*
 * A process-wide relay for single-call progress events: each ISingleCallProListener callback it
 * receives is passed on unchanged to one registered listener. getInstance lazily creates the
 * shared instance, and setCallListener replaces any listener registered earlier. Every callback
 * first checks that a listener was set and has not been garbage-collected. If either check fails,
 * the event is dropped silently. Events that arrive before registration, or after the listener is
 * collected, are therefore lost rather than queued.
 */
package com.melrivel.callkit.proxy;

import com.melrivel.calllib.bussiness.listener.ISingleCallProListener;
import com.melrivel.calllib.config.CallEnums;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;

public class SingleVideoProProxy implements ISingleCallProListener {
    private static final String TAG = "SingleVideoProProxy";
    private static SingleVideoProProxy mInstance;
    /**
     * Held weakly, so the singleton does not keep the registered listener reachable; once the
     * referent is collected, get() returns null and every callback turns into a no-op.
     */
    private WeakReference<ISingleCallProListener> mCallListener;
    public void setCallListener(ISingleCallProListener mCallListener) {
        // Each call replaces the previous reference, so only the latest listener receives events;
        // passing null stores a reference whose get() is null, which the callbacks treat the same
        // as no listener.
        this.mCallListener = new WeakReference<>(mCallListener);
    }

    /**
     * Synchronized on the class, so concurrent first calls still create exactly one instance that
     * all later callers share.
     */
    public static synchronized SingleVideoProProxy getInstance() {
        if (mInstance == null) {
            mInstance = new SingleVideoProProxy();
        }
        return mInstance;
    }

    @Override
    public void onSigalConnected() {
        // Same guard used by every callback below: return quietly when no listener was ever set or
        // the weakly held one is gone.
        if(mCallListener == null || mCallListener.get() == null) return;
        mCallListener.get().onSigalConnected();
    }

    @Override
    public void onSigalConnectedFailed() {
        if(mCallListener == null || mCallListener.get() == null) return;
        mCallListener.get().onSigalConnectedFailed();
    }

    @Override
    public void onMediaConnected() {
        if(mCallListener == null || mCallListener.get() == null) return;
        mCallListener.get().onMediaConnected();
    }

    @Override
    public void onMediaDisconnected(int reason) {
        if(mCallListener == null || mCallListener.get() == null) return;
        // The reason is forwarded as the raw int received, with no mapping to CallEnums.
        mCallListener.get().onMediaDisconnected(reason);
    }

    @Override
    public void onUserJoin(String userId){
        if(mCallListener == null || mCallListener.get() == null) return;
        mCallListener.get().onUserJoin(userId);
    }

    @Override
    public void onUserLeft(String userId){
        if(mCallListener == null || mCallListener.get() == null) return;
        mCallListener.get().onUserLeft(userId);
    }

    @Override
    public void onRemoteUserJoined(String userId, int uid) {
        if(mCallListener == null || mCallListener.get() == null) return;
        mCallListener.get().onRemoteUserJoined(userId,uid);
    }

    @Override
    public void onFirstShowRomoteUserVideo(String userId, int uid) {
        if(mCallListener == null || mCallListener.get() == null) return;
        mCallListener.get().onFirstShowRomoteUserVideo(userId,uid);
    }

    @Override
    public void onRanderRomoteUserVideo(String userId, int uid) {
        if(mCallListener == null || mCallListener.get() == null) return;
        mCallListener.get().onRanderRomoteUserVideo(userId,uid);
    }

    @Override
    public void onRemoteUserLeft(String userId, CallEnums.CallDisconnectedReason reason) {
        if(mCallListener == null || mCallListener.get() == null) return;
        // Unlike onMediaDisconnected, the leave reason here is already a CallEnums value and is
        // passed through as is.
        mCallListener.get().onRemoteUserLeft(userId,reason);
    }

    @Override
    public void onRemoteVideoStateChanged(String userId, boolean enable) {
        if(mCallListener == null || mCallListener.get() == null) return;
        mCallListener.get().onRemoteVideoStateChanged(userId,enable);
    }

    @Override
    public void onFirstLocalVideoFrame() {
        if(mCallListener == null || mCallListener.get() == null) return;
        mCallListener.get().onFirstLocalVideoFrame();
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        if(mCallListener == null || mCallListener.get() == null) return;
        mCallListener.get().onClientRoleChanged(oldRole,newRole);
    }

    @Override
    public void onMessageChannelReceive(String topic, String message) {
        if(mCallListener == null || mCallListener.get() == null) return;
        mCallListener.get().onMessageChannelReceive(topic,message);
    }

    @Override
    public void onError(CallEnums.CallErrorCode code, int error) {
        if(mCallListener == null || mCallListener.get() == null) return;
        mCallListener.get().onError(code,error);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (mCallListener == null || mCallListener.get() == null) return;
        mCallListener.get().onNetworkQuality(uid, txQuality, rxQuality);
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (mCallListener == null || mCallListener.get() == null) return;
        // The stats object is handed on as the same reference the proxy received.
        mCallListener.get().onRtcStats(stats);
    }
}
