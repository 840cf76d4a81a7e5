/*
 * Runs a one-to-one audio or video call with a randomly matched partner. The page asks the
 * presenter for a partner, places the call, and shows a waiting view with a countdown. Once the
 * call connects it switches to the audio or video module, and when the call ends it records the
 * outcome. The outgoing path runs setupIntent, presenter getRandomGirl, startCallPhone, startTimer
 * and CallLiveManager.startSingleCall; the engine then reports back through onCallOutgoing,
 * onAcceptOutgoing, onCallConnected, onRemoteUserJoined and onCallDisconnected. The shared fields
 * mCallRandomOutGoingType, onHangupType and randomType decide whether a disconnect rematches with
 * a new partner or writes history, inserts a terminate message and closes the page. Most branches
 * also split on the stored user type, NOMAL_USER or MARK_USER.
 */
package com.melrivel.callkit.page.random;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.R;
import com.melrivel.callkit.base.enums.CallHistoryType;
import com.melrivel.callkit.base.enums.CallPageType;
import com.melrivel.callkit.base.enums.CallRandomOutGoingType;
import com.melrivel.callkit.base.enums.CallScoreType;
import com.melrivel.callkit.base.event.CallGiftEvent;
import com.melrivel.callkit.base.event.CallJoinEvent;
import com.melrivel.callkit.config.CallVoIPIntent;
import com.melrivel.callkit.config.SingleCallAction;
import com.melrivel.callkit.data.SingleCallData;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.page.base.BaseCallActivity;
import com.melrivel.callkit.page.random.iview.ISingleCallView;
import com.melrivel.callkit.page.random.presenter.CallPresenter;
import com.melrivel.callkit.page.random.ui.iview.SingleRandomListener;
import com.melrivel.callkit.page.random.ui.wait.SingleRandomWaitView;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.calllib.adapter.CallAdapterEventManager;
import com.melrivel.calllib.adapter.context.manager.CallSingleManager;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.bean.message.CallSTerminateMessage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomSingleBalanceDialog;
import com.melrivel.common.entity.call.TimeBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.common.util.AppSPUtils;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * 随机单聊通话页面
 */
public class SingleRandomCallActivity extends BaseCallActivity implements SingleRandomListener,ISingleCallView {

    /**
     * Log tag for the RLog messages written in onCallDisconnected and onDestroy.
     */
    private static final String TAG = "VoIPSingleActivity";
    /**
     * Waiting view shown while a partner is being matched; built once in initMakeViews and reused
     * for every rematch.
     */
    private SingleRandomWaitView mSingleRandomWaitView;

    /**
     * Created in initPresenter with this activity as its view; destroyed on hang-up, user cancel
     * and match failure.
     */
    public CallPresenter mCallPresenter;
    //接听按钮
    private ImageView btnReceive;


    //等待计时任务
    private TimerTask waitTask;
    /**
     * Countdown length per match attempt. The timer ticks at once and then every 1000 ms,
     * decrementing before it checks. Starting from 12, the twelfth tick, about 11 seconds after
     * scheduling, reaches 0 and ends the attempt.
     */
    public static int WAITE_TIME = 12;

    //是否发送了取消
    private boolean isRandomOnHanupSend = false;
    /**
     * Remaining countdown; reset to WAITE_TIME by each startTimer and changed only inside the
     * runnable posted to the UI thread.
     */
    public int waitTime = WAITE_TIME;
    /**
     * Stays 0 until a NOMAL_USER call connects, then becomes 1; the CANCEL branch of
     * onCallDisconnected rematches only while it is still 0.
     */
    public int randomType = 0;
    /**
     * Why the attempt ended from this side: -1 initially, 0 when the user cancels in the wait
     * view, 1 when the countdown expires, and 3 on no balance, no match or a dismissed recharge
     * dialog. onCallDisconnected reads it to choose between rematching and recording.
     */
    public int onHangupType = -1;
    /**
     * Outgoing stage. It is NO_SEND after startTimer, SEND once startSingleCall runs, GOING on
     * onCallOutgoing, ACEPT on connect, WAIT_HANHUP after a timeout and HANHUP after a user
     * cancel. HANHUP blocks startCallPhone from dialing again.
     */
    public CallRandomOutGoingType mCallRandomOutGoingType = CallRandomOutGoingType.RAMDOM_NO_SEND;

    /**
     * A cancelled java.util.Timer cannot schedule again, so cancelWaitTimer sets this to null and
     * startTimer creates a new one when needed.
     */
    private Timer waitTimer = new Timer();

    /**
     * Set when the balance dialog opens the recharge page; onResume consumes it to request a new
     * match on return.
     */
    private boolean isGoRecharge = false;
    /**
     * Media argument for getRandomGirl: 0 for the random audio intent action, 1 otherwise. It is
     * kept so onResume can repeat the same request.
     */
    private int callType = 0;

    /**
     * True from onAcceptOutgoing on the Tencent platform until the remote user joins or the page
     * is destroyed; the delayed join check acts only while it stays true.
     */
    private boolean isCheckLink = false;
    /**
     * Main-looper handler for the 10-second join check; its callbacks are removed and the field
     * nulled in onDestroy so the runnable cannot fire after the page is gone.
     */
    private Handler checkLinkHandler = new Handler(Looper.getMainLooper());
    /**
     * Marks an answer that is waiting on a permission result, so onRequestPermissionsResult can
     * complete the answer once access is granted.
     */
    private boolean isReceiveCheckPermission = false;

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        AsyncBaseLogs.makeLog(getClass(),"====== 用户进入随机页面 ========");
        // The presenter must exist before setupIntent, which asks it for a random partner.
        initPresenter();
        Intent intent = getIntent();

        // Registered before any view work so gift events reach refreshUI; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initMakeViews();

        // SingleCallAction.valueOf throws if the "callAction" extra is missing or not a constant
        // name.
        SingleCallAction callAction = SingleCallAction.valueOf(intent.getStringExtra("callAction"));
        // A null media type means the call ended while the page was being restored, so it shows a
        // toast and finishes instead of building the call screen; updatePriceView still runs in
        // both cases.
        if (getCallSession().getMediaType() != null) {
            initView(getCallData().getMediaType(), callAction);
            setupIntent();
        }else {
            AsyncBaseLogs.makeLog(getClass(),"恢复的瞬间，对方已挂断");
            ToastUtil.showToast("恢复的瞬间，对方已挂断");
            finish();
        }

        updatePriceView();
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        // The presenter gets the target id from call data at creation and reaches back into this
        // activity through the ISingleCallView it is given.
        mCallPresenter = new CallPresenter();
        mCallPresenter.setIView(this);
        mCallPresenter.setmTargetId(getCallData().getTargetId());
    }

    /**
     * 单例化调用各个UI界面
     */
    private void initMakeViews(){
        // The wait view is built only once; its type is 0 for the random audio action and 1
        // otherwise. The module setUp calls below run on every invocation, and showRootView calls
        // this method before each screen switch.
        if(mSingleRandomWaitView== null) {
            mSingleRandomWaitView = new SingleRandomWaitView(SingleRandomCallActivity.this);
            mSingleRandomWaitView.setOnSingleRandomListener(this);
            if(getIntent().getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO)) {
                mSingleRandomWaitView.setType(0);
            }else {
                mSingleRandomWaitView.setType(1);
            }
        }
        if(mSingleInGoingModule != null) {
            mSingleInGoingModule.setUp();
        }
        if(mSingleAudioModule != null) {
            mSingleAudioModule.setUp();
        }
        if(mSingleVideoModule != null) {
            // The video module is set up with the lottery flag read from ActionManager.
            mSingleVideoModule.setUp(ActionManager.getInstance().isLottery());
        }
        if(mSingleVideoModule != null) {
            mSingleVideoModule.setNetWorkView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Same valueOf rule as in initUiAndListener: an absent or unknown action name throws here.
        SingleCallAction callAction = SingleCallAction.valueOf(intent.getStringExtra("callAction"));
        if(callAction== null){
            AsyncBaseLogs.makeLog(getClass(),"callAction为空");
            return;
        }
        // The new intent replaces the old one before setupIntent, which reads its action and
        // extras, so the outgoing branch there requests a fresh match.
        setIntent(intent);
        setupIntent();
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are acted on only for MARK_USER; for any other user type the method
        // does nothing, including the super call. Codes 22 and 31 are handled the same way. With
        // every permission granted, the tracked dialog is closed and a pending answer completes
        // through the base onReceiveBtnClick. 22 is the code checkPermission passes for video.
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            boolean isHasAllPermisson = PermissionUtils.isAllPassPermission(grantResults);
            switch (requestCode) {
                case 22:
                    if(isHasAllPermisson){
                        // The dialog is held by WeakReference, so both the reference and its
                        // target are checked before dismissing.
                        if (mPermissonDialog != null&&mPermissonDialog.get()!=null&&mPermissonDialog.get().isShowing()){
                            mPermissonDialog.get().dismiss();
                        }
                        if (isReceiveCheckPermission) {
                            super.onReceiveBtnClick(btnReceive);
                            isReceiveCheckPermission = false;
                        }
                    }
                    break;
                case 31:
                    if(isHasAllPermisson){
                        if (mPermissonDialog != null&&mPermissonDialog.get()!=null&&mPermissonDialog.get().isShowing()){
                            mPermissonDialog.get().dismiss();
                        }
                        if (isReceiveCheckPermission) {
                            super.onReceiveBtnClick(btnReceive);
                            isReceiveCheckPermission = false;
                        }
                    }
                    break;
                // For this code the grant array is ignored: the permission set for the session's
                // media type is checked again. Success resumes setupIntent, and failure goes to
                // refusedPermissionCall.
                case SingleCallData.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                    boolean isGranted = true;
                    if (getCallSession().getMediaType() == CallEnums.CallMediaType.AUDIO)
                        isGranted = io.rong.imkit.utilities.PermissionCheckUtil.checkPermissions(this, SingleCallData.AUDIO_CALL_PERMISSIONS);
                    else
                        isGranted = io.rong.imkit.utilities.PermissionCheckUtil.checkPermissions(this, SingleCallData.VIDEO_CALL_PERMISSIONS);

                    if (isGranted) {
                        setupIntent();
                    } else {
                        refusedPermissionCall();
                    }
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same re-check as the permission-result case for MARK_USER when this request code returns
        // through onActivityResult; other codes go to super. Other user types are ignored here as
        // well.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            if (requestCode == SingleCallData.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
                boolean isGranted = true;
                if (getCallSession().getMediaType() == CallEnums.CallMediaType.AUDIO)
                    isGranted = io.rong.imkit.utilities.PermissionCheckUtil.checkPermissions(this, SingleCallData.AUDIO_CALL_PERMISSIONS);
                else
                    isGranted = io.rong.imkit.utilities.PermissionCheckUtil.checkPermissions(this, SingleCallData.VIDEO_CALL_PERMISSIONS);

                if (isGranted) {
                    setupIntent();
                } else {
                    refusedPermissionCall();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 初始化UI，传入参数。
     *
     */
    private void setupIntent() {
        // Clears the automatic-hangup flag, so a later HANGUP disconnect is recorded under the
        // manual branch unless the flag is set again.
        getCallData().setAutomaticHanup(false);
        Intent intent = getIntent();
        SingleCallAction callAction = SingleCallAction.valueOf(intent.getStringExtra("callAction"));

        // Only the outgoing action starts matching. The first request passes "0" as its first
        // argument, while rematches in onCallDisconnected pass the previous target id.
        if(callAction.equals(SingleCallAction.ACTION_OUTGOING_CALL)){
            if(intent.getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO)) {
                callType = 0;
                mCallPresenter.getRandomGirl("0",0);
            }else {
                callType = 1;
                mCallPresenter.getRandomGirl("0",1);
            }
        }

        // Audio calls start with hands-free off and video calls with it on; onCallConnected
        // applies this to the speakerphone unless a wired headset is plugged in.
        if(getCallSession().getMediaType() ==  CallEnums.CallMediaType.AUDIO){
            getCallData().setHandFree(false);
        }else {
            getCallData().setHandFree(true);
        }

        if(mSingleRingModule != null) {
            mSingleRingModule.onOutgoingCallRinging();
        }
        // btnReceive stays null until setupIntent runs; the permission-result path passes it to
        // the base answer.
        btnReceive = (ImageView) findViewById(R.id.single_nomal_voip_call_answer_btn);
        setUserInfo();
    }

    /**
     * 初始化UI，传入参数。
     *
     * 设置用户信息
     *
     */
    private void setUserInfo() {
        // When the target is cached, it posts a CallJoinEvent, checks the call tag and pushes name
        // and portrait to every module that exists. Otherwise it fetches the user and calls itself
        // again on success, which then takes the cached branch. On a failure or network error the
        // page closes only when the target id is empty.
        UserInfo cacheUserInfo = IMUserCacheManager.getUserInfoFromCache(getCallSession().getTargetTid());
        if(cacheUserInfo != null) {
            CallJoinEvent event = new CallJoinEvent();
            EventBusUtil.postEventByEventBus(event,"CallJoinEvent");
            checkCallTagMsg();
            if(mSingleInGoingModule != null) {
                // getPortraitUri() is expected to be non-null here, since its toString is called
                // directly.
                mSingleInGoingModule.updateUserInfo(cacheUserInfo.getName(),cacheUserInfo.getPortraitUri().toString());
            }
            if (mSingleAudioModule != null) {
                mSingleAudioModule.updateUserInfo(cacheUserInfo.getName(),cacheUserInfo.getPortraitUri().toString());
            }
            if (mSingleVideoModule != null) {
                mSingleVideoModule.updateUserInfo(cacheUserInfo.getName(),cacheUserInfo.getPortraitUri().toString());
            }
        }else {
            IMUserCacheManager.getInstance().fetchUserDataByAgoraUserIdAndBackCall(getCallSession().getTargetTid(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    setUserInfo();
                }

                @Override
                public void onFaild(Object errString) {
                    if(TextUtils.isEmpty(getCallSession().getTargetTid())){
                        AsyncBaseLogs.makeLog(getClass(),"getTargetId为空");
                        finish();
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    if(TextUtils.isEmpty(getCallSession().getTargetTid())){
                        AsyncBaseLogs.makeLog(getClass(),"getTargetId为空");
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 根据callTag处理已被取消的呼叫，并删除对应的结束消息
     */
    private void checkCallTagMsg() {
        // The "callTag" extra identifies one call attempt. On the Tencent platform, a stored
        // cancel matching the tag cancels the call, and the stored cancel state is cleared either
        // way. On every platform the five latest private messages with the target are then scanned
        // asynchronously, and the first terminate message whose content equals the tag is deleted.
        if(getIntent() != null) {
            String callTag = getIntent().getStringExtra("callTag");
            AsyncBaseLogs.makeLog(getClass(),"获取callTag：" + callTag);
            if(!TextUtils.isEmpty(callTag)) {
                if(getCallData().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                    if(CallSingleManager.getInstance().hasCancelMsgTx(callTag)) {
                        CallSingleManager.getInstance().clearCancelMsgTx();
                        cancelCall();
                    }else {
                        CallSingleManager.getInstance().clearCancelMsgTx();
                    }
                }
                RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, getCallSession().getTargetTid(), 5, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if(messages != null && messages.size() > 0) {
                            // Stops after the first match, so at most one terminate message is
                            // deleted per check; an error result is ignored.
                            for (int i = 0; i < messages.size(); i++) {
                                if(messages.get(i).getContent() instanceof CallSTerminateMessage
                                        && ((CallSTerminateMessage) messages.get(i).getContent()).getContent().equals(callTag)) {
                                    deleteRongMsg(messages.get(i).getMessageId());
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        }
    }

    /**
     * 对方已取消，结束当前呼叫
     */
    private void cancelCall() {
        // Stores REMOTE_CANCEL as the disconnect reason before posting, so the listener reads it
        // back in the runnable. The remote invitation from this target is cleared in the Tencent
        // IM adapter without a platform check.
        CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.REMOTE_CANCEL);
        CallAdapterEventManager.getInstance().getTencentIM().clearRemoteInvitationByCallerId(getCallSession().getTargetTid());
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                CallWorkService.getInstance().getISingleCallListener().onCallDisconnected(getCallSession(), CallSingleManager.getInstance().getDisconnectedReason());
                // When the session is not also in another mode, the session is cleared and the
                // request cancelled. Otherwise only the target is dropped and the mode saved under
                // CHANNEL_MODE is restored: a saved "2" becomes CallModeType.valueOf(2), while "0"
                // leaves the mode unchanged. Both saved channel keys are removed afterwards.
                if(!getCallSession().getIsContainOtherMode()) {
                    CallWorkService.getInstance().clearSession();
                    CallWorkService.getInstance().onCancelCallRequest();
                }else {
                    //还处于其他模式中，恢复之前保存的频道模式
                    getCallSession().setTargetTid(null);
                    String channelMode = String.valueOf(AppSPUtils.get("CHANNEL_MODE", "0"));
                    if(!channelMode.equals("0")) {
                        getCallSession().setCallModeType(CallEnums.CallModeType.valueOf(Integer.parseInt(channelMode)));
                    }
                    AppSPUtils.remove("CHANNEL_NAME");
                    AppSPUtils.remove("CHANNEL_MODE");
                }
            }
        });
    }

    /**
     * Deletes a single message by id; both callback outcomes are ignored, so a failed delete
     * leaves the message in place.
     */
    private void deleteRongMsg(int messageId) {
        int[] messageIds = {messageId};
        AsyncBaseLogs.makeLog(getClass(),"根据callTag 删除message：" + messageId);
        RongIMClient.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

            @Override
            public void onSuccess(Boolean result) {

            }
        });
    }

    @Override
    public void onCallOutgoing() {
        // Runs once the outgoing call is underway; the base handling comes first.
        AsyncBaseLogs.makeLog(getClass(),"onCallOutgoing");
        super.onCallOutgoing();

        // For NOMAL_USER the deduction timer restarts at 0, so the duration later read in
        // onCallDisconnected counts from this call.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            onRandomResumeNext();
        }

        mCallRandomOutGoingType = CallRandomOutGoingType.RAMDOM_GOING;
        //如果已经发送了取消通知，则进行挂断
        if(isRandomOnHanupSend){
            onHangupBtnClick(null);
        }
    }

    /**
     * 重置通话时长
     */
    public void onRandomResumeNext(){
        // Zeroes the elapsed time kept by the deduction manager; onCallDisconnected reads that
        // value back as the call duration.
        mCallDeductionManager.setDuringTime(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // After returning from recharge, the flag is cleared before the match request repeats with
        // the saved callType, so a later resume does not request again.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (isGoRecharge) {
                AsyncBaseLogs.makeELog("重新拉取妹子");
                isGoRecharge = false;
                mCallPresenter.getRandomGirl("0", callType);
            }
        }
    }

    /**
     * 根据相关数据展示指定界面。
     *
     * @param callMediaType
     */
    private void initView(CallEnums.CallMediaType callMediaType, SingleCallAction callAction) {
        // Outgoing calls show the random wait view; incoming calls show the incoming screen with
        // wait info and start the incoming ring. Any other action leaves the root view unchanged.
        if (callAction.equals(SingleCallAction.ACTION_OUTGOING_CALL)) {
            //主叫显示呼叫页
            showRootView(CallPageType.SINGLE_RANDOM_WAIT_VIEW);
        } else if (callAction.equals(SingleCallAction.ACTION_INCOMING_CALL)) {
            //被叫显示来电页
            showRootView(CallPageType.SINGLE_NOMAL_INGOING_VIEW);
            if(mSingleInGoingModule != null)
            mSingleInGoingModule.showWaitInfo();

            //开始响铃
            if(mSingleRingModule != null)
            mSingleRingModule.onIncomingCallRinging();
        }
    }

    @Override
    public void onAcceptOutgoing(CallSession callSession) {
        AsyncBaseLogs.makeLog(getClass(),"onAcceptOutgoing");
        // The base receives the session from CallWorkService, not the argument, and the media-type
        // check below reads the same session.
        super.onAcceptOutgoing(CallWorkService.getInstance().getCallSession());

        // Audio switches to the audio screen only when the audio module exists, marking the ring
        // module as accepted. Video first calls setSingleEnableMuteLocalAudio(true) and
        // setSingleEnableLocalVideo(true) on CallLiveManager, then shows the video screen.
        if(CallWorkService.getInstance().getCallSession().getMediaType().equals(CallEnums.CallMediaType.AUDIO)) {
            //音频通话
            if(mSingleAudioModule != null) {
                if(mSingleRingModule != null) {
                    mSingleRingModule.setAcceptStatus(true);
                }
                showRootView(CallPageType.SINGLE_AUDIO_VIEW);
                mSingleAudioModule.updateHandFree(getCallData().isHandFree());
            }
        }else {
            CallLiveManager.getInstance().setSingleEnableMuteLocalAudio(true);
            CallLiveManager.getInstance().setSingleEnableLocalVideo(true);

            //视频通话
            showRootView(CallPageType.SINGLE_VIDEO_VIEW);
        }

        // On the Tencent platform a 10-second check starts. If onRemoteUserJoined has not cleared
        // isCheckLink by then, the page is not finishing, and the remote version is below 570, the
        // call is cancelled through cancelCall. A version of 570 or more, or a join within 10
        // seconds, leaves the call running.
        if(getCallData().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT){
            isCheckLink = true;
            checkLinkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isCheckLink&&!isFinishing()) {
                        //10秒后仍未收到对方加入的回调，并且对方版本低于570，取消通话
                        if (getCallData().getUserVersion() < 570) {
                            cancelCall();
                        }
                    }
                }
            }, 10000);
        }
    }

    /**
     * Forced remote busy-line events are ignored on this page.
     */
    @Override
    public void onForceRemoteBusyLine() {

    }

    @Override
    public void onCallConnected(CallSession callSession) {
        AsyncBaseLogs.makeLog(getClass(),"onCallConnected");

        // The isConnectting flag in call data lets this run only once per call; any repeat
        // callback returns immediately.
        if(getCallData().isConnectting()){
            return;
        }
        getCallData().setConnectting(true);

        // The base receives the session held by CallLiveManager, not the argument.
        super.onCallConnected(CallLiveManager.getInstance().getCallSession());

        // Moving to ACEPT stops the countdown from hanging up and changes how onCallDisconnected
        // treats the rematch reasons.
        mCallRandomOutGoingType = CallRandomOutGoingType.RAMDOM_ACEPT;
        //链接成功
        Log.e("===tag===", "链接成功...");
        cancelWaitTimer();

        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            randomType =1;
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Audio goes to the speaker only when no wired headset is plugged in and hands-free is on,
        // for example a video call without a headset.
        if (audioManager.isWiredHeadsetOn()) {
            CallLiveManager.getInstance().setEnableSpeakerphone(false);
        } else {
            CallLiveManager.getInstance().setEnableSpeakerphone(getCallData().isHandFree());
        }

        if(mSingleRingModule != null)
        mSingleRingModule.stopRing();

        // For NOMAL_USER the live session may lack a media type, so it is filled from call data
        // before choosing the audio or video screen, the same choice onAcceptOutgoing makes.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if(CallLiveManager.getInstance().getCallSession().getMediaType() == null){
                CallLiveManager.getInstance().getCallSession().setMediaType(getCallData().getMediaType());
            }
            if(getCallData().getMediaType().equals(CallEnums.CallMediaType.AUDIO)) {
                //音频通话
                if(mSingleAudioModule != null) {
                    if(mSingleRingModule != null) {
                        mSingleRingModule.setAcceptStatus(true);
                    }
                    showRootView(CallPageType.SINGLE_AUDIO_VIEW);
                    mSingleAudioModule.updateHandFree(getCallData().isHandFree());
                }
            }else {
                showRootView(CallPageType.SINGLE_VIDEO_VIEW);
            }
        }

        // The wait view always exists after initMakeViews, so its GIF is released without a check.
        // The local preview and skin rendering need the video module.
        mSingleRandomWaitView.releaseGif();
        if (mSingleVideoModule != null) {
            mSingleVideoModule.setLocalVideoAdapterView(CallLiveManager.getInstance().getCallSession());
            renderSkinModule();
        }

    }


    /**
     * 设置用户信息，以及启动上传服务
     *
     */
    @Override
    public void onRemoteUserJoined(String userId, CallEnums.CallMediaType mediaType) {
        // Clears isCheckLink so the 10-second join check from onAcceptOutgoing does nothing, then
        // runs the shared connected handling.
        isCheckLink = false;
        onConnectedSuccess(userId,mediaType);
    }

    /**
     * 设置用户信息，以及启动上传服务
     *
     */
    @Override
    protected void onConnectedSuccess(String userId, CallEnums.CallMediaType mediaType) {
        // The isConnectted flag in call data lets repeated join callbacks run this only once. The
        // steps are base join handling, local video view, user info refresh, uploading the
        // connected record, starting deduction, the remote video view and, for video, the
        // recording config on the session channel.
        if(getCallData().isConnectted()){
            return;
        }
        getCallData().setConnectted(true);
        if(userId!=null) {
            AsyncBaseLogs.makeLog(getClass(),"onRemoteUserJoined", "liveUserId:" + userId);
        }else {
            AsyncBaseLogs.makeLog(getClass(),"onRemoteUserJoined");
        }

        super.onRemoteUserJoined(userId,mediaType);

        if (mSingleVideoModule != null) {
            mSingleVideoModule.setLocalVideoAdapterView(getCallSession());
        }
        //刷新用户信息
        UserInfo cacheUserInfo = IMUserCacheManager.getUserInfoFromCache(userId);
        //获取信息成功
        if(cacheUserInfo != null) {
            if (mSingleVideoModule != null) {
                mSingleVideoModule.updateUserInfo(cacheUserInfo.getName(), cacheUserInfo.getPortraitUri().toString());
            }
            if (mCallPresenter != null) {
                if (userId != null) {
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        mCallPresenter.fetchUserDataToServer(userId);
                    } else {
                        mCallPresenter.fetchGirlDataToServer(userId);
                    }
                }
            }
        }else if(mCallPresenter != null) {
            if (userId != null) {
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    mCallPresenter.fetchUserDataToServer(userId);
                } else {
                    mCallPresenter.fetchGirlDataToServer(userId);
                }
            }
        }

        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            randomType = 1;
            //主叫
        }

        //上传链接成功
        mCallRecordManager.uploadConnected();

        // Audio calls start deduction and the module's connected timer only when the audio module
        // exists; video calls always start deduction.
        if(getCallSession().getMediaType().equals(CallEnums.CallMediaType.AUDIO)) {
            //音频通话
            if(mSingleAudioModule != null) {
                startDeductionLisenter();
                //开始计时和扣费处理
                mSingleAudioModule.connnected();
            }
        }else {
            startDeductionLisenter();
        }

        if(mSingleVideoModule != null) {
            //设置远端视频
            mSingleVideoModule.setRemoteVideoAdapterView(userId);
        }

        //如果是视频模式，则设置视频录制
        if(mediaType == CallEnums.CallMediaType.VIDEO){
            setVideoRecordConfig(0,getCallSession().getChannelName());
        }
    }


    /**
     * 用户取消链接，通知服务器，进行挂断
     *
     * @param view
     */
    @Override
    public void onHangupBtnClick(View view) {
        // isCancled is set first, so a match result that arrives later is dropped by
        // startCallPhone. The presenter and countdown are stopped before the base hangs up.
        this.isCancled = true;
        if(mCallPresenter != null) {
            mCallPresenter.onDestroy();
        }
        cancelWaitTimer();
        super.onHangupBtnClick(view);
        AsyncBaseLogs.makeLog(getClass(),"onHangupBtnClick");
    }

    /**
     * 接听
     *
     * @param view
     */
    @Override
    public void onReceiveBtnClick(View view) {
        AsyncBaseLogs.makeLog(getClass(),"onReceiveBtnClick");
        // The base answer runs only after checkPermission confirms the permissions the media type
        // needs.
        checkPermission(view);
    }

    /**
     * 通话断开，通知服务器，通话断开
     *
     * @param callSession
     * @param reason
     */
    @Override
    public void onCallDisconnected(CallSession callSession,CallEnums.CallDisconnectedReason reason) {
        // Closes out a finished call in three stages. First comes base teardown, chosen by user
        // type and outcome. Then a switch on the reason either requests a new match and returns,
        // keeping the page open, or writes history and result records. Finally, when the inviter
        // id is present, a terminate message goes into the private conversation, and the page
        // finishes after a delay. The countdown timer is stopped before anything else.
        if(reason !=null) {
            AsyncBaseLogs.makeLog(getClass(),"onCallDisconnected", "reason:" + reason.getValue());
        }else {
            AsyncBaseLogs.makeLog(getClass(),"onCallDisconnected");
        }
        if(waitTimer != null){
            waitTimer.cancel();
            waitTimer = null;
        }

        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            // For NOMAL_USER these six reasons are the ones the switch may turn into a rematch.
            // Until the call reaches ACEPT, base teardown is skipped so the page can stay for the
            // next partner; after acceptance they tear down like any other reason.
            if(reason == CallEnums.CallDisconnectedReason.REMOTE_REJECT || reason == CallEnums.CallDisconnectedReason.CANCEL ||reason ==  CallEnums.CallDisconnectedReason.REMOTE_BUSY_LINE ||reason == CallEnums.CallDisconnectedReason.REMOTE_ENGINE_UNSUPPORTED||reason == CallEnums.CallDisconnectedReason.CALL_ERROR||reason == CallEnums.CallDisconnectedReason.CALL_RANDOM_CANCEL){
                if(mCallRandomOutGoingType != CallRandomOutGoingType.RAMDOM_ACEPT){
                    //不做任何处理
                }else{
                    Log.e("===tag===", "断开2...");
                    super.onCallDisconnected(CallLiveManager.getInstance().getCallSession(), reason);
                    getCallData().setFinishing(true);
                    // The switch below reads the live session's target, so with no live session
                    // the finish is posted and the method returns early.
                    if(CallLiveManager.getInstance().getCallSession() == null){
                        RLog.e(TAG,"onCallDisconnected. callSession is null!");
                        postRunnableDelay(new Runnable() {
                            @Override
                            public void run() {
                                SingleRandomCallActivity.this.finish();
                            }
                        });
                        return;
                    }
                }
            }else {
                Log.e("===tag===", "断开2...");
                super.onCallDisconnected(CallLiveManager.getInstance().getCallSession(), reason);
                getCallData().setFinishing(true);
                if(CallLiveManager.getInstance().getCallSession() == null){
                    RLog.e(TAG,"onCallDisconnected. callSession is null!");
                    postRunnableDelay(new Runnable() {
                        @Override
                        public void run() {
                            SingleRandomCallActivity.this.finish();
                        }
                    });
                    return;
                }
            }
        }else {
            // Other user types always run base teardown with the session passed in.
            super.onCallDisconnected(callSession, reason);
            getCallData().setFinishing(true);
            if(CallLiveManager.getInstance().getCallSession() == null){
                RLog.e(TAG,"onCallDisconnected. callSession is null!");
                postRunnableDelay(new Runnable() {
                    @Override
                    public void run() {
                        SingleRandomCallActivity.this.finish();
                    }
                });
                return;
            }
        }
        Log.e("===tag===", "断开3...");
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            // A CANCEL with onHangupType 0 (wait-view cancel) or 3 (no balance, no match, declined
            // recharge) runs base teardown here, which the first block skipped before acceptance.
            // This time the method does not return when the session is gone.
            if(onHangupType == 0 || onHangupType == 3){
                if(reason == CallEnums.CallDisconnectedReason.CANCEL){
                    super.onCallDisconnected(CallLiveManager.getInstance().getCallSession(), reason);
                    getCallData().setFinishing(true);
                    if(CallLiveManager.getInstance().getCallSession() == null){
                        RLog.e(TAG,"onCallDisconnected. callSession is null!");
                        postRunnableDelay(new Runnable() {
                            @Override
                            public void run() {
                                SingleRandomCallActivity.this.finish();
                            }
                        });
                    }
                }
            }
        }


        // extra holds the formatted duration for the terminate message: 3725 gives "1:02:05" and
        // 125 gives "02:05". Reasons that do not format it leave it empty. targetUserId is the
        // inviter and decides the message direction below.
        String extra = "";
        long duration = mCallDeductionManager.getDuringTime();
        String targetUserId = callSession.getInviterUserTid();

        switch (reason) {
            case REMOTE_BUSY_LINE:
                //保存历史记录
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    //用户主动取消时不再重新匹配
                    if (onHangupType != 0) {
                        if (getIntent().getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO)) {
                            mCallPresenter.getRandomGirl(CallLiveManager.getInstance().getCallSession().getTargetTid(), 0);
                        } else {
                            mCallPresenter.getRandomGirl(CallLiveManager.getInstance().getCallSession().getTargetTid(), 1);
                        }
                        return;
                    }
                }else {
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_40.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                    mCallRecordManager.callResult(CallHistoryType.HISTORY_40.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid(), duration);
                }
                break;
            case CALL_RANDOM_CANCEL:
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // Before acceptance a random cancel rematches; after acceptance it only
                    // inserts the message and finishes.
                    if(mCallRandomOutGoingType != CallRandomOutGoingType.RAMDOM_ACEPT){
                        if (getIntent().getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO)) {
                            mCallPresenter.getRandomGirl(CallLiveManager.getInstance().getCallSession().getTargetTid(), 0);
                        } else {
                            mCallPresenter.getRandomGirl(CallLiveManager.getInstance().getCallSession().getTargetTid(), 1);
                        }
                        return;
                    }
                }
                break;
            case REMOTE_REJECT:
                //如果是主叫
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if (getIntent().getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO)) {
                        mCallPresenter.getRandomGirl(CallLiveManager.getInstance().getCallSession().getTargetTid(), 0);
                    } else {
                        mCallPresenter.getRandomGirl(CallLiveManager.getInstance().getCallSession().getTargetTid(), 1);
                    }
                    if (mSingleRingModule != null) {
                        mSingleRingModule.stopRing();
                    }
                    return;
                }
                //保存历史记录
                mCallRecordManager.callhistory(CallHistoryType.HISTORY_25.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                mCallRecordManager.callResult(CallHistoryType.HISTORY_25.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid(), duration);
                break;
            case REMOTE_ENGINE_UNSUPPORTED:
                //不做任何处理，提交继续进行拨打
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if (getIntent().getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO)) {
                        mCallPresenter.getRandomGirl(CallLiveManager.getInstance().getCallSession().getTargetTid(), 0);
                    } else {
                        mCallPresenter.getRandomGirl(CallLiveManager.getInstance().getCallSession().getTargetTid(), 1);
                    }
                    return;
                }
                //保存历史记录
                mCallRecordManager.callhistory(CallHistoryType.HISTORY_25.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                mCallRecordManager.callResult(CallHistoryType.HISTORY_25.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid(), duration);
                break;
            case CALL_ERROR:
                //不做任何处理，提交继续进行拨打
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if (getIntent().getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO)) {
                        mCallPresenter.getRandomGirl(CallLiveManager.getInstance().getCallSession().getTargetTid(), 0);
                    } else {
                        mCallPresenter.getRandomGirl(CallLiveManager.getInstance().getCallSession().getTargetTid(), 1);
                    }
                    return;
                }
                //保存历史记录
                mCallRecordManager.callhistory(CallHistoryType.HISTORY_25.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                mCallRecordManager.callResult(CallHistoryType.HISTORY_25.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid(), duration);
                break;
            case OTHER_DEVICE_HAD_ACCEPTED:
                showShortToast(getString(R.string.rc_voip_call_other));
                break;
            case ENGINE_UNSUPPORTED:
                //保存数据
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) { //主叫
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_60.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                }else {
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_130.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                    mCallRecordManager.callResult(CallHistoryType.HISTORY_130.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid(), duration);
                }
                break;
            case NETWORK_ERROR:
                // Network errors record HISTORY_70 for NOMAL_USER and HISTORY_140 plus a result
                // for others; REMOTE_NETWORK_ERROR swaps the two types and writes no result.
                if (duration >= 3600) {
                    extra = String.format("%d:%02d:%02d",
                            duration / 3600, duration % 3600 / 60, duration % 60);
                } else {
                    extra = String.format("%02d:%02d",
                            duration % 3600 / 60, duration % 60);
                }
                //保存数据
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) { //主叫
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_70.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                }else {
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_140.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                    mCallRecordManager.callResult(CallHistoryType.HISTORY_140.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid(),duration);
                }
                break;
            case REMOTE_NETWORK_ERROR:
                if (duration >= 3600) {
                    extra = String.format("%d:%02d:%02d",
                            duration / 3600, duration % 3600 / 60, duration % 60);
                } else {
                    extra = String.format("%02d:%02d",
                            duration % 3600 / 60, duration % 60);
                }
                //保存数据
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) { //主叫
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_140.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                }else {
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_70.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                }
                break;
            case REMOTE_CANCEL_ERROR:
                if (duration >= 3600) {
                    extra = String.format("%d:%02d:%02d",
                            duration / 3600, duration % 3600 / 60, duration % 60);
                } else {
                    extra = String.format("%02d:%02d",
                            duration % 3600 / 60, duration % 60);
                }
                //保存数据
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) { //主叫
                    // Both user types record HISTORY_150 against the target of the passed session
                    // rather than the live one.
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_150.getType(),callSession.getTargetTid());
                }else {
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_150.getType(),callSession.getTargetTid());
                }
                break;
            case NO_RESPONSE:
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) { //主叫
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_50.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                }else {
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_120.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                    mCallRecordManager.callResult(CallHistoryType.HISTORY_120.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid(),duration);
                }
                break;
            case REMOTE_NO_RESPONSE:
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) { //主叫
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_120.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                }
                break;
            case REJECT:
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) { //主叫
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_25.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                }else {
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_90.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                    mCallRecordManager.callResult(CallHistoryType.HISTORY_90.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid(),duration);
                }
                break;
            case HANGUP:
                if (duration >= 3600) {
                    extra = String.format("%d:%02d:%02d",
                            duration / 3600, duration % 3600 / 60, duration % 60);
                } else {
                    extra = String.format("%02d:%02d",
                            duration % 3600 / 60, duration % 60);
                }
                // An automatic hang-up records 26 for NOMAL_USER or 86 with a result for others.
                // Otherwise NOMAL_USER records 21 when the countdown had expired (WAIT_HANHUP) and
                // 20 for any other state, and other users record 100 with a result.
                if(getCallData().isAutomaticHanup()){
                    if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) { //主叫
                        mCallRecordManager.callhistory(CallHistoryType.HISTORY_26.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                    }else {
                        mCallRecordManager.callhistory(CallHistoryType.HISTORY_86.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                        mCallRecordManager.callResult(CallHistoryType.HISTORY_86.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid(), duration);
                    }
                }else {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        if (mCallRandomOutGoingType == CallRandomOutGoingType.RAMDOM_WAIT_HANHUP) {
                            mCallRecordManager.callhistory(CallHistoryType.HISTORY_21.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                        } else {
                            mCallRecordManager.callhistory(CallHistoryType.HISTORY_20.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                        }
                    } else {
                        mCallRecordManager.callhistory(CallHistoryType.HISTORY_100.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                        mCallRecordManager.callResult(CallHistoryType.HISTORY_100.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid(), duration);
                    }
                }
                break;
            case REMOTE_HANGUP:
                //对方挂断刷新数据
                //保存数据
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) { //主叫
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_100.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                }else {
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_20.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                    //保存数据
                    mCallRecordManager.callResult(CallHistoryType.HISTORY_20.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid(), duration);
                }
                if (duration >= 3600) {
                    extra = String.format("%d:%02d:%02d",
                            duration / 3600, duration % 3600 / 60, duration % 60);
                } else {
                    extra = String.format("%02d:%02d",
                            duration % 3600 / 60, duration % 60);
                }
                break;
            case CANCEL:
                // For NOMAL_USER before acceptance, a timeout (onHangupType 1) on a call that
                // never connected (randomType 0) rematches and keeps the page, while a user cancel
                // (0) records HISTORY_21 as the result. After acceptance only a user cancel
                // records it. Other users record HISTORY_80.
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if(mCallRandomOutGoingType != CallRandomOutGoingType.RAMDOM_ACEPT){
                        if (randomType == 0 && onHangupType == 1) {
                            if (getIntent().getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO)) {
                                mCallPresenter.getRandomGirl(CallLiveManager.getInstance().getCallSession().getTargetTid(), 0);
                            } else {
                                mCallPresenter.getRandomGirl(CallLiveManager.getInstance().getCallSession().getTargetTid(), 1);
                            }
                            return;
                        } else if (onHangupType == 0) {
                            mCallRecordManager.callResult(CallHistoryType.HISTORY_21.getType(), callSession.getTargetTid(), duration);
                        }
                    }else {
                        if (onHangupType == 0) {
                            mCallRecordManager.callResult(CallHistoryType.HISTORY_21.getType(), callSession.getTargetTid(), duration);
                        }
                    }
                }else {
                    mCallRecordManager.callhistory(CallHistoryType.HISTORY_80.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid());
                    mCallRecordManager.callResult(CallHistoryType.HISTORY_80.getType(), CallLiveManager.getInstance().getCallSession().getTargetTid(), duration);
                }
                break;
            default:
                break;
        }
        AsyncBaseLogs.makeELog(getClass(),"插入随机记录视频记录："+callSession.getSelfUserTid() + "==" + targetUserId);
        // An empty inviter id skips the message. When the inviter is this user, the message is
        // inserted as sent (MO). Otherwise it is inserted as received (MT) from the inviter and
        // marked read unless the reason is REMOTE_CANCEL, which stays unread.
        if (!TextUtils.isEmpty(targetUserId)) {
            CallSTerminateMessage message = new CallSTerminateMessage();
            message.setReason(reason);
            message.setMediaType(callSession.getMediaType());
            // The extra is the duration plus "&random", for example "02:05&random", or just
            // "&random" when no duration was formatted.
            message.setExtra((extra != null ? extra + "&" + "random" : " &" + "random"));
            if (targetUserId.equals(callSession.getSelfUserTid())) {
                message.setDirection("MO");
                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, callSession.getTargetTid(), Message.SentStatus.SENT, message, null);
            } else {
                message.setDirection("MT");
                Message.ReceivedStatus receiveStatus = new Message.ReceivedStatus(0);
                if (reason != CallEnums.CallDisconnectedReason.REMOTE_CANCEL)
                    receiveStatus.setRead();

                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, callSession.getTargetTid(), targetUserId, receiveStatus, message, null);
            }
        }

        // Every path that reaches this point finishes the page through the base delayed post.
        postRunnableDelay(new Runnable() {
            @Override
            public void run() {
                SingleRandomCallActivity.this.finish();
            }
        });
    }

    /**
     * 刷新用户信息
     *
     * @param info
     */
    @Override
    public void refreshUserInfo(SingleUserInfo info) {
        // Null info is ignored; getData() is expected to be non-null. The incoming and audio
        // modules get nickname and avatar URL, and the video module gets the whole object.
        if(info != null) {
            if(mSingleInGoingModule != null) {
                mSingleInGoingModule.updateUserInfo(info.getData().getNickname(),info.getData().getHeadimgurl());
            }
            if(mSingleAudioModule != null) {
                mSingleAudioModule.updateUserInfo(info.getData().getNickname(),info.getData().getHeadimgurl());
            }
            if (mSingleVideoModule != null) {
                mSingleVideoModule.updateUserInfo(info);
            }
        }
    }

    @Override
    public void refreshGirlInfo(SingleGirlInfo info) {
        // Same fan-out as refreshUserInfo, using username and head image, with the video module
        // receiving the girl info.
        if(info != null) {
            if(mSingleInGoingModule != null) {
                mSingleInGoingModule.updateUserInfo(info.getData().getUsername(),info.getData().getHeadImg());
            }
            if(mSingleAudioModule != null) {
                mSingleAudioModule.updateUserInfo(info.getData().getUsername(),info.getData().getHeadImg());
            }
            if (mSingleVideoModule != null) {
                mSingleVideoModule.updateGirlInfo(info);
            }
        }
    }


    /**
     * 显示加载框
     *
     * @param msg
     */
    @Override
    public void showDialogLoading(String msg) {

    }

    /**
     * 隐藏加载框
     *
     */
    @Override
    public void hideDialogLoading() {

    }

    /**
     * 展示网络错误信息
     *
     * @param msg
     */
    @Override
    public void showNetError(String msg, int url) {
    }

    /**
     * 先检测麦克风与 相机权限，然后通话连接
     */
    private void checkPermission(View view){
        // The flag is set before asking, so a grant that arrives later through
        // onRequestPermissionsResult still completes the answer. When the callback reports
        // permission, it clears the flag and answers through the base onReceiveBtnClick, bypassing
        // this class's override, which would only check again. Offered dialogs are held by
        // WeakReference so the result handler can close them.
        isReceiveCheckPermission = true;
        if(getCallData().getMediaType() == CallEnums.CallMediaType.AUDIO){
            CallPermissonManager.checkAudioPermisson(this, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    AsyncBaseLogs.makeLog(getClass(),"检测到语音权限");
                    isReceiveCheckPermission = false;
                    SingleRandomCallActivity.super.onReceiveBtnClick(view);
                }

                @Override
                public void hasNoPermisson() {
                    AsyncBaseLogs.makeLog(getClass(),"检测不到语音权限");
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                }
            });
        }else {
            // Video passes request code 22, which matches the case handled in
            // onRequestPermissionsResult.
            CallPermissonManager.checkVideoPermisson(this, 22, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    AsyncBaseLogs.makeLog(getClass(),"检测到视频权限");
                    isReceiveCheckPermission = false;
                    SingleRandomCallActivity.super.onReceiveBtnClick(view);
                }

                @Override
                public void hasNoPermisson() {
                    AsyncBaseLogs.makeLog(getClass(),"检测不到视频权限");
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                }
            });
        }
    }

    /**
     * 刷新用户信息
     *
     * @param userInfo
     */
    public void onEventMainThread(UserInfo userInfo) {
        //刷新用户信息
        if(getCallSession().getTargetTid()!= null&&getCallSession().getTargetTid().equals(userInfo.getUserId())){
            // A UserInfo update is applied only when its id equals the current target; a null
            // target on the session ignores every update.
            if(mSingleInGoingModule != null) {
                mSingleInGoingModule.updateUserInfo(userInfo.getName(),userInfo.getPortraitUri().toString());
            }
            if (mSingleAudioModule != null) {
                mSingleAudioModule.updateUserInfo(userInfo.getName(),userInfo.getPortraitUri().toString());
            }
            if (mSingleVideoModule != null) {
                mSingleVideoModule.updateUserInfo(userInfo.getName(),userInfo.getPortraitUri().toString());
            }
        }

    }

    /**
     * 设置展示根布局
     */
    private void showRootView(CallPageType type){
        // Each switch clears the root view and shows one screen; initMakeViews runs first, so the
        // wait view exists. Video also adds the network indicator and banner. Both video and audio
        // set the gift animation view and expect mSingleGiftModule to be non-null. On Android N
        // and later the wait view gets an explicit requestLayout after being added.
        initMakeViews();
        switch (type){
            case SINGLE_NOMAL_INGOING_VIEW:
                rootView().removeAllViews();
                if(mSingleInGoingModule != null) {
                    mSingleInGoingModule.show(true);
                }
                break;
            case SINGLE_VIDEO_VIEW:
                rootView().removeAllViews();
                if(mSingleVideoModule != null) {
                    mSingleVideoModule.show(true);
                }
                if(mSingleVideoModule != null) {
                    mSingleVideoModule.addNetWorkView();
                    mSingleVideoModule.getNetWorkView().showNetView(true);
                }
                if(mSingleBannerModule != null) {
                    mSingleBannerModule.addBannerView();
                }
                mSingleGiftModule.setAnimationView();
                break;
            case SINGLE_AUDIO_VIEW:
                rootView().removeAllViews();
                if(mSingleAudioModule != null) {
                    mSingleAudioModule.show(true);
                }
                mSingleGiftModule.setAnimationView();
                break;
            case SINGLE_RANDOM_WAIT_VIEW:
                rootView().removeAllViews();
                rootView().addView(mSingleRandomWaitView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mSingleRandomWaitView.requestLayout();
                }
                break;
            default:
                break;
        }
    }

    @Subscriber(tag = "GiftEvent")
    private void refreshUI(CallGiftEvent event){
        // Subscribed under the "GiftEvent" tag. A send bean whose code parses to 122 or more is
        // dropped; a non-empty code must be integer text for parseInt.
        if(event.getSendBean() != null&&event.getSendBean().getCode() != null&&event.getSendBean().getCode().length()>0){
            if(Integer.parseInt(event.getSendBean().getCode()) >= 122){
                return;
            }
        }

        // A send bean plays through the gift module; an event without one replays its older
        // content on the video or audio module, chosen by the session media type.
        if(event.getSendBean() != null) {
            if(mSingleGiftModule != null) {
                mSingleGiftModule.showSmallAndBigAnimation(event.getSendBean());
            }
        }else {
            //添加oldBean
            if (getCallSession().getMediaType() == CallEnums.CallMediaType.VIDEO) {
                if (mSingleVideoModule != null) {
                    mSingleVideoModule.showOldGiftAnimation(event.getContent());
                }
            } else {
                if(mSingleAudioModule != null) {
                    mSingleAudioModule.showOldGiftAnimation(event.getContent());
                }
            }
        }

    }

    /**
     * Set by hang-up and match failure; once true, startCallPhone drops late match results so no
     * new call starts.
     */
    private boolean isCancled = false;
    /**
     * 主叫，开始通话
     * @param finalTargetId
     * @param timeBean
     * @param mediaType
     */
    @Override
    public void startCallPhone(String finalTargetId,TimeBean timeBean,CallEnums.CallMediaType mediaType){
        // Runs when a partner is matched. It restarts the countdown and, after 100 ms on a Handler
        // for the calling thread's looper, fills names from the cache. It then records HISTORY_10
        // and stores TARGET_ID and TARGET_CALL_ID.
        if(isCancled){
            //用户已经取消
            return;
        }
        startTimer();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserInfo sendToUserInfo = IMUserCacheManager.getUserInfoFromCache(finalTargetId);
                if(sendToUserInfo != null) {
                    //保存数据
                    if (mSingleInGoingModule != null) {
                        mSingleInGoingModule.updateUserInfo(sendToUserInfo.getName(),sendToUserInfo.getPortraitUri().toString());
                    }
                    if (mSingleAudioModule != null) {
                        mSingleAudioModule.updateUserInfo(sendToUserInfo.getName(),sendToUserInfo.getPortraitUri().toString());
                    }
                    if (mSingleVideoModule != null) {
                        mSingleVideoModule.updateUserInfo(sendToUserInfo.getName(),sendToUserInfo.getPortraitUri().toString());
                    }
                }
            }
        },100);
        mCallRecordManager.callhistory(CallHistoryType.HISTORY_10.getType(),finalTargetId);
        AppSPUtils.put("TARGET_ID",finalTargetId);
        // The call tag is uid, target without its first five characters for "girl_" ids, and
        // current millis: uid 42 and target "girl_7" give "42_7_<millis>".
        if(finalTargetId.contains("girl_")){
            String callTag = UserStorage.getInstance().getUid()+"_"+(finalTargetId.substring(5))+"_"+ System.currentTimeMillis();
            AppSPUtils.put("TARGET_CALL_ID",callTag);
        }else {
            String callTag = UserStorage.getInstance().getUid()+"_"+(finalTargetId)+"_"+ System.currentTimeMillis();
            AppSPUtils.put("TARGET_CALL_ID",callTag);
        }
        // A cancel already recorded as HANHUP stops the call from starting. Otherwise the state
        // becomes SEND before dialing, so a cancel from now on defers its hang-up to
        // onCallOutgoing.
        if(mCallRandomOutGoingType != CallRandomOutGoingType.RAMDOM_HANHUP) {
            mCallRandomOutGoingType = CallRandomOutGoingType.RAMDOM_SEND;
            CallLiveManager.getInstance().startSingleCall(finalTargetId,0,false,mediaType,"random", false);
        }
    }

    private void startTimer() {
        // Does nothing once the call is accepted. Otherwise the state returns to NO_SEND and any
        // old timer is dropped before a new task is scheduled.
        if(mCallRandomOutGoingType == CallRandomOutGoingType.RAMDOM_ACEPT){
            return;
        }
        mCallRandomOutGoingType = CallRandomOutGoingType.RAMDOM_NO_SEND;
        cancelWaitTimer();
        waitTask = new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the timer thread, so each tick moves to the UI thread before
                // touching waitTime and views.
                SingleRandomCallActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitTime--;
                        // At 0 before acceptance, onHangupType becomes 1 and the state
                        // WAIT_HANHUP, then randomOnHangupBtnClick ends the attempt;
                        // onCallDisconnected may turn that into a rematch.
                        if (waitTime <= 0) {
                            if(mCallRandomOutGoingType != CallRandomOutGoingType.RAMDOM_ACEPT){
                                cancelWaitTimer();
                                onHangupType = 1;
                                mCallRandomOutGoingType = CallRandomOutGoingType.RAMDOM_WAIT_HANHUP;
                                randomOnHangupBtnClick(null);
                            }
                        }
                    }
                });
            }
        };
        if (waitTimer == null) {
            waitTimer = new Timer();
        }
        // Reset just before scheduling, so the first tick, which runs at once, leaves 11.
        waitTime = WAITE_TIME;
        waitTimer.schedule(waitTask, 0, 1000);
    }

    /**
     * Cancels and drops the timer; further calls do nothing while the field is null.
     */
    private void cancelWaitTimer(){
        if(waitTimer != null){
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    /**
     * 用户取消链接，通知服务器，进行挂断
     *
     * @param view
     */
    public void randomOnHangupBtnClick(View view) {
        // Deduction is stopped and reset first. If call data is already finishing, the page just
        // closes. With a channel name, the live manager ends the random call on that channel.
        mCallDeductionManager.stopDefuctionLisenterAndResetTime();
        if(getCallData().isFinishing()){
            finish();
            return;
        }
        if(getCallSession().getChannelName() != null) {
            CallLiveManager.getInstance().randomHangUpCall(getCallSession().getChannelName());
        }else {
            //主叫取消呼叫请求并清除会话
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // Without a channel, a NOMAL_USER cancels the request and clears the session; for
                // every user the countdown stops and the page closes with a toast.
                CallWorkService.getInstance().onCancelCallRequestAndClearSession();
            }
            Log.e("随机挂断","房间名称无");
            cancelWaitTimer();
            ToastUtil.showLongToast("已取消");
            finish();
        }
        // The ring stops on every path that does not return early.
        if(mSingleRingModule != null)
            mSingleRingModule.stopRing();
    }

    @Override
    public void randomNoBlance() {
        // onHangupType 3 makes a later CANCEL disconnect record instead of rematch; the recharge
        // dialog follows.
        onHangupType = 3;
        showRechargeDialog();
    }

    @Override
    public void randomFailed() {
        // Ends matching when no partner is found. It stops the countdown and sets onHangupType 3
        // and isCancled, so late results are ignored. It then destroys the presenter and leaves
        // through the base onRandomNoGirlCancel.
        cancelWaitTimer();
        ToastUtil.showToast("暂未匹配到，请稍后再试");
        onHangupType = 3;
        this.isCancled = true;
        mCallPresenter.onDestroy();
        cancelWaitTimer();
        onRandomNoGirlCancel();
        AsyncBaseLogs.makeLog(getClass(),"onHangupBtnClick");
    }

    @Override
    protected void onDestroy() {

        RLog.d(TAG, "SingleRandomCallActivity onDestroy");

        // The join check, countdown and ring stop, EventBus is unregistered and the wait view
        // listener detached before the modules are recycled and super runs.
        isCheckLink = false;
        if(checkLinkHandler != null){
            checkLinkHandler.removeCallbacksAndMessages(null);
            checkLinkHandler = null;
        }
        cancelWaitTimer();
        EventBus.getDefault().unregister(this);

        if (mSingleRingModule != null) {
            mSingleRingModule.stopRing();
        }
        if (mSingleRandomWaitView != null) {
            mSingleRandomWaitView.setOnSingleRandomListener(null);
        }

        if (mSingleAudioModule != null) {
            mSingleAudioModule.onRecycle();
        }
        if (mSingleVideoModule != null) {
            mSingleVideoModule.onRecycle();
        }
        AsyncBaseLogs.makeLog(getClass(),"==== onDestroy ==== ");
        super.onDestroy();
    }

    @Override
    public void singleRandomCancel() {
        // Runs when the user cancels from the wait view. It stops the countdown and presenter,
        // records HISTORY_20 with an empty target for NOMAL_USER and sets onHangupType 0.
        cancelWaitTimer();
        mCallPresenter.onDestroy();
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mCallRecordManager.callhistory(CallHistoryType.HISTORY_20.getType(), "");
        }
        this.onHangupType = 0;
        // Every state hangs up at once except SEND, where the request is in flight. There the
        // hang-up is left to onCallOutgoing through isRandomOnHanupSend.
        switch (mCallRandomOutGoingType){
            case RAMDOM_GOING:
                AsyncBaseLogs.makeLog(getClass(),"RAMDOM_GOING");
                //直接挂断
                onHangupBtnClick(null);
                break;
            case RAMDOM_NO_SEND:
                AsyncBaseLogs.makeLog(getClass(),"RAMDOM_NO_SEND");
                //直接挂断
                onHangupBtnClick(null);
                break;
            case RAMDOM_ACEPT:
                AsyncBaseLogs.makeLog(getClass(),"RAMDOM_ACEPT");
                //正常挂断
                onHangupBtnClick(null);
                break;
            case RAMDOM_SEND:
                AsyncBaseLogs.makeLog(getClass(),"RAMDOM_SEND");
                //呼叫已发出，等到onCallOutgoing时再挂断
                Log.e("-============-","isRandomOnHanupSend");
                isRandomOnHanupSend = true;
                break;
            default:
                AsyncBaseLogs.makeLog(getClass(),"RAMDOM_default");
                //正常挂断
                onHangupBtnClick(null);
                break;
        }
        // Sends the analytics cancel event for the random audio or video score type.
        if(getCallData().getCallScoreType() == CallScoreType.AUDIO_RANDOM) {
            MobclickAgent.onEvent(SingleRandomCallActivity.this, "random_audio_cancel_click");
        }else {
            MobclickAgent.onEvent(SingleRandomCallActivity.this, "random_video_cancel_click");
        }
        // Always ends as HANHUP, whichever branch ran, so a late startCallPhone will not dial.
        mCallRandomOutGoingType = CallRandomOutGoingType.RAMDOM_HANHUP;
    }

    /**
     * Pushes the call price and paying user id from call data to the audio and video modules that
     * exist.
     */
    private void updatePriceView(){
        if (mSingleAudioModule != null) {
            mSingleAudioModule.updatePriceText(getCallData().getCallPrice(),getCallData().getPayScoreUserId());
        }
        if (mSingleVideoModule != null) {
            mSingleVideoModule.updatePriceText(getCallData().getCallPrice(),getCallData().getPayScoreUserId());
        }
    }

    private void showRechargeDialog() {
        // Choosing recharge sets isGoRecharge before opening the recharge route, so onResume
        // requests a new match on return. Dismissing sets onHangupType 3 and hangs up.
        AppCommon.showSingleBalanceDialog(this, new CustomSingleBalanceDialog.OnSingleBalanceClick() {
            @Override
            public void onRechargeClick(CustomSingleBalanceDialog dialog) {
                dialog.dismiss();
                isGoRecharge = true;
                RouterUtil.openActivityByRouter(SingleRandomCallActivity.this,"duochat://recharge/index_activity");
            }

            @Override
            public void onDismissClick(CustomSingleBalanceDialog dialog) {
                onHangupType = 3;
                onHangupBtnClick(null);
            }
        });
    }
}
