/*
 * Singleton that wires the call module together and reacts to the app moving between foreground
 * and background. onCreate resets the join type and registers SingleCallProxy with
 * CallWorkService. It then creates the incoming-call and initiative-call observers and registers
 * this object with ForeAndbackObserve; most public methods just forward to those observers. On
 * returning to the foreground it posts EventBus events and, under the conditions checked there,
 * reopens the call screen. It also holds the screen-lock observer and a first-open flag for the
 * video preview feature.
 */
package com.melrivel.callkit.observe;

import android.content.Context;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.observe.ForeAndbackObserve;
import com.android.baselibrary.util.EventBusUtil;
import com.melrivel.callkit.base.event.BackGroundEvent;
import com.melrivel.callkit.base.event.ForeGroundEvent;
import com.melrivel.callkit.proxy.SingleCallProxy;
import com.melrivel.calllib.adapter.context.session.CallUserProfile;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.melrivel.common.event.VipEvent;
import com.melrivel.common.event.WeixinLoginBackEvent;

public class CallModuleObserve implements ForeAndbackObserve.Listener {

    //单例
    private static CallModuleObserve mInstance;

    // Model
    private SingleInComeObserve mSingleInComeObserve;
    private SingleInitiativeCallObserve mSingleInitiativeCallObserve;
    private SingleScreenLockObserve mSingleScreenLockObserve;

    private Context mContext;

    // 视频优选是否第一次打开
    private int isFirstOpenVideoPro = 1;

    /**
     * Returns 1 until nonFirstOpenVideoPro sets it to 0; it is an int flag, not a count.
     */
    public int isFirstOpenVideoPro() {
        return isFirstOpenVideoPro;
    }
    public void nonFirstOpenVideoPro() {
        this.isFirstOpenVideoPro = 0;
    }

    /**
     * Lazily created under the class lock; the constructor is public, so separately constructed
     * instances do not share this state.
     */
    public static synchronized CallModuleObserve getInstance() {
        if (mInstance == null) {
            mInstance = new CallModuleObserve();
        }

        return mInstance;
    }

    public CallModuleObserve() {

    }


    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Creates and starts the observer if onCreate has not run yet, so the forwarding methods never
     * see null; startInComeCallByHome does not use this getter.
     */
    private SingleInComeObserve getSingleInComeObserve() {
        if(mSingleInComeObserve == null){
            startGirlInComeObserve();
        }

        return mSingleInComeObserve;
    }

    private SingleInitiativeCallObserve getSingleInitiativeCallObserve(){
        if(mSingleInitiativeCallObserve == null){
            startInitiativeCallObserve();
        }

        return mSingleInitiativeCallObserve;
    }


    // 调用程序初始化
    public void onCreate() {
        CallSwitchModeUtils.getInstance().reInitJoinType();
        CallWorkService.getInstance().setISingleCallListener(SingleCallProxy.getInstance());
        startGirlInComeObserve();
        startInitiativeCallObserve();
        // Registered last, so foreground callbacks only arrive after both observers exist.
        startForeAndBackObserve();
    }

    // 视频优选监听
    public void startVideoProBackObserve(){
        // Sets the SingleProObserve singleton as CallWorkService's pro listener;
        // removeVideoProBackObserve clears it with null.
        CallWorkService.getInstance().setISingleCallProListener(SingleProObserve.getInstance());
    }
    // 视频优选移除
    private void removeVideoProBackObserve(){
        CallWorkService.getInstance().setISingleCallProListener(null);
    }

    private void startForeAndBackObserve(){
        ForeAndbackObserve.get().addListener(this);
    }

    @Override
    public void onBecameForeground() {
        // The incoming observer reacts first, then three EventBus events are posted with their tag
        // strings.
        getSingleInComeObserve().backToForeGround();
        EventBusUtil.postEventByEventBus(new VipEvent(), "VipEvent");
        EventBusUtil.postEventByEventBus(new WeixinLoginBackEvent(), "WeixinLoginBackEvent");
        EventBusUtil.postEventByEventBus(new ForeGroundEvent(), "ForeGroundEvent");

        // Reopens the call screen only when all of these hold: no single activity is in the stack,
        // the session is in single mode with a target set, this user's session profile is
        // OUTGOING, and the screen is not locked.
        if(!ActivityStackManager.getAppManager().hasSingleActivity()
                && CallWorkService.getInstance().getCallSession().getCallModeType() == CallEnums.CallModeType.SINGLE_MODE
                && CallWorkService.getInstance().getCallSession().getTargetTid() != null ){
            CallUserProfile userProfile = CallWorkService.getInstance().getCallSession().getUserProfile(AgoraLoginManager.getInstance().getMyAgoraId());
            if(userProfile == null){
                return;
            }
            if(userProfile.getCallStatus() == CallEnums.CallStatus.OUTGOING) {

                if(isScreenLock()){
                    AsyncBaseLogs.makeLog(getClass(), "正在锁屏中，防止重复打开页面");
                    return;
                }
                AsyncBaseLogs.makeLog(getClass(), "后台回到前台进入通话");
                getSingleInitiativeCallObserve().startVoIPActivity(false);
            }
        }
    }


    @Override
    public void onWillBecameBackground() {

    }

    @Override
    public void onBecameBackground() {
        EventBusUtil.postEventByEventBus(new BackGroundEvent(), "BackGroundEvent");
    }

    public boolean isRunInBackground(){
        return ForeAndbackObserve.get().isBackground();
    }


    /**
     * Each call creates and starts a new observer and overwrites the field.
     */
    private void startGirlInComeObserve(){
        mSingleInComeObserve = new SingleInComeObserve();
        mSingleInComeObserve.startObserveByLogined();
    }

    public void startInComeTimer(){
        getSingleInComeObserve().startTimer();
    }

    public void stopInComeTimer(){
        getSingleInComeObserve().stopTimer();
    }

    public void setIsPushInComing(boolean isPush){
        getSingleInComeObserve().setIsPushInComing(isPush);
    }

    public void startObserveByLogining(){
        getSingleInComeObserve().startObserveByLogining();
    }

    public void restartTimerByNoFinish(){
        getSingleInComeObserve().restartTimerByNoFinish();
    }

    /**
     * Also unregisters the video preview listener, so startVideoProBackObserve must be called
     * again to restore it.
     */
    public void stopAndReleaseTimer(){
        getSingleInComeObserve().stopAndReleaseTimer();
        removeVideoProBackObserve();
    }


    private void startInitiativeCallObserve(){
        mSingleInitiativeCallObserve = new SingleInitiativeCallObserve();
        mSingleInitiativeCallObserve.startObserve();
    }


    public void startInitiativeCall(){
        getSingleInitiativeCallObserve().startVoIPActivity(false);
    }

    public void setScreenLockLisenter(Context context) {
        // Each call builds a new lock observer, registers it with the context and stores it; the
        // remove and query methods act only on the last one stored.
        mSingleScreenLockObserve = new SingleScreenLockObserve();
        mSingleScreenLockObserve.setScreenLisenter(context);
    }

    public void removeScreenLockLisenter(Context context) {
        if (mSingleScreenLockObserve != null) {
            mSingleScreenLockObserve.removeScreenLisenter(context);
        }
    }

    /**
     * Without a lock observer the screen counts as unlocked, so onBecameForeground will not skip
     * reopening the call screen.
     */
    public boolean isScreenLock() {
        if (mSingleScreenLockObserve != null) {
            return mSingleScreenLockObserve.isLock();
        }
        return false;
    }

    public int getScreenType() {
        if (mSingleScreenLockObserve != null) {
            return mSingleScreenLockObserve.getScreenType();
        }
        // Default screen type returned when no lock observer has been set.
        return 2;
    }

    // 首页提醒
    public void startInComeCallByHome(ActiveGirlBean mActiveGirlBean, int callType) {
        // Uses the field directly, so the request is ignored until the incoming observer has been
        // created.
        if (mSingleInComeObserve != null) {
            mSingleInComeObserve.startInComeCallByHome(mActiveGirlBean, callType);
        }
    }


}
