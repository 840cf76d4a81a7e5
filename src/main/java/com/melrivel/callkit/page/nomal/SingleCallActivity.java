/*
 * Runs the screen for a one-to-one audio or video call, for both the caller and the callee, on top
 * of BaseCallActivity's shared modules, call data and session. On creation and on each new intent,
 * setupIntent starts the outgoing call or reads the incoming call's peer, then setUserInfo loads
 * the peer's profile into every visible module. Call events from the base class (accepted,
 * connected, remote joined, disconnected) switch the root view between the wait, incoming, audio
 * and video layouts. A balance path shows a recharge dialog, and on return the presenter fetches
 * the remaining time again, then either starts the call or shows the dialog again. Flags shared
 * between callbacks, such as isReceiveCheckPermission, isCheckLink and isToRecharge, carry state
 * across asynchronous permission, timer and handler callbacks.
 */
package com.melrivel.callkit.page.nomal;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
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
import com.faceunity.beautycontrolview.FURenderer;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;
import com.melrivel.callkit.base.enums.CallPageType;
import com.melrivel.callkit.base.event.CallJoinEvent;
import com.melrivel.callkit.config.CallVoIPIntent;
import com.melrivel.callkit.config.SingleCallAction;
import com.melrivel.callkit.data.SingleCallData;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.page.base.BaseCallActivity;
import com.melrivel.callkit.page.nomal.iview.ISingleCallView;
import com.melrivel.callkit.page.nomal.presenter.SingleCallPresenter;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.callkit.widget.nobalance.SingleNoBalanceDialog;
import com.melrivel.calllib.adapter.CallAdapterEventManager;
import com.melrivel.calllib.adapter.context.manager.CallSingleManager;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.bean.message.CallSTerminateMessage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomSingleBalanceDialog;
import com.melrivel.common.entity.call.TimeBean;
import com.melrivel.common.entity.call.TimeGirlBean;
import com.melrivel.common.util.AppSPUtils;

import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * Implements ISingleCallView so that SingleCallPresenter can report the fetched call time
 * (refreshCallTime, refreshCallTimeByGirl) or an error (callError) back to this screen.
 */
public class SingleCallActivity extends BaseCallActivity implements ISingleCallView {

    /**
     * Peer id. setupIntent sets it from the "targetId" extra when this side is the caller, and
     * from the session's target tid when this side is the callee.
     */
    private String  targetId;
    /**
     * Set only on the caller path of setupIntent, from the intent action. The presenter's time
     * fetches and the delayed call start reuse it after recharging.
     */
    private CallEnums.CallMediaType mediaType;
    private ImageView btnReceive;
    private SingleCallPresenter presenter;
    /**
     * Read from the "isRecharge" extra. When true, the outgoing call is held back and the recharge
     * dialog is shown instead.
     */
    private boolean isShowRecharge = false;
    /**
     * Set when the user leaves for the recharge page. onResume reads it once and clears it, then
     * asks the presenter for the call time again.
     */
    private boolean isToRecharge = false;
    /**
     * Armed in onAcceptOutgoing on the PLATFORM_TENCENT path and cleared when the remote user
     * joins or the activity is destroyed. The delayed check only cancels the call while it is
     * still true.
     */
    private boolean isCheckLink = false;
    /**
     * Marks that a tap on the answer button is waiting on a permission request. The permission
     * result then completes the answer through super.onReceiveBtnClick, and the flag is cleared so
     * it only happens once.
     */
    private boolean isReceiveCheckPermission = false;

    /**
     * Returns false for the base hook. This class posts CallJoinEvent itself from setUserInfo once
     * the peer's profile is in the cache.
     */
    @Override
    protected boolean isAutoRemoveCallJoin() {
        return false;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            AsyncBaseLogs.makeLog(getClass(),"=====用户进入单人聊天页面=====");
        }else{
            AsyncBaseLogs.makeLog(getClass(),"=====妹子进入单人聊天页面=====");
        }
        // The presenter is wired before any view work, because setupIntent can reach
        // showRechargeDialog and the presenter callbacks.
        presenter = new SingleCallPresenter();
        presenter.setIView(this);
        Intent intent = getIntent();
        initMakeViews();
        FURenderer.checkFuRender(getClass());

        // callAction is the extra that tells an outgoing call apart from an incoming one;
        // onNewIntent compares it with ACTION_OUTGOING_CALL.
        SingleCallAction action = SingleCallAction.valueOf(intent.getStringExtra("callAction"));

        // A session with no media type means the call ended while the page was being rebuilt, so a
        // toast is shown and the page closes without setting up any view.
        if(getCallSession().getMediaType() != null){
            initView(getCallData().getMediaType(), action);
            setupIntent();
        }else{
            AsyncBaseLogs.makeLog(getClass(),"恢复的瞬间，对方已挂断");
            ToastUtil.showToast("恢复的瞬间，对方已挂断");
            finish();
        }

    }

    /**
     * Calls setUp on each module that exists and looks up the answer button. showRootView calls
     * this again before every layout switch.
     */
    private void initMakeViews() {
        if (mSingleCallWaitModule != null) {
            mSingleCallWaitModule.setUp();
        }
        if (mSingleInGoingModule != null) {
            mSingleInGoingModule.setUp();
        }
        if (mSingleAudioModule != null) {
            mSingleAudioModule.setUp();
        }
        if (mSingleVideoModule != null) {
            mSingleVideoModule.setUp(ActionManager.getInstance().isLottery());
        }
        // Runs its own null check, separate from the setUp call above, and prepares the network
        // indicator view that showRootView later attaches for video calls.
        if (mSingleVideoModule != null){
            mSingleVideoModule.setNetWorkView();
        }
        btnReceive = findViewById(R.id.single_nomal_voip_call_answer_btn);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent in setupIntent and checkCallTagMsg reads
        // the new extras and not the ones the activity was started with.
        setIntent(intent);
        SingleCallAction action = SingleCallAction.valueOf(intent.getStringExtra("callAction"));
        if(action == null){
            AsyncBaseLogs.makeLog(getClass(),"callAction为空");
            return;
        }
        boolean isSender = getIntent() != null && action.equals(SingleCallAction.ACTION_OUTGOING_CALL);
        // The call data is rebuilt from the new intent with isSender taken from the action. Only
        // if that succeeds is setupIntent run again, which may start a new outgoing call.
        if(getCallData().initAllData(getIntent(),false, isSender)){
            setupIntent();
        }
        else{
            AsyncBaseLogs.makeLog(getClass(),"初始化数据失败");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are only handled on the callee side. When this side placed the call, the result
        // is dropped and does not reach super.
        if(!getCallData().isSender()) {
            boolean isAllPass = PermissionUtils.isAllPassPermission(grantResults);
            switch (requestCode) {
                // On a full grant for code 31, the stored permission dialog is dismissed and a
                // pending answer tap is completed through the base class.
                case 31:
                    if (isAllPass) {
                        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
                            mPermissonDialog.get().dismiss();
                        }
                        if (isReceiveCheckPermission) {
                            super.onReceiveBtnClick(btnReceive);
                            isReceiveCheckPermission = false;
                        }
                    }

                    break;
                // Code 22 is the request code that checkPermission passes to checkVideoPermisson,
                // so it finishes a video answer the same way case 31 does.
                case 22:
                    if (isAllPass) {
                        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
                            mPermissonDialog.get().dismiss();
                        }
                        if (isReceiveCheckPermission) {
                            super.onReceiveBtnClick(btnReceive);
                            isReceiveCheckPermission = false;
                        }
                    }

                    break;
                // The grants array is not used here. The permissions are checked again against the
                // set that matches the session's media type, so the call is set up or refused
                // based on the current state.
                case SingleCallData.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                    boolean isPassPermission;
                    if (getCallSession().getMediaType() == CallEnums.CallMediaType.AUDIO) {
                        isPassPermission = PermissionCheckUtil.checkPermissions(this, SingleCallData.AUDIO_CALL_PERMISSIONS);
                    } else {
                        isPassPermission = PermissionCheckUtil.checkPermissions(this, SingleCallData.VIDEO_CALL_PERMISSIONS);
                    }
                    if (isPassPermission) {
                        setupIntent();
                    } else {
                        AsyncBaseLogs.makeLog(getClass(),"没有权限refusedPermissionCall5");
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
        // Returns from a screen opened with REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS (for example,
        // system settings) and re-checks the permissions just as onRequestPermissionsResult does.
        // Again, only the callee side is handled.
        if(!getCallData().isSender()) {
            boolean isPassPermission;
            switch (requestCode) {
                case SingleCallData.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                    if (getCallSession().getMediaType() == CallEnums.CallMediaType.AUDIO) {
                        isPassPermission = PermissionCheckUtil.checkPermissions(this, SingleCallData.AUDIO_CALL_PERMISSIONS);
                    } else {
                        isPassPermission = PermissionCheckUtil.checkPermissions(this, SingleCallData.VIDEO_CALL_PERMISSIONS);
                    }
                    if (isPassPermission) {
                        setupIntent();
                    } else {
                        AsyncBaseLogs.makeLog(getClass(),"没有权限refusedPermissionCall6");
                        refusedPermissionCall();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }


    /**
     * Prepares both sides of a call. The caller path picks the media type, then either starts the
     * call through CallLiveManager or delays the recharge dialog. The callee path records the
     * peer. Both paths then set the speaker default and the beauty filter, and load the peer's
     * profile.
     */
    private void setupIntent() {

        AsyncBaseLogs.makeLog(getClass(),"setupIntent");
        // Resets the automatic-hangup flag so that a fresh setup is not recorded as an automatic
        // hangup when onCallDisconnected uploads the result.
        getCallData().setAutomaticHanup(false);
        Intent intent = getIntent();

        if (getCallData().isSender()) {
            targetId = intent.getStringExtra("targetId");

            // Only the sleep-audio VoIP action produces an audio call; every other action produces
            // video.
            if (intent.getAction().equals(CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEAUDIO)) {
                mediaType = CallEnums.CallMediaType.AUDIO;
            } else {
                mediaType = CallEnums.CallMediaType.VIDEO;
            }
            // A normal user always pays as the caller, so the call starts at once unless the
            // intent asks for recharge first.
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                AsyncBaseLogs.makeLog(getClass(),"用户打入");
                isShowRecharge = intent.getBooleanExtra("isRecharge", false);
                if (!isShowRecharge) {
                    mCallRecordManager.userFirstUpload();
                    CallLiveManager.getInstance().startSingleCall(targetId, getCallData().getCallPrice(), getCallData().isCallBack(), mediaType, null, getCallData().isCallByVideoPro());
                }else{
                    // Shows the dialog about 2000 ms later, and only if the page is not already
                    // finishing.
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!isFinishing()){
                                showRechargeDialog();
                            }
                        }
                    }, 2000);
                }

                // The cover and the peer's data are fetched whether or not the call started, so
                // the wait view has content behind the recharge dialog.
                mCallUserInfoManager.fetchCoverData();
                mCallUserInfoManager.fetchGirlDataToServer(targetId);

            }else if(!TextUtils.isEmpty(getCallData().getPayScoreUserId()) && getCallData().getPayScoreUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                AsyncBaseLogs.makeLog(getClass(),"女生打入");
                isShowRecharge = intent.getBooleanExtra("isRecharge", false);
                if (!isShowRecharge) {
                    mCallRecordManager.girlPayFirstUpload();
                    CallLiveManager.getInstance().startSingleCallByGirlPay(targetId, getCallData().getCallPrice(), getCallData().isCallBack(), mediaType, null, getCallData().isCallByVideoPro());
                    mCallUserInfoManager.fetchUserDataToServer(targetId);
                }else{
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!isFinishing()){
                                showRechargeDialog();
                            }
                        }
                    }, 2000);
                }
            }else{
                AsyncBaseLogs.makeLog(getClass(),"女生打入");
                mCallRecordManager.userFirstUpload();
                CallLiveManager.getInstance().startSingleCall(targetId, getCallData().getCallPrice(), getCallData().isCallBack(), mediaType, null, getCallData().isCallByVideoPro());
                mCallUserInfoManager.fetchUserDataToServer(targetId);
            }

            if (mSingleRingModule != null) {
                mSingleRingModule.onOutgoingCallRinging(); // 响铃
            }

        } else {
            // Callee side: the peer is the session's target. It also fetches the price that the
            // balance check in onReceiveBtnClick depends on.
            targetId = getCallSession().getTargetTid();
            mCallUserInfoManager.fetchGirlPrice();
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                // Stores the peer id and a call id built as uid, target id and current time joined
                // by underscores. A target id that contains "girl_" loses its first five
                // characters: uid "100" with target "girl_42" gives "100_42_" followed by the
                // millis.
                AppSPUtils.put("TARGET_ID",getCallData().getTargetId());
                if (getCallData().getTargetId().contains("girl_")) {
                    AppSPUtils.put("TARGET_CALL_ID", UserStorage.getInstance().getUid() + "_" + getCallData().getTargetId().substring(5) + "_" + System.currentTimeMillis());
                } else {
                    AppSPUtils.put("TARGET_CALL_ID", UserStorage.getInstance().getUid() + "_" + getCallData().getTargetId() + "_" + System.currentTimeMillis());
                }
            }

        }

        // Default routing: audio calls start on the earpiece and video calls on the speaker.
        // onCallConnected applies this unless a wired headset is plugged in.
        if (getCallSession().getMediaType() == CallEnums.CallMediaType.AUDIO) {
            getCallData().setHandFree(false); //默认听筒
        } else {
            getCallData().setHandFree(true);
        }

        // The beauty filter is not needed when the user's preference keeps local video off.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            boolean openLocalVideo = UserStorage.getInstance().isOpenLocalVideo();
            mSingleSkinModule.setNotNeedFU(!openLocalVideo);
        }

        setUserInfo();
    }

    /**
     * Fills every module with the peer's name and portrait from the IM cache. On a cache miss, it
     * fetches by targetId and calls itself again on success, so the update happens once the cache
     * holds the user.
     */
    private void setUserInfo(){

        UserInfo userInfo = IMUserCacheManager.getUserInfoFromCache(getCallSession().getTargetTid());
        AsyncBaseLogs.makeELog(getClass(),"setUserInfo callTag:"+userInfo);
        if (userInfo != null) {
            AsyncBaseLogs.makeLog(getClass(),"通知取消插入callTag");

            // Posted only after the profile is known, together with the cancel check below. This
            // is why isAutoRemoveCallJoin returns false.
            EventBusUtil.postEventByEventBus(new CallJoinEvent(), "CallJoinEvent");
            checkCallTagMsg();
            if (mSingleCallWaitModule != null) {
                mSingleCallWaitModule.updateUserInfo(userInfo.getName(), userInfo.getPortraitUri().toString());
            }
            if (mSingleInGoingModule != null) {
                mSingleInGoingModule.updateUserInfo(userInfo.getName(), userInfo.getPortraitUri().toString());
            }
            if (mSingleAudioModule != null) {
                mSingleAudioModule.updateUserInfo(userInfo.getName(), userInfo.getPortraitUri().toString());
            }
            if (mSingleVideoModule != null) {
                mSingleVideoModule.updateUserInfo(userInfo.getName(), userInfo.getPortraitUri().toString());
            }
        } else {

            IMUserCacheManager.getInstance().fetchUserDataByAgoraUserIdAndBackCall(targetId, new BaseCallBack() {

                @Override
                public void onSuccess(Object result) {
                    AsyncBaseLogs.makeELog(getClass(),"fetchUser onSuccess callTag");
                    setUserInfo();
                }

                @Override
                public void onFaild(Object data) {
                    AsyncBaseLogs.makeELog(getClass(),"fetchUser fail callTag");
                    // On a failed fetch, the page closes only when there is no target id at all.
                    // Otherwise it stays open without a profile.
                    if(TextUtils.isEmpty(targetId)){
                        AsyncBaseLogs.makeLog(getClass(),"getTargetId为空");
                        finish();
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    if(TextUtils.isEmpty(targetId)){
                        AsyncBaseLogs.makeLog(getClass(),"getTargetId为空");
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Uses the "callTag" extra that identifies this call. On the PLATFORM_TENCENT path, a cancel
     * already received for the tag ends the call at once. On every path, the matching terminate
     * message is removed from the local RongIM conversation.
     */
    private void checkCallTagMsg(){
        //判断是否有取消通话的通知消息
        if(getIntent() != null){
            String callTag = getIntent().getStringExtra("callTag");
            AsyncBaseLogs.makeLog(getClass(),"获取callTag："+callTag);
            if(!TextUtils.isEmpty(callTag)){
                if(getCallData().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT){


                    // The stored cancel messages are cleared on both branches, so a later call
                    // with another tag does not match an old one.
                    if (CallSingleManager.getInstance().hasCancelMsgTx(callTag)) {
                        CallSingleManager.getInstance().clearCancelMsgTx();
                        cancelCall();

                    }else{
                        CallSingleManager.getInstance().clearCancelMsgTx();
                    }

                }
                // Reads the latest five private messages with the peer. Only a
                // CallSTerminateMessage whose content equals the tag is deleted, and the loop
                // stops after the first match.
                RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, getCallSession().getTargetTid(), 5, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (messages != null && messages.size() > 0) {
                            for (int i = 0; i < messages.size(); i++) {
                                if (messages.get(i).getContent() instanceof CallSTerminateMessage) {
                                    CallSTerminateMessage message = (CallSTerminateMessage) messages.get(i).getContent();
                                    if (message.getContent().equals(callTag)) {
                                        deleteRongMsg(messages.get(i).getMessageId());
                                        break;
                                    }
                                }

                            }
                        }
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
            }
        }


    }

    /**
     * Ends the call as a remote cancel. The reason and invitation are cleared on the calling
     * thread, and the listener notification and session cleanup are posted to the activity
     * handler.
     */
    private void cancelCall() {
        CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.REMOTE_CANCEL);
        CallAdapterEventManager.getInstance().getTencentIM().clearRemoteInvitationByCallerId(targetId);
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                CallWorkService.getInstance().getISingleCallListener().onCallDisconnected(getCallSession(), CallSingleManager.getInstance().getDisconnectedReason());
                // With no other mode in the session, the whole session is cleared. Otherwise only
                // the target is dropped and the saved channel mode is restored ("0", also the
                // default, means nothing to restore), then the saved channel keys are removed.
                if(!getCallSession().getIsContainOtherMode()){
                    CallWorkService.getInstance().clearSession();
                    CallWorkService.getInstance().onCancelCallRequest();
                }else{
                    getCallSession().setTargetTid(null);
                    String mode = String.valueOf(AppSPUtils.get("CHANNEL_MODE","0"));
                    if(!mode.equals("0")){
                        getCallSession().setCallModeType(CallEnums.CallModeType.valueOf(Integer.parseInt(mode)));
                    }
                    AppSPUtils.remove("CHANNEL_NAME");
                    AppSPUtils.remove("CHANNEL_MODE");
                }
            }
        });


    }

    /**
     * Deletes one message by id. Success and error are both ignored.
     */
    private void deleteRongMsg(int messageId) {
        int[] messageIds = {messageId};
        AsyncBaseLogs.makeLog(getClass(),"根据callTag 删除message："+messageId);
        RongIMClient.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the wait module resume its state, telling it whether the call is already
        // connecting.
        if (mSingleCallWaitModule != null) {
            mSingleCallWaitModule.onRestart(getCallData().isConnectting());
        }

        // Normal users fetch their own remaining time, and other users fetch the girl-pay time.
        // The answer comes back through refreshCallTime or refreshCallTimeByGirl.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if(isToRecharge){
                AsyncBaseLogs.makeELog("进入充值页面返回后重新拉取通话时间");
                isToRecharge = false;
                presenter.fetchCallTime(targetId, mediaType);
            }
        }else{
            if(isToRecharge){
                AsyncBaseLogs.makeELog("进入充值页面返回后重新拉取通话时间");
                isToRecharge = false;
                presenter.fetchCallTimeByGirl(targetId, mediaType);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSingleCallWaitModule != null) {
            mSingleCallWaitModule.onPause();
        }

    }

    /**
     * The mediaType argument is not read here; the layout depends only on which side placed the
     * call.
     */
    private void initView(CallEnums.CallMediaType mediaType, SingleCallAction singleCallAction) {


        if (getCallData().isSender()) {
            showRootView(CallPageType.SINGLE_NOMAL_WAIT_VIEW);
        } else {
            // 显示来电view
            showRootView(CallPageType.SINGLE_NOMAL_INGOING_VIEW);
            if (mSingleInGoingModule != null) {
                mSingleInGoingModule.showWaitInfo();
                if (getCallData().isInComeForGirl()) {
                    mSingleInGoingModule.showComeTip();
                }

            }
            if (mSingleRingModule != null) {
                mSingleRingModule.onIncomingCallRinging();
            }
            // Only the PLATFORM_TENCENT path runs the local wait timer that closes an unanswered
            // incoming call.
            if(getCallData().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT){
                initWaitTimer();
            }

        }


    }

    @Override
    public void onCallOutgoing() {
        super.onCallOutgoing();
        AsyncBaseLogs.makeLog(getClass(),"onCallOutgoing");
    }

    /**
     * The peer accepted the outgoing call. The matching layout is shown before the media connects,
     * and for video the local camera is turned on.
     */
    @Override
    public void onAcceptOutgoing(CallSession session) {
        super.onAcceptOutgoing(session);

        AsyncBaseLogs.makeLog(getClass(),"onAcceptOutgoing");
        if (session.getMediaType().equals(CallEnums.CallMediaType.AUDIO)) {
            if (mSingleAudioModule != null) {
                // Marks the ring module as accepted before switching to the audio layout.
                if (mSingleRingModule != null) {
                    mSingleRingModule.setAcceptStatus(true);
                }
                showRootView(CallPageType.SINGLE_AUDIO_VIEW);
                mSingleAudioModule.updateHandFree(getCallData().isHandFree());
            }


        } else {
            CallLiveManager.getInstance().setSingleEnableMuteLocalAudio(true);
            CallLiveManager.getInstance().setSingleEnableLocalVideo(true);
            showRootView(CallPageType.SINGLE_VIDEO_VIEW);

        }
        // After 10 seconds, if the remote user still has not joined, the page is not finishing and
        // the call data's user version is below 570, the call is cancelled as a remote cancel.
        if(getCallData().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
            isCheckLink = true;
            checkLinkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isCheckLink && !isFinishing() && getCallData().getUserVersion() < 570) {
                        cancelCall();
                    }
                }
            }, 10000);
        }

    }

    /**
     * A forced busy signal is treated as a normal disconnect with REMOTE_BUSY_LINE, so the usual
     * upload and finish follow.
     */
    @Override
    public void onForceRemoteBusyLine() {
        onCallDisconnected(getCallSession(), CallEnums.CallDisconnectedReason.REMOTE_BUSY_LINE);
    }

    /**
     * Guarded by the connecting flag, so it runs its body only once, even though both the base
     * class and onConnectedSuccess call it.
     */
    @Override
    public void onCallConnected(CallSession session) {
        if (getCallData().isConnectting()) {
            return;
        }
        super.onCallConnected(session);
        AsyncBaseLogs.makeLog(getClass(),"onCallConnected");
        // Stops the incoming wait countdown so that a connected call is not closed by the timeout.
        stopWaitTimer();
        getCallData().setConnectting(true);
        /**
         * 判断当前的外放是否连接上了设备
         */
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // A wired headset always turns the speaker off. Otherwise the speaker follows the handFree
        // default from setupIntent: off for audio, on for video.
        boolean plugged = audioManager.isWiredHeadsetOn();
        if (plugged) {
            CallLiveManager.getInstance().setEnableSpeakerphone(false);
        } else {
            CallLiveManager.getInstance().setEnableSpeakerphone(getCallData().isHandFree());
        }
        if (mSingleRingModule != null) {
            mSingleRingModule.stopRing();
        }
        // Only the caller switches the layout here. The callee's layout is switched by the base
        // answer handling.
        if (getCallData().isSender()) {
            if (session.getMediaType().equals(CallEnums.CallMediaType.AUDIO)) {
                if (mSingleAudioModule != null) {
                    if (mSingleRingModule != null) {
                        mSingleRingModule.setAcceptStatus(true);
                    }
                    showRootView(CallPageType.SINGLE_AUDIO_VIEW);
                    mSingleAudioModule.updateHandFree(getCallData().isHandFree());
                }


            } else {
                showRootView(CallPageType.SINGLE_VIDEO_VIEW);

            }
        }
        if (mSingleVideoModule != null) {
            mSingleVideoModule.setLocalVideoAdapterView(session);
            renderSkinModule();
        }
    }


    /**
     * The remote join is the real sign of a connection, so it disarms the delayed link check and
     * goes through the guarded onConnectedSuccess.
     */
    @Override
    public void onRemoteUserJoined(String uid, CallEnums.CallMediaType mediaType) {
        isCheckLink = false;
        onConnectedSuccess(uid, mediaType);
    }

    @Override
    public void onFirstLocalVideoFrame() {
        super.onFirstLocalVideoFrame();

        // 首帧后按用户设置关闭本地视频
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    if (mSingleVideoModule.isSetFirstCloseVideo()) {
                        return;
                    }
                    if (!UserStorage.getInstance().isOpenLocalVideo()) {
                        mSingleVideoModule.openOrCloseLocalVideo(false);
                    }
                }

            }
        }, 200);
    }

    /**
     * The connected flag makes it run once. It first runs the onCallConnected steps, then calls
     * the base onRemoteUserJoined directly, because this class's own override would lead back
     * here.
     */
    @Override
    protected void onConnectedSuccess(String uid, CallEnums.CallMediaType mediaType) {
        if (getCallData().isConnectted()) {
            return;
        }
        onCallConnected(getCallSession());
        getCallData().setConnectted(true);
        super.onRemoteUserJoined(uid, mediaType);
        if (uid != null) {
            AsyncBaseLogs.makeLog(getClass(),"onRemoteUserJoined", "liveUserId:" + uid);
        } else {
            AsyncBaseLogs.makeLog(getClass(),"onRemoteUserJoined");
        }
        if (mSingleVideoModule != null && mediaType == CallEnums.CallMediaType.VIDEO) {
            mSingleVideoModule.setLocalVideoAdapterView(getCallSession());

            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                if (mSingleVideoModule.isSetFirstCloseVideo()) {
                    return;
                }
                if (!UserStorage.getInstance().isOpenLocalVideo()) {
                    mSingleVideoModule.openOrCloseLocalVideo(false);
                }
            }
        }
        // With or without a cached profile, the peer's data is fetched from the server. MARK_USER
        // fetches the user side, and every other type fetches the girl side.
        UserInfo userInfo = IMUserCacheManager.getUserInfoFromCache(uid);

        if (userInfo != null) {
            if (mSingleVideoModule != null) {
                mSingleVideoModule.updateUserInfo(userInfo.getName(), userInfo.getPortraitUri().toString());
            }
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                mCallUserInfoManager.fetchUserDataToServer(uid);
            }else{
                mCallUserInfoManager.fetchGirlDataToServer(uid);
            }

        }else{
            if (mCallUserInfoManager != null && uid !=null) {
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    mCallUserInfoManager.fetchUserDataToServer(uid);
                }else{
                    mCallUserInfoManager.fetchGirlDataToServer(uid);
                }
            }
        }

        // 上传连接状态到服务器
        mCallRecordManager.uploadConnected();
        startDeductionLisenter();

        if (getCallSession().getMediaType().equals(CallEnums.CallMediaType.AUDIO)) {
            if (mSingleAudioModule != null) {
                mSingleAudioModule.connnected();
            }
        }

        Log.e("remoteVideoAdapterView", "收到");
        if (mSingleVideoModule != null) {
            mSingleVideoModule.setRemoteVideoAdapterView(uid);
        }

        if (mSingleCallWaitModule != null) {
            mSingleCallWaitModule.onStop();
        }
        // Only video calls get a recording config, for the session's channel name.
        boolean needRecord = mediaType == CallEnums.CallMediaType.VIDEO;
        if (needRecord) {
            setVideoRecordConfig(0, getCallSession().getChannelName());
        }

    }

    @Override
    public void onHangupBtnClick(View v) {
        AsyncBaseLogs.makeLog(getClass(),"onHangupBtnClick,主动挂断");
        // The base hangup runs first, and the wait module is stopped after it. showRechargeDialog
        // and callError call this with a null view.
        super.onHangupBtnClick(v);
        if (mSingleCallWaitModule != null) {
            mSingleCallWaitModule.onStop();
        }
    }

    /**
     * Answer tap. A normal user must have a target id and, unless the peer pays, enough balance.
     * Every path ends in checkPermission, which completes the answer through the base class.
     */
    @Override
    public void onReceiveBtnClick(View v) {
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if(TextUtils.isEmpty(getCallData().getTargetId())){
                ToastUtil.showToast("网络异常，请重试");
                return;
            }
            //对方付费时不进行余额判断
            if(!TextUtils.isEmpty(getCallData().getPayScoreUserId()) && getCallData().getPayScoreUserId().equals(targetId)){
                isReceiveCheckPermission = true;
                checkPermission(v);

                return;
            }
            // Asks the presenter whether this user can afford the incoming call. On failure, a
            // no-balance dialog offers recharge, or cancel, which refuses the call. A network
            // error leaves the call ringing with no action.
            presenter.fetchCallTimeByUserIncome(getCallData().getTargetId(), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) { //允许接听
                    isReceiveCheckPermission = true;
                    checkPermission(v);
                }

                @Override
                public void onFaild(Object str) { //不允许接听
                    SingleNoBalanceDialog.showNoBalanceDialog(SingleCallActivity.this, new SingleNoBalanceDialog.SingleNoBalanceDialogListener() {
                        @Override
                        public void onClickCommit() {
                            RouterUtil.openActivityByRouter(SingleCallActivity.this, "duochat://recharge/index_activity");
                        }

                        @Override
                        public void onClickCancel() {
                            onRefusedCallBtnClick(v);
                        }
                    });
                }

                @Override
                public void onNetWorkError(String str) {

                }
            });
        }else{
            isReceiveCheckPermission = true;
            checkPermission(v);

        }

    }

    /**
     * Uploads the call history with the reason, the deduction duration and the automatic-hangup
     * flag, then inserts a call message into the chat. The page closes after a delay, and other
     * modes restart video first.
     */
    @Override
    public void onCallDisconnected(CallSession session, CallEnums.CallDisconnectedReason reason) {
        if (reason != null) {
            AsyncBaseLogs.makeLog(getClass(),"onCallDisconnected", "reason:" + reason.getValue());
        } else {
            AsyncBaseLogs.makeLog(getClass(),"onCallDisconnected");
        }
        super.onCallDisconnected(session, reason);
        getCallData().setFinishing(true);
        String inviterUserTid = session.getInviterUserTid();
        String groupSession = mCallRecordManager.uploadHistoryAndResult(session.getCallTag(), session.getChannelName(), reason, mCallDeductionManager.getDuringTime(), getCallData().isAutomaticHanup());
        // Calls placed from the video-pro entry get "&video_pro" appended to the session string
        // before the message is inserted.
        if (getCallData().isCallByVideoPro()) {
            groupSession += "&" + "video_pro";
            mCallRecordManager.insertCallMessage(session, inviterUserTid, groupSession, reason);
        } else {
            mCallRecordManager.insertCallMessage(session, inviterUserTid, groupSession, reason);
        }
        postRunnableDelay(new Runnable() {
            @Override
            public void run() {
                if(getCallSession().getIsContainOtherMode()){
                    onOtherModeRestartVideo();
                }
                finish();
            }
        });


    }
    /**************
     *  等待倒计时
     ************/
    private Timer waitTimer;
    private TimerTask waitTask;
    /**
     * Starts at 61 because the first tick runs at once: 61 becomes 60 immediately, and 60 more
     * one-second ticks bring it to 0, about 60 seconds after initWaitTimer.
     */
    private int waitTime = 61;
    /**
     * Counts down on a Timer thread but changes waitTime on the UI thread. At zero it stops the
     * timer, shows a toast and closes the page.
     */
    private void initWaitTimer(){
        waitTimer = new Timer();
        waitTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitTime --;
                        //倒计时结束，挂断
                        if(waitTime <= 0){
                            stopWaitTimer();
                            ToastUtil.showToast("对方已挂断");
                            AsyncBaseLogs.makeLog(getClass(),"计时60秒对方已挂断");
                            finish();
                        }
                    }
                });


            }
        };
        waitTimer.schedule(waitTask,0,1000);


    }

    /**
     * Safe to call repeatedly: after the first cancel the field is null. onCallConnected and
     * onDestroy both call it.
     */
    private void stopWaitTimer(){
        if(waitTimer != null){
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    /**
     * Checks the permissions that the call's media type needs. If they are granted, the answer is
     * completed through the base class. If a dialog is shown, it is kept weakly so that
     * onRequestPermissionsResult can dismiss it after a grant.
     */
    private void checkPermission(View v){
        if (getCallData().getMediaType() == CallEnums.CallMediaType.AUDIO) {
            //检查语音权限
            CallPermissonManager.checkAudioPermisson(this, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    AsyncBaseLogs.makeLog(getClass(),"检测到语音权限");
                    isReceiveCheckPermission = false;
                    // The flag is cleared first so that a later permission result does not answer
                    // a second time.
                    SingleCallActivity.super.onReceiveBtnClick(v);
                }

                @Override
                public void hasNoPermisson() {
                    AsyncBaseLogs.makeLog(getClass(),"检测不到语音权限");
                }

                @Override
                public void showDialog(PermissonDialog permissonDialog) {
                    mPermissonDialog = new WeakReference<>(permissonDialog);
                }
            });

        } else {

            //检查视频权限
            CallPermissonManager.checkVideoPermisson(this, 22, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    AsyncBaseLogs.makeLog(getClass(),"检测到视频权限");
                    isReceiveCheckPermission = false;
                    SingleCallActivity.super.onReceiveBtnClick(v);
                }

                @Override
                public void hasNoPermisson() {

                    AsyncBaseLogs.makeLog(getClass(),"检测不到视频权限");
                }

                @Override
                public void showDialog(PermissonDialog permissonDialog) {
                    mPermissonDialog = new WeakReference<>(permissonDialog);
                }
            });

        }
    }

    /**
     * Main-thread event handler for profile updates. It refreshes the modules only when the
     * updated user is the current peer.
     */
    public void onEventMainThread(UserInfo userInfo) {
        if (getCallSession().getTargetTid() != null) {
            if (getCallSession().getTargetTid().equals(userInfo.getUserId())) {
                if (mSingleCallWaitModule != null) {
                    mSingleCallWaitModule.updateUserInfo(userInfo.getName(), userInfo.getPortraitUri().toString());
                }
                if (mSingleInGoingModule != null) {
                    mSingleInGoingModule.updateUserInfo(userInfo.getName(), userInfo.getPortraitUri().toString());
                }
                if (mSingleAudioModule != null) {
                    mSingleAudioModule.updateUserInfo(userInfo.getName(), userInfo.getPortraitUri().toString());
                }
                if (mSingleVideoModule != null) {
                    mSingleVideoModule.updateUserInfo(userInfo.getName(), userInfo.getPortraitUri().toString());
                }
            }
        }
    }

    /**
     * 移除所有view，再根据类型先后添加view
     *
     * @param viewType
     */
    private void showRootView(CallPageType viewType) {
        // Modules are set up again before each switch. Every case clears the root view, then adds
        // only the modules for that layout.
        initMakeViews();
        switch (viewType) {
            case SINGLE_NOMAL_WAIT_VIEW://单人等待
                rootView().removeAllViews();
                if (mSingleCallWaitModule != null) {
                    mSingleCallWaitModule.show(getCallSession().getMediaType());
                }
                break;
            case SINGLE_NOMAL_INGOING_VIEW: //单人来电
                rootView().removeAllViews();
                if (mSingleInGoingModule != null) {
                    mSingleInGoingModule.show(false);
                }
                break;
            case SINGLE_AUDIO_VIEW: //单人音频
                rootView().removeAllViews();
                if (mSingleAudioModule != null) {
                    mSingleAudioModule.show(false);
                }
                mSingleGiftModule.setAnimationView();
                break;
            // Video also adds the network indicator, the banner and the gift animation layer, and
            // shows the video-pro tag when the call came from that entry.
            case SINGLE_VIDEO_VIEW: //单人视频
                rootView().removeAllViews();
                if (mSingleVideoModule != null) {
                    mSingleVideoModule.show(false);
                    mSingleVideoModule.showVideoProTag(getCallData().isCallByVideoPro());
                }
                if (mSingleVideoModule != null){
                    mSingleVideoModule.addNetWorkView();
                    mSingleVideoModule.getNetWorkView().showNetView(true);
                }
                if (mSingleBannerModule != null){
                    mSingleBannerModule.addBannerView();
                }
                mSingleGiftModule.setAnimationView();

                break;

            default:
                break;
        }
    }

    /**
     * On recharge, the page sets isToRecharge and opens the recharge page, so that onResume
     * fetches the call time again. On dismiss, it hangs up.
     */
    private void showRechargeDialog(){

        AppCommon.showSingleBalanceDialog(SingleCallActivity.this, new CustomSingleBalanceDialog.OnSingleBalanceClick() {

            @Override
            public void onRechargeClick(CustomSingleBalanceDialog customSingleBalanceDialog) {
                customSingleBalanceDialog.dismiss();
                isToRecharge = true;
                RouterUtil.openActivityByRouter(SingleCallActivity.this, "duochat://recharge/index_activity");

            }

            @Override
            public void onDismissClick(CustomSingleBalanceDialog customSingleBalanceDialog) {
                AsyncBaseLogs.makeLog(getClass(),"用户取消充值挂断");
                onHangupBtnClick(null);
            }
        });
    }

    /**
     * The presenter's answer after recharging. Remaining time above zero starts the normal-user
     * call; otherwise the dialog is shown again.
     */
    @Override
    public void refreshCallTime(TimeBean timeBean) {
        if(timeBean.getData() > 0){
            mCallRecordManager.userFirstUpload();
            CallLiveManager.getInstance().startSingleCall(targetId, getCallData().getCallPrice(), getCallData().isCallBack(), mediaType, null, getCallData().isCallByVideoPro());
        }else{
            showRechargeDialog();
        }

    }

    /**
     * The girl-pay counterpart: it starts the call only when last_min is above zero; otherwise it
     * shows the recharge dialog.
     */
    @Override
    public void refreshCallTimeByGirl(TimeGirlBean timeGirlBean) {
        if(timeGirlBean.getData().getLast_min() > 0){
            mCallRecordManager.girlPayFirstUpload();
            CallLiveManager.getInstance().startSingleCallByGirlPay(targetId, getCallData().getCallPrice(), getCallData().isCallBack(), mediaType, null, getCallData().isCallByVideoPro());
        }else{
            showRechargeDialog();
        }
    }

    /**
     * Any error while fetching the time ends the call with a hangup.
     */
    @Override
    public void callError(String error) {
        ToastUtil.showToast(error);
        AsyncBaseLogs.makeLog(getClass(),"重新拉取通话时间出错");
        onHangupBtnClick(null);
    }

    @Override
    protected void onDestroy() {
        AsyncBaseLogs.makeLog(getClass(),"====== onDestroy ========");
        // The delayed link check is disarmed and its handler is emptied before teardown, so that
        // cancelCall cannot run on a destroyed page.
        isCheckLink = false;
        if(checkLinkHandler != null){
            checkLinkHandler.removeCallbacksAndMessages(null);
            checkLinkHandler = null;
        }

        // The countdown, the presenter, the ringing and the modules are released before
        // super.onDestroy.
        stopWaitTimer();
        if(presenter != null){
            presenter.onDestroy();
        }
        if (mSingleRingModule != null) {
            mSingleRingModule.stopRing(); // 停止响铃
        }
        if (mSingleAudioModule != null) {
            mSingleAudioModule.onRecycle(); // 单人音频
        }
        if (mSingleCallWaitModule != null) {
            mSingleCallWaitModule.onRecycle();
        }
        if (mSingleVideoModule != null) {
            mSingleVideoModule.onRecycle();
        }
        super.onDestroy();
    }

    /**
     * Main-looper handler used only for the delayed link check. onDestroy sets it to null after
     * removing its callbacks.
     */
    private Handler checkLinkHandler = new Handler(Looper.getMainLooper());
}
