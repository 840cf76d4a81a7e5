/*
 * Runs the callee side of a one-to-one call, from ringing through answering, connecting and
 * disconnecting. At creation it reads the peer's id, name, head image and incomeType from the
 * intent, rings, shows the waiting view and starts a one-second countdown that closes the page if
 * nobody answers. Answering always goes through onBeforeRecive: it fetches the allowed call time,
 * then checks video permission, then startInComeCall starts the call. Running out of balance leads
 * to a recharge dialog, and coming back from recharge or from a permission dialog retries in
 * onResume. Both connection callbacks end in onConnectedSuccess, where the connecting and
 * connected flags ensure the setup runs only once. Disconnecting uploads the call history and
 * finishes the page after a posted delay.
 */
package com.melrivel.callkit.page.income;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.SingleCallEntrance;
import com.melrivel.callkit.base.enums.CallHistoryType;
import com.melrivel.callkit.base.enums.CallPageType;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.page.base.BaseCallActivity;
import com.melrivel.callkit.page.income.ui.SingleGirlInComeView;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomSingleBalanceDialog;
import com.melrivel.common.util.AppSPUtils;

import io.rong.common.RLog;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 对方主动来电时的接听页面
 */

public class SingleInComeActivity extends BaseCallActivity implements SingleGirlInComeView.SingleGirlInComeViewLisenter {

    private static final String TAG ="SingleInComeActivity";
    /**
     * Set to true only in startInComeCall. The countdown reads it to decide whether to time out,
     * and onBeforeHangup reads it to choose between hanging up and cancelling.
     */
    private boolean isReceive = false;//是否已接听
    /**
     * Stays -1 when the intent has no "incomeType" extra, and that case waits for the user to tap
     * answer. Any other value answers automatically in initUiAndListener and again in onResume
     * after a permission dialog.
     */
    private int incomeType = -1;//0-视频 1-语音
    private TimerTask waitTask;
    private Timer waitTimer;
    /**
     * The first tick runs immediately and takes this to 60. It reaches 0 on the 61st tick, about
     * 60 seconds later. startInComeCall also refuses to start once it is no longer positive.
     */
    private int waitTime = 61;
    private String mTargetId;
    private String mGirlName;//对方昵称
    private String mGirlHead;//对方头像
    /**
     * Held weakly so the dialog can be checked later. It is assigned in the same place that sets
     * hasShowPermissionDialog, so onResume only reads it after it exists.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;
    /**
     * Set when the user leaves for the recharge page. onResume clears it and asks for the call
     * time again.
     */
    private boolean isToRecharge = false;  //是否进入充值页面
    /**
     * Set when the permission check shows a dialog. onResume clears it before retrying, so the
     * retry happens once per dialog.
     */
    private boolean hasShowPermissionDialog = false;  // 是否显示了权限申请弹窗

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        AsyncBaseLogs.makeLog(getClass(),"====== 用户进入妹子主动来电页面 ========");
        //任何情况下关闭推送来电状态
        CallModuleObserve.getInstance().setIsPushInComing(false);
        mTargetId =  getIntent().getStringExtra("targetId");
        mGirlName =  getIntent().getStringExtra("girlName");
        mGirlHead =  getIntent().getStringExtra("girlHead");
        incomeType = getIntent().getIntExtra("incomeType",-1);
        AsyncBaseLogs.makeELog(getClass(),"incomeType:"+incomeType);
        // 0 turns the stored local-video preference on and 1 turns it off. Any other value leaves
        // the stored setting unchanged.
        if(incomeType  == 0){
            UserStorage.getInstance().setOpenLocalVideo(true);
        }else if(incomeType == 1){
            UserStorage.getInstance().setOpenLocalVideo(false);
        }
        initMakeViews();
        // The media type is VIDEO even when incomeType is 1. That case differs only through the
        // local-video preference set above.
        getCallSession().setMediaType(CallEnums.CallMediaType.VIDEO);//有接听功能的一律视频
        //来电铃声控制
        if(String.valueOf(AppSPUtils.get("GIRL_MUTE", "0")).equals("0") && mSingleRingModule!=null){
            mSingleRingModule.onIncomingCallRinging();
        }
        showRootView(CallPageType.SINGLE_NOMAL_WAIT_VIEW);
        setupIntent();
        // TimerTask runs on a background thread. Its body hops to the UI thread, so waitTime and
        // isReceive are only touched on the main thread.
        waitTimer = new Timer();
        waitTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitTime--;
                        // The timer is also stopped by onCallConnected, onBeforeHangup and
                        // onDestroy, so this timeout only fires while the call is still
                        // unanswered.
                        if(waitTime<=0 && !isReceive){
                            stopWaitTimer();
                            ToastUtil.showToast("对方已挂断");
                            AsyncBaseLogs.makeLog(getClass(),"计时60秒对方已挂断");
                            finish();
                        }
                    }
                });
            }
        };
        // Zero delay, then one tick every 1000 ms.
        waitTimer.schedule(waitTask,0,1000);
        // In the auto-answer path the view switches to "connecting" and the answer flow starts
        // without a tap.
        if(incomeType!=-1){
            mSingleGirlInComeView.setInfoText("正在接通");
            mSingleGirlInComeView.answerIncome();
            onBeforeRecive();
        }
    }

    private void initMakeViews() {
        // Creates the view lazily. showRootView calls this method again, so it must stay
        // idempotent.
        if(mSingleGirlInComeView==null){
            mSingleGirlInComeView = new SingleGirlInComeView(this);
            mSingleGirlInComeView.setSingleGirlInComeViewLisenter(this);
        }
        if(mSingleVideoModule!=null){
            mSingleVideoModule.setUp(ActionManager.getInstance().isLottery());
        }
        if(mSingleVideoModule!=null){
            mSingleVideoModule.setNetWorkView();
        }
    }

    private void setupIntent() {
        // Starts as false. The value is passed to uploadHistoryAndResult when the call
        // disconnects.
        getCallData().setAutomaticHanup(false);
        mCallUserInfoManager.fetchCoverData();
        // Hands-free mode is on here. onCallConnected uses it to turn on the speaker unless a
        // wired headset is plugged in.
        getCallData().setHandFree(true);
        if(mSingleGirlInComeView!=null){
            mSingleGirlInComeView.setUserName(mGirlName);
            mSingleGirlInComeView.setImageUri(mGirlHead);
        }
        if(mSingleVideoModule!=null){
            mSingleVideoModule.updateUserInfo(mGirlName,mGirlHead);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the incoming view only for normal users and only before the call is connecting.
        // onPause pauses it for normal users.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && mSingleGirlInComeView!=null && !getCallData().isConnectting()){
            mSingleGirlInComeView.onRestart();
        }
        //充值页面返回时重新请求接口
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && isToRecharge){
            AsyncBaseLogs.makeELog("进入充值页面返回后重新拉取通话时间");
            isToRecharge = false;
            onBeforeRecive();
        }
        // Retries the auto-answer after a permission dialog, but only if nothing has been received
        // yet and the dialog is no longer showing or has been collected.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && incomeType!=-1 && !isReceive && hasShowPermissionDialog &&
                (mPermissonDialog.get()==null || !mPermissonDialog.get().isShowing())){
            hasShowPermissionDialog = false;
            onBeforeRecive();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER &&mSingleGirlInComeView!=null){
            mSingleGirlInComeView.onPuse();
        }
    }

    @Override
    public void onCallOutgoing() {
        super.onCallOutgoing();
    }

    @Override
    public void onAcceptOutgoing(CallSession callSession) {
        super.onAcceptOutgoing(callSession);
        CallLiveManager.getInstance().setSingleEnableMuteLocalAudio(true);
        CallLiveManager.getInstance().setSingleEnableLocalVideo(true);
        showRootView(CallPageType.SINGLE_VIDEO_VIEW);
    }

    @Override
    public void onCallConnected(CallSession callSession) {
        // Guards against running connection setup twice. onConnectedSuccess also calls this
        // method, after the callee's own connected callback may already have run.
        if(getCallData().isConnectting()){
            return;
        }
        super.onCallConnected(callSession);
        AsyncBaseLogs.makeLog(getClass(),"onCallConnected");
        stopWaitTimer();
        getCallData().setConnectting(true);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // A wired headset forces the speaker off. Otherwise the speaker follows the hands-free
        // flag, which setupIntent set to true.
        if(audioManager.isWiredHeadsetOn()){//插耳机模式
            CallLiveManager.getInstance().setEnableSpeakerphone(false);//关闭扬声器
        }else{
            CallLiveManager.getInstance().setEnableSpeakerphone(getCallData().isHandFree());
        }
        //铃声控制
        if(mSingleRingModule!=null){
            mSingleRingModule.stopRing();
        }
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            showRootView(CallPageType.SINGLE_VIDEO_VIEW);
        }
        if(mSingleVideoModule!=null){
            mSingleVideoModule.setLocalVideoAdapterView(callSession);
            renderSkinModule();
        }
    }

    @Override
    public void onRemoteUserJoined(String userId, CallEnums.CallMediaType mediaType) {
        // This side-channel path goes through onConnectedSuccess, and its own guard keeps the
        // setup from repeating.
        onConnectedSuccess(userId, mediaType);//有时候onCallConnected不会调用,直接在这里调用
    }

    /**
     * 远端用户加入后的连接处理:已连接直接返回,否则走 onCallConnected 流程,
     * 设置本地与远端视频view,刷新对方用户数据并开始计费
     * @param userId : 远端用户Id
     * @param mediaType : 媒体类型
     */
    @Override
    protected void onConnectedSuccess(String userId, CallEnums.CallMediaType mediaType){
        // The connected flag makes this method run once. It is set only after onCallConnected,
        // which has its own separate connecting flag.
        if(getCallData().isConnectted()){
            return;
        }
        onCallConnected(getCallSession());
        getCallData().setConnectted(true);
        super.onRemoteUserJoined(userId,mediaType);
        AsyncBaseLogs.makeLog(getClass(),"onRemoteUserJoined+");
        if(mSingleVideoModule!=null){
            //本地view
            if(incomeType!=-1){
                // For auto-answered calls the local view is bound again here. A normal user who
                // turned video off gets the local camera closed, unless the video module reports
                // isSetFirstCloseVideo.
                mSingleVideoModule.setLocalVideoAdapterView(getCallSession());
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    if(mSingleVideoModule.isSetFirstCloseVideo()){
                        return ;
                    }
                    if(!UserStorage.getInstance().isOpenLocalVideo()){//没有打开视频
                        mSingleVideoModule.openOrCloseLocalVideo(false);//关闭本地视频
                    }
                }
            }
        }

        // Cached IM info updates the video module's name and avatar right away. In both branches a
        // MARK_USER fetches the peer's user data and every other type fetches girl data.
        UserInfo mUserInfo = IMUserCacheManager.getUserInfoFromCache(userId);
        if(mUserInfo!=null){
            if(mSingleVideoModule!=null){
                mSingleVideoModule.updateUserInfo(mUserInfo.getName(),mUserInfo.getPortraitUri().toString());
            }
            //根据自己的用户类型请求对方的用户信息
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                mCallUserInfoManager.fetchUserDataToServer(userId);
            }else{
                mCallUserInfoManager.fetchGirlDataToServer(userId);
            }
        }else {
            // Without a cache hit, the fetch happens only when the manager and userId are
            // non-null.
            if(mCallUserInfoManager!=null && userId!=null){
                //根据自己的用户类型请求对方的用户信息
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    mCallUserInfoManager.fetchUserDataToServer(userId);
                }else{
                    mCallUserInfoManager.fetchGirlDataToServer(userId);
                }
            }
        }
        //上传接通记录
        mCallRecordManager.uploadConnected();
        //开始计费计时器
        startDeductionLisenter();
        //远端view
        if(mSingleVideoModule!=null) {
            mSingleVideoModule.setRemoteVideoAdapterView(userId);
        }
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && mSingleGirlInComeView!=null){
            mSingleGirlInComeView.stopVideoCover();
        }
        //视频通话录制时,设置混合数据
        if(mediaType == CallEnums.CallMediaType.VIDEO){
            this.setVideoRecordConfig(0, getCallSession().getChannelName());
        }
    }

    @Override
    public void onForceRemoteBusyLine() {
    }

    @Override
    public void onHangupBtnClick(View view)  {
        AsyncBaseLogs.makeLog(getClass(),"onHangupBtnClick,主动挂断");
        super.onHangupBtnClick(view);
        if(mSingleGirlInComeView!=null){
            mSingleGirlInComeView.stopVideoCover();
        }
    }

    @Override
    public void onReceiveBtnClick(View view) {
        super.onReceiveBtnClick(view);
    }

    @Override
    public void onCallDisconnected(CallSession callSession, CallEnums.CallDisconnectedReason disconnectedReason) {
        AsyncBaseLogs.makeLog(getClass(),"onCallDisconnected");
        super.onCallDisconnected(callSession, disconnectedReason);
        // Marked as finishing before the history is uploaded.
        getCallData().setFinishing(true);
        // The inviter's id is used as the remote id in the inserted call message.
        String remoteId = callSession.getInviterUserTid();
        // Duration comes from the deduction manager, and the automatic-hangup flag that
        // setupIntent cleared goes with it.
        String history_result = mCallRecordManager.uploadHistoryAndResult(callSession.getCallTag(), callSession.getChannelName(), disconnectedReason,
                mCallDeductionManager.getDuringTime(), getCallData().isAutomaticHanup());
        mCallRecordManager.insertCallMessage(callSession, remoteId, history_result, disconnectedReason);
        // finish runs through postRunnableDelay rather than straight away.
        postRunnableDelay(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    public void onEventMainThread(UserInfo entity) {
        // The views are updated only when the event's user matches the session's target.
        if (getCallSession().getTargetTid() != null) {
            if(getCallSession().getTargetTid().equals(entity.getUserId())){
                if(mSingleGirlInComeView!=null){
                    mSingleGirlInComeView.setUserName(entity.getName());
                    mSingleGirlInComeView.setImageUri(entity.getPortraitUri().toString());
                }
                if(mSingleVideoModule!=null){
                    mSingleVideoModule.updateUserInfo(entity.getName(),entity.getPortraitUri().toString());
                }
            }
        }
    }

    private void showRootView(CallPageType showViewType) {
        //view可能还没有创建
        initMakeViews();
        switch (showViewType) {
            case SINGLE_NOMAL_WAIT_VIEW:
                // The wait view replaces everything in the root container. On API 24 and above it
                // also requests a fresh layout.
                rootView().removeAllViews();
                rootView().addView(mSingleGirlInComeView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    this.mSingleGirlInComeView.requestLayout();
                }
                break;
            case SINGLE_VIDEO_VIEW:
                // The video view clears the root container and lets the video, banner and gift
                // modules attach their own views.
                rootView().removeAllViews();
                if(this.mSingleVideoModule!=null){
                    mSingleVideoModule.show(false);
                }
                if (this.mSingleVideoModule!=null) {
                    mSingleVideoModule.addNetWorkView();
                    mSingleVideoModule.getNetWorkView().showNetView(true);
                }
                if (this.mSingleBannerModule!=null) {
                    this.mSingleBannerModule.addBannerView();
                }
                mSingleGiftModule.setAnimationView();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the call mode, stops the countdown and the ringing, and releases the views before
        // the base class tears down.
        getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
        stopWaitTimer();
        if(mSingleRingModule!=null){
            mSingleRingModule.stopRing();
        }
        if(mSingleGirlInComeView!=null){
            mSingleGirlInComeView.onRecycle();
        }
        RLog.d(TAG, "SingleInComeActivity onDestroy");
        if(mSingleVideoModule!=null){
            mSingleVideoModule.onRecycle();
        }
        AsyncBaseLogs.makeLog(getClass(),"=== onDestroy ======");
        super.onDestroy();
    }

    @Override
    public void onBeforeHangup() {
        // Stops the countdown first, so it cannot time out while the hang-up is in progress.
        if(waitTimer!=null){
            waitTimer.cancel();
            waitTimer = null;
        }
        // Once answering has started, this routes through the normal hang-up. Otherwise it only
        // stops ringing and finishes, telling the user the call was cancelled.
        if(isReceive){//已经接听,并且计时走到60秒之前
            AsyncBaseLogs.makeLog(getClass(),"onHangupBtnClick1");
            onHangupBtnClick(null);
        }else{
            AsyncBaseLogs.makeLog(getClass(),"onHangupBtnClick2");
            ToastUtil.showToast("已取消");
            if(mSingleRingModule!=null){
                mSingleRingModule.stopRing();
            }
            this.finish();
        }
    }

    @Override
    public void onBeforeRecive() {
        // The chain is: fetch call time, then check permission with request code 1, then
        // hasPermisson starts the call. If a dialog is shown instead, the grant arrives later
        // through onRequestPermissionsResult or the onResume retry.
        SingleCallEntrance.getInstance().fetchInComeCallTime(this, mTargetId, new SingleCallEntrance.InComeCallTimeListener() {
            @Override
            public void startCall() {
                CallPermissonManager.checkVideoPermisson(SingleInComeActivity.this, 1, new CallPermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        startInComeCall();
                    }
                    @Override
                    public void showDialog(PermissonDialog permissonDialog) {
                        hasShowPermissionDialog = true;
                        mPermissonDialog = new WeakReference<>(permissonDialog);
                    }
                });
            }

            @Override
            public void noBalance() {
                showRechargeDialog();
            }

            @Override
            public void callError(String message) {
                // A manual answer (incomeType -1) only shows a toast, so the user can tap again.
                // An auto-answer shows the server message and then runs onBeforeHangup.
                if(incomeType == -1){
                    ToastUtil.showToast("网络连接失败,请再尝试接听");
                }else{
                    ToastUtil.showToast(message);
                    AsyncBaseLogs.makeLog(getClass(),"重新拉取通话时间出错");
                    onBeforeHangup();

                }
            }
        });
    }

    private void startInComeCall() {
        AsyncBaseLogs.makeELog(getClass(),"startInComeCall:"+waitTime);
        // Refuses to start once the countdown has expired, for example if permission is granted 61
        // seconds in.
        if(waitTime>0){
            isReceive = true;
            CallLiveManager.getInstance().startSingleIncomeCall(mTargetId,
                    CallEnums.CallMediaType.VIDEO,null);
            //主动接听记录
            mCallRecordManager.callhistory(CallHistoryType.HISTORY_10.getType(), String.valueOf(AppSPUtils.get("TARGET_ID","")));
            mSingleGirlInComeView.setInfoText("正在接通");
            mSingleGirlInComeView.answerIncome();
        }
    }

    @Override
    public void onMute(int type) {
        if(mSingleRingModule!=null){
            // A type of 1 silences the ringing. Any other value restarts it.
            if(type==1){
                mSingleRingModule.stopRing();
            }else{
                mSingleRingModule.onIncomingCallRinging();
            }
        }
    }

    private void stopWaitTimer() {
        if(waitTimer!=null){
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the checkVideoPermisson call in onBeforeRecive. Only a full grant
        // dismisses any visible dialog and starts the call.
        if(requestCode == 1 && PermissionUtils.isAllPassPermission(grantResults)){
            if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing()){
                mPermissonDialog.get().dismiss();
            }
            startInComeCall();
        }
    }

    @Override
    public void onFirstLocalVideoFrame() {
        super.onFirstLocalVideoFrame();
        // For auto-answered calls, 200 ms after the first local frame the closed-video preference
        // is applied for normal users. This is skipped when isSetFirstCloseVideo is already set.
        if(incomeType!=-1){
            //延迟处理首帧后本地视频的开关状态
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                        if(mSingleVideoModule.isSetFirstCloseVideo()){
                            return;
                        }
                        if(!UserStorage.getInstance().isOpenLocalVideo()){
                            mSingleVideoModule.openOrCloseLocalVideo(false);
                        }
                    }
                }
            }, 200);
        }
    }

    private void showRechargeDialog() {
        // Choosing recharge sets isToRecharge so that onResume asks for the call time again.
        // Dismissing the dialog hangs up or cancels through onBeforeHangup.
        AppCommon.showSingleBalanceDialog(this, new CustomSingleBalanceDialog.OnSingleBalanceClick() {
            @Override
            public void onRechargeClick(CustomSingleBalanceDialog dialog) {
                dialog.dismiss();
                isToRecharge = true;
                RouterUtil.openActivityByRouter(SingleInComeActivity.this, "duochat://recharge/index_activity");
            }

            @Override
            public void onDismissClick(CustomSingleBalanceDialog dialog) {
                AsyncBaseLogs.makeLog(getClass(),"用户取消充值挂断");
                onBeforeHangup();
            }
        });
    }

}
