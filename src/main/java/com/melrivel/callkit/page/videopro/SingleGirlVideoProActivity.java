/*
 * Runs the screen for a one-to-one video call that is charged by time, and ties a singleton call
 * proxy to a set of UI modules that all attach to one root view. onCreate checks the call data
 * from the intent, then runs initManager, initModule and initUI in that order, because initUI uses
 * the deduction, record and user-info managers and the modules built before it. Engine and
 * message-channel callbacks arrive through the proxy listener and are passed on to the modules;
 * the fields isHangUp, isRecord and isAuto stop the end-of-call work from running twice. Every
 * hang-up path goes through onSingleVideoHangUp or autoHangUp, which write a call record and
 * finish. finish() releases the modules and listeners, and onDestroy releases render views and may
 * reopen the call through the float-box entrance.
 */
package com.melrivel.callkit.page.videopro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.statusbar.OSUtils;
import com.android.baselibrary.widget.statusbar.StatusBarUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.callkit.R;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.data.SingleCallData;
import com.melrivel.callkit.manager.deduction.CallDeductionManager;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.manager.record.CallRecordManager;
import com.melrivel.callkit.manager.userinfo.CallUserInfoManager;
import com.melrivel.callkit.module.banner.ISingleBannerModule;
import com.melrivel.callkit.module.banner.SingleBannerModule;
import com.melrivel.callkit.module.gift.ISingleGiftModule;
import com.melrivel.callkit.module.gift.SingleGiftModule;
import com.melrivel.callkit.module.input.ISingleInputModule;
import com.melrivel.callkit.module.input.SingleInputModule;
import com.melrivel.callkit.module.skin.SingleVideoProGirlSkinModule;
import com.melrivel.callkit.module.turntable.ISingleTurntableModule;
import com.melrivel.callkit.module.turntable.SingleTurntableModule;
import com.melrivel.callkit.module.video.ISingleVideoModule;
import com.melrivel.callkit.module.video.SingleVideoGirlModule;
import com.melrivel.callkit.page.base.BaseCallProxyActivity;
import com.melrivel.callkit.page.videopro.util.SingleProUtils;
import com.melrivel.callkit.proxy.ISingleGirlVideoProxy;
import com.melrivel.callkit.proxy.SingleGirlVideoProxy;
import com.melrivel.callkit.service.LiveServiceManager;
import com.melrivel.callkit.service.event.LiveServiceEvent;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.gifts.message.GiftSendBean;

import io.agora.rtc.IRtcEngineEventHandler;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

/**
 * Acts as the listener for the proxy, the deduction timer and every UI module at once, so module
 * callbacks come back here and are routed to other modules rather than calling each other
 * directly.
 */
public class SingleGirlVideoProActivity extends BaseCallProxyActivity implements ISingleGirlVideoProxy,
        CallDeductionManager.CallDeductionManagerLisenter, ISingleVideoModule, ISingleInputModule, ISingleBannerModule
        , ISingleTurntableModule, ISingleGiftModule {
    /**
     * Parent view that all modules attach to; it is set in onCreate and read through rootView().
     */
    private RelativeLayout mRootView;
    /**
     * Built in initManager; it gives the call duration used in the record and pushes the elapsed
     * time text through deductionTime.
     */
    private CallDeductionManager mCallDeductionManager;
    private CallRecordManager mCallRecordManager;
    /**
     * Protected, unlike the other managers; its server lookups are cancelled in finish().
     */
    protected CallUserInfoManager mCallUserInfoManager;
    private boolean isHangUp = false;//挂断后不再更新远端视频状态
    private boolean isRecord = false;//是否已记录

    private TextView statusTv;

    /**
     * Read only through getCallData(), which builds it lazily.
     */
    private SingleCallData mCallData;
    private Handler mHandler;

    private SingleVideoGirlModule mSingleVideoModule;
    private SingleInputModule mSingleInputModule;
    private SingleBannerModule mSingleBannerModule;
    private SingleTurntableModule mSingleTurntableModule;
    private SingleGiftModule mSingleGiftModule;
    private SingleVideoProGirlSkinModule mSingleSkinModule;//皮肤开关

    /**
     * Builds the Handler lazily on first use; the no-argument constructor binds it to the Looper
     * of the thread that first calls this.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * Lazy creation means any callback can read call data without a null check, even before
     * initAllData has filled it.
     */
    public SingleCallData getCallData() {
        if (mCallData == null) {
            mCallData = new SingleCallData();
        }
        return mCallData;
    }

    private LiveServiceManager serviceManager;

    /**
     * Lazily builds the service manager that initManager configures and starts.
     */
    public LiveServiceManager getServiceManager() {
        if (serviceManager == null) {
            serviceManager = new LiveServiceManager();
        }
        return serviceManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null saved state means the system recreated this screen after killing it; the call
        // is not restored, so that branch leaves every channel and finishes.
        if (savedInstanceState == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The layout flags are set before super.onCreate and setContentView, so the
                // content is laid out behind the status bar from the first layout pass.
                findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // Keeps the display awake for the whole call, and lets the window turn the screen on
            // and show above the lock screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            AsyncBaseLogs.makeLog(getClass(), "设置屏幕常亮");
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_single_girl_video_pro);
            // Registered with the stack manager here and removed in onDestroy, which also asks
            // this manager for the main activity.
            ActivityStackManager.getAppManager().addSingleCallActivity(this);
            mRootView = (RelativeLayout) findViewById(R.id.single_root);
            statusTv = (TextView) findViewById(R.id.status_tv);
            initStatusBarColor();
            // Paired with the unregister call in finish(), not in onDestroy.
            EventBusUtil.registerEvent(this);
            // initAllData reads the intent; when it returns false no managers or modules are
            // built, so the screen shows a toast and finishes with those fields still null.
            if (getCallData().initAllData(getIntent(), true)) {
                // The listener is set before the managers and modules exist, so any callback that
                // arrives during setup has to tolerate null modules, which is why most callbacks
                // check for null.
                SingleGirlVideoProxy.getInstance().setCallListener(this);
                initManager();
                initModule();
                initUI();
            } else {
                AsyncBaseLogs.makeLog(getClass(), "房间初始化失败");
                ToastUtil.showToast("房间初始化失败");
                finish();
            }
        } else {
            super.onCreate(savedInstanceState);
            AsyncBaseLogs.makeLog(getClass(), "系统kill");
            // Passes true for both flags to end whatever call was running before the process was
            // killed.
            CallWorkService.getInstance().leaveAllChannel(true, true);
            ToastUtil.showLongToast("通话已结束");
            finish();
        }
    }

    /**
     * 设置状态栏颜色
     */
    private void initStatusBarColor() {
        // The cast requires status_tv to sit inside a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusTv.getLayoutParams();
        // getIsFullscreen() returns false, so on API 19 and above the spacer view is always made
        // as tall as the system status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !getIsFullscreen()) {
            layoutParams.height = DeviceUtils.getStatusBarHeight(this);
        }
        // Branch order is API 23+, then MIUI, then Flyme, then the rest; because
        // isFitsSystemWindows() returns true, each branch sets a color, and only the Flyme branch
        // uses a different ARGB value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setImmersiveStatusBar(this, false);
            if (isFitsSystemWindows()) {
                StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FF000000"));
            }
        } else if (OSUtils.isMiui()) {
            StatusBarUtil.setImmersiveStatusBar(this, false);
            if (isFitsSystemWindows()) {
                StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FF000000"));
            }
        } else if (OSUtils.isFlyme()) {
            StatusBarUtil.setImmersiveStatusBar(this, false);
            if (isFitsSystemWindows()) {
                StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FF4817C3"));
            }
        } else {
            StatusBarUtil.setImmersiveStatusBar(this, false);
            StatusBarUtil.setStatusBarColor(this, Color.BLACK);
        }
    }

    /**
     * Guard for autoHangUp; it is set on the first check, so the test runs at most once for each
     * instance.
     */
    private boolean isAuto;

    /**
     * 自动挂断
     */
    private void autoHangUp() {
        // Runs from onResume and checks three proxy states in order: the girl has not joined the
        // channel, the remote side hung up, the proxy is closed. The first match writes a record
        // with a 0 ms duration, shows a toast and finishes. For example, if the remote side hung
        // up while this screen was in the background, the next resume takes the second branch. If
        // none match, nothing happens.
        Log.e("onRemoteUserLeft==", "已经离开3");
        if (!isAuto) {
            Log.e("onRemoteUserLeft==", "已经离开4");
            // Set before the checks, so a later resume never evaluates them again, even when
            // nothing matched this time.
            isAuto = true;
            if (!SingleGirlVideoProxy.getInstance().isGirlJoinChannel()) {
                AsyncBaseLogs.makeLog(getClass(), "视频聊，刚进入就自己挂断");
                String extra = mCallRecordManager.fetchSingleProExtra(CallEnums.CallDisconnectedReason.HANGUP, 0L, true);
                mCallRecordManager.insertVideoProCallMessage(getCallData().getTargetId(), extra, CallEnums.CallDisconnectedReason.REMOTE_HANGUP);
                ToastUtil.showToast("已挂断");
                finish();
            } else {
                if (SingleGirlVideoProxy.getInstance().isRemoteHangUp()) {
                    AsyncBaseLogs.makeLog(getClass(), "视频聊，刚进入就挂断");
                    String extra = mCallRecordManager.fetchSingleProExtra(CallEnums.CallDisconnectedReason.REMOTE_HANGUP, 0L, true);
                    mCallRecordManager.insertVideoProCallMessage(getCallData().getTargetId(), extra, CallEnums.CallDisconnectedReason.REMOTE_HANGUP);
                    ToastUtil.showToast("对方已挂断");
                    finish();
                } else {
                    if (SingleGirlVideoProxy.getInstance().isCloseed()) {
                        AsyncBaseLogs.makeLog(getClass(), "视频聊，刚进入就挂断");
                        String extra = mCallRecordManager.fetchSingleProExtra(CallEnums.CallDisconnectedReason.HANGUP, 0L, true);
                        mCallRecordManager.insertVideoProCallMessage(getCallData().getTargetId(), extra, CallEnums.CallDisconnectedReason.REMOTE_HANGUP);
                        ToastUtil.showToast("已挂断");
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on each resume so that this instance receives the proxy
        // callbacks whenever it is in the foreground.
        SingleGirlVideoProxy.getInstance().setCallListener(this);
        Log.e("onMediaDisconnected", "1");
        autoHangUp();
    }

    /**
     * Fixed flag read by initStatusBarColor; its value decides whether the status bar color is
     * applied in the first three branches.
     */
    private boolean isFitsSystemWindows() {
        return true;
    }

    /**
     * Fixed flag; returning false makes initStatusBarColor size the status spacer.
     */
    public boolean getIsFullscreen() {
        return false;
    }

    /**
     * Falls back to a second layout id if mRootView was not set; in the normal flow onCreate has
     * already assigned single_root.
     */
    protected ViewGroup rootView() {
        if (mRootView == null) {
            mRootView = (RelativeLayout) findViewById(R.id.single_pro_root_view);
        }
        return mRootView;
    }

    /**
     * Must run before initUI, which starts the deduction timer, uploads the connected state and
     * fetches user info with the objects built here.
     */
    private void initManager() {
        mCallDeductionManager = new CallDeductionManager(SingleGirlVideoProActivity.this, getCallData().getTargetId(),
                getCallData().getCallScoreType());
        mCallDeductionManager.setCallDeductionManagerLisenter(this);
        // The live manager is a singleton, so this call changes shared state outside this screen.
        CallLiveManager.getInstance().openDisturb();

        // 通话记录
        mCallRecordManager = new CallRecordManager(getCallData().getTargetId(), getCallData().getCallScoreType());
        mCallUserInfoManager = new CallUserInfoManager(getCallData().getTargetId(), getCallData().getCallScoreType());
        mCallUserInfoManager.setCallUserInfoManagerLisenter(this);


        // The notification title is set before startService, so the service starts with it.
        getServiceManager().setNotificationTitle("正在视频聊...");
        getServiceManager().startService(this);
    }

    private void initModule() {
        // The video module is built first and has its header and network views prepared here;
        // initUI later shows it and adds the network view.
        mSingleVideoModule = new SingleVideoGirlModule(this, rootView(), getCallData().getMediaType(), true);
        mSingleVideoModule.setISingleVideoModule(this);
        mSingleVideoModule.setUp();
        mSingleVideoModule.setNetWorkView();
        mSingleVideoModule.addHeadMessage();

        mSingleInputModule = new SingleInputModule(this, rootView(), getCallData().getMediaType());
        mSingleInputModule.setISingleInputModule(this);
        mSingleInputModule.setFullScreen(false);
        mSingleInputModule.setSingleModule(true);
        // The root-view listener is attached only for calls whose media type is VIDEO.
        if (getCallData().getMediaType() == CallEnums.CallMediaType.VIDEO) {
            mSingleInputModule.setListenerToRootView();
        }

        mSingleTurntableModule = new SingleTurntableModule(this, rootView(), getCallData().getMediaType());
        mSingleTurntableModule.setIMatchTurntableModule(this);

        mSingleGiftModule = new SingleGiftModule(this, rootView(), getCallData().getMediaType());
        mSingleGiftModule.setISingleGiftModule(this);

        mSingleSkinModule = new SingleVideoProGirlSkinModule(this, rootView(), getCallData().getMediaType());
        mSingleSkinModule.setOnlySkinView();
        // The skin panel gets the proxy's FURenderer only when one exists; otherwise the skin view
        // has no listener.
        if (SingleGirlVideoProxy.getInstance().getFURenderer() != null) {
            mSingleSkinModule.setSkinViewLisenter(SingleGirlVideoProxy.getInstance().getFURenderer());
        }
        mSingleBannerModule = new SingleBannerModule(this, rootView(), getCallData().getMediaType());
        mSingleBannerModule.setISingleBannerModule(this);
        // On a big screen the banner sits 20 dp below the big video; otherwise it sits at a fixed
        // 310 dp. For example, a video height of 900 px with dip2px turning 20 dp into 60 px gives
        // a 960 px margin.
        if (SingleProUtils.isBigScreen(this)) {
            mSingleBannerModule.setTopMargin(SingleProUtils.getBigVideoHeight(this) + ScreenUtils.dip2px(this, 20.0F));
        } else {
            mSingleBannerModule.setTopMargin(ScreenUtils.dip2px(this, 310.0F));
        }
    }

    /**
     * Shows the modules, starts billing and the records, and fetches user info; it relies on
     * initManager and initModule having run first.
     */
    private void initUI() {
        CallLiveManager.getInstance().setSingleEnableMuteLocalAudio(true);
        CallLiveManager.getInstance().removeRenderViewNotNull();
        mSingleVideoModule.show(false);
        if (mSingleVideoModule.getNetWorkView() != null) {
            mSingleVideoModule.addNetWorkView();
            mSingleVideoModule.getNetWorkView().showNetView(true);
        }
        if (mSingleBannerModule != null) {
            mSingleBannerModule.addBannerView();
            // Fills the banner right after adding it, passing a fixed argument of 2.
            mSingleBannerModule.refreshBanner(2);
        }

        mSingleVideoModule.setLocalVideoAdapterViewNoCreate();

        // These SurfaceView calls put the local preview above the other surfaces so it is not
        // hidden behind the remote video.
        if (CallLiveManager.getInstance().getLocalAdapterView() != null) {
            CallLiveManager.getInstance().getLocalAdapterView().setZOrderOnTop(true);
            CallLiveManager.getInstance().getLocalAdapterView().setZOrderMediaOverlay(true);
        }

        if (mCallDeductionManager != null) {
            // Starts the timer that calls deductionTime and the hang-up callbacks, and whose
            // getDuringTime feeds the call record.
            mCallDeductionManager.startDeductionLisenter(1);
        }
        mCallRecordManager.uploadConnected();

        //价格
        if (mSingleVideoModule != null) {
            // The same price from the proxy goes both into the message list and into the price
            // text.
            mSingleVideoModule.addPriceMessage("" + SingleGirlVideoProxy.getInstance().getPrice());
        }

        if (mSingleVideoModule != null) {
            mSingleVideoModule.updatePriceText(SingleGirlVideoProxy.getInstance().getPrice());
        }
        // A name and head image from the intent are shown at once only when both are non-empty;
        // the server fetch runs in both branches, and its result arrives through
        // onCallRefreshUserInfo.
        String name = getIntent().getStringExtra("userName");
        String headUrl = getIntent().getStringExtra("headImage");
        if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(headUrl)) {
            mSingleVideoModule.updateUserInfo(name, headUrl);
            mCallUserInfoManager.fetchUserDataToServer(getCallData().getTargetId());
        } else {
            mCallUserInfoManager.fetchUserDataToServer(getCallData().getTargetId());
        }
        mSingleGiftModule.setAnimationView();

        // Covers the case where the proxy received the first remote video before this screen
        // existed: the remote renderer is built here instead of waiting for
        // onRanderRomoteUserVideo.
        if (SingleGirlVideoProxy.getInstance().isReceiveFirstVideo()) {
            if (CallLiveManager.getInstance().getLocalAdapterView() != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 没有就生成
                        if (CallLiveManager.getInstance().getRemoteAdapterView() == null) {
                            CallLiveManager.getInstance().createSingleRemoteRendererView(getBaseContext());
                            CallLiveManager.getInstance().setSingleRemoteRenderMode();
                            mSingleVideoModule.setRemoteVideoAdapterView(getCallData().getTargetId());
                            // The stored state 1 opens the remote video and 0 closes it; any other
                            // value leaves the view as it is.
                            if (SingleGirlVideoProxy.getInstance().getIsRemoteOpenVideo() == 1) {
                                //开
                                mSingleVideoModule.setRemoteVideoOpenOrClose(getCallData().getTargetId(), true);
                            } else if (SingleGirlVideoProxy.getInstance().getIsRemoteOpenVideo() == 0) {
                                //关
                                mSingleVideoModule.setRemoteVideoOpenOrClose(getCallData().getTargetId(), false);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onRanderRomoteUserVideo(String openid, int mediaState) {
        // 没有就生成
        if (CallLiveManager.getInstance().getRemoteAdapterView() == null) {
            CallLiveManager.getInstance().createSingleRemoteRendererView(getBaseContext());
            CallLiveManager.getInstance().setSingleRemoteRenderMode();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoModule.setRemoteVideoAdapterViewByGirl(getCallData().getTargetId());
                }
            });
        }
    }


    @Override
    public void onRemoteUserLeft(final String peerId, final CallEnums.CallDisconnectedReason reason) {
        if (peerId.equals(getCallData().getTargetId())) {
            onSingleVideoHangUp(reason);
        }
    }


    @Override
    public void onRemoteVideoStateChanged(String uid, boolean muted) {
        if (!isHangUp) {
            if (mSingleVideoModule != null) {
                mSingleVideoModule.setRemoteVideoOpenOrClose(uid, muted);
            }
        }
    }

    @Override
    public void onMessageChannelReceive(CallMsgCmdBean bean) {
        switch (bean.getType()) {
            // 普通消息
            case CallBaseMessageCmd.CALL_MSG_SEND_CMD:
                if (mSingleVideoModule != null) {
                    if (TextUtils.isEmpty(bean.getUserHead())) {
                        bean.setUserHead(mSingleVideoModule.getUserHead());
                    }
                    mSingleVideoModule.addMessageToScreen(bean);
                }
                break;
            // 礼物消息
            case CallBaseMessageCmd.CALL_MSG_GIFT_CMD:
                // The gift details are parsed with Gson from the command's extra JSON. The small
                // and big animation always plays, and the sticker effect plays only when a
                // FURenderer exists and the user type is MARK_USER.
                GiftSendBean giftBean = new Gson().fromJson(bean.getExtra(), GiftSendBean.class);
                if (mSingleGiftModule != null) {
                    mSingleGiftModule.showSmallAndBigAnimation(giftBean);
                    if (SingleGirlVideoProxy.getInstance().getFURenderer() != null && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        mSingleGiftModule.startStickerAnimation(giftBean, SingleGirlVideoProxy.getInstance().getFURenderer());
                    }
                }
                if (mSingleVideoModule != null) {
                    if (TextUtils.isEmpty(bean.getUserHead())) {
                        bean.setUserHead(mSingleVideoModule.getUserHead());
                    }
                    mSingleVideoModule.addMessageToScreen(bean);
                }
                break;
        }
    }


    @Override
    public void onError(CallEnums.CallErrorCode errCode, int errType) {
        if (errCode == CallEnums.CallErrorCode.ENGINE_ERROR && errType == 4) {
            ToastUtil.showToast("摄像头启动失败");
            finish();
        }
    }


    @Override
    public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {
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
     * These proxy callbacks do nothing on this screen; the end of the call is driven by
     * onRemoteUserLeft, the deduction callbacks, onError and autoHangUp.
     */
    @Override
    public void onSigalConnected() {

    }

    @Override
    public void onSigalConnectedFailed() {

    }

    @Override
    public void onMediaConnected() {

    }

    @Override
    public void onMediaDisconnected(int reason) {

    }

    @Override
    public void onUserJoin(String openId) {

    }

    @Override
    public void onUserLeft(String openId) {

    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {

    }

    @Override
    public void onRemoteUserJoined(String openId, int mediaState) {

    }

    @Override
    public void onInputModuleSendChannelChatMsg(CallMsgCmdBean bean) {
        CallLiveManager.getInstance().messageChannelSend(bean, 0);
        if (mSingleVideoModule != null) {
            mSingleVideoModule.addMessageToScreen(bean);
        }
    }

    @Override
    public void onInputModuleObserveKeyBoard(boolean isShow, int keyboardHeight) {
        if (mSingleVideoModule != null) {
            mSingleVideoModule.updateChatViewState(isShow, keyboardHeight);
        }
    }

    @Override
    public void onVideoModuleSingleOnHangup() {
        // A hang-up tapped by the user is recorded with the HANGUP reason.
        onSingleVideoHangUp(CallEnums.CallDisconnectedReason.HANGUP);
    }

    @Override
    public void onVideoModuleSingleShowGift() {
        // Posted to the UI thread so the gift panel can be opened from any thread.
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
    public void onVideoModuleVideoChat() {
        if (mSingleInputModule != null) {
            mSingleInputModule.openKeyboard();
        }
    }

    @Override
    public void onVideoModuleOpenSkin(int currentIndex) {
        if (mSingleSkinModule != null) {
            mSingleSkinModule.openSkinOrLvjing(currentIndex);
        }
    }

    @Override
    public void onVideoModuleClearLookState() {

    }

    @Override
    public void onVideoModuleChangeCamera() {
        // Passes the service's current cameraFront value to the proxy's camera switch.
        SingleGirlVideoProxy.getInstance().changeCamera(CallWorkService.getInstance().cameraFront());
    }

    @Override
    public boolean onVideoModuleConnected() {
        return true;
    }

    @Override
    public void onBannerClick(MatchBannerInfo matchBannerInfo) {
        if (mSingleInputModule != null) {
            mSingleInputModule.closeKeyboard();
        }
        if (matchBannerInfo.getType() == 0) {
            Bundle bundle = new Bundle();
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                bundle.putString("KEY_INTENT_ACTIVITY", matchBannerInfo.getUrl());
            } else {
                bundle.putString("KEY_INTENT_ACTIVITY", matchBannerInfo.getGirl_url());
            }
            bundle.putInt("KEY_TYPE_ACTIVITY", 1);
            bundle.putBoolean("CLEAR_CHACHE_KEY", true);
            Intent intent = new Intent(this, HelpWebActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (RouterUtil.checkTurnTable(matchBannerInfo.getUrl())) {
                    if (mSingleTurntableModule != null) {
                        mSingleTurntableModule.showTurnView();
                    }
                } else {
                    if (RouterUtil.checkByEvent(matchBannerInfo.getUrl())) {
                        RouterEvent.routerOperationByEvent(matchBannerInfo.getUrl());
                    } else {
                        RouterUtil.openActivityByRouter(this, matchBannerInfo.getUrl());
                    }
                }
            } else {
                if (RouterUtil.checkTurnTable(matchBannerInfo.getGirl_url())) {
                    if (mSingleTurntableModule != null) {
                        mSingleTurntableModule.showTurnView();
                    }
                } else {
                    if (RouterUtil.checkByEvent(matchBannerInfo.getGirl_url())) {
                        RouterEvent.routerOperationByEvent(matchBannerInfo.getGirl_url());
                    } else {
                        RouterUtil.openActivityByRouter(this, matchBannerInfo.getGirl_url());
                    }
                }
            }
        }
    }

    @Override
    public void sendTurnGift(int giftPrice, TurnRoomUserInfo matchUserInfo, GiftItemBean giftItemBean) {
        if (mSingleGiftModule != null && mSingleGiftModule.getManager() != null) {
            mSingleGiftModule.getManager().sendTurnMessage(CallWorkService.getInstance().getCallSession().getTargetTid(), giftItemBean, giftPrice);
        }
    }

    @Override
    public void showTurnGiftView() {
        if (mSingleGiftModule != null) {
            mSingleGiftModule.getManager().showGiftView(2);
        }
    }

    @Override
    public void dismiss() {
        if (mSingleTurntableModule != null) {
            mSingleTurntableModule.hiddenView();
        }
    }

    @Override
    public void onSendGiftSuccess(String pidList, GiftSendBean giftSendBean, CallMsgCmdBean callMsgCmdBean) {
        if (mSingleVideoModule != null) {
            mSingleVideoModule.addMessageToScreen(callMsgCmdBean);
        }
        //通知转盘礼物已发送
        if (mSingleTurntableModule != null) {
            mSingleTurntableModule.sendGiftSuccess();
        }
    }

    @Override
    public void deductionTime(String s) {
        if (mSingleVideoModule != null) {
            mSingleVideoModule.updateTime(s);
        }
    }

    @Override
    public void deductionTwoMinutesToRecharge() {

    }

    @Override
    public void deductionFree(boolean isTwoMinutesToRecharge) {

    }

    @Override
    public void deductionHangupByNoBalance() {
        getCallData().setAutomaticHanup(true);
        onSingleVideoHangUp(CallEnums.CallDisconnectedReason.HANGUP);
    }

    @Override
    public void deductionHangupByWebFailed() {
        getCallData().setAutomaticHanup(true);
        onSingleVideoHangUp(CallEnums.CallDisconnectedReason.HANGUP);
    }

    @Override
    public void onCallRefreshUserInfo(SingleUserInfo singleUserInfo) {
        mSingleGiftModule.setAgoraInfo(singleUserInfo.getData().getNickname(), singleUserInfo.getData().getHeadimgurl());
        if (mSingleVideoModule != null) {
            mSingleVideoModule.updateUserFocus(singleUserInfo.getData().getIsfocus());
        }
        if (mSingleTurntableModule != null) {
            mSingleTurntableModule.updateUserInfo(singleUserInfo.getData().getId() + "", singleUserInfo.getData().getNickname(), singleUserInfo.getData().getHeadimgurl());
        }
    }

    /**
     * The order matters: isHangUp is set first to block remote video updates, and the record is
     * written before the deduction manager is stopped and reset, so the recorded duration is the
     * real one. The banner and network view are hidden at once, and finish runs 300 ms later on
     * the main looper, whatever thread called this method.
     */
    private void onSingleVideoHangUp(final CallEnums.CallDisconnectedReason reason) {

        isHangUp = true;
        CallLiveManager.getInstance().leaveSingleVideoProChannel(true);
        showTipAndRecord(reason);
        if (mCallDeductionManager != null) {
            mCallDeductionManager.stopDefuctionLisenterAndResetTime();
        }
        if (mSingleVideoModule != null) {
            if (mSingleVideoModule.getNetWorkView() != null) {
                mSingleVideoModule.getNetWorkView().showNetView(false);
            }
        }

        if (mSingleBannerModule != null) {
            mSingleBannerModule.showBanner(false);
        }

        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    /**
     * 展示吐丝并完成记录
     *
     * @param reason
     */
    private void showTipAndRecord(CallEnums.CallDisconnectedReason reason) {
        // isRecord makes sure only one record and one toast are produced, even if several hang-up
        // paths fire, such as the remote user leaving while the balance runs out. HANGUP and
        // REMOTE_HANGUP get their own toasts; every other reason gets a network-error toast.
        if (!isRecord) {
            isRecord = true;
            String extra = mCallRecordManager.fetchSingleProExtra(reason
                    , mCallDeductionManager.getDuringTime(), getCallData().isAutomaticHanup());
            mCallRecordManager.insertVideoProCallMessage(getCallData().getTargetId(), extra, reason);
            if (reason == CallEnums.CallDisconnectedReason.HANGUP) {
                ToastUtil.showToast("已挂断");
            } else if (reason == CallEnums.CallDisconnectedReason.REMOTE_HANGUP) {
                ToastUtil.showToast("对方已挂断");
            } else {
                ToastUtil.showToast("网络异常已挂断");
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        CallWorkService.getInstance().setDefalutFontCamera(CallEnums.CallModeType.SINGLE_PRO_MODEL);
        CallWorkService.getInstance().getCallSession().setTargetMid(0);
        if (mCallUserInfoManager != null) {
            mCallUserInfoManager.cancelAllRequest();
        }
        if (mSingleInputModule != null) {
            mSingleInputModule.onRecycle();
        }
        if (mCallDeductionManager != null) {
            mCallDeductionManager.stopDefuctionLisenterAndResetTime();
        }
        if (mSingleVideoModule != null) {
            mSingleVideoModule.onRecycle();
        }
        // Pairs with the EventBus registration in onCreate.
        EventBusUtil.unregisterEvent(this);
        SingleGirlVideoProxy.getInstance().reInit();
        SingleGirlVideoProxy.getInstance().setCallListener(null);
    }

    /**
     * 重写该方法避免按返回键退出
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The back key is always consumed: it closes the gift panel if it is showing, otherwise the
     * turntable if it is shown, and otherwise does nothing, so back never leaves a call. The empty
     * onBackPressed above it blocks the default back action as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mSingleGiftModule != null && mSingleGiftModule.getManager().isShowing()) {
                    mSingleGiftModule.dismiss();
                } else {
                    if (mSingleTurntableModule != null && mSingleTurntableModule.isShow()) {
                        mSingleTurntableModule.hiddenView();
                    }
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SingleGirlVideoProxy.getInstance().setLink(false);
        if (mSingleGiftModule != null) {
            mSingleGiftModule.onRecycle();
        }
        CallLiveManager.getInstance().removeRenderView();
        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
        CallWorkService.getInstance().asynAgoraOnDestroy();
        ActivityStackManager.getAppManager().removeSingleActivity(this);
        // Reached when the screen is destroyed while the call is still open, for example when the
        // user leaves the screen without hanging up; the float-box entrance takes the call over.
        if (!SingleGirlVideoProxy.getInstance().isCloseed()) {
            if (ActivityStackManager.getAppManager().getMainActivity() == null) {
                SingleVideoProEntrance.getInstance().startVideoProByFloatBox(ActivityStackManager.getAppManager().currentActivity(), "",false,false);
            } else {
                SingleVideoProEntrance.getInstance().startVideoProByFloatBox(ActivityStackManager.getAppManager().getMainActivity(), "",false,false);
            }
        }
        SingleGirlVideoProxy.getInstance().removeFURender();
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            EventBusUtil.postEventByEventBus(new LiveServiceEvent(), "LiveServiceEvent");
        }
    }

}
