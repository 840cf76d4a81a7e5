/*
 * Keeps one process-wide record of the call mode being joined and runs four yes/no checks against
 * it. setJoinModeType records a mode, the join...ExistOtherMode methods read it, and
 * reInitJoinType resets it to DEFAULT. Every check returns false for DEFAULT and for
 * EXCLUSIVE_MODEL.
 */
package com.melrivel.calllib.bussiness.utils;

import com.android.baselibrary.observe.ForeAndbackObserve;
import com.melrivel.calllib.config.CallEnums;

public class CallSwitchModeUtils {
    private static CallSwitchModeUtils instance;
    private CallEnums.CallModeType joinModeType = CallEnums.CallModeType.DEFAULT;

    /**
     * The lock is taken on every call, not only on first creation, so the single instance is never
     * built twice.
     */
    public static CallSwitchModeUtils getInstance() {
        synchronized (CallSwitchModeUtils.class) {
            if (instance == null) {
                instance = new CallSwitchModeUtils();
            }
        }
        return instance;
    }


    public CallEnums.CallModeType getJoinModeType() {
        return joinModeType;
    }

    /**
     * While the app is in the background the argument is ignored and DEFAULT is stored, so every
     * check then returns false. A null stored while in the foreground would make the switch
     * methods throw NullPointerException.
     */
    public void setJoinModeType(CallEnums.CallModeType joinModeType) {
        if (ForeAndbackObserve.get().isBackground()) {
            this.joinModeType = CallEnums.CallModeType.DEFAULT;
        } else {
            this.joinModeType = joinModeType;
        }
    }

    /**
     * True for MATCH_MODEL, SINGLE_MODE, AUDIO_MODE and PARTY_MODE.
     */
    public boolean joinVideoProModeExistOtherMode() {
        boolean canCall = false;
        switch (joinModeType) {
            case DEFAULT:
                break;
            case MATCH_MODEL:
                canCall = true;
                break;
            case SINGLE_MODE:
                canCall = true;
                break;
            case EXCLUSIVE_MODEL:
                break;
            case AUDIO_MODE:
                canCall = true;
                break;
            case PARTY_MODE:
                canCall = true;
                break;
            case SINGLE_PRO_MODEL:
                break;
            default:
                break;
        }
        return canCall;
    }

    /**
     * True for SINGLE_MODE, AUDIO_MODE and SINGLE_PRO_MODEL.
     */
    public boolean joinMatchModeExistOtherMode() {
        boolean canCall = false;
        switch (joinModeType) {
            case DEFAULT:
                break;
            case MATCH_MODEL:
                break;
            case SINGLE_MODE:
                canCall = true;
                break;
            case EXCLUSIVE_MODEL:
                break;
            case AUDIO_MODE:
                canCall = true;
                break;
            case SINGLE_PRO_MODEL:
                canCall = true;
                break;
            case PARTY_MODE:
                break;
            default:
                break;
        }
        return canCall;
    }


    /**
     * Same true set as joinMatchModeExistOtherMode: SINGLE_MODE, AUDIO_MODE and SINGLE_PRO_MODEL.
     */
    public boolean joinAudoModeExistOtherMode() {
        boolean canCall = false;
        switch (joinModeType) {
            case DEFAULT:
                break;
            case MATCH_MODEL:
                break;
            case SINGLE_MODE:
                canCall = true;
                break;
            case EXCLUSIVE_MODEL:
                break;
            case AUDIO_MODE:
                canCall = true;
                break;
            case SINGLE_PRO_MODEL:
                canCall = true;
                break;
            case PARTY_MODE:
                break;
            default:
                break;
        }
        return canCall;
    }

    /**
     * True for MATCH_MODEL, AUDIO_MODE, SINGLE_PRO_MODEL and PARTY_MODE.
     */
    public boolean joinSingleModeExistOtherMode() {
        boolean canCall = false;
        switch (joinModeType) {
            case DEFAULT:
                break;
            case MATCH_MODEL:
                canCall = true;
                break;
            case SINGLE_MODE:
                break;
            case EXCLUSIVE_MODEL:
                break;
            case AUDIO_MODE:
                canCall = true;
                break;
            case SINGLE_PRO_MODEL:
                canCall = true;
                break;
            case PARTY_MODE:
                canCall = true;
                break;
            default:
                break;
        }
        return canCall;
    }


    /**
     * Resets to DEFAULT with no background check, unlike setJoinModeType.
     */
    public void reInitJoinType() {
        joinModeType = CallEnums.CallModeType.DEFAULT;
    }
}
