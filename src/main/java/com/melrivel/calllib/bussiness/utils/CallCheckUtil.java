/*
 * Reads the call mode of the session held by the CallWorkService singleton and answers yes/no
 * questions about it. Each method fetches the mode again on every call, so results follow whatever
 * the session currently holds, and nothing here caches it. The two isInVoipCall variants also show
 * a toast naming the blocking mode when they return false, so calling them has a visible side
 * effect. The only state kept here is one shared volatile flag.
 */
package com.melrivel.calllib.bussiness.utils;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;

public class CallCheckUtil {
    /**
     * Volatile, so a write from one thread is seen by reads on any other thread without locking.
     */
    public static volatile boolean isSetSkinning = false;

    /**
     * True for every non-null mode except DEFAULT, because the six cases below cover all other
     * CallModeType values.
     */
    public static boolean hasCallSession() {
        boolean isCall = false;
        // The null check is needed because switching on a null enum throws NullPointerException.
        if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    isCall = true;
                    break;
                case MATCH_MODEL:
                    isCall = true;
                    break;
                case EXCLUSIVE_MODEL:
                    isCall = true;
                    break;
                case PARTY_MODE:
                    isCall = true;
                    break;
                case AUDIO_MODE:
                    isCall = true;
                    break;
                case SINGLE_PRO_MODEL:
                    isCall = true;
                    break;
            }
        }
        return isCall;
    }


    /**
     * True only for SINGLE_MODE; SINGLE_PRO_MODEL and the live modes give false.
     */
    public static boolean hasSingleCallSession() {
        boolean isCall = false;
        if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    isCall = true;
                    break;
            }
        }
        return isCall;
    }


    /**
     * Returns false and shows a toast when the mode is MATCH_MODEL, EXCLUSIVE_MODEL, PARTY_MODE,
     * AUDIO_MODE or SINGLE_PRO_MODEL. It returns true for DEFAULT, SINGLE_MODE or a null mode,
     * since == comparisons do not throw on null. The first matching check returns, so at most one
     * toast appears.
     */
    public static boolean isInVoipCall() {
        CallSession tempCallSession = CallWorkService.getInstance().getCallSession();
        if (tempCallSession.getCallModeType() == CallEnums.CallModeType.MATCH_MODEL) {
            ToastUtil.showToast("相亲直播中不可使用此功能");
            return false;
        }
        if (tempCallSession.getCallModeType() == CallEnums.CallModeType.EXCLUSIVE_MODEL) {
            ToastUtil.showToast("专属直播中不可使用此功能");
            return false;
        }
        if (tempCallSession.getCallModeType() == CallEnums.CallModeType.PARTY_MODE) {
            ToastUtil.showToast("视频交友直播中不可使用此功能");
            return false;
        }
        if (tempCallSession.getCallModeType() == CallEnums.CallModeType.AUDIO_MODE) {
            ToastUtil.showToast("语音直播中不可使用此功能");
            return false;
        }
        if (tempCallSession.getCallModeType() == CallEnums.CallModeType.SINGLE_PRO_MODEL) {
            ToastUtil.showToast("视频聊中不可使用此功能");
            return false;
        }
        return true;
    }


    /**
     * Same checks as isInVoipCall without the SINGLE_PRO_MODEL case, so a session in that mode
     * passes with true and no toast.
     */
    public static boolean isInVoipCallWithoutVideoPro() {
        CallSession tempCallSession = CallWorkService.getInstance().getCallSession();
        if (tempCallSession.getCallModeType() == CallEnums.CallModeType.MATCH_MODEL) {
            ToastUtil.showToast("相亲直播中不可使用此功能");
            return false;
        }
        if (tempCallSession.getCallModeType() == CallEnums.CallModeType.EXCLUSIVE_MODEL) {
            ToastUtil.showToast("专属直播中不可使用此功能");
            return false;
        }
        if (tempCallSession.getCallModeType() == CallEnums.CallModeType.PARTY_MODE) {
            ToastUtil.showToast("视频交友直播中不可使用此功能");
            return false;
        }
        if (tempCallSession.getCallModeType() == CallEnums.CallModeType.AUDIO_MODE) {
            ToastUtil.showToast("语音直播中不可使用此功能");
            return false;
        }
        return true;
    }


    /**
     * True only when the session mode is SINGLE_PRO_MODEL.
     */
    public static boolean isOpenSinglePro() {
        boolean isOpen = false;
        CallSession tempCallSession = CallWorkService.getInstance().getCallSession();
        if (tempCallSession.getCallModeType() == CallEnums.CallModeType.SINGLE_PRO_MODEL) {
            isOpen = true;
        }
        return isOpen;
    }

    /**
     * True for the four live modes MATCH_MODEL, EXCLUSIVE_MODEL, PARTY_MODE and AUDIO_MODE;
     * SINGLE_MODE, SINGLE_PRO_MODEL, DEFAULT and null give false. The checks are independent, but
     * a mode can equal at most one constant.
     */
    public static boolean isMatch() {
        boolean isMatch = false;
        CallSession tempCallSession = CallWorkService.getInstance().getCallSession();
        if (tempCallSession.getCallModeType() == CallEnums.CallModeType.MATCH_MODEL) {
            isMatch = true;
        }
        if (tempCallSession.getCallModeType() == CallEnums.CallModeType.EXCLUSIVE_MODEL) {
            isMatch = true;
        }
        if (tempCallSession.getCallModeType() == CallEnums.CallModeType.PARTY_MODE) {
            isMatch = true;
        }
        if (tempCallSession.getCallModeType() == CallEnums.CallModeType.AUDIO_MODE) {
            isMatch = true;
        }
        return isMatch;
    }

    /**
     * True only for EXCLUSIVE_MODEL, a mode that isMatch also counts.
     */
    public static boolean isExclusive() {
        boolean isMatch = false;
        CallSession tempCallSession = CallWorkService.getInstance().getCallSession();
        if (tempCallSession.getCallModeType() == CallEnums.CallModeType.EXCLUSIVE_MODEL) {
            isMatch = true;
        }
        return isMatch;
    }


}
