/*
 * Starts a paid one-to-one video call. The public entry drops rapid repeat taps, turns a non-zero
 * block code into a toast, and flags a recharge when the balance is below the price. If the call
 * check passes, the private starter then marks the user as inviter in the shared call session,
 * saves the target and a generated call id in preferences, and opens the call screen through an
 * intent. Session and preference writes all happen before the activity is started.
 */
package com.melrivel.callkit;

import android.content.Context;
import android.content.Intent;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.config.CallVoIPIntent;
import com.melrivel.callkit.config.SingleCallAction;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.util.AppSPUtils;

import org.simple.eventbus.EventBus;

/**
 * 小视频
 */

public class SingleVideoProCallEntrance {

    /**
     * Lazily created singleton; creation and reads both happen under the class lock, so one
     * instance and one EventBus registration exist.
     */
    private static SingleVideoProCallEntrance instance;

    public static SingleVideoProCallEntrance getInstance() {
        synchronized (SingleVideoProCallEntrance.class) {
            if (null == instance) {
                instance = new SingleVideoProCallEntrance();
            }
            return instance;
        }
    }

    private SingleVideoProCallEntrance() {
        EventBus.getDefault().register(this);
    }

    /**
     * 小视频1v1
     *
     * @param blackCode
     */
    public void callToVideoPro1v1(Context mContext, String callId, int blackCode, int singleVideoProCharge) {
        // A call within 800 ms of the previous one returns without doing anything.
        if (AppCommon.isFastDoubleClick(800)) {
            return;
        }
        // Zero means the call may go ahead; 10 shows the you-blocked-them toast, and any other
        // value shows the blocked-by-them toast.
        if (blackCode == 0) {
            boolean isRecharge = false;
            // Strict less-than: a balance of 50 with a price of 60 sets the flag, but a balance of
            // 60 does not; the call is started either way.
            if (UserStorage.getInstance().getBlance() < singleVideoProCharge) {
                isRecharge = true;
            }
            startSingleVideoProCallByNormal(mContext, callId, singleVideoProCharge, false, CallEnums.CallMediaType.VIDEO, isRecharge);
        } else {
            if (blackCode == 10) {
                ToastUtil.showToast("您已拉黑了对方，无法连麦");
            } else {
                ToastUtil.showToast("您已被对方拉黑，无法连麦");
            }
        }
    }

    private void startSingleVideoProCallByNormal(Context mContext, String targetId, int charge, boolean isCallBack, CallEnums.CallMediaType type, boolean isRecharge) {
        // When this check fails, nothing is written and only a log line is recorded.
        if (CallCheckUtil.isInVoipCallWithoutVideoPro()) {
            CallModuleObserve.getInstance().stopInComeTimer();
            AsyncBaseLogs.makeLog(getClass(), "发起小视频通话", "targetId:" + targetId + " type:" + type);
            setInviterData(targetId);
            AppSPUtils.put("TARGET_ID", targetId);
            // The first five characters are cut off: uid 7 and target girl_42 give 7_42_ followed
            // by the current time in milliseconds.
            if (targetId.contains("girl_")) {
                AppSPUtils.put("TARGET_CALL_ID", UserStorage.getInstance().getUid() + "_" + targetId.substring(5) + "_" + System.currentTimeMillis());
            } else {
                AppSPUtils.put("TARGET_CALL_ID", UserStorage.getInstance().getUid() + "_" + targetId + "_" + System.currentTimeMillis());
            }
            String action = "";
            // The only caller in this class passes VIDEO, so the video action is the one chosen.
            if (type.equals(CallEnums.CallMediaType.AUDIO)) {
                action = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEAUDIO;
            } else {
                action = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEVIDEO;
            }
            Intent intent = new Intent(action);
            intent.putExtra("isCallBack", isCallBack);
            intent.putExtra("targetId", targetId);
            intent.putExtra("price", charge);
            intent.putExtra("callAction", SingleCallAction.ACTION_OUTGOING_CALL.getName());
            intent.putExtra("isRecharge", isRecharge);
            // Limits the implicit intent to activities in this app's own package.
            intent.setPackage(mContext.getPackageName());
            mContext.startActivity(intent);
        } else {
            AsyncBaseLogs.makeLog(getClass(), "未发起小视频通话", "targetId:" + targetId + " type:" + type);
        }
    }


    /**
     * Marks the shared call session as an outgoing call to this target before the call screen
     * opens.
     */
    private void setInviterData(String tragetTid) {
        CallWorkService.getInstance().getCallSession().setTargetTid(tragetTid);
        CallWorkService.getInstance().getCallSession().setInviter(true);
    }
}
