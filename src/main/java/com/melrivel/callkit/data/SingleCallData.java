/*
 * Holds the state of one one-to-one call screen: flags for accept, refuse, connect and finish,
 * plus price, target id, score type and the paying user's id. initAllData fills these from the
 * launching Intent, sorts the call into a CallScoreType by its action, and writes the media type
 * into the shared CallSession from CallWorkService. getMediaType and getCallSession read that
 * session rather than a field here, and target id lookups fall back to the session's target tid.
 * Call initAllData before relying on intent-derived getters; getCallScoreType, for example,
 * returns null until then.
 */
package com.melrivel.callkit.data;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.base.enums.CallScoreType;
import com.melrivel.callkit.config.CallVoIPIntent;
import com.melrivel.callkit.config.SingleCallAction;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;

/**
 * 单人通话基础数据
 */

public class SingleCallData {

    public static final long DELAY_TIME = 900;
    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 100;

    /**
     * Runtime permissions for a video call: microphone and camera.
     */
    public static final String[] VIDEO_CALL_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    /**
     * Runtime permissions for an audio call: microphone only.
     */
    public static final String[] AUDIO_CALL_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    //是否是拜访主播
    private boolean isRefByVideoPro = false;
    //是否是主播打电话
    private boolean isCallByVideoPro = false;
    //是否接听
    private boolean isAccept = false;
    //是否拒绝
    private boolean isRefuse = false;
    //是否连接断开
    private boolean isDisConnectted = false;
    //正在连接
    private boolean isConnectting = false;
    //已连接成功
    private boolean isConnectted = false;
    //用户是否已经挂断电话
    private boolean isFinished = false;
    //是否自动挂断
    private boolean isAutomaticHanup = false;
    //通话类型
    private CallEnums.CallMediaType mediaType = CallEnums.CallMediaType.VIDEO;
    //通话金币
    private int callPrice;
    //记录通话目标ID
    private String targetId;
    //所属平台
    private int imPlatForm = 0;
    //通话模式
    private CallScoreType mCallScoreType;
    //是否来自女郎卡片
    private boolean inComeForGirl = false;
    //是否正在关闭电话
    private boolean isFinishing;
    //是否视频通话
    private boolean isVideo;
    //个人用户版本号
    private int userVersion = -1;
    //被动呼出
    private boolean isCallBack;
    // 是否免提
    private boolean handFree = false;
    //是否是发送端
    private boolean isSender;
    //通话收费用户
    private String payScoreUserId = "";

    public String getPayScoreUserId() {
        return payScoreUserId;
    }

    public void setPayScoreUserId(String payScoreUserId) {
        this.payScoreUserId = payScoreUserId;
    }

    public boolean isSender() {
        return isSender;
    }

    public void setSender(boolean sender) {
        isSender = sender;
    }

    public int getImPlatForm() {
        return imPlatForm;
    }

    public boolean isRefByVideoPro() {
        return isRefByVideoPro;
    }

    public boolean isCallBack() {
        return isCallBack;
    }

    public boolean isCallByVideoPro() {
        return isCallByVideoPro;
    }

    public boolean isHandFree() {
        return handFree;
    }

    public void setHandFree(boolean handFree) {
        this.handFree = handFree;
    }

    public boolean isAccept() {
        return isAccept;
    }

    public void setAccept(boolean accept) {
        isAccept = accept;
    }

    public boolean isRefuse() {
        return isRefuse;
    }

    public void setRefuse(boolean refuse) {
        isRefuse = refuse;
    }

    public boolean isDisConnectted() {
        return isDisConnectted;
    }

    public void setDisConnectted(boolean disConnectted) {
        isDisConnectted = disConnectted;
    }

    public boolean isConnectting() {
        return isConnectting;
    }

    public void setConnectting(boolean connectting) {
        isConnectting = connectting;
    }

    public boolean isConnectted() {
        return isConnectted;
    }

    public void setConnectted(boolean connectted) {
        isConnectted = connectted;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public boolean isAutomaticHanup() {
        return isAutomaticHanup;
    }

    public void setAutomaticHanup(boolean automaticHanup) {
        isAutomaticHanup = automaticHanup;
    }

    public boolean isFinishing() {
        return isFinishing;
    }

    public void setFinishing(boolean finishing) {
        isFinishing = finishing;
    }

    public boolean isInComeForGirl() {
        return inComeForGirl;
    }

    public int getCallPrice() {
        return callPrice;
    }

    public void setCallPrice(int callPrice) {
        this.callPrice = callPrice;
    }

    public CallScoreType getCallScoreType() {
        return mCallScoreType;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public int getUserVersion() {
        return userVersion;
    }

    public void setUserVersion(int userVersion) {
        this.userVersion = userVersion;
    }

    /**
     * Ignores the local mediaType field and returns the session's value, which initAllData sets.
     */
    public CallEnums.CallMediaType getMediaType() {
        return CallWorkService.getInstance().getCallSession().getMediaType();
    }

    /**
     * The cached field wins; only when it is empty is the session's target tid copied in,
     * otherwise "" is cached. Example: field empty and session "abc" returns and stores "abc", and
     * later calls keep returning "abc" even if the session changes.
     */
    public String getTargetId() {
        if (StringUtils.isNotEmpty(targetId)) {
            return targetId;
        } else if (StringUtils.isNotEmpty(CallWorkService.getInstance().getCallSession().getTargetTid())) {
            targetId = CallWorkService.getInstance().getCallSession().getTargetTid();
        } else {
            targetId = "";
        }
        return targetId;
    }

    /**
     * Reverses getTargetId's priority: a non-empty session tid always overwrites the cached field,
     * otherwise the field is kept and null becomes "".
     */
    public String getNotNullTargetId() {
        if (StringUtils.isNotEmpty(CallWorkService.getInstance().getCallSession().getTargetTid())) {
            targetId = CallWorkService.getInstance().getCallSession().getTargetTid();
        } else if (TextUtils.isEmpty(targetId)) {
            targetId = "";
        }
        return targetId;
    }

    /**
     * Returns false only for a null intent, leaving every field unchanged; any other intent
     * returns true. The isVideoProCall argument or the isCallByVideoPro extra selects the
     * VEDIO_PRO branch, and every other call is classified by the intent action.
     */
    public boolean initAllData(Intent intent, boolean isVideoProCall, boolean isCallSender) {
        if (intent != null) {
            setSender(isCallSender);
            //呼出目标ID,有可能为空
            String oldTargetId = intent.getStringExtra("targetId");
            //视频主播拜访
            isRefByVideoPro = intent.getBooleanExtra("isRefByVideoPro", false);
            //视频主播呼出电话
            isCallByVideoPro = intent.getBooleanExtra("isCallByVideoPro", false);
            //获取用户版本号
            userVersion = intent.getIntExtra("userVersion", -1);

            // The payer id is normalized so that null or empty extras both become "".
            String paySocreUserId = intent.getStringExtra("payScoreUserId");
            AsyncBaseLogs.makeELog(getClass(), "initAllData:" + paySocreUserId + "==" + oldTargetId);

            //获取收费用户
            if (!TextUtils.isEmpty(paySocreUserId)) {
                payScoreUserId = paySocreUserId;
            } else {
                payScoreUserId = "";
            }

            // The intent's targetId takes priority over the session's; if both are empty, the
            // field keeps its earlier value.
            if (StringUtils.isNotEmpty(oldTargetId)) {
                targetId = oldTargetId;
            } else if (StringUtils.isNotEmpty(CallWorkService.getInstance().getCallSession().getTargetTid())) {
                targetId = CallWorkService.getInstance().getCallSession().getTargetTid();
            }

            imPlatForm = intent.getIntExtra("tempImPlatForm", 0);

            // Pro calls are always video. Price is read only when the isCallByVideoPro extra is
            // true; otherwise callPrice keeps its previous value.
            if (isVideoProCall || isCallByVideoPro) {

                //视频主播电话
                mCallScoreType = CallScoreType.VEDIO_PRO;
                isVideo = true;
                if (isCallByVideoPro) {
                    callPrice = intent.getIntExtra("price", 0);
                }
                CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.VIDEO);

            } else {

                // The intent must carry a callAction extra naming a SingleCallAction constant;
                // valueOf throws on null or on an unknown name.
                SingleCallAction mCallAction = SingleCallAction.valueOf(intent.getStringExtra("callAction"));
                //是否被动呼出
                isCallBack = intent.getBooleanExtra("isCallBack", false);

                // getAction() must be non-null. Any action not matched below falls through to
                // VEDIO_RANDOM.
                if (intent.getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEAUDIO)) {

                    mCallScoreType = CallScoreType.AUDIO_NOAML;
                    isVideo = false;

                } else if (intent.getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEVIDEO)) {

                    mCallScoreType = CallScoreType.VEDIO_NOAML;
                    isVideo = true;

                } else if (intent.getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO)) {

                    mCallScoreType = CallScoreType.AUDIO_RANDOM;
                    isVideo = false;

                } else if (intent.getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_COME_VIDEO)) {

                    // This action counts as a normal video call and additionally marks
                    // inComeForGirl.
                    mCallScoreType = CallScoreType.VEDIO_NOAML;
                    isVideo = true;
                    inComeForGirl = true;

                } else {

                    mCallScoreType = CallScoreType.VEDIO_RANDOM;
                    isVideo = true;

                }

                // Media type is AUDIO only for the SLEEP_SINGLEAUDIO action in the normal branch
                // or RANDOM_SINGLEAUDIO in the random branch, and VIDEO otherwise. It is set only
                // for outgoing or incoming actions; any other action leaves the session's value
                // untouched. Example: RANDOM_SINGLEAUDIO with ACTION_INCOMING_CALL gives
                // AUDIO_RANDOM with the session set to AUDIO.
                if (mCallScoreType == CallScoreType.VEDIO_NOAML || mCallScoreType == CallScoreType.AUDIO_NOAML) {

                    if (mCallAction.equals(SingleCallAction.ACTION_OUTGOING_CALL)) {

                        if (intent.getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEAUDIO)) {
                            CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.AUDIO);
                        } else {
                            CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.VIDEO);
                        }

                    } else if (mCallAction.equals(SingleCallAction.ACTION_INCOMING_CALL)) {

                        if (intent.getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEAUDIO)) {
                            CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.AUDIO);
                        } else {
                            CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.VIDEO);
                        }

                    }
                } else {
                    if (mCallAction.equals(SingleCallAction.ACTION_OUTGOING_CALL)) {

                        if (intent.getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO)) {
                            CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.AUDIO);
                        } else {
                            CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.VIDEO);
                        }

                    } else if (mCallAction.equals(SingleCallAction.ACTION_INCOMING_CALL)) {

                        if (intent.getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO)) {
                            CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.AUDIO);
                        } else {
                            CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.VIDEO);
                        }

                    }
                }

                // Price is read only for normal calls, so random calls keep their previous
                // callPrice. Users who are not NOMAL_USER also get inComeForGirl set when the
                // income extra is "1".
                if (mCallScoreType == CallScoreType.AUDIO_NOAML || mCallScoreType == CallScoreType.VEDIO_NOAML) {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        callPrice = intent.getIntExtra("price", 0);
                    } else {
                        callPrice = intent.getIntExtra("price", 0);
                        try {
                            // The null check comes before equals, so a missing income extra leaves
                            // inComeForGirl as it was.
                            if (intent.getStringExtra("income") != null && intent.getStringExtra("income").equals("1"))
                                inComeForGirl = true;
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Every successful init clears the auto-hangup flag.
            setAutomaticHanup(false);

        } else {
            return false;
        }
        return true;
    }

    public CallSession getCallSession() {
        return CallWorkService.getInstance().getCallSession();
    }
}
