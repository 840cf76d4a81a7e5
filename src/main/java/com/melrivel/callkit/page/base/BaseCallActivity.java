/*
 * Runs the full-screen screen for a one-to-one audio or video call and acts as the hub between the
 * call engine, the billing and profile managers and the feature modules (ring, wait, audio, video,
 * gifts, turntable, lottery, fish game, love letter, speech, skin, banner, sexy tip). onCreate
 * loads SingleCallData from the intent, then builds the managers and every module on one shared
 * root view, and registers itself as the single call listener and as an event-bus subscriber.
 * Engine callbacks, channel messages, deduction ticks and module callbacks all come back into this
 * class, which routes each one to the modules that show it. Ending a call goes through
 * onHangupBtnClick or the disconnect callback, guarded by isEnded and the call-data flags.
 * onDestroy then releases the engine, the session and the subscriptions.
 */
package com.melrivel.callkit.page.base;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ActivityHook;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.toast.ToastCompat;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.manager.web.pop.PopWebManager;
import com.garsatix.mediator.centercall.MatchOutEvent;
import com.garsatix.mediator.centercall.MatchToSingleEvent;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.R;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.base.bean.CallMessageExtraHelperBean;
import com.melrivel.callkit.base.bean.CallMessageExtraSexyBean;
import com.melrivel.callkit.base.event.CallGiftEvent;
import com.melrivel.callkit.base.event.CallJoinEvent;
import com.melrivel.callkit.base.event.CallNoBalanceEvent;
import com.melrivel.callkit.config.SingleCallAction;
import com.melrivel.callkit.data.SingleCallData;
import com.melrivel.callkit.manager.deduction.CallDeductionManager;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.manager.permission.SinglePermissionManager;
import com.melrivel.callkit.manager.record.CallRecordManager;
import com.melrivel.callkit.manager.userinfo.CallUserInfoManager;
import com.melrivel.callkit.module.audio.ISingleAudioModule;
import com.melrivel.callkit.module.audio.SingleAudioModule;
import com.melrivel.callkit.module.banner.ISingleBannerModule;
import com.melrivel.callkit.module.banner.SingleBannerModule;
import com.melrivel.callkit.module.callwait.ISingleCallWaitModule;
import com.melrivel.callkit.module.callwait.SingleCallWaitModule;
import com.melrivel.callkit.module.fishgame.FishGameModule;
import com.melrivel.callkit.module.fishgame.listener.IFishGameModuleListener;
import com.melrivel.callkit.module.gift.ISingleGiftModule;
import com.melrivel.callkit.module.gift.SingleGiftModule;
import com.melrivel.callkit.module.ingoing.SingleInGoingModule;
import com.melrivel.callkit.module.input.ISingleInputModule;
import com.melrivel.callkit.module.input.SingleInputModule;
import com.melrivel.callkit.module.letter.LoveLetterModule;
import com.melrivel.callkit.module.letter.fragment.LoveDesignFragment;
import com.melrivel.callkit.module.letter.iview.ILoveLetterModuleListener;
import com.melrivel.callkit.module.lottery.ISingleLotteryModule;
import com.melrivel.callkit.module.lottery.SingleLotteryModule;
import com.melrivel.callkit.module.ring.SingleRingModule;
import com.melrivel.callkit.module.sexy.ISingleSexyTipModule;
import com.melrivel.callkit.module.sexy.SingleSexyTipModule;
import com.melrivel.callkit.module.skin.SingleSkinModule;
import com.melrivel.callkit.module.speech.ISingleSpeechView;
import com.melrivel.callkit.module.speech.SingleSpeechModule;
import com.melrivel.callkit.module.turntable.ISingleTurntableModule;
import com.melrivel.callkit.module.turntable.SingleTurntableModule;
import com.melrivel.callkit.module.video.ISingleVideoModule;
import com.melrivel.callkit.module.video.SingleVideoModule;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.page.income.ui.SingleGirlInComeView;
import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.callkit.proxy.SingleCallProxy;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.netapi.CallRecordCallBack;
import com.melrivel.calllib.bean.CallExtraBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.ISingleCallListener;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.calllib.speech.SpeechManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.entity.call.CoverWaitBean;
import com.melrivel.common.entity.conversation.LoveLetterInfo;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.common.event.AcceptCallEvent;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.message.GiftSendBean;

import io.agora.rtc.IRtcEngineEventHandler;
import io.rong.imkit.RongContext;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.melrivel.calllib.adapter.CallSdkPlatform;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

/**
 * Implements each module's callback interface so that every module reports back to this one
 * activity. Subclasses supply the screen-specific UI through initUiAndListener and decide what
 * happens on connection through onConnectedSuccess.
 */
public abstract class BaseCallActivity extends BaseCallProxyActivity implements ISingleCallListener, CallDeductionManager.CallDeductionManagerLisenter, CallUserInfoManager.CallUserInfoManagerLisenter, ISingleInputModule, ISingleCallWaitModule, ISingleAudioModule, ISingleVideoModule, ISingleBannerModule, ISingleTurntableModule, ISingleGiftModule, LoveDesignFragment.OnLetterSendListener, ILoveLetterModuleListener, ISingleLotteryModule, ISingleSexyTipModule, IFishGameModuleListener {

    /**
     * Created lazily by getHandler. The no-argument Handler binds to the looper of whichever
     * thread calls getHandler first. Gift sticker posts and postRunnableDelay share this one
     * instance.
     */
    private Handler mHandler;
    protected SingleInputModule mSingleInputModule;
    protected SingleCallWaitModule mSingleCallWaitModule;
    protected SingleInGoingModule mSingleInGoingModule;
    protected SingleAudioModule mSingleAudioModule;
    protected SingleVideoModule mSingleVideoModule;
    protected SingleGiftModule mSingleGiftModule;
    protected SingleSkinModule mSingleSkinModule;
    protected SingleRingModule mSingleRingModule;
    protected SingleSpeechModule mSingleSpeechModule;
    protected SingleBannerModule mSingleBannerModule;
    protected SinglePermissionManager mSinglePermissionManager;
    protected LoveLetterModule mSingleLetterModule;
    protected FrameLayout mSingleLetterView;
    protected SingleTurntableModule mSingleTurntableModule;
    protected SingleLotteryModule mSingleLotteryModule;
    protected SingleSexyTipModule mSingleSexyTipModule;
    protected FishGameModule mSingleFishGameModule;

    /**
     * Not assigned anywhere in this class, and every use is null-checked, so it does nothing
     * unless a subclass sets it.
     */
    protected SingleGirlInComeView mSingleGirlInComeView;

    /**
     * Filled in onCreate and, if still null, by rootView(). It is the parent view every module
     * except the love-letter module is built on.
     */
    private RelativeLayout mRootView;

    protected CallDeductionManager mCallDeductionManager;
    protected CallUserInfoManager mCallUserInfoManager;
    /**
     * Holds the per-call state flags (accept, refuse, finished, disconnected, connecting). The
     * hangup, accept and refuse paths read these flags to stay idempotent.
     */
    private SingleCallData mCallData;

    protected CallRecordManager mCallRecordManager;

    /**
     * Held weakly and not assigned in this class. onResume only touches it when the dialog still
     * exists and is showing.
     */
    public WeakReference<PermissonDialog> mPermissonDialog;

    /**
     * Lazy creation means the handler's looper is the caller's thread, so the first call should
     * come from the main thread if posted work touches views.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * Returns an empty SingleCallData until initAllData fills it in onCreate. Any caller that runs
     * earlier sees default values rather than null.
     */
    public SingleCallData getCallData() {
        if (mCallData == null) {
            mCallData = new SingleCallData();
        }
        return mCallData;
    }

    /**
     * The first call fixes the target id, score type and sender flag for the life of the activity.
     * It must therefore run after initAllData, which initManager guarantees. Later calls return
     * the same instance unchanged.
     */
    public SinglePermissionManager getAndSetPermissionManager() {
        if (mSinglePermissionManager == null) {
            mSinglePermissionManager = new SinglePermissionManager(getCallData().getTargetId(), getCallData().getCallScoreType(), getCallData().isSender());
        }
        return mSinglePermissionManager;
    }

    /**
     * A non-null savedInstanceState means the system recreated the activity after killing it. The
     * call cannot be resumed then, so that branch only leaves all channels and hangs up instead of
     * building the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);
        if (savedInstanceState == null) {
            // Window features must be requested before any content is set, so this and the flag
            // changes come before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //设置屏幕常亮
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            //锁屏时显示并点亮屏幕
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            AsyncBaseLogs.makeLog(getClass(), "设置屏幕常亮");
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_single_call);
            // Registered with the stack manager here and removed in onDestroy. onDestroy also uses
            // the stack manager to find where to reopen the video-pro float box.
            ActivityStackManager.getAppManager().addSingleCallActivity(BaseCallActivity.this);
            mRootView = findViewById(R.id.single_root_view);
            // Paired with EventBusUtil.unregisterEvent in onDestroy.
            EventBusUtil.registerEvent(this);
            // Subclasses can override isAutoRemoveCallJoin to skip broadcasting the tagged
            // CallJoinEvent.
            if (isAutoRemoveCallJoin()) {
                CallJoinEvent callJoinEvent = new CallJoinEvent();
                EventBusUtil.postEventByEventBus(callJoinEvent, "CallJoinEvent");
            }
            boolean isSendConfirm = false;
            // The intent must carry a callAction extra naming a SingleCallAction constant.
            // Enum.valueOf throws on a missing or unknown name. Only ACTION_OUTGOING_CALL makes
            // isSendConfirm true.
            if (getIntent() != null) {
                SingleCallAction action = SingleCallAction.valueOf(getIntent().getStringExtra("callAction"));
                if (action.equals(SingleCallAction.ACTION_OUTGOING_CALL)) {
                    isSendConfirm = true;
                }
            }
            // Order matters. The managers and modules read target id, media type and sender from
            // the call data, so they can only be built after initAllData succeeds.
            // initUiAndListener runs once the modules exist. updatePriceView then pushes the
            // initial price into the modules that were just created.
            if (getCallData().initAllData(getIntent(), false, isSendConfirm)) {
                initBgBlur();
                initManager();
                initModule();
                RongContext.getInstance().getEventBus().register(this);
                SingleCallProxy.getInstance().setCallListener(this);
                initUiAndListener(null);
                updatePriceView();
            } else {
                AsyncBaseLogs.makeLog(getClass(), "房间初始化失败");
                ToastUtil.showToast("房间初始化失败");
                CallWorkService.getInstance().leaveAllChannel(true, true);
                onHangupBtnClick(null);
            }
        } else {
            // super.onCreate still has to be called on the recreated path, even though the screen
            // is never laid out.
            super.onCreate(savedInstanceState);
            AsyncBaseLogs.makeLog(getClass(), "系统kill");
            ToastUtil.showLongToast("通话已结束");
            CallWorkService.getInstance().leaveAllChannel(true, true);
            onHangupBtnClick(null);
        }
    }

    /**
     * Hook method; the default is true, which makes onCreate post CallJoinEvent.
     */
    protected boolean isAutoRemoveCallJoin() {
        return true;
    }

    /**
     * Lazy lookup so that modules built before or outside onCreate's assignment still get the same
     * root layout.
     */
    protected ViewGroup rootView() {
        if (mRootView == null) {
            mRootView = findViewById(R.id.single_root_view);
        }
        return mRootView;
    }

    /**
     * Runs on every return to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Calls hiddenContent on the permission dialog only while it is visible and the activity
        // is not closing.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().hiddenContent();
        }
        // The listener slot is held by SingleCallProxy's singleton, and finish and
        // onCallDisconnected set it to null. Each resume puts this activity back into the slot.
        SingleCallProxy.getInstance().setCallListener(this);
        // The pickup detector is registered here and unregistered in onPause, so it only listens
        // while the screen is in front.
        if (mSingleRingModule != null) {
            mSingleRingModule.registerPickUp();
        }
        // The letter, lottery and fish-game modules re-read the coin balance on every resume,
        // including a return from the recharge screen these modules open.
        if (mSingleLetterModule != null) {
            mSingleLetterModule.onRefreshBalance();
        }

        if (mSingleLotteryModule != null) {
            mSingleLotteryModule.refreshBalance();
        }

        if (mSingleFishGameModule != null) {
            mSingleFishGameModule.onRefreshBalance();
        }
    }

    @Override
    protected void onPause() {
        // Mirrors the registerPickUp call in onResume.
        super.onPause();
        if (mSingleRingModule != null) {
            mSingleRingModule.unRegisterPickUp();
        }
    }

    /**
     * Shows the peer's cached IM portrait, blurred with the Glide blur transformation (radius 25,
     * sampling 3), as the call background. It uses a bundled mipmap instead when the target id is
     * empty or no cached portrait URI exists.
     */
    private void initBgBlur() {
        ImageView mBgView = findViewById(R.id.call_cover_img_view);
        if (!TextUtils.isEmpty(getCallData().getNotNullTargetId())) {
            UserInfo info = IMUserCacheManager.getUserInfoFromCache(getCallData().getNotNullTargetId());
            if (info != null && info.getPortraitUri() != null && info.getPortraitUri().toString() != null) {
                String headUrl = info.getPortraitUri().toString();
                Glide.with(BaseCallActivity.this)
                        .load(headUrl)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                        .into(mBgView);
            } else {
                mBgView.setImageResource(R.mipmap.wangdachui);
            }
        } else {
            mBgView.setImageResource(R.mipmap.wangdachui);
        }

    }

    /**
     * Every manager is keyed on the same target id, score type and sender flag taken from the call
     * data.
     */
    private void initManager() {
        mCallDeductionManager = new CallDeductionManager(BaseCallActivity.this, getCallData().getTargetId(), getCallData().getCallScoreType(), getCallData().isSender());
        mCallDeductionManager.setCallDeductionManagerLisenter(this);
        // For video-pro calls the service id is the target id with its first five characters
        // dropped. For example, "abcde123" gives "123". substring throws if the id is shorter than
        // five characters.
        if (getCallData().isCallByVideoPro()) {
            mCallDeductionManager.setVideoProServiceId(getCallData().getTargetId().substring(5));
        }
        // Clears any render views left from an earlier session before this call creates its own.
        CallLiveManager.getInstance().removeRenderView();
        //开启勿扰
        CallLiveManager.getInstance().openDisturb();
        mCallRecordManager = new CallRecordManager(getCallData().getTargetId(), getCallData().getCallScoreType(), getCallData().isSender());
        //初始化权限管理类
        getAndSetPermissionManager();

        mCallUserInfoManager = new CallUserInfoManager(getCallData().getTargetId(), getCallData().getCallScoreType(), getCallData().isSender());
        mCallUserInfoManager.setCallUserInfoManagerLisenter(this);
    }

    /**
     * Builds every module against the shared root view, media type and sender flag, and wires each
     * one's callback to this activity. The love-letter module is the exception: it gets its own
     * container and no media information.
     */
    private void initModule() {

        mSingleRingModule = new SingleRingModule(BaseCallActivity.this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleRingModule.createPowerManager();
        mSingleRingModule.createPickupDetector();

        mSingleCallWaitModule = new SingleCallWaitModule(BaseCallActivity.this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleCallWaitModule.setISingleCallWaitModule(this);

        mSingleInGoingModule = new SingleInGoingModule(BaseCallActivity.this, rootView(), getCallData().getMediaType(), getCallData().isSender());

        mSingleAudioModule = new SingleAudioModule(BaseCallActivity.this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleAudioModule.setISingleAudioModule(this);
        mSingleVideoModule = new SingleVideoModule(BaseCallActivity.this, rootView(), getCallData().getMediaType(), false, getCallData().isSender());
        mSingleVideoModule.setISingleVideoModule(this);
        mSingleInputModule = new SingleInputModule(BaseCallActivity.this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleInputModule.setISingleInputModule(this);
        // The keyboard listener on the root view is attached only for video calls here.
        // onHiddenLetterView re-attaches it regardless of media type.
        if (getCallData().getMediaType() == CallEnums.CallMediaType.VIDEO) {
            mSingleInputModule.setListenerToRootView();
        }

        mSingleTurntableModule = new SingleTurntableModule(BaseCallActivity.this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleTurntableModule.setIMatchTurntableModule(this);

        mSingleLotteryModule = new SingleLotteryModule(BaseCallActivity.this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleLotteryModule.setISingleLotteryModule(this);

        mSingleFishGameModule = new FishGameModule(BaseCallActivity.this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleFishGameModule.setIFishGameModuleListener(this);

        mSingleGiftModule = new SingleGiftModule(BaseCallActivity.this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleGiftModule.setISingleGiftModule(this);
        mSingleSkinModule = new SingleSkinModule(BaseCallActivity.this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleBannerModule = new SingleBannerModule(BaseCallActivity.this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleBannerModule.setISingleBannerModule(this);

        mSingleLetterView = findViewById(R.id.single_letter_view);
        mSingleLetterModule = new LoveLetterModule(BaseCallActivity.this, mSingleLetterView, null, false);
        mSingleLetterModule.setOnLetterSendListener(this);
        mSingleLetterModule.setILoveLetterModuleListener(this);

        mSingleSpeechModule = new SingleSpeechModule(BaseCallActivity.this, rootView(), getCallData().getMediaType(), getCallData().isSender());

        mSingleSexyTipModule = new SingleSexyTipModule(BaseCallActivity.this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleSexyTipModule.setISingleSexyTipModule(this);

    }

    /**
     * Called once from onCreate with null, after all managers and modules exist.
     */
    public abstract void initUiAndListener(Bundle savedInstanceState);

    /**
     * Intentionally empty; outgoing-call start needs no base handling.
     */
    @Override
    public void onCallOutgoing() {
    }

    /**
     * Marks the session as a plain one-to-one call before starting the deduction timer. If
     * initManager never ran, only the session flag changes.
     */
    public void startDeductionLisenter() {
        getCallData().getCallSession().setIsContainOtherMode(false);
        if (mCallDeductionManager != null) {
            mCallDeductionManager.startDeductionLisenter(0);
        }
    }

    @Override
    public void onAcceptOutgoing(CallSession callSession) {
        // Switches system audio to communication mode and puts the IM audio player into VoIP mode.
        // destroyRecord drops any voice-message recording so it cannot hold the microphone during
        // the call.
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        AudioPlayManager.getInstance().setInVoipMode(true);
        AudioRecordManager.getInstance().destroyRecord();

        if (mSingleRingModule != null) {
            mSingleRingModule.stopRing();
        }
    }

    @Override
    public void onCallConnected(CallSession callSession) {
        // Local video is enabled for both sides on connection. The audio-mode switch and
        // ring-receiver removal below happen only on the caller's side.
        CallLiveManager.getInstance().setSingleEnableLocalVideo(true);
        callSession.setIsContainOtherMode(false);
        if (getCallData().isSender()) {
            AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            AudioPlayManager.getInstance().setInVoipMode(true);
            AudioRecordManager.getInstance().destroyRecord();

            if (mSingleRingModule != null) {
                mSingleRingModule.unregisterReceiver();
            }
        }
    }

    /**
     * Also invoked from onMessageChannelReceive when a CALL_1V1_OPEN_OR_CLOSE_CMD message arrives,
     * with that message's user id and VIDEO as the media type.
     */
    protected abstract void onConnectedSuccess(String channelUid, CallEnums.CallMediaType mediaType);

    @Override
    public void onForceRemoteBusyLine() {
    }

    /**
     * Normal users get false and every other user type gets true. It is protected so subclasses
     * choose when to apply it.
     */
    protected void renderSkinModule() {
        if (mSingleSkinModule != null) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mSingleSkinModule.setSkinCareWithView(false);
            } else {
                mSingleSkinModule.setSkinCareWithView(true);
            }
        }
    }

    /**
     * Marks the first local frame as sent and asks the banner module to refresh with the value 1.
     */
    @Override
    public void onFirstLocalVideoFrame() {
        if (mSingleVideoModule != null) {
            mSingleVideoModule.setSendFirstVideo(true);
        }
        if (mSingleBannerModule != null) {
            mSingleBannerModule.refreshBanner(1);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(String uid, boolean isOpen) {
        if (mSingleVideoModule != null) {
            mSingleVideoModule.setRemoteVideoOpenOrClose(uid, isOpen);
        }
    }

    /**
     * Builds the remote renderer with the base context and then sets its render mode.
     */
    @Override
    public void onRemoteUserJoined(String uid, CallEnums.CallMediaType callMediaType) {
        //创建远端画面
        CallLiveManager.getInstance().createSingleRemoteRendererView(getBaseContext());
        CallLiveManager.getInstance().setSingleRemoteRenderMode();
    }

    /**
     * The isDisConnectted flag makes the channel-leaving block run at most once per call. The
     * toast and the audio, ring and listener cleanup further down still run on every invocation.
     */
    @Override
    public void onCallDisconnected(CallSession callSession, CallEnums.CallDisconnectedReason reason) {
        if (!getCallData().isDisConnectted()) {
            getCallData().setDisConnectted(true);
            // On the caller's side the media channel is left only for NO_RESPONSE. A receiver who
            // never accepted skips this whole block.
            if (getCallData().isSender()) {
                if (reason == CallEnums.CallDisconnectedReason.NO_RESPONSE) {
                    CallWorkService.getInstance().leaveMediaChannel();
                }
            } else {
                if (getCallData().isAccept()) {
                    // Example: the receiver has accepted and the reason is REJECT, with no other
                    // mode active. The media channel is left, and then the pending request is
                    // cancelled and the session cleared. The cancel-and-clear call runs for an
                    // accepted receiver whatever the reason.
                    if (reason == CallEnums.CallDisconnectedReason.REMOTE_CANCEL || reason == CallEnums.CallDisconnectedReason.NO_RESPONSE || reason == CallEnums.CallDisconnectedReason.REMOTE_CANCEL_ERROR) {
                        if (!callSession.getIsContainOtherMode()) {
                            CallWorkService.getInstance().leaveMediaChannel();
                            AsyncBaseLogs.makeLog(getClass(), "leaveChannel-two1");
                        }
                    } else if (reason == CallEnums.CallDisconnectedReason.REJECT) {
                        if (!callSession.getIsContainOtherMode()) {
                            CallWorkService.getInstance().leaveMediaChannel();
                            AsyncBaseLogs.makeLog(getClass(), "leaveChannel-two2");
                        }
                    }
                    CallWorkService.getInstance().onCancelCallRequestAndClearSession();
                }
            }
        }

        // Reasons not listed in the switch leave tip empty, and no toast is shown for them.
        String tip = "";
        switch (reason) {
            case INIT_VIDEO_ERROR: {
                tip = "通话结束";
                break;
            }
            case CANCEL: {
                tip = "已取消";
                break;
            }
            case REJECT: {
                tip = "已拒绝";
                break;
            }
            case NO_RESPONSE: {
                tip = "对方视频或语音失败";
                break;
            }
            case BUSY_LINE: {
                tip = "占线中";
                break;
            }
            case REMOTE_BUSY_LINE: {
                tip = "对方忙,请稍后再拨";
                break;
            }
            case REMOTE_CANCEL: {
                tip = "对方已取消";
                break;
            }
            case REMOTE_REJECT: {
                tip = "对方已拒绝";
                break;
            }
            case REMOTE_NO_RESPONSE: {
                tip = "对方未接听";
                break;
            }
            case REMOTE_HANGUP: {
                tip = "对方已挂断";
                break;
            }
            case HANGUP: {
                tip = "已挂断";
                break;
            }
            case CALL_ERROR: {
                tip = "无人接听";
                break;
            }
            case NETWORK_ERROR: {
                tip = "通话网络连接失败";
                break;
            }
        }
        // CANCEL and HANGUP come from this side, so their tips are never shown. onHangupBtnClick
        // shows its own toast on some of those paths.
        if (reason != CallEnums.CallDisconnectedReason.CANCEL && reason != CallEnums.CallDisconnectedReason.HANGUP) {
            if (tip.length() > 0) {
                showShortToast(tip);
            }
        }

        if (mSingleRingModule != null) {
            mSingleRingModule.stopRing();
            mSingleRingModule.unregisterReceiver();
        }
        AsyncBaseLogs.makeLog(getClass(), "移除一对一监听1");
        // Clearing the shared listener stops further engine callbacks from reaching this activity
        // after the call has ended.
        SingleCallProxy.getInstance().setCallListener(null);

        // Undoes the VoIP and communication audio mode set in onAcceptOutgoing and
        // onCallConnected.
        AudioPlayManager.getInstance().setInVoipMode(false);
        AudioManager localAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        localAudioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Text that does not validate as a CallMsgCmdBean is ignored. Valid messages are dispatched by
     * type, and every case returns, so only one branch handles each message.
     */
    @Override
    public void onMessageChannelReceive(String channelName, String jsonData) {
        if (StringUtils.isJSONValid3(jsonData, CallMsgCmdBean.class)) {
            Gson gson = new Gson();
            CallMsgCmdBean msgBean = gson.fromJson(jsonData, CallMsgCmdBean.class);
            switch (msgBean.getType()) {
                case CallBaseMessageCmd.CALL_MSG_SEND_CMD:
                    if (mSingleVideoModule != null) {
                        mSingleVideoModule.addMessageToScreen(msgBean);
                    }
                    return;
                // The extra is parsed as its own JSON. Type 0 maps to a "user_" id and any other
                // type to a "girl_" id; for example, type 0 with type_id 42 gives "user_42".
                // Messages about the local user are ignored. Any parse error is swallowed, so a
                // malformed extra does nothing.
                case CallBaseMessageCmd.CALL_MSG_SEXY:
                    try {
                        String str = msgBean.getExtra();
                        Gson gsonSexy = new Gson();
                        CallMessageExtraSexyBean bean = gsonSexy.fromJson(str, CallMessageExtraSexyBean.class);
                        String targetId;
                        if (bean.getType() == 0) {
                            targetId = "user_" + bean.getType_id();
                        } else {
                            targetId = "girl_" + bean.getType_id();
                        }
                        String myId = UserStorage.getInstance().getRongYunUserId();
                        if (!targetId.equals(myId)) {
                            if (mSingleVideoModule != null) {
                                mSingleVideoModule.updateSexyInfo(!bean.isIs_ok(), targetId);
                            }
                            if (mSingleSexyTipModule != null) {
                                // is_ok false shows the tip and marks the sender in the video
                                // module. is_ok true hides the tip and clears the mark.
                                if (!bean.isIs_ok()) {
                                    mSingleSexyTipModule.showSexyTip(true);
                                } else {
                                    mSingleSexyTipModule.showSexyTip(false);
                                }

                            }
                        }
                    } catch (Exception e) {
                    }
                    return;
                // Both the message and its embedded gift need a positive giftSoundId; otherwise
                // the message is only logged. Only the gift's receiver starts speech recognition.
                // Every other client just shows the message.
                case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD:
                    Gson giftGson = new Gson();
                    GiftSendBean giftBean = giftGson.fromJson(msgBean.getExtra(), GiftSendBean.class);
                    if (msgBean.getGiftSoundId() > 0 && giftBean.getGiftSoundId() > 0) {
                        if (giftBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())) {
                            if (mSingleSpeechModule != null) {
                                // The listener is replaced each time such a gift arrives, so
                                // callbacks always refer to the latest gift. Show and timeout both
                                // report through requestGetSoundGift, each with its own code.
                                mSingleSpeechModule.setOnLiveSpeechListener(new ISingleSpeechView() {
                                    @Override
                                    public void showAudioGift(CallMsgCmdBean msgBean, String message) {
                                        AsyncBaseLogs.makeELog("SpeechManager showAudioGift" + msgBean);
                                        if (mSingleSpeechModule != null) {
                                            mSingleSpeechModule.requestGetSoundGift(msgBean, msgBean.getGiftSoundId(), 1);
                                        }
                                        if (!TextUtils.isEmpty(message)) {
                                            if (mSingleVideoModule != null) {
                                                mSingleVideoModule.addSpeechMsgToScreen(message);
                                            }
                                        }
                                    }

                                    @Override
                                    public void timeOutAudioGift(CallMsgCmdBean msgBean) {
                                        AsyncBaseLogs.makeELog(getClass(), "LiveSpeechManager timeOutAudioGift");
                                        if (mSingleSpeechModule != null) {
                                            mSingleSpeechModule.requestGetSoundGift(msgBean, msgBean.getGiftSoundId(), 2);
                                        }
                                    }

                                    @Override
                                    public void noTaskAudioGift() {
                                        if (mSingleVideoModule != null) {
                                            mSingleVideoModule.hiddenSpeechView();
                                        }
                                    }

                                    @Override
                                    public void sendAudioGift(GiftSendBean giftBean) {
                                        if (mSingleGiftModule != null) {
                                            mSingleGiftModule.sendAudioGift(giftBean, getCallData().getTargetId());
                                        }
                                    }

                                    @Override
                                    public void refreshToken(CallMsgCmdBean msgBean) {
                                        if (mSingleSpeechModule != null) {
                                            mSingleSpeechModule.startSpeech(msgBean, true);
                                        }
                                        if (mSingleVideoModule != null) {
                                            mSingleVideoModule.addMessageToScreen(msgBean);
                                            mSingleVideoModule.addSpeechMsgToScreen(msgBean.getSoundGiftTxt());
                                        }
                                    }

                                    // Counts as muted when the local voice is closed. Without a
                                    // video module the answer is always false.
                                    @Override
                                    public boolean isMute() {
                                        if (mSingleVideoModule != null) {
                                            return !mSingleVideoModule.isLocalVoiceOpen();
                                        }
                                        return false;
                                    }
                                });
                                // When the speech token needs renewing, the token request runs
                                // first. The refreshToken callback above then performs the same
                                // start-and-display steps as the else branch.
                                if (SpeechManager.getInstance().isUpdateToken()) {
                                    if (mSingleSpeechModule != null) {
                                        mSingleSpeechModule.requestGetSpeechToken(msgBean);
                                    }
                                } else {
                                    if (mSingleSpeechModule != null) {
                                        mSingleSpeechModule.startSpeech(msgBean, true);
                                    }
                                    if (mSingleVideoModule != null) {
                                        mSingleVideoModule.addMessageToScreen(msgBean);
                                        mSingleVideoModule.addSpeechMsgToScreen(msgBean.getSoundGiftTxt());
                                    }
                                }
                            }
                        } else {
                            if (mSingleVideoModule != null) {
                                mSingleVideoModule.addMessageToScreen(msgBean);
                            }
                        }
                        return;
                    }
                    AsyncBaseLogs.makeLog(getClass(), "收到口令礼物异常，giftSoundId为0");
                    return;
                // A to_id of 0 shows the helper text to everyone. Otherwise it is shown only when
                // both the local user type and the uid match the addressee.
                case CallBaseMessageCmd.CALL_MSG_HELPER:
                    if (!TextUtils.isEmpty(msgBean.getExtra())) {
                        Gson gsonDara = new Gson();
                        CallMessageExtraHelperBean dataBean = gsonDara.fromJson(msgBean.getExtra(), CallMessageExtraHelperBean.class);
                        if (!TextUtils.isEmpty(dataBean.getContent())) {
                            if (dataBean.getTo_id() == 0) {
                                msgBean.setMessage(String.valueOf(dataBean.getContent()));
                                mSingleVideoModule.addMessageToScreen(msgBean);
                            } else {
                                if (UserStorage.getInstance().getUserType().getType() == dataBean.getTo_type() && UserStorage.getInstance().getUid() == dataBean.getTo_id()) {
                                    msgBean.setMessage(String.valueOf(dataBean.getContent()));
                                    mSingleVideoModule.addMessageToScreen(msgBean);
                                }
                            }
                        }
                    }
                    return;
                case CallBaseMessageCmd.CALL_MSG_SOUND_GIFT_RETURN:
                    AsyncBaseLogs.makeLog(getClass(), "LiveSpeechManager 收到退回通知:" + msgBean.getExtra());
                    if (mSingleVideoModule != null) {
                        mSingleVideoModule.addMessageToScreen(msgBean);
                    }
                    return;
                // An empty or "0" gift code is replaced by the message's version code; for
                // example, versionCode 118 becomes "118". refreshUI compares this code against
                // 122.
                case CallBaseMessageCmd.CALL_MSG_GIFT_CMD:
                    Gson gson2 = new Gson();
                    GiftSendBean sendBean = gson2.fromJson(msgBean.getExtra(), GiftSendBean.class);
                    if (TextUtils.isEmpty(sendBean.getCode()) || sendBean.getCode().equals("0")) {
                        sendBean.setCode(msgBean.getVersionCode() + "");
                    }
                    if (mSingleGiftModule != null) {
                        mSingleGiftModule.showSmallAndBigAnimation(sendBean);
                        if (mSingleSkinModule != null) {
                            // The sticker animation needs the skin module's renderer, so it runs
                            // only when one exists. It is posted to the shared handler rather than
                            // run inline.
                            if (mSingleSkinModule.getFURenderer() != null) {
                                getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSingleGiftModule.startStickerAnimation(sendBean, mSingleSkinModule.getFURenderer());
                                        mSingleSkinModule.setHasGiftTime(System.currentTimeMillis());
                                        mSingleSkinModule.startGesture();
                                    }
                                });
                            }
                        }
                    }
                    return;
                case CallBaseMessageCmd.CALL_1V1_OPEN_OR_CLOSE_CMD:
                    onConnectedSuccess(msgBean.getUserId(), CallEnums.CallMediaType.VIDEO);
                    return;
                case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD:
                    if (mSingleVideoModule != null) {
                        mSingleVideoModule.addMessageToScreen(msgBean);
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Only ENGINE_ERROR with param 4 is handled; it shows a camera-start failure toast and hangs
     * up. All other errors are ignored.
     */
    @Override
    public void onError(CallEnums.CallErrorCode errorCode, int param) {
        if (errorCode == CallEnums.CallErrorCode.ENGINE_ERROR && param == 4) {
            ToastUtil.showToast("摄像头启动失败");
            onHangupBtnClick(null);
        }
    }

    /**
     * Stops billing first, even on a repeated call. The isEnded flag then lets the rest run once,
     * and the branches depend on whether the session has a channel name and has joined the media
     * channel.
     */
    public void onHangupBtnClick(View view) {
        if (mCallDeductionManager != null) {
            mCallDeductionManager.stopDefuctionLisenter();
        }
        if (getCallData().getCallSession().getChannelName() != null) {
            if (isEnded) {
                return;
            }
            isEnded = true;
            // Once the media channel is joined, the activity is only told to hang up and is not
            // finished in this branch.
            if (getCallData().getCallSession().isJoinMediaChannel()) {
                AsyncBaseLogs.makeLog(getClass(), "base-主动挂断2");
                CallLiveManager.getInstance().hangUpCall(getCallData().getCallSession().getChannelName(), getCallData().isSender(), getCallData().getImPlatForm());
                if (mSingleRingModule != null) {
                    mSingleRingModule.stopRing();
                }
            } else {
                CallLiveManager.getInstance().hangUpCall(getCallData().getCallSession().getChannelName(), getCallData().isSender(), getCallData().getImPlatForm());
                // A toast appears only if the message channel was never joined either. The caller
                // sees "cancelled" and the receiver sees "rejected".
                if (!getCallData().getCallSession().isJoinMessageChannel()) {
                    if (getCallData().isSender()) {
                        ToastUtil.showLongToast("已取消");
                        AsyncBaseLogs.makeLog(getClass(), "base-已取消");
                    } else {
                        ToastUtil.showLongToast("已拒绝");
                        AsyncBaseLogs.makeLog(getClass(), "base-已拒绝");
                    }
                }

                if (getCallData().isSender()) {
                    CallWorkService.getInstance().onCancelCallRequest();
                }
                AsyncBaseLogs.makeLog(getClass(), "异常挂断");
                finish();
                if (mSingleRingModule != null) {
                    mSingleRingModule.stopRing();
                }
            }
        } else {
            // Without a channel name, the caller's pending request is cancelled and its session
            // cleared before the isEnded check, so this part repeats on every call.
            if (getCallData().isSender()) {
                CallWorkService.getInstance().onCancelCallRequestAndClearSession();
            }
            if (isEnded) {
                return;
            }
            isEnded = true;
            ToastUtil.showLongToast("已取消");
            AsyncBaseLogs.makeLog(getClass(), "base-channelName为空");
            finish();
            if (mSingleRingModule != null) {
                mSingleRingModule.stopRing();
            }
        }
    }

    /**
     * Follows the same hangup flow as onHangupBtnClick, but shows no toasts on any branch.
     */
    public void onRandomNoGirlCancel() {
        if (mCallDeductionManager != null) {
            mCallDeductionManager.stopDefuctionLisenter();
        }
        if (getCallData().getCallSession().getChannelName() != null) {
            if (isEnded) {
                return;
            }
            isEnded = true;
            if (getCallData().getCallSession().isJoinMediaChannel()) {
                AsyncBaseLogs.makeLog(getClass(), "base-主动挂断2");
                CallLiveManager.getInstance().hangUpCall(getCallData().getCallSession().getChannelName(), getCallData().isSender(), getCallData().getImPlatForm());
                if (mSingleRingModule != null) {
                    mSingleRingModule.stopRing();
                }
            } else {
                CallLiveManager.getInstance().hangUpCall(getCallData().getCallSession().getChannelName(), getCallData().isSender(), getCallData().getImPlatForm());
                if (!getCallData().getCallSession().isJoinMessageChannel()) {
                    if (getCallData().isSender()) {
                        AsyncBaseLogs.makeLog(getClass(), "base-已取消");
                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "base-已拒绝");
                    }
                }
                if (getCallData().isSender()) {
                    CallWorkService.getInstance().onCancelCallRequest();
                }
                AsyncBaseLogs.makeLog(getClass(), "异常挂断");
                finish();
                if (mSingleRingModule != null) {
                    mSingleRingModule.stopRing();
                }
            }
        } else {
            if (getCallData().isSender()) {
                CallWorkService.getInstance().onCancelCallRequestAndClearSession();
            }
            if (isEnded) {
                return;
            }
            isEnded = true;
            AsyncBaseLogs.makeLog(getClass(), "base-channelName为空");
            finish();
            if (mSingleRingModule != null) {
                mSingleRingModule.stopRing();
            }
        }
    }

    /**
     * 点击接听拨号
     *
     * @param view
     */
    public void onReceiveBtnClick(View view) {
        // Taps are ignored while the call engine is being released.
        if (CallWorkService.getInstance().isDestroy()) {
            AsyncBaseLogs.makeLog(getClass(), "引擎在释放中...");
            return;
        }
        if (getCallData().isRefuse() || getCallData().isAccept()) {
            return;
        }
        if (getCallData().isFinishing() || AppCommon.isFastDoubleClick(300)) {
            return;
        }
        // The accept flag is set after the finishing and double-click check, so a swallowed tap
        // leaves the next one free. Once set, every later tap returns at the check above.
        getCallData().setAccept(true);

        // In a plain call, a missing channel name or target means the caller is gone. The activity
        // shows a remote-hangup toast and finishes instead of accepting.
        if (!getCallData().getCallSession().getIsContainOtherMode()) {
            if (getCallData().getCallSession().getChannelName() == null || getCallData().getCallSession().getTargetTid() == null) {
                ToastUtil.showToast("对方已挂断");
                AsyncBaseLogs.makeLog(getClass(), "onReceiveBtnClick,对方已挂断");
                finish();
                return;
            }
            Gson gson = new Gson();
            CallExtraBean callExtraBean = gson.fromJson(getCallData().getCallSession().getExtra(), CallExtraBean.class);
            CallLiveManager.getInstance().acceptCall(getCallData().getCallSession().getChannelName(), callExtraBean);
            EventBusUtil.postEventByEventBus(new AcceptCallEvent(), "AcceptCallEvent");
            AsyncBaseLogs.makeLog(getClass(), "acceptCall");
        } else {
            // While another mode is active, acceptance only posts MatchOutEvent when the stored
            // CHANNEL_MODE (default "0") is match, exclusive, party or audio. The switch itself
            // happens later in matchToSingleReceive. Integer.parseInt throws if the stored value
            // is not numeric.
            String callModeTypeString = String.valueOf(AppSPUtils.get("CHANNEL_MODE", "0"));
            if (getCallData().getCallSession().getCallModeType() != null) {
                if (Integer.parseInt(callModeTypeString) == CallEnums.CallModeType.MATCH_MODEL.getValue() || Integer.parseInt(callModeTypeString) == CallEnums.CallModeType.EXCLUSIVE_MODEL.getValue() || Integer.parseInt(callModeTypeString) == CallEnums.CallModeType.PARTY_MODE.getValue() || Integer.parseInt(callModeTypeString) == CallEnums.CallModeType.AUDIO_MODE.getValue()) {
                    AsyncBaseLogs.makeLog(getClass(), "通知退出房间");
                    org.simple.eventbus.EventBus.getDefault().post(new MatchOutEvent(), "MatchOutEvent");
                }
            }
        }
    }

    /**
     * Does nothing once the call has been accepted or refused.
     */
    public void onRefusedCallBtnClick(View view) {
        if (getCallData().isRefuse() || getCallData().isAccept()) {
            return;
        }
        getCallData().setRefuse(true);
        if (getCallData().getCallSession().getIsContainOtherMode()) {
            AsyncBaseLogs.makeLog(getClass(), "onRefusedCallBtnClick,1");
            // In other mode the refusal targets the channel saved in preferences. The saved mode
            // is restored onto the session unless it is "0", and then both keys are cleared and
            // local video is turned back on.
            String channelNameString = String.valueOf(AppSPUtils.get("CHANNEL_NAME", ""));
            CallLiveManager.getInstance().refusedCall(channelNameString, getCallData().getImPlatForm());
            String callModeTypeString = String.valueOf(AppSPUtils.get("CHANNEL_MODE", "0"));
            if (!callModeTypeString.equals("0")) {
                getCallData().getCallSession().setCallModeType(CallEnums.CallModeType.valueOf(Integer.parseInt(callModeTypeString)));
            }
            AppSPUtils.remove("CHANNEL_NAME");
            AppSPUtils.remove("CHANNEL_MODE");
            onOtherModeRestartVideo();
        } else {
            AsyncBaseLogs.makeLog(getClass(), "onRefusedCallBtnClick,2");
            // The refusal here uses CallWorkService's session. The finish decision uses the call
            // data's session: with a channel name and target the activity stays open.
            CallSession callSession = CallWorkService.getInstance().getCallSession();
            CallLiveManager.getInstance().refusedCall(callSession.getChannelName(), getCallData().getImPlatForm());
            if (getCallData().getCallSession().getChannelName() == null || getCallData().getCallSession().getTargetTid() == null) {
                AsyncBaseLogs.makeLog(getClass(), "onRefusedCallBtnClick,3");
                finish();
            } else {
                AsyncBaseLogs.makeLog(getClass(), "onRefusedCallBtnClick,4");
            }
        }
    }


    /**
     * Public so other code can re-enable local video after leaving another mode.
     */
    public void onOtherModeRestartVideo() {
        CallLiveManager.getInstance().setSingleEnableLocalVideo(true);
    }

    /**
     * Guarded only by the refuse flag, not by accept. In other mode, the preference reads and the
     * refusal are posted to the UI thread.
     */
    public void refusedPermissionCall() {
        if (getCallData().isRefuse()) {
            return;
        }
        getCallData().setRefuse(true);
        AsyncBaseLogs.makeLog(getClass(), "refusedPermissionCall");
        if (CallWorkService.getInstance().getCallSession().getIsContainOtherMode()) {
            BaseCallActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String channelNameString = String.valueOf(AppSPUtils.get("CHANNEL_NAME", ""));
                    CallLiveManager.getInstance().refusedPermissionCall(channelNameString, getCallData().getImPlatForm());
                    String callModeTypeString = String.valueOf(AppSPUtils.get("CHANNEL_MODE", "0"));
                    if (!callModeTypeString.equals("0")) {
                        CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.valueOf(Integer.parseInt(callModeTypeString)));
                    }
                    AppSPUtils.remove("CHANNEL_NAME");
                    AppSPUtils.remove("CHANNEL_MODE");
                }
            });
        } else {
            CallSession callSession = CallWorkService.getInstance().getCallSession();
            CallLiveManager.getInstance().refusedPermissionCall(callSession.getChannelName(), getCallData().getImPlatForm());
        }
    }

    /**
     * Only acts on the Agora platform. A fetched config is stored in UserStorage and applied. On
     * failure the last stored values are applied instead, so recording keeps its previous
     * settings.
     */
    public void setVideoRecordConfig(int appId, String channelName) {
        if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
            CallWorkService.getInstance().getCallWorkImpl().getCallService().fetchAgoraRecordConfig(appId, CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()) + "", channelName, new CallRecordCallBack() {
                @Override
                public void onRecordConfig(int recrodTime, boolean recordVideo) {
                    UserStorage.getInstance().setAgoraRecordVideo(recordVideo);
                    UserStorage.getInstance().setAgoraRecordTimeVideo(recrodTime);
                    CallWorkService.getInstance().getCallWorkImpl().updateAgoraRecordConfig(recrodTime, recordVideo);
                }

                @Override
                public void onRecordFail() {
                    CallWorkService.getInstance().getCallWorkImpl().updateAgoraRecordConfig(UserStorage.getInstance().getAgoraRecordTimeVideo(), UserStorage.getInstance().isAgoraRecordVideo());
                }
            });
        }
    }

    /**
     * Left empty, and onKeyDown consumes the back key as well, so back never leaves the call
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * new Handler() binds to the caller's looper, so this must be called from a thread that has
     * one. ToastCompat is used above API 24, and any exception while showing is only printed.
     */
    public void showShortToast(final String msg) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                        ToastCompat.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs the task 900 ms later on the shared handler.
     */
    public void postRunnableDelay(Runnable runnable) {
        getHandler().postDelayed(runnable, 900);
    }

    /**
     * Reads the session from CallWorkService on each call rather than through getCallData().
     */
    public CallSession getCallSession() {
        return CallWorkService.getInstance().getCallSession();
    }

    @Override
    public void onCallRefreshUserInfo(SingleUserInfo singleUserInfo) {
        // Pushes the peer's nickname and avatar to every module that shows them.
        if (singleUserInfo != null) {
            if (mSingleCallWaitModule != null) {
                mSingleCallWaitModule.updateUserInfo(singleUserInfo.getData().getNickname(), singleUserInfo.getData().getHeadimgurl());
            }
            if (mSingleInGoingModule != null) {
                mSingleInGoingModule.updateUserInfo(singleUserInfo.getData().getNickname(), singleUserInfo.getData().getHeadimgurl());
            }
            if (mSingleTurntableModule != null) {
                mSingleTurntableModule.updateUserInfo(singleUserInfo.getData().getId() + "", singleUserInfo.getData().getNickname(), singleUserInfo.getData().getHeadimgurl());
            }
            if (mSingleAudioModule != null) {
                mSingleAudioModule.updateUserInfo(singleUserInfo.getData().getNickname(), singleUserInfo.getData().getHeadimgurl());
            }
            if (mSingleVideoModule != null) {
                mSingleVideoModule.updateUserInfo(singleUserInfo);
                // Outside video-pro calls, and only when a payer id is set, the video-open button
                // shows only if the local user is a MARK_USER and is the payer.
                if (!getCallData().isCallByVideoPro()) {
                    if (!TextUtils.isEmpty(getCallData().getPayScoreUserId())) {
                        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && getCallData().getPayScoreUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            mSingleVideoModule.showVideoOpenBtn(true);
                        } else {
                            mSingleVideoModule.showVideoOpenBtn(false);
                        }
                    }
                }
            }
            if (mSingleGirlInComeView != null) {
                mSingleGirlInComeView.setUserName(singleUserInfo.getData().getNickname());
                mSingleGirlInComeView.setImageUri(singleUserInfo.getData().getHeadimgurl());
            }
        }
    }

    @Override
    public void onCallRefreshGirlInfo(SingleGirlInfo singleGirlInfo) {
        if (singleGirlInfo != null) {
            if (mSingleCallWaitModule != null) {
                mSingleCallWaitModule.updateUserInfo(singleGirlInfo.getData().getUsername(), singleGirlInfo.getData().getHeadImg());
            }
            if (mSingleInGoingModule != null) {
                mSingleInGoingModule.updateUserInfo(singleGirlInfo.getData().getUsername(), singleGirlInfo.getData().getHeadImg());
            }
            if (mSingleAudioModule != null) {
                mSingleAudioModule.updateUserInfo(singleGirlInfo.getData().getUsername(), singleGirlInfo.getData().getHeadImg());
            }
            if (mSingleVideoModule != null) {
                mSingleVideoModule.updateGirlInfo(singleGirlInfo);
                if (!getCallData().isCallByVideoPro()) {
                    if (!TextUtils.isEmpty(getCallData().getPayScoreUserId())) {
                        // The girl-info version of the rule shows the button only when the local
                        // user is a NOMAL_USER and is the payer.
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && getCallData().getPayScoreUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            mSingleVideoModule.showVideoOpenBtn(true);
                        } else {
                            mSingleVideoModule.showVideoOpenBtn(false);
                        }
                    }
                }
            }
            if (mSingleGirlInComeView != null) {
                mSingleGirlInComeView.setUserName(singleGirlInfo.getData().getUsername());
                mSingleGirlInComeView.setImageUri(singleGirlInfo.getData().getHeadImg());
            }
            if (mSingleTurntableModule != null) {
                mSingleTurntableModule.updateUserInfo(singleGirlInfo.getData().getId() + "", singleGirlInfo.getData().getUsername(), singleGirlInfo.getData().getHeadImg());
            }
            // When no payer id is set, the price comes from this profile: the video price for
            // video calls and the voice price otherwise. updatePriceView then republishes it.
            if (!getCallData().isCallByVideoPro()) {
                if (TextUtils.isEmpty(getCallData().getPayScoreUserId())) {
                    if (getCallData().isVideo()) {
                        getCallData().setCallPrice(singleGirlInfo.getData().getVideoPrice());
                    } else {
                        getCallData().setCallPrice(singleGirlInfo.getData().getPrice());
                    }
                }
            }
            updatePriceView();
        }
    }

    /**
     * Follows the same price rule using the local user's own MineBean prices, and refreshes the
     * price views in every case.
     */
    @Override
    public void onCallRefreshCallPrice(MineBean mineBean) {
        if (!getCallData().isCallByVideoPro()) {
            if (TextUtils.isEmpty(getCallData().getPayScoreUserId())) {
                if (getCallData().isVideo()) {
                    getCallData().setCallPrice(mineBean.getData().getVideo_price());
                } else {
                    getCallData().setCallPrice(mineBean.getData().getVoice_price());
                }
            }
        }
        updatePriceView();
    }

    @Override
    public void onCallRefreshCoverView(CoverWaitBean bean) {
        // The cover video is shown only before the call starts connecting.
        if (!getCallData().isConnectting()) {
            if (mSingleGirlInComeView != null) {
                mSingleGirlInComeView.showCoverVideo(bean);
            }
            if (mSingleCallWaitModule != null) {
                mSingleCallWaitModule.showCoverVideo(bean);
            }
        }
    }

    /**
     * Sends the same price and payer id to each of the four price-showing modules. It runs from
     * onCreate and after every price refresh.
     */
    private void updatePriceView() {
        if (mSingleCallWaitModule != null) {
            mSingleCallWaitModule.updatePriceText(getCallData().getCallPrice(), getCallData().getPayScoreUserId());
        }
        if (mSingleInGoingModule != null) {
            mSingleInGoingModule.updatePriceText(getCallData().getCallPrice(), getCallData().getPayScoreUserId());
        }
        if (mSingleAudioModule != null) {
            mSingleAudioModule.updatePriceText(getCallData().getCallPrice(), getCallData().getPayScoreUserId());
        }
        if (mSingleVideoModule != null) {
            mSingleVideoModule.updatePriceText(getCallData().getCallPrice(), getCallData().getPayScoreUserId());
        }
    }

    /**
     * Set by the hangup paths so their main work runs once. It is never reset during the
     * activity's life.
     */
    private boolean isEnded = false;

    /**
     * Receives the formatted elapsed time from the deduction manager and also lets the skin module
     * check its gesture timing.
     */
    @Override
    public void deductionTime(String time) {
        if (mSingleAudioModule != null) {
            mSingleAudioModule.updateTime(time);
        }
        if (mSingleVideoModule != null) {
            mSingleVideoModule.updateTime(time);
        }
        if (mSingleSkinModule != null) {
            mSingleSkinModule.checkGestureTime();
        }
    }

    /**
     * Marks the hangup as automatic before ending the call. Without a payer id, only a normal user
     * sends the no-balance record. With a payer id, only the payer sends it. Example: if the payer
     * id equals the local id and the local user is a MARK_USER, the record is sent but no
     * CallNoBalanceEvent is posted.
     */
    @Override
    public void deductionHangupByNoBalance() {
        getCallData().setAutomaticHanup(true);
        if (TextUtils.isEmpty(getCallSession().getPayScoreUserId())) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (mCallRecordManager != null) {
                    mCallRecordManager.sendNoBalanceRecordByRongyun();
                }
            }
        } else {
            if (UserStorage.getInstance().getRongYunUserId().equals(getCallSession().getPayScoreUserId())) {
                AsyncBaseLogs.makeELog(getClass(), "sendNoBalanceRecordByRongyun");
                if (mCallRecordManager != null) {
                    mCallRecordManager.sendNoBalanceRecordByRongyun();
                }
            }
        }
        // The hangup is skipped when the service's session has no channel name.
        CallSession callSession = CallWorkService.getInstance().getCallSession();
        if (callSession.getChannelName() != null) {
            AsyncBaseLogs.makeELog(getClass(), "sendNoBalanceRecordByRongyun  hangUpCall");
            CallLiveManager.getInstance().hangUpCall(callSession.getChannelName(), getCallData().isSender(), getCallData().getImPlatForm());
        }
        if (TextUtils.isEmpty(getCallSession().getPayScoreUserId())) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    EventBus.getDefault().post(new CallNoBalanceEvent(), "CallNoBalanceEvent");
                }
            }
        } else {
            if (UserStorage.getInstance().getRongYunUserId().equals(getCallSession().getPayScoreUserId())) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    EventBus.getDefault().post(new CallNoBalanceEvent(), "CallNoBalanceEvent");
                }
            }
        }
    }

    /**
     * Ends the call as automatic without sending any record or event.
     */
    @Override
    public void deductionHangupByWebFailed() {
        getCallData().setAutomaticHanup(true);
        CallSession callSession = CallWorkService.getInstance().getCallSession();
        if (callSession.getChannelName() != null) {
            CallLiveManager.getInstance().hangUpCall(callSession.getChannelName(), getCallData().isSender(), getCallData().getImPlatForm());
        }
    }

    /**
     * The speech time argument is not forwarded; the speech module only checks its own timeout
     * tasks.
     */
    @Override
    public void deductionSpeechCheck(long speechTime) {
        if (mSingleSpeechModule != null) {
            mSingleSpeechModule.checkTimeOutTask();
        }
    }

    @Override
    public void deductionFree(boolean isFree) {
        if (mSingleVideoModule != null) {
            mSingleVideoModule.showFreeTag(isFree);
        }
    }

    @Override
    public void deductionTwoMinutesToRecharge() {
        if (mSingleVideoModule != null) {
            mSingleVideoModule.showRechargeTip();
        }
    }

    @Override
    public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {
        // Quality callbacks may arrive off the main thread, so the view update is posted to it.
        // The module and view are checked before posting.
        if (mSingleVideoModule != null && mSingleVideoModule.getNetWorkView() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoModule.getNetWorkView().onNetworkQuality(uid, txQuality, rxQuality);
                }
            });
        }
    }

    @Override
    public void onRtcStats(final IRtcEngineEventHandler.RtcStats rtcStats) {
        if (mSingleVideoModule != null && mSingleVideoModule.getNetWorkView() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoModule.getNetWorkView().onRtcStats(rtcStats);
                }
            });
        }
    }

    /**
     * Sends over the message channel and echoes the message on screen straight away, then uploads
     * it for the chat record.
     */
    @Override
    public void onInputModuleSendChannelChatMsg(CallMsgCmdBean bean) {
        CallLiveManager.getInstance().messageChannelSend(bean, 0);
        if (mSingleVideoModule != null) {
            mSingleVideoModule.addMessageToScreen(bean);
        }
        if (mCallRecordManager != null) {
            mCallRecordManager.uploadChatMsg(getCallData().getTargetId(), bean.getMessage());
        }
    }

    @Override
    public void onInputModuleObserveKeyBoard(boolean show, int keyboardHeght) {
        if (mSingleVideoModule != null) {
            mSingleVideoModule.updateChatViewState(show, keyboardHeght);
        }
    }

    @Override
    public void onWaitModuleCancelCall() {
        onHangupBtnClick(null);
    }

    @Override
    public void onWaitModuleChangeLookState() {
        if (mSingleSkinModule != null) {
            boolean isSave = UserStorage.getInstance().isOpenLocalVideo();
            mSingleSkinModule.setNotNeedFU(!isSave);
        }
    }

    @Override
    public void onAudioModuleChangeHandFree(View view) {
        // The speakerphone is set to the inverse of the current selection before toggling. For
        // example, not selected turns the speaker on and leaves the view selected with handFree
        // true.
        CallLiveManager.getInstance().setEnableSpeakerphone(!view.isSelected());
        view.setSelected(!view.isSelected());
        getCallData().setHandFree(view.isSelected());
    }

    @Override
    public void onAudioModuleHangUp() {
        onHangupBtnClick(null);
    }

    @Override
    public void onAudioModuleShowGiftView() {
        // The gift and turntable panels are shown from a runnable posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSingleGiftModule != null) {
                    mSingleGiftModule.show();
                }
            }
        });
    }

    @Override
    public void onAudioModuleShowTurnView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSingleTurntableModule != null) {
                    mSingleTurntableModule.showTurnView();
                }
            }
        });
    }

    /**
     * Lets the video module ask whether the call is currently connected.
     */
    @Override
    public boolean onVideoModuleConnected() {
        return getCallData().isConnectted();
    }

    @Override
    public void onVideoModuleSingleOnHangup() {
        AsyncBaseLogs.makeLog(getClass(), "singleOnHangup");
        onHangupBtnClick(null);
    }

    @Override
    public void onVideoModuleSingleShowGift() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSingleGiftModule != null) {
                    mSingleGiftModule.show();
                }
            }
        });
    }

    @Override
    public void onVideoModuleSingleShowTurn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSingleTurntableModule != null) {
                    mSingleTurntableModule.showTurnView();
                }
            }
        });
    }

    @Override
    public void onVideoModuleVideoChat() {
        if (mSingleInputModule != null) {
            mSingleInputModule.openKeyboard();
        }
    }

    @Override
    public void onVideoModuleOpenSkin(int skinType) {
        if (mSingleSkinModule != null) {
            mSingleSkinModule.openSkinOrLvjing(skinType);
        }
    }

    /**
     * Passes the engine's current front-camera state so the skin module can match it.
     */
    @Override
    public void onVideoModuleChangeCamera() {
        if (mSingleSkinModule != null) {
            mSingleSkinModule.changeCamera(CallWorkService.getInstance().cameraFront());
        }
    }

    /**
     * Only a clear for the local user turns face rendering back on.
     */
    @Override
    public void onVideoModuleClearLookState(boolean isMy) {
        if (mSingleSkinModule != null) {
            if (isMy) {
                mSingleSkinModule.setNotNeedFU(false);
            }
        }
    }

    @Override
    public void onBannerClick(MatchBannerInfo info) {
        // The keyboard is closed before any banner action so it does not cover the page or panel
        // that opens.
        if (mSingleInputModule != null) {
            mSingleInputModule.closeKeyboard();
        }
        // Type 0 banners are web pages. Covers 0 and 1 open a full page, which uses girl_url for
        // any user type other than NOMAL_USER. Other covers open a popup that uses girl_url only
        // for MARK_USER.
        if (info.getType() == 0) {
            if (info.getCover() == 1 || info.getCover() == 0) {
                Bundle bundle = new Bundle();
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    bundle.putString("KEY_INTENT_ACTIVITY", info.getUrl());
                } else {
                    bundle.putString("KEY_INTENT_ACTIVITY", info.getGirl_url());
                }
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                Intent intent = new Intent(BaseCallActivity.this, HelpWebActivity.class);
                intent.putExtras(bundle);
                BaseCallActivity.this.startActivity(intent);
            } else {
                String url = info.getUrl();
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    url = info.getGirl_url();
                }
                PopWebManager.getInstance().showWebPop(BaseCallActivity.this, url, info.getCover());
            }
        } else {
            // Routes are checked in a fixed order: turntable, lottery, fish game, love letter,
            // event, then a generic router open. The first match returns.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (RouterUtil.checkTurnTable(info.getUrl())) {
                    if (mSingleTurntableModule != null) {
                        mSingleTurntableModule.showTurnView();
                    }
                    return;
                }
                if (RouterUtil.checkLotteryTable(info.getUrl())) {
                    // The id is the text after the first "id="; for example, "...?id=7" gives "7".
                    // A link without "id=" shows an error toast.
                    String[] sArray = info.getUrl().split("id=");
                    if (sArray != null && sArray.length > 1) {
                        if (mSingleLotteryModule != null) {
                            mSingleLotteryModule.showLotteryView(sArray[1]);
                        }
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                    return;
                }
                if (RouterUtil.checkFishGameTable(info.getUrl())) {
                    String[] sArray = info.getUrl().split("id=");
                    if (sArray != null && sArray.length > 1) {
                        if (mSingleFishGameModule != null) {
                            mSingleFishGameModule.showView(sArray[1]);
                        }
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                    return;
                }
                // For normal users a love-letter link returns without opening anything. The
                // girl_url branch below opens the letter view.
                if (RouterUtil.checkLoveLetter(info.getUrl())) {
                    return;
                }
                if (RouterUtil.checkByEvent(info.getUrl())) {
                    RouterEvent.routerOperationByEvent(info.getUrl());
                    return;
                }
                RouterUtil.openActivityByRouter(this, info.getUrl());
            } else {
                if (RouterUtil.checkTurnTable(info.getGirl_url())) {
                    if (mSingleTurntableModule != null) {
                        mSingleTurntableModule.showTurnView();
                    }
                    return;
                }
                if (RouterUtil.checkLotteryTable(info.getGirl_url())) {
                    String[] sArray = info.getGirl_url().split("id=");
                    if (sArray != null && sArray.length > 1) {
                        if (mSingleLotteryModule != null) {
                            mSingleLotteryModule.showLotteryView(sArray[1]);
                        }
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                    return;
                }
                if (RouterUtil.checkFishGameTable(info.getGirl_url())) {
                    String[] sArray = info.getGirl_url().split("id=");
                    if (sArray != null && sArray.length > 1) {
                        if (mSingleFishGameModule != null) {
                            mSingleFishGameModule.showView(sArray[1]);
                        }
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                    return;
                }
                if (RouterUtil.checkLoveLetter(info.getGirl_url())) {
                	if (mSingleLetterModule != null) {
                        mSingleLetterModule.showView();
                    }
                    return;
                }
                if (RouterUtil.checkByEvent(info.getGirl_url())) {
                    RouterEvent.routerOperationByEvent(info.getGirl_url());
                    return;
                }
                RouterUtil.openActivityByRouter(this, info.getGirl_url());
            }
        }
    }

    @Override
    public void onSendClick(LoveLetterInfo info) {
        // A zero balance or one below the gift price opens the recharge dialog; for example,
        // balance 50 and price 80. Otherwise the letter is sent to the session's target and the
        // letter view is hidden.
        if (UserStorage.getInstance().getBlance() == 0 || UserStorage.getInstance().getBlance() < info.getGift().getPrice()) {
            showLetterRecharge();
        } else {
            GiftItemBean bean = info.getGift();
            if (mSingleLetterModule != null) {
                if (mSingleGiftModule != null && mSingleGiftModule.getManager() != null) {
                    mSingleGiftModule.getManager().sendLetterMessage(CallWorkService.getInstance().getCallSession().getTargetTid(), bean, info.getLetter(), info.getLetter().getRemark());
                }
                mSingleLetterModule.hiddenView();
            }
        }
    }

    /**
     * Logs an analytics event and then opens the recharge page through the router.
     */
    @Override
    public void onRechargeClick() {
        MobclickAgent.onEvent(this, "recharge_gift_click");
        RouterUtil.openActivityByRouter(this, "duochat://recharge/index_activity");
    }

    /**
     * 充值
     */
    private void showLetterRecharge() {
        AsyncBaseLogs.makeELog(getClass(), "充值弹窗");
        // Only button position 1 opens recharge; other positions just dismiss the dialog.
        AppCommon.showNotBuyGiftDialog(this, "你的金币不足购买情书礼物", "可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void cancel() {

            }

            @Override
            public void click(CustomMainDialog dialog, int position) {
                dialog.dismiss();
                if (position == 1) {
                    MobclickAgent.onEvent(BaseCallActivity.this, "recharge_gift_click");
                    RouterUtil.openActivityByRouter(BaseCallActivity.this, "duochat://recharge/index_activity");
                }
            }
        });
    }

    /**
     * The keyboard listener is removed while the letter view is open and re-attached when it
     * closes.
     */
    @Override
    public void onShowLetterView() {
        if (mSingleInputModule != null) {
            mSingleInputModule.removeKeyBoardLisenter();
        }
    }

    @Override
    public void onHiddenLetterView() {
        if (mSingleInputModule != null) {
            // Re-attaches after 500 ms unless the activity is finishing.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        mSingleInputModule.setListenerToRootView();
                    }
                }
            }, 500);
        }
    }


    /**
     * Called by the annotation-driven event bus with the tag "MatchToSingleEvent". After 500 ms,
     * unless the call has already disconnected, it turns the session into a single-mode call. It
     * clears the participants, takes the channel name saved in preferences and removes both keys,
     * marks self as OUTGOING and target as INCOMING, and accepts. The channel name has to be set
     * before acceptCall reads it.
     */
    @Subscriber(tag = "MatchToSingleEvent")
    private void matchToSingleReceive(MatchToSingleEvent event) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getCallData().isDisConnectted()) {
                    return;
                }
                CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.SINGLE_MODE);
                CallWorkService.getInstance().getCallSession().setParticipantUserList(new ArrayList<>());
                Gson gson = new Gson();
                CallExtraBean callExtraBean = gson.fromJson(getCallData().getCallSession().getExtra(), CallExtraBean.class);
                String channelNameString = String.valueOf(AppSPUtils.get("CHANNEL_NAME", ""));
                getCallData().getCallSession().setChannelName(channelNameString);
                AppSPUtils.remove("CHANNEL_NAME");
                AppSPUtils.remove("CHANNEL_MODE");
                CallWorkService.getInstance().updateSessionUserProfile(getCallData().getCallSession().getSelfUserTid(), getCallData().getCallSession().getMediaType(), CallEnums.CallStatus.OUTGOING);
                CallWorkService.getInstance().updateSessionUserProfile(getCallData().getCallSession().getTargetTid(), getCallData().getCallSession().getMediaType(), CallEnums.CallStatus.INCOMING);
                CallLiveManager.getInstance().acceptCall(getCallData().getCallSession().getChannelName(), callExtraBean);
                CallLiveManager.getInstance().setSingleEnableLocalVideo(true);
            }
        }, 500);
    }

    /**
     * Gifts whose numeric code is 122 or more are skipped here; for example, "125" is dropped and
     * "118" is shown. Integer.parseInt throws on a non-numeric code.
     */
    @Subscriber(tag = "GiftEvent")
    private void refreshUI(final CallGiftEvent event) {
        if (event.getSendBean() != null && event.getSendBean().getCode() != null && event.getSendBean().getCode().length() > 0) {
            if (Integer.parseInt(event.getSendBean().getCode()) >= 122) {
                return;
            }
        }
        if (event.getSendBean() != null) {
            if (mSingleGiftModule != null) {
                mSingleGiftModule.showSmallAndBigAnimation(event.getSendBean());
                if (mSingleSkinModule != null) {
                    if (mSingleSkinModule.getFURenderer() != null) {
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                mSingleGiftModule.startStickerAnimation(event.getSendBean(), mSingleSkinModule.getFURenderer());
                                mSingleSkinModule.setHasGiftTime(System.currentTimeMillis());
                                mSingleSkinModule.startGesture();
                            }
                        });
                    }
                }
            }
        } else {
            // Events with no send bean fall back to the old text animation, chosen by the
            // session's media type.
            if (getCallSession().getMediaType() == CallEnums.CallMediaType.VIDEO) {
                if (mSingleVideoModule != null) {
                    mSingleVideoModule.showOldGiftAnimation(event.getContent());
                }
            } else {
                if (mSingleAudioModule != null) {
                    mSingleAudioModule.showOldGiftAnimation(event.getContent());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Shows the library's failure alert when any requested permission is still missing.
        if (!PermissionCheckUtil.checkPermissions(this, permissions)) {
            PermissionCheckUtil.showRequestPermissionFailedAlter(this, PermissionCheckUtil.getNotGrantedPermissionMsg(this, permissions, grantResults));
        }
    }

    @Override
    protected void onDestroy() {
        // Module teardown comes first: the speech module is destroyed and nulled, and user-info
        // requests are cancelled.
        CallSwitchModeUtils.getInstance().reInitJoinType();
        if (mSingleGiftModule != null) {
            mSingleGiftModule.onRecycle();
        }
        if (mSingleRingModule != null) {
            mSingleRingModule.onRecycle();
        }
        if (mCallUserInfoManager != null) {
            mCallUserInfoManager.cancelAllRequest();
        }
        if (mSingleSpeechModule != null) {
            mSingleSpeechModule.onDestroy();
            mSingleSpeechModule = null;
        }

        // Engine, session, billing and audio teardown runs only when the session is not in another
        // mode, so a call that switched into another mode keeps those resources.
        if (!getCallData().getCallSession().getIsContainOtherMode()) {
            CallWorkService.getInstance().setDefalutFontCamera(CallEnums.CallModeType.SINGLE_MODE);
            // Engine release is skipped while skin setup is in progress, as flagged by
            // CallCheckUtil.
            if (!CallCheckUtil.isSetSkinning) {
                AsyncBaseLogs.makeLog(getClass(), "未在设置美颜 - 开始释放");
                CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                CallWorkService.getInstance().asynAgoraOnDestroy();
                if (mSingleSkinModule != null) {
                    mSingleSkinModule.onRecycle();
                }
            } else {
                AsyncBaseLogs.makeLog(getClass(), "设置美颜中 - 开始释放");
            }
            getCallData().setFinishing(false);
            if (mCallDeductionManager != null) {
                mCallDeductionManager.stopDefuctionLisenterAndResetTime();
            }
            // Normal audio mode is restored only if the IM audio player is not in VoIP mode.
            if (!AudioPlayManager.getInstance().isInVOIPMode(BaseCallActivity.this)) {
                AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
            }
            CallModuleObserve.getInstance().startInComeTimer();
            if (!getCallData().getCallSession().getIsContainOtherMode()) {
                getCallData().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
            }
            CallWorkService.getInstance().clearSession();
            //关闭勿扰
            CallLiveManager.getInstance().closeDisturb();
        }
        // These bus unregistrations and render-view removals run on every destroy, whatever the
        // mode.
        CallWorkService.getInstance().clearRtmLoginListener();
        CallWorkService.getInstance().clearRemoteInvitation();
        EventBusUtil.unregisterEvent(this);
        RongContext.getInstance().getEventBus().unregister(this);
        CallLiveManager.getInstance().removeRenderView();
        ActivityStackManager.getAppManager().removeSingleActivity(BaseCallActivity.this);
        AsyncBaseLogs.makeLog(getClass(), "全部释放");
        // For calls that came from a video-pro session with a saved channel name, the float box is
        // reopened on the main activity if it exists, or on the current activity otherwise.
        if (getCallData().isRefByVideoPro()) {
            String savedChannelName = SingleAnchorVideoProxy.getInstance().getCurrentChannelName();
            if (savedChannelName != null && savedChannelName.length() > 0) {
                if (ActivityStackManager.getAppManager().getMainActivity() == null) {
                    SingleVideoProEntrance.getInstance().startVideoProByFloatBox(ActivityStackManager.getAppManager().currentActivity(), savedChannelName, true, true);
                } else {
                    SingleVideoProEntrance.getInstance().startVideoProByFloatBox(ActivityStackManager.getAppManager().getMainActivity(), savedChannelName, true, true);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the top open panel, checked in the order gift, turntable, love letter. The
        // key is always consumed, so it never leaves the call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSingleGiftModule != null && mSingleGiftModule.getManager().isShowing()) {
                mSingleGiftModule.dismiss();
            } else if(mSingleTurntableModule != null && mSingleTurntableModule.isShow()) {
                mSingleTurntableModule.hiddenView();
            } else if(mSingleLetterModule != null && mSingleLetterModule.isShow()){
            	mSingleLetterModule.hiddenView();
            } 
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The finished flag makes repeated finish calls no-ops. The input module is recycled and
        // the shared call listener cleared before the activity actually finishes.
        if (!getCallData().isFinished()) {
            if (mSingleInputModule != null) {
                mSingleInputModule.onRecycle();
            }
            getCallData().setFinished(true);
            AsyncBaseLogs.makeLog(getClass(), "移除一对一监听2");
            SingleCallProxy.getInstance().setCallListener(null);
            super.finish();
        }
    }

    @Override
    public void sendTurnGift(int turnId, TurnRoomUserInfo roomUserBean, GiftItemBean bean) {
        if (mSingleGiftModule != null && mSingleGiftModule.getManager() != null) {
            // The turntable gift goes to the service session's target together with the turn id.
            mSingleGiftModule.getManager().sendTurnMessage(CallWorkService.getInstance().getCallSession().getTargetTid(), bean, turnId);
        }
    }

    @Override
    public void onSendGiftSuccess(String targetId, GiftSendBean giftBean, CallMsgCmdBean msgBean) {
        if (mSingleTurntableModule != null) {
            mSingleTurntableModule.sendGiftSuccess();
        }
    }

    /**
     * Shows the audio-gift message on screen and tells the turntable the gift succeeded.
     */
    @Override
    public void onSendGiftAudioSuccess(String targetId, GiftSendBean giftBean, CallMsgCmdBean msgBean) {
        if (mSingleVideoModule != null) {
            mSingleVideoModule.addMessageToScreen(msgBean);
        }
        if (mSingleTurntableModule != null) {
            mSingleTurntableModule.sendGiftSuccess();
        }
    }

    @Override
    public void onSendGiftAudioGiftSuccessMsg(CallMsgCmdBean bean) {
        if (mSingleVideoModule != null) {
            mSingleVideoModule.addMessageToScreen(bean);
        }
    }

    /**
     * The turntable and bag callbacks both open the gift panel with the same value 2.
     */
    @Override
    public void showTurnGiftView() {
        if (mSingleGiftModule != null) {
            mSingleGiftModule.getManager().showGiftView(2);
        }
    }

    /**
     * This dismiss callback hides the turntable, not the activity.
     */
    @Override
    public void dismiss() {
        if (mSingleTurntableModule != null) {
            mSingleTurntableModule.hiddenView();
        }
    }

    @Override
    public void showBagGiftView() {
        if (mSingleGiftModule != null) {
            mSingleGiftModule.getManager().showGiftView(2);
        }
    }


    @Override
    public void hiddenLotteryView() {
        if (mSingleLotteryModule != null) {
            mSingleLotteryModule.hiddenView();
        }
    }

    @Override
    public void showRecharge() {
        // Throttled under its own key for 800 ms, so a double tap opens recharge only once.
        if (!AppCommon.isFastDoubleDialogClick("lotteryNotBalanceBtn", 800)) {
            MobclickAgent.onEvent(BaseCallActivity.this, "recharge_lottery_click");
            RouterUtil.openActivityByRouter(BaseCallActivity.this, "duochat://recharge/index_activity");
        }
    }

    @Override
    public void showNotBalanceDialog() {
        // Uses a separate throttle key from showRecharge, so the two paths do not block each
        // other.
        if (!AppCommon.isFastDoubleDialogClick("lotteryNotBalance", 800)) {
            ToastUtil.showToast("你的余额不足，请充值后再开宝箱");
            MobclickAgent.onEvent(BaseCallActivity.this, "recharge_lottery_dialog_click");
            RouterUtil.openActivityByRouter(BaseCallActivity.this, "duochat://recharge/index_activity");
        }
    }

    @Override
    public void onSexyShowClick() {
        if (mSingleVideoModule != null) {
            mSingleVideoModule.clearSexyView();
        }
    }

    @Override
    public void onSexyReportClick() {
        // Opens the report page for the current target id through the router.
        RouterUtil.openActivityByRouter(this, "duochat://comment/index_activity?targetId=" + getCallData().getTargetId());
    }

    @Override
    public void onHiddenFishGameView() {
        // Hides the fish-game view when the module asks for it.
        if (mSingleFishGameModule != null) {
            mSingleFishGameModule.hiddenView();
        }
    }
}
