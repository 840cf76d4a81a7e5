/*
 * Holds the state for one call: the media and IM platform codes, the camera-facing flag, the
 * teardown flags and the current CallSession. clearSession swaps in a new session, and
 * reSetSessionUserProflieAndChannel resets only part of the existing one. Both also reset the
 * timer offset and the disconnect reason in the CallSingleManager singleton, so the two stay in
 * step.
 */
package com.melrivel.calllib.adapter.context;

import com.melrivel.calllib.adapter.context.manager.CallSingleManager;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.config.CallEnums;

public class CallAdapterContext {
    //存放media的平台
    private int mediaPlatForm = 0;
    //存放IM的平台
    private int imPlatForm = 0;
    private CallSession mCallSession;

    private boolean isCameraFont = true;

    private boolean isDestroying = false;

    /**
     * Volatile so that a write on one thread is seen by reads on other threads without locking.
     */
    private volatile boolean isExitRooming =false;

    public CallAdapterContext() {
    }

    public int getMediaPlatForm() {
        return mediaPlatForm;

    }

    public void setMediaPlatForm(int mediaPlatForm) {
        this.mediaPlatForm = mediaPlatForm;
    }

    public int getImPlatForm() {
        return imPlatForm;
    }

    public void setImPlatForm(int imPlatForm) {
        this.imPlatForm = imPlatForm;
    }

    /**
     * Creates the session on first use, so this never returns null.
     */
    public CallSession getCallSession() {
        if (mCallSession == null) {
            mCallSession = new CallSession();
        }
        return mCallSession;
    }

    public boolean isCameraFont() {
        return isCameraFont;
    }

    public void setCameraFont(boolean cameraFont) {
        isCameraFont = cameraFont;
    }

    public boolean isDestroying() {
        return isDestroying;
    }

    public void setDestroying(boolean destroying) {
        isDestroying = destroying;
    }

    public void setExitRooming(boolean exitRooming) {
        isExitRooming = exitRooming;
    }

    public boolean isExitRooming() {
        return isExitRooming;
    }

    public void clearSession(){
        CallSingleManager.getInstance().setTimeDifference(0);
        CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.DEFULTS);
        // Any caller still holding the old session keeps its data, while later getCallSession
        // calls see the fresh one.
        mCallSession = null;
        mCallSession = new CallSession();
    }

    public void reSetSessionUserProflieAndChannel(){
        CallSingleManager.getInstance().setTimeDifference(0);
        CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.DEFULTS);
        getCallSession().setIsContainOtherMode(false);
        getCallSession().setWheat(false);
        getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
        // Cleared in place, so list references already handed out see it empty. The target ID,
        // call tag and media type are left unchanged.
        getCallSession().getParticipantProfileList().clear();
        getCallSession().setChannelName(null);
    }

}
