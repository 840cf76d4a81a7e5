/*
 * Singleton relay that implements ISingleCallListener and forwards each callback unchanged to one
 * listener held through a WeakReference. setCallListener replaces the target, and when none is set
 * or it has been garbage-collected, events are silently dropped. The weak reference does not keep
 * the listener alive, so the registering object must hold its own strong reference for as long as
 * it wants events.
 */
package com.melrivel.callkit.proxy;

import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.bussiness.listener.ISingleCallListener;
import com.melrivel.calllib.config.CallEnums;

import io.agora.rtc.IRtcEngineEventHandler;
import io.rong.common.RLog;

import java.lang.ref.WeakReference;

public class SingleCallProxy implements ISingleCallListener {
    private static final String TAG = "SingleCallProxy";
    /**
     * Null until setCallListener runs; registering null wraps null, which behaves like having no
     * listener.
     */
    private WeakReference<ISingleCallListener> mCallListener;

    private static SingleCallProxy mInstance;

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized SingleCallProxy getInstance(){
        if (mInstance == null){
            mInstance = new SingleCallProxy();
        }
        return mInstance;
    }

    public void setCallListener(ISingleCallListener callListener) {
        RLog.d(TAG,"setCallListener listener = " + callListener);
        this.mCallListener = new WeakReference<ISingleCallListener>(callListener);
    }

    @Override
    public void onCallOutgoing() {
        // Each relay checks both that a listener was registered and that it is still reachable
        // before calling it.
        if (mCallListener != null && mCallListener.get() != null){
            mCallListener.get().onCallOutgoing();
        }
    }
    @Override
    public void onCallConnected(CallSession callSession) {
        if (mCallListener != null && mCallListener.get() != null){
            mCallListener.get().onCallConnected(callSession);
        }
    }

    @Override
    public void onCallDisconnected(CallSession callSession, CallEnums.CallDisconnectedReason reason) {
        // Logs the WeakReference wrapper rather than the listener it points to.
        RLog.d(TAG,"CallProxy onCallDisconnected mCallListener = " + mCallListener);
        if (mCallListener != null && mCallListener.get() != null){
            mCallListener.get().onCallDisconnected(callSession,reason);
        }
    }

    @Override
    public void onRemoteUserJoined(String account, CallEnums.CallMediaType callType) {
        if (mCallListener != null && mCallListener.get() != null){
            mCallListener.get().onRemoteUserJoined(account,callType);
        }
    }
    @Override
    public void onAcceptOutgoing(CallSession callSession) {
        if (mCallListener != null && mCallListener.get() != null){
            mCallListener.get().onAcceptOutgoing(callSession);
        }
    }
    @Override
    public void onError(CallEnums.CallErrorCode errorCode, int param) {
        if (mCallListener != null && mCallListener.get() != null){
            mCallListener.get().onError(errorCode, param);
        }
    }
    @Override
    public void onRemoteVideoStateChanged(String account, boolean isMute) {
        // The flag is passed through as received, under the name isMute, with no inversion.
        if (mCallListener != null && mCallListener.get() != null){
            mCallListener.get().onRemoteVideoStateChanged(account, isMute);
        }
    }
    @Override
    public void onFirstLocalVideoFrame() {
        if (mCallListener != null && mCallListener.get() != null){
            mCallListener.get().onFirstLocalVideoFrame();
        }
    }
    @Override
    public void onMessageChannelReceive(String account, String uid) {
        // Both strings are forwarded unparsed; this proxy does not decode messages.
        if (mCallListener != null && mCallListener.get() != null){
            mCallListener.get().onMessageChannelReceive(account, uid);
        }
    }
    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats rtcStats) {
        if (mCallListener != null && mCallListener.get() != null){
            mCallListener.get().onRtcStats(rtcStats);
        }
    }
    @Override
    public void onForceRemoteBusyLine() {
        if (mCallListener != null && mCallListener.get() != null){
            mCallListener.get().onForceRemoteBusyLine();
        }
    }
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (mCallListener != null && mCallListener.get() != null){
            mCallListener.get().onNetworkQuality(uid, txQuality,rxQuality);
        }
    }
}
