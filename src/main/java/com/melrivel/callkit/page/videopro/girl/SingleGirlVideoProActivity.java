/*
 * Runs one side of a paid one-to-one video call, with the local user's type deciding which profile
 * is fetched and which banner links apply. onCreate loads the call from the intent into
 * SingleCallData, then calls initManager, initModule and initUI in that order. Billing, records
 * and the peer profile each get a manager; the video, chat input, gift, turntable, lottery, fish
 * game, skin, banner, love-letter and speech modules share one root view. The activity is the
 * listener of the SingleAnchorVideoProxy singleton and of every module, and it forwards events
 * between them. Every hang-up path ends in onSingleVideoHangUp, which records the call once
 * through the isRecord guard and finishes 300 ms later; finish and onDestroy then release the
 * modules and reset the proxy.
 */
package com.melrivel.callkit.page.videopro.girl;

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
import android.widget.FrameLayout;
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
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.manager.web.pop.PopWebManager;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.R;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.base.bean.CallMessageExtraHelperBean;
import com.melrivel.callkit.base.bean.CallMessageExtraSexyBean;
import com.melrivel.callkit.data.SingleCallData;
import com.melrivel.callkit.manager.deduction.CallDeductionManager;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.manager.record.CallRecordManager;
import com.melrivel.callkit.manager.userinfo.CallUserInfoManager;
import com.melrivel.callkit.module.banner.ISingleBannerModule;
import com.melrivel.callkit.module.banner.SingleBannerModule;
import com.melrivel.callkit.module.fishgame.FishGameModule;
import com.melrivel.callkit.module.fishgame.listener.IFishGameModuleListener;
import com.melrivel.callkit.module.gift.ISingleGiftModule;
import com.melrivel.callkit.module.gift.SingleGiftModule;
import com.melrivel.callkit.module.input.ISingleInputModule;
import com.melrivel.callkit.module.input.SingleInputModule;
import com.melrivel.callkit.module.letter.LoveLetterModule;
import com.melrivel.callkit.module.letter.fragment.LoveDesignFragment;
import com.melrivel.callkit.module.letter.iview.ILoveLetterModuleListener;
import com.melrivel.callkit.module.lottery.ISingleLotteryModule;
import com.melrivel.callkit.module.lottery.SingleLotteryModule;
import com.melrivel.callkit.module.skin.SingleVideoProGirlSkinModule;
import com.melrivel.callkit.module.speech.ISingleSpeechView;
import com.melrivel.callkit.module.speech.SingleSpeechModule;
import com.melrivel.callkit.module.turntable.ISingleTurntableModule;
import com.melrivel.callkit.module.turntable.SingleTurntableModule;
import com.melrivel.callkit.module.video.ISingleVideoModule;
import com.melrivel.callkit.module.video.SingleVideoGirlModule;
import com.melrivel.callkit.page.base.BaseCallProxyActivity;
import com.melrivel.callkit.page.videopro.util.SingleProUtils;
import com.melrivel.callkit.proxy.ISingleAnchorVideoProxy;
import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.callkit.push.CallNotificationManager;
import com.melrivel.callkit.service.LiveServiceManager;
import com.melrivel.callkit.service.event.LiveServiceEvent;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.calllib.speech.SpeechManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.entity.conversation.LoveLetterInfo;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.gifts.message.GiftSendBean;

import io.agora.rtc.IRtcEngineEventHandler;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

public class SingleGirlVideoProActivity extends BaseCallProxyActivity implements ISingleAnchorVideoProxy, CallDeductionManager.CallDeductionManagerLisenter, ISingleVideoModule, ISingleInputModule, ISingleBannerModule, ISingleTurntableModule, ISingleGiftModule, LoveDesignFragment.OnLetterSendListener, ILoveLetterModuleListener,ISingleLotteryModule, IFishGameModuleListener {


    private SingleInputModule mSingleInputModule;
    private SingleVideoGirlModule mSingleVideoModule;
    private CallRecordManager mCallRecordManager;
    protected CallUserInfoManager mCallUserInfoManager;
    private CallDeductionManager mCallDeductionManager;
    private LiveServiceManager serviceManager;
    /**
     * Created lazily by getHandler with the no-argument Handler constructor, which binds to the
     * looper of the calling thread, so the first call must come from a thread that has one,
     * normally the main thread.
     */
    private Handler mHandler;
    /**
     * Filled from the launch intent by initAllData in onCreate; the target id, score type, media
     * type and sender flag that every manager and module is built with all come from here.
     */
    private SingleCallData mCallData;
    /**
     * Set by onSingleVideoHangUp; after that, onRemoteVideoStateChanged ignores remote camera
     * changes while the page waits to finish.
     */
    private boolean isHangUp = false;
    private SingleBannerModule mSingleBannerModule;
    private RelativeLayout mRootView;
    private SingleTurntableModule mSingleTurntableModule;
    private SingleGiftModule mSingleGiftModule;
    private FrameLayout mLetterView;
    private LoveLetterModule mSingleLetterModule;
    private SingleLotteryModule mSingleLotteryModule;
    private FishGameModule mSingleFishGameModule;
    /**
     * Once-only guard for showTipAndRecord, so the call record is inserted and the toast shown a
     * single time even when several hang-up paths fire, for example a remote leave followed by a
     * billing stop.
     */
    private boolean isRecord = false;
    private TextView statusTv;
    /**
     * Once-only guard for autoHangUp, so the entry-state check runs on the first onResume only and
     * not on every return from another screen.
     */
    private boolean isAuto;
    private SingleVideoProGirlSkinModule mSingleSkinModule;

    private SingleSpeechModule mSingleSpeechModule;

    /**
     * Lazily creates the handler on first use, so callers never get null.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * Never returns null; before onCreate has run initAllData, the object it returns is empty.
     */
    public SingleCallData getCallData() {
        if (mCallData == null) {
            mCallData = new SingleCallData();
        }
        return mCallData;
    }


    /**
     * Lazily created; initManager sets its notification title and starts the service.
     */
    public LiveServiceManager getServiceManager() {
        if (serviceManager == null) {
            serviceManager = new LiveServiceManager();
        }
        return serviceManager;
    }


    /*--------------------------------activity生命周期start----------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the pending call notification only when the entrance reports a join; the flag is
        // then reset to false for every launch, so a later instance does not clear it again.
        if (SingleVideoProEntrance.getInstance().isHasJoin()) {
            CallNotificationManager.getInstance().clearCallNotification();
        }

        SingleVideoProEntrance.getInstance().setHasJoin(false);

        // A null bundle means a fresh launch. A non-null bundle means the system rebuilt the
        // activity after killing it, and the else branch then leaves every channel and closes
        // instead of resuming the call.
        if (savedInstanceState == null) {



            // On API 21+ the content is laid out behind the status bar; statusTv is then sized in
            // initStatusBarColor to keep content clear of it.
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = findViewById(android.R.id.content);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            }
            // The window flags keep the screen on and let the call turn the screen on and show
            // over the lock screen; they are applied before super.onCreate and setContentView.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            AsyncBaseLogs.makeLog(getClass(), "设置屏幕常亮");

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_single_girl_video_pro);
            // Registers this page in the stack manager's call list; onDestroy removes it again.
            ActivityStackManager.getAppManager().addSingleCallActivity(this);
            mRootView = (RelativeLayout) findViewById(R.id.single_root);
            mLetterView = (FrameLayout) findViewById(R.id.single_letter_view);
            statusTv = findViewById(R.id.status_tv);
            // Must run after statusTv is looked up, because it resizes that view's layout params.
            initStatusBarColor();

            // Registered here and unregistered in finish, so the registration lasts only while the
            // page is live.
            EventBusUtil.registerEvent(this);
            // initAllData returns false when the intent cannot set up the room. The page then
            // shows a toast and finishes without creating any manager or module.
            if (getCallData().initAllData(getIntent(), true, false)) {

                // Set before the managers and modules are built so that proxy callbacks arriving
                // during setup already reach this instance.
                SingleAnchorVideoProxy.getInstance().setCallListener(this);
                // The order matters: initUI calls the billing, record and profile managers made in
                // initManager and the modules made in initModule.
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
            // With no live state to restore, all channels are left and a toast tells the user the
            // call is over.
            CallWorkService.getInstance().leaveAllChannel(true, true);
            ToastUtil.showLongToast("通话已结束");
            finish();
        }

    }

    /**
     * 状态栏颜色设置
     */
    private void initStatusBarColor() {
        // The cast requires statusTv's parent in the layout to be a LinearLayout; any other parent
        // throws ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusTv.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // getIsFullscreen always returns false on this page, so on KitKat and later statusTv
            // always takes the status-bar height and acts as a spacer under the transparent bar.
            if (!getIsFullscreen()) {
                params.height = DeviceUtils.getStatusBarHeight(this);
            }
        }
        // The API 23+, MIUI and Flyme branches set a non-immersive bar and then a color gated by
        // isFitsSystemWindows, which always returns true. Flyme gets its own fixed color, and
        // other older systems get black without the gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setImmersiveStatusBar(this, false);
            if (isFitsSystemWindows()) {
                StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FF000000"));
            }
        } else {
            if (OSUtils.isMiui()) {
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
                StatusBarUtil.setStatusBarColor(this,Color.BLACK);
            }
        }
    }

    /**
     * 进入时若未加入频道或通话已结束，记录并关闭页面
     */
    private void autoHangUp(){
        // Checks what happened to the call before the page was shown. If this side never joined
        // the channel, or the remote side already hung up, or the proxy is closed, it writes a
        // zero-length call record and finishes. The joined-and-open case does nothing.
        Log.e("onRemoteUserLeft==","已经离开3");
        if (!isAuto) {
            Log.e("onRemoteUserLeft==","已经离开4");
            isAuto = true;
            boolean isJoinChannel = SingleAnchorVideoProxy.getInstance().isGirlJoinChannel();
            if (!isJoinChannel) {
                AsyncBaseLogs.makeLog(getClass(),"视频聊，刚进入就自己挂断");
                // Zero duration and the automatic flag set to true describe a call that ended
                // before it started; the insert call is given REMOTE_HANGUP as its reason in all
                // three branches, while the extra carries HANGUP or REMOTE_HANGUP.
                String msgCmd = mCallRecordManager.fetchSingleProExtra(CallEnums.CallDisconnectedReason.HANGUP,0,true);
                mCallRecordManager.insertVideoProCallMessage(getCallData().getTargetId(), msgCmd,CallEnums.CallDisconnectedReason.REMOTE_HANGUP);
                ToastUtil.showToast("已挂断");
                finish();
            } else {
                // Reached only when this side has joined; remote hang-up is checked before the
                // closed state, so when both hold, the record says REMOTE_HANGUP.
                if(SingleAnchorVideoProxy.getInstance().isRemoteHangUp()){
                    AsyncBaseLogs.makeLog(getClass(),"视频聊，刚进入就挂断");
                    String msgCmd = mCallRecordManager.fetchSingleProExtra(CallEnums.CallDisconnectedReason.REMOTE_HANGUP,0,true);
                    mCallRecordManager.insertVideoProCallMessage(getCallData().getTargetId(), msgCmd,CallEnums.CallDisconnectedReason.REMOTE_HANGUP);
                    ToastUtil.showToast("对方已挂断");
                    finish();
                }else if(SingleAnchorVideoProxy.getInstance().isCloseed()){
                    AsyncBaseLogs.makeLog(getClass(),"视频聊，刚进入就挂断");
                    String msgCmd = mCallRecordManager.fetchSingleProExtra(CallEnums.CallDisconnectedReason.HANGUP,0, true);
                    mCallRecordManager.insertVideoProCallMessage(getCallData().getTargetId(), msgCmd,CallEnums.CallDisconnectedReason.REMOTE_HANGUP);
                    ToastUtil.showToast("已挂断");
                    finish();
                }
            }


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes this instance the proxy's callback target again on every resume, regardless of
        // what was set while the page was in the background.
        SingleAnchorVideoProxy.getInstance().setCallListener(this);
        Log.e("onMediaDisconnected","1");
        // Runs after the listener is set; because isAuto guards it, only the first resume performs
        // the check.
        autoHangUp();


        // The letter, lottery and fish game modules all spend coins, so each resume refreshes
        // their balances, for example after the recharge screen opened from this page closes.
        if(mSingleLetterModule != null){//情书模块
            mSingleLetterModule.onRefreshBalance();
        }
        if(mSingleLotteryModule != null){//抽奖模块
            mSingleLotteryModule.refreshBalance();
        }
        if(mSingleFishGameModule != null){//渔场游戏模块
            mSingleFishGameModule.onRefreshBalance();
        }
    }

    /**
     * Constant false; initStatusBarColor reads it to decide whether statusTv gets the status-bar
     * height.
     */
    public boolean getIsFullscreen() {
        return false;
    }

    /**
     * mRootView is normally set in onCreate from single_root; the single_pro_root_view lookup
     * happens only if it is still null, and every module except the love letter attaches to the
     * view returned here.
     */
    protected ViewGroup rootView() {
        if (mRootView == null) {
            mRootView = (RelativeLayout) findViewById(R.id.single_pro_root_view);
        }
        return mRootView;
    }

    /*--------------------------------初始化构造方法start----------------------------------------*/
    /**
     * 初始化管理类
     */
    private void initManager() {

        // Billing reports back to this activity through deductionTime, the speech check and the
        // two automatic hang-up callbacks; the record and profile managers below are keyed by the
        // same target, score type and sender flag.
        mCallDeductionManager = new CallDeductionManager(this, getCallData().getTargetId(), getCallData().getCallScoreType(), getCallData().isSender());
        mCallDeductionManager.setCallDeductionManagerLisenter(this);
        CallLiveManager.getInstance().openDisturb();
        mCallRecordManager = new CallRecordManager(getCallData().getTargetId(), getCallData().getCallScoreType(), getCallData().isSender());
        mCallUserInfoManager = new CallUserInfoManager(getCallData().getTargetId(), getCallData().getCallScoreType(), getCallData().isSender());
        mCallUserInfoManager.setCallUserInfoManagerLisenter(this);
        // The title is set before startService so the service starts with it.
        getServiceManager().setNotificationTitle("正在视频聊...");
        getServiceManager().startService(this);

    }

    /**
     * 初始化UI
     */
    private void initModule() {
        // Built first because initUI and most callbacks route UI updates through this module.
        mSingleVideoModule = new SingleVideoGirlModule(this, rootView(), getCallData().getMediaType(), true, getCallData().isSender());
        mSingleVideoModule.setISingleVideoModule(this);
        // For NOMAL_USER the video module is told it is not the room master, and it learns from
        // the intent whether the first local frame was already sent (default false);
        // onFirstLocalVideoFrame sets this to true later if it arrives here.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mSingleVideoModule.setGirlRoomMaster(false);
            boolean isFirstLocalVideoFrame = getIntent().getBooleanExtra("isFirstLocalVideoFrame", false);
            mSingleVideoModule.setSendFristVideo(isFirstLocalVideoFrame);
        }
        mSingleVideoModule.setUp(ActionManager.getInstance().isLottery());
        mSingleVideoModule.setNetWorkView();
        mSingleVideoModule.addHeadMessage();
        mSingleInputModule = new SingleInputModule(this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleInputModule.setISingleInputModule(this);
        mSingleInputModule.setFullScreen(false);
        mSingleInputModule.setSingleModule(true);
        // The root-view keyboard listener is attached only for video calls; onShowLetterView
        // removes it and onHiddenLetterView puts it back.
        if (getCallData().getMediaType() == CallEnums.CallMediaType.VIDEO) {
            mSingleInputModule.setListenerToRootView();
        }
        mSingleTurntableModule = new SingleTurntableModule(this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleTurntableModule.setIMatchTurntableModule(this);
        mSingleLotteryModule = new SingleLotteryModule(this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleLotteryModule.setISingleLotteryModule(this);
        mSingleFishGameModule = new FishGameModule(this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleFishGameModule.setIFishGameModuleListener(this);
        mSingleGiftModule = new SingleGiftModule(this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleGiftModule.setISingleGiftModule(this);
        mSingleSkinModule = new SingleVideoProGirlSkinModule(this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleSkinModule.setOnlySkinView();
        // The beauty renderer is optional. Without one, the skin module gets no renderer or
        // listener, and the gift sticker and gesture steps in onMessageChannelReceive are skipped.
        if (SingleAnchorVideoProxy.getInstance().getFURenderer() != null) {
            mSingleSkinModule.setFURenderer(SingleAnchorVideoProxy.getInstance().getFURenderer());
            mSingleSkinModule.setSkinViewLisenter(SingleAnchorVideoProxy.getInstance().getFURenderer());
        }


        mSingleBannerModule = new SingleBannerModule(this, rootView(), getCallData().getMediaType(), getCallData().isSender());
        mSingleBannerModule.setISingleBannerModule(this);

        //根据屏幕大小设置横幅位置
        if (SingleProUtils.isBigScreen(this)) {
            mSingleBannerModule.setTopMargin(SingleProUtils.getBigVideoHeight(this) + ScreenUtils.dip2px(this, 20.0F));
        } else {
            mSingleBannerModule.setTopMargin(ScreenUtils.dip2px(this, 310.0F));
        }

        // The letter module is the only one attached to its own mLetterView container instead of
        // the shared root view, and it reports back through both the send and show/hide listeners.
        mSingleLetterModule = new LoveLetterModule(this, mLetterView, null, false);
        mSingleLetterModule.setOnLetterSendListener(this);
        mSingleLetterModule.setILoveLetterModuleListener(this);


        // Created without a listener; a fresh ISingleSpeechView is attached each time a
        // voice-command gift addressed to this user arrives.
        mSingleSpeechModule = new SingleSpeechModule(this, rootView(), getCallData().getMediaType(), getCallData().isSender());
    }


    /**
     * 初始化数据
     */
    private void initUI() {
        CallLiveManager.getInstance().setSingleEnableMuteLocalAudio(true);
        //当存在之前的画面将会释放掉
        CallLiveManager.getInstance().removeRenderViewNotNull();
        // The network view exists only if setNetWorkView in initModule created one, so the null
        // check guards both the add and the show.
        mSingleVideoModule.show(false);
        //显示网络状况
        if (mSingleVideoModule.getNetWorkView() != null) {
            mSingleVideoModule.addNetWorkView();
            mSingleVideoModule.getNetWorkView().showNetView(true);
        }

        if (mSingleBannerModule != null) {
            mSingleBannerModule.addBannerView();
            mSingleBannerModule.refreshBanner(2);
        }

        //本地画面，不重新创建
        mSingleVideoModule.setLocalVideoAdapterViewNoCreate();

        // Putting the local surface on top and marking it a media overlay keeps the small local
        // preview drawn above the remote video surface.
        if (CallLiveManager.getInstance().getLocalAdapterView() != null) {
            CallLiveManager.getInstance().getLocalAdapterView().setZOrderOnTop(true);
            CallLiveManager.getInstance().getLocalAdapterView().setZOrderMediaOverlay(true);
        }

        //启动扣费
        if ((mCallDeductionManager != null)) {
            // Billing starts only after the video views are set up; ticks then arrive in
            // deductionTime.
            mCallDeductionManager.startDeductionLisenter(1);
        }

        //上传记录
        mCallRecordManager.uploadConnected();
        if (mSingleVideoModule != null) {
            // The price from the proxy appears twice: once as a chat line and once in the price
            // text.
            mSingleVideoModule.addPriceMessage("" + SingleAnchorVideoProxy.getInstance().getPrice());
        }
        if (mSingleVideoModule != null) {
            mSingleVideoModule.updatePriceText(SingleAnchorVideoProxy.getInstance().getPrice());
        }
        // Name and avatar passed in the intent are shown at once when both are non-empty; in both
        // branches the full profile is then fetched by user type, and the result arrives in
        // onCallRefreshUserInfo or onCallRefreshGirlInfo.
        String userName = getIntent().getStringExtra("userName");
        String headImage = getIntent().getStringExtra("headImage");
        if (StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(headImage)) {
            mSingleVideoModule.updateUserInfo(userName, headImage);
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                //拉取用户信息
                mCallUserInfoManager.fetchUserDataToServer(getCallData().getTargetId());
            } else {
                //拉取主播信息
                mCallUserInfoManager.fetchGirlDataToServer(getCallData().getTargetId());
            }
        } else {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                //拉取用户信息
                mCallUserInfoManager.fetchUserDataToServer(getCallData().getTargetId());
            } else {
                //拉取主播信息
                mCallUserInfoManager.fetchGirlDataToServer(getCallData().getTargetId());
            }
        }

        mSingleGiftModule.setAnimationView();

        // Covers a remote first frame that the proxy recorded before this page existed. The remote
        // renderer is built only if none exists, and the proxy's stored state restores the camera:
        // 1 shows it open, 0 closed, and any other value leaves it as is.
        if(SingleAnchorVideoProxy.getInstance().isReceiveFirstVideo() && CallLiveManager.getInstance().getLocalAdapterView() != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallLiveManager.getInstance().getRemoteAdapterView() == null) {
                        // Here the video id is derived from the target id, whereas
                        // onRanderRomoteUserVideo receives the id directly from the proxy.
                        CallLiveManager.getInstance().setVideoProVideoId(CallIdUtils.transfromVideoId(getCallData().getTargetId()));
                        CallLiveManager.getInstance().createSingleRemoteRendererView(getBaseContext());
                        CallLiveManager.getInstance().setSingleRemoteRenderMode();
                        mSingleVideoModule.setRemoteVideoAdapterView(getCallData().getTargetId());
                        if(SingleAnchorVideoProxy.getInstance().getIsRemoteOpenVideo() == 1){
                            mSingleVideoModule.setRemoteVideoOpenOrClose(getCallData().getTargetId(),true);
                        }else if(SingleAnchorVideoProxy.getInstance().getIsRemoteOpenVideo() == 0){
                            mSingleVideoModule.setRemoteVideoOpenOrClose(getCallData().getTargetId(),false);
                        }
                    }
                }
            });
        }

    }
    /*--------------------------------初始化构造方法end----------------------------------------*/


    /*--------------------------------模块start----------------------------------------*/
    /**
     * 渲染对方的远域窗口
     */
    @Override
    public void onRanderRomoteUserVideo(String uId,int videoId) {

        // Only the first call creates the remote renderer, because later calls see a non-null
        // view. The view is built on the calling thread, and only the attach to the video module
        // is posted to the UI thread.
        if (CallLiveManager.getInstance().getRemoteAdapterView() == null) {
            //远程窗口
            CallLiveManager.getInstance().setVideoProVideoId(videoId);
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
    /**
     * 在通话中，观察对方离开
     * @param uid
     */
    @Override
    public void onRemoteUserLeft(String uid, CallEnums.CallDisconnectedReason reason) {
        // uid must be non-null. Only the call target leaving ends the call, and its reason is
        // passed through so the record and the toast match it.
        if (uid.equals(getCallData().getTargetId())) {
            onSingleVideoHangUp(reason);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(String uid,boolean enabled) {
        // Once a hang-up has started, the video module is no longer touched by remote camera
        // changes.
        if(!isHangUp){
            if(mSingleVideoModule != null){
                mSingleVideoModule.setRemoteVideoOpenOrClose(uid,enabled);
            }
        }
    }

    /**
     * 直播间消息解析
     *
     * @param message
     */
    @Override
    public void onMessageChannelReceive(CallMsgCmdBean message) {

        switch (message.getType()) {
            case CallBaseMessageCmd.CALL_MSG_SEND_CMD: //聊天消息
                if (mSingleVideoModule != null) {

                    // A chat message without an avatar gets the one the video module holds, so
                    // every line on screen shows an avatar.
                    if (TextUtils.isEmpty(message.getUserHead())) {
                        message.setUserHead(mSingleVideoModule.getUserHead());
                    }
                    mSingleVideoModule.addMessageToScreen(message);
                }
                break;


            case CallBaseMessageCmd.CALL_MSG_GIFT_CMD: //礼物消息
                // The gift payload is the JSON in extra. An empty or "0" code is replaced by the
                // message's version code; for example, code "" with version code 12 becomes "12".
                GiftSendBean giftMess = new Gson().fromJson(message.getExtra(), GiftSendBean.class);
                if (TextUtils.isEmpty(giftMess.getCode()) || giftMess.getCode().equals("0")) {
                    giftMess.setCode("" + message.getVersionCode());
                }
                if (mSingleGiftModule != null) {
                    mSingleGiftModule.showSmallAndBigAnimation(giftMess);
                    // The sticker effect and gesture recognition run only when a beauty renderer
                    // exists and the local user is MARK_USER. The gift time stamped here is what
                    // checkGestureTime, called on each billing tick, compares against.
                    if(SingleAnchorVideoProxy.getInstance().getFURenderer() != null){
                        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                            mSingleGiftModule.startStickerAnimation(giftMess,SingleAnchorVideoProxy.getInstance().getFURenderer());
                            mSingleSkinModule.setHasGiftTime(System.currentTimeMillis());
                            mSingleSkinModule.startGesture(); //开始手势识别

                        }
                    }
                }


                if (mSingleVideoModule != null) {
                    if (TextUtils.isEmpty(message.getUserHead())) {
                        message.setUserHead(mSingleVideoModule.getUserHead());
                    }
                    mSingleVideoModule.addMessageToScreen(message);
                }
                break;


            case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD:
                if (mSingleVideoModule != null) {
                    mSingleVideoModule.addMessageToScreen(message);

                }
                break;

            case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD: //口令礼物

                GiftSendBean mGiftSendBean = new Gson().fromJson(message.getExtra(), GiftSendBean.class);
                // A voice-command gift needs a positive sound id both on the message and in its
                // payload; otherwise it is logged and the break leaves the switch without showing
                // anything.
                if(message.getGiftSoundId() <= 0 || mGiftSendBean.getGiftSoundId() <= 0){
                    AsyncBaseLogs.makeLog(getClass(), "收到口令礼物异常，giftSoundId为0");
                    break;
                }

                // Only a gift addressed to this user's id starts speech recognition; gifts for
                // others fall to the else branch and are only displayed.
                if (mGiftSendBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())) {
                    if(mSingleSpeechModule != null){
                        // The listener is replaced for every such gift, so callbacks always go to
                        // the module state of the latest one.
                        mSingleSpeechModule.setOnLiveSpeechListener(new ISingleSpeechView() {
                            @Override
                            public void showAudioGift(CallMsgCmdBean resMessage, String soundGiftTxt) {

                                AsyncBaseLogs.makeELog("SpeechManager showAudioGift"+resMessage);

                                if (mSingleSpeechModule != null) {
                                    // The show path and the timeout path below call the same
                                    // requestGetSoundGift with different third arguments, 1 and 2.
                                    mSingleSpeechModule.requestGetSoundGift(resMessage, resMessage.getGiftSoundId(), 1);
                                }
                                if (!TextUtils.isEmpty(soundGiftTxt)) {
                                    if (mSingleVideoModule != null) {
                                        mSingleVideoModule.addSpeechMsgToScreen(soundGiftTxt);
                                    }
                                }

                            }

                            @Override
                            public void timeOutAudioGift(CallMsgCmdBean bean) {

                                AsyncBaseLogs.makeELog(getClass(),"LiveSpeechManager timeOutAudioGift");
                                if (mSingleSpeechModule != null) {
                                    mSingleSpeechModule.requestGetSoundGift(bean, bean.getGiftSoundId(), 2);
                                }

                            }

                            @Override
                            public void noTaskAudioGift() {

                                if(mSingleVideoModule != null){
                                    mSingleVideoModule.hiddenSpeechView();
                                }

                            }

                            @Override
                            public void sendAudioGift(GiftSendBean giftSendBean) {
                                if (mSingleGiftModule != null) {
                                    mSingleGiftModule.sendAudioGift(giftSendBean, getCallData().getTargetId());
                                }

                            }

                            // Called once a token fetch finishes; it runs the same
                            // start-and-display steps as the no-refresh branch further down.
                            @Override
                            public void refreshToken(CallMsgCmdBean resMessage) {
                                //更新的话就开始计时了
                                if(mSingleSpeechModule != null){
                                    mSingleSpeechModule.startSpeech(resMessage,true);
                                }

                                if (mSingleVideoModule != null) {
                                    mSingleVideoModule.addMessageToScreen(resMessage);
                                    mSingleVideoModule.addSpeechMsgToScreen(resMessage.getSoundGiftTxt());

                                }
                            }

                            // Recognition is told the user is muted when the local voice is off;
                            // with no video module it reports not muted.
                            @Override
                            public boolean isMute() {          //本地是否静音
                                if (mSingleVideoModule != null) {
                                    return !mSingleVideoModule.isLocalVoiceOpen();
                                }
                                return false;
                            }
                        });


                        // When the token needs updating, the speech is started later from
                        // refreshToken after the fetch; otherwise it starts now, and the message
                        // and gift text go to the screen immediately.
                        if(SpeechManager.getInstance().isUpdateToken()){      //需要更新token时先获取token，否则直接开始
                            if(mSingleSpeechModule != null){
                                mSingleSpeechModule.requestGetSpeechToken(message);
                            }

                        }else{
                            //更新的话就开始计时了
                            if(mSingleSpeechModule != null){
                                mSingleSpeechModule.startSpeech(message,true);
                            }
                            if (mSingleVideoModule != null) {
                                mSingleVideoModule.addMessageToScreen(message);
                                mSingleVideoModule.addSpeechMsgToScreen(message.getSoundGiftTxt());

                            }

                        }


                    }

                } else {//不是发给自己的口令礼物，只显示消息
                    if (mSingleVideoModule != null) {
                        mSingleVideoModule.addMessageToScreen(message);
                    }

                }
                break;

            case CallBaseMessageCmd.CALL_MSG_SOUND_GIFT_RETURN: //口令礼物退回
                AsyncBaseLogs.makeLog(getClass(),"LiveSpeechManager 收到退回通知:"+message.getExtra());
                if (mSingleVideoModule != null) {
                    mSingleVideoModule.addMessageToScreen(message);
                }
                break;

            // Helper notices with to_id 0 are shown to everyone. Otherwise both the recipient type
            // code and the uid must match this user; the content replaces the message text before
            // display.
            case CallBaseMessageCmd.CALL_MSG_HELPER:
                if(!TextUtils.isEmpty(message.getExtra())){
                    CallMessageExtraHelperBean channelErrBean =  new Gson().fromJson(message.getExtra(), CallMessageExtraHelperBean.class);
                    if(!TextUtils.isEmpty(channelErrBean.getContent())){
                        if(channelErrBean.getTo_id() == 0){
                            message.setMessage(String.valueOf(channelErrBean.getContent()));
                            mSingleVideoModule.addMessageToScreen(message);
                        }else{
                            if(UserStorage.getInstance().getUserType().getType() == channelErrBean.getTo_type() && UserStorage.getInstance().getUid()==channelErrBean.getTo_id())
                            {
                                message.setMessage(String.valueOf(channelErrBean.getContent()));
                                mSingleVideoModule.addMessageToScreen(message);
                            }
                        }

                    }
                }
                break;

            // The sender id is rebuilt from type and type_id: type 0 gives "user_" + id, anything
            // else gives "girl_" + id, so type 1 with id 42 gives "girl_42".
            case CallBaseMessageCmd.CALL_MSG_SEXY:
                try {
                    String json = message.getExtra();
                    CallMessageExtraSexyBean mCallMessageExtraSexyBean = new Gson().fromJson(json, CallMessageExtraSexyBean.class);
                    String userId = "";
                    if(mCallMessageExtraSexyBean.getType() == 0){
                        userId =  "user_" + mCallMessageExtraSexyBean.getType_id();
                    }else{
                        userId =  "girl_" + mCallMessageExtraSexyBean.getType_id();
                    }
                    // The other party counts as away when is_ok is false; the check below means
                    // the user's own status messages never change the view.
                    boolean isLeft  = !mCallMessageExtraSexyBean.isIs_ok(); //对方离开
                    if(!userId.equals(UserStorage.getInstance().getRongYunUserId())){
                        if(mSingleVideoModule != null){
                            mSingleVideoModule.updateSexyInfo(isLeft,userId);
                        }
                    }

                }catch (Exception e){

                }
                break;

        }
    }

    /**
     * 声网错误回调
     *
     * @param code
     * @param subCode
     */
    @Override
    public void onError(CallEnums.CallErrorCode code, int subCode) {
        // Only ENGINE_ERROR with sub-code 4 closes the page; every other error code and sub-code
        // is ignored here.
        if(code == CallEnums.CallErrorCode.ENGINE_ERROR ){
            if (subCode == 4){

                ToastUtil.showToast("摄像头启动失败");
                finish();
            }
        }
    }

    @Override
    public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {
        if(mSingleVideoModule != null && mSingleVideoModule.getNetWorkView() != null){
            // Posted with runOnUiThread so the network view updates on the main thread whichever
            // thread delivers the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoModule.getNetWorkView().onNetworkQuality(uid, txQuality, rxQuality);
                }
            });
        }
    }

    @Override
    public void onRtcStats(final IRtcEngineEventHandler.RtcStats stats) {
        if(mSingleVideoModule != null && mSingleVideoModule.getNetWorkView() != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoModule.getNetWorkView().onRtcStats(stats);
                }
            });
        }
    }

    /**
     * Marks the first local frame as sent, the same flag that initModule may set from the intent.
     */
    @Override
    public void onFirstLocalVideoFrame() {
        if(mSingleVideoModule != null){
            mSingleVideoModule.setSendFristVideo(true);
        }
    }

    /**
     * These proxy callbacks have no effect on this page.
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
    public void onMediaDisconnected(int reasonInt) {

    }

    @Override
    public void onUserJoin(String uid) {

    }

    @Override
    public void onUserLeft(String uId) {

    }

    @Override
    public void onRemoteUserJoined(String remoteUseId, int id) {

    }

    @Override
    public void onClientRoleChanged(int roleOld, int roleNew) {

    }

    /**
     * 本地输入框 消息发送
     *
     * @param message
     */
    @Override
    public void onInputModuleSendChannelChatMsg(CallMsgCmdBean message) {
        // The message is sent over the channel and also drawn locally at once, so the sender sees
        // it without waiting for an echo.
        CallLiveManager.getInstance().messageChannelSend(message, 0);


        if (mSingleVideoModule != null) {
            mSingleVideoModule.addMessageToScreen(message);
        }

    }

    @Override
    public void onInputModuleObserveKeyBoard(boolean isShow, int keyboardHeight) {
        if (mSingleVideoModule != null) {
            mSingleVideoModule.updateChatViewState(isShow, keyboardHeight);
        }
    }

    /**
     * 在直播间中的挂断
     */
    @Override
    public void onVideoModuleSingleOnHangup() {
        // A local hang-up uses the HANGUP reason, which gives the "hung up" toast in
        // showTipAndRecord.
        onSingleVideoHangUp(CallEnums.CallDisconnectedReason.HANGUP);
    }

    @Override
    public void onVideoModuleSingleShowGift() {
        // Posted to the main thread because this callback can show a panel, and the same holds for
        // the turntable callback below.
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
    public void onVideoModuleClearLookState(boolean isClear) {

    }

    @Override
    public boolean onVideoModuleConnected() {
        // Always reports a connected call to the video module.
        return true;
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

    @Override
    public void onVideoModuleChangeCamera() {
        // Passes the current front-camera state to the proxy, which decides the switch.
        SingleAnchorVideoProxy.getInstance().changeCamera(CallWorkService.getInstance().cameraFront());
    }


    /**
     * 横幅点击
     *
     * @param data
     */
    @Override
    public void onBannerClick(MatchBannerInfo data) {

        // The keyboard is closed first so it does not cover the page the banner opens.
        if (mSingleInputModule != null) {
            mSingleInputModule.closeKeyboard();
        }
        // Type 0 opens web content. A cover value other than 1.0 and 0.0 shows a web popup sized
        // by that value; otherwise a full HelpWebActivity opens. The popup swaps in girl_url only
        // for MARK_USER, while the full page uses url only for NOMAL_USER.
        if (data.getType() == 0) {

            if (data.getCover() != 1.0 && data.getCover() != 0.0) {
                String banner_url = data.getUrl();
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    banner_url = data.getGirl_url();
                }
                PopWebManager.getInstance().showWebPop(SingleGirlVideoProActivity.this, banner_url, data.getCover());
            } else {
                Bundle bundle = new Bundle();
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    bundle.putString("KEY_INTENT_ACTIVITY", data.getUrl());
                } else {
                    bundle.putString("KEY_INTENT_ACTIVITY", data.getGirl_url());
                }
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                Intent intent = new Intent(SingleGirlVideoProActivity.this, HelpWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {

            // Other types route inside the app. URL checks run in order: turntable, lottery, fish
            // game, love letter, event, then the generic router. NOMAL_USER matches against url
            // and every other user type against girl_url.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {

                if (RouterUtil.checkTurnTable(data.getUrl())) {
                    if (mSingleTurntableModule != null) {
                        mSingleTurntableModule.showTurnView();
                    }
                    return;
                } else if (RouterUtil.checkLotteryTable(data.getUrl())) {
                    // The id is the text after the first "id="; for example, "x?id=7" splits into
                    // ["x?", "7"] and gives "7". A URL without "id=" gives one part and shows the
                    // error toast.
                    String[] urlParts = data.getUrl().split("id=");
                    if (urlParts != null && urlParts.length > 1) {
                        if (mSingleLotteryModule != null) {
                            mSingleLotteryModule.showLotteryView(urlParts[1]);
                        }
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                    return;
                } else if (RouterUtil.checkFishGameTable(data.getUrl())) {

                    String[] urlParts = data.getUrl().split("id=");
                    if (urlParts != null && urlParts.length > 1) {
                        if (mSingleFishGameModule != null) {
                            mSingleFishGameModule.showView(urlParts[1]);
                        }
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                    return;
                }else if (RouterUtil.checkLoveLetter(data.getUrl())) {
                    if (mSingleLetterModule != null) {
                        mSingleLetterModule.showView();
                    }
                    return;
                }
                else if (RouterUtil.checkByEvent(data.getUrl())) {
                    RouterEvent.routerOperationByEvent(data.getUrl());
                } else {

                    RouterUtil.openActivityByRouter(SingleGirlVideoProActivity.this, data.getUrl());
                }
            } else {

                if (RouterUtil.checkTurnTable(data.getGirl_url())) {
                    if (mSingleTurntableModule != null) {
                        mSingleTurntableModule.showTurnView();
                    }
                    return;
                } else if (RouterUtil.checkLotteryTable(data.getGirl_url())) {
                    String[] urlParts = data.getGirl_url().split("id=");
                    if (urlParts != null && urlParts.length > 1) {
                        if (mSingleLotteryModule != null) {
                            mSingleLotteryModule.showLotteryView(urlParts[1]);
                        }
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                    return;
                } else if (RouterUtil.checkFishGameTable(data.getGirl_url())) {

                    String[] urlParts = data.getGirl_url().split("id=");
                    if (urlParts != null && urlParts.length > 1) {
                        if (mSingleFishGameModule != null) {
                            mSingleFishGameModule.showView(urlParts[1]);
                        }
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                    return;
                }else if (RouterUtil.checkLoveLetter(data.getGirl_url())) {
                    if (mSingleLetterModule != null) {
                        mSingleLetterModule.showView();
                    }
                    return;
                }
                else if (RouterUtil.checkByEvent(data.getGirl_url())) {
                    RouterEvent.routerOperationByEvent(data.getGirl_url());
                } else {

                    RouterUtil.openActivityByRouter(SingleGirlVideoProActivity.this, data.getGirl_url());
                }
            }


        }

    }


    /**
     * 给TA送情书
     *
     * @param info
     */
    @Override
    public void onSendClick(LoveLetterInfo info) {
        // A zero balance, or one below the gift price, shows the recharge dialog instead; for
        // example, balance 50 against price 99 opens it. Otherwise the letter goes to the
        // session's target id through the gift manager.
        if(UserStorage.getInstance().getBlance() == 0 || UserStorage.getInstance().getBlance() < info.getGift().getPrice()){
            showLetterRecharge();
        }else{
            GiftItemBean tempGift=info.getGift();
            if(mSingleLetterModule!=null){
                if(mSingleGiftModule != null && mSingleGiftModule.getManager() != null){
                    mSingleGiftModule.getManager().sendLetterMessage(CallWorkService.getInstance().getCallSession().getTargetTid(),tempGift,info.getLetter(),info.getLetter().getRemark());
                }
                // The panel is hidden even when the gift manager is missing and nothing was sent.
                mSingleLetterModule.hiddenView();
            }
        }


    }

    @Override
    public void onRechargeClick() {
        // The analytics event is logged before the recharge screen opens; onResume refreshes the
        // balances on return.
        MobclickAgent.onEvent(this, "recharge_gift_click");
        RouterUtil.openActivityByRouter(this,"duochat://recharge/index_activity");
    }

    @Override
    public void onShowLetterView() {
        // While the letter panel is open, the input module's keyboard listener is removed so that
        // typing in the letter does not move the chat view.
        if (mSingleInputModule != null) {
            mSingleInputModule.removeKeyBoardLisenter();
        }
    }

    @Override
    public void onHiddenLetterView() {
        if (mSingleInputModule != null) {
            // The listener comes back 500 ms after the panel hides, and only if the page is not
            // finishing, because finish recycles the input module.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        mSingleInputModule.setListenerToRootView();
                    }
                }
            },500);
        }
    }

    /**
     * 余额不足充值提示
     */
    private void showLetterRecharge(){
        AppCommon.showNotBuyGiftDialog(SingleGirlVideoProActivity.this,"你的金币不足购买情书礼物","可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomMainDialog dialog, int which) {
                dialog.dismiss();
                // Only button 1 opens recharge; any button dismisses the dialog, and cancel does
                // nothing.
                if(which == 1){
                    MobclickAgent.onEvent(SingleGirlVideoProActivity.this, "recharge_gift_click");
                    RouterUtil.openActivityByRouter(SingleGirlVideoProActivity.this,"duochat://recharge/index_activity");
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 转盘 礼物发送
     *
     * @param turnType
     * @param roomUserInfo
     * @param mTurnGiftInfo
     */
    @Override
    public void sendTurnGift(int turnType, TurnRoomUserInfo roomUserInfo, GiftItemBean mTurnGiftInfo) {

        if(mSingleGiftModule != null && mSingleGiftModule.getManager() != null){
            // Sent to the session's target id with the turn type, and only when the gift manager
            // exists; success comes back through onSendGiftSuccess, which also notifies the
            // turntable.
            mSingleGiftModule.getManager().sendTurnMessage(CallWorkService.getInstance().getCallSession().getTargetTid(),mTurnGiftInfo,turnType);
        }

    }

    /**
     * 转盘
     * 跳转礼物界面
     */
    @Override
    public void showTurnGiftView() {
        if (mSingleGiftModule != null) {
            // Opens the gift view with the same argument 2 as showBagGiftView.
            mSingleGiftModule.getManager().showGiftView(2);
        }
    }

    /**
     * 转盘界面消失
     */
    @Override
    public void dismiss() {
        if (mSingleTurntableModule != null) {
            mSingleTurntableModule.hiddenView();
        }
    }

    /**
     * 打开礼物界面
     */

    @Override
    public void showBagGiftView() {
        if (mSingleGiftModule != null) {
            mSingleGiftModule.getManager().showGiftView(2);
        }
    }

    /**
     * 隐藏抽奖弹窗
     */
    @Override
    public void hiddenLotteryView() {
        if (mSingleLotteryModule != null) {
            mSingleLotteryModule.hiddenView();
        }
    }

    /**
     * 跳转到充值界面
     */
    @Override
    public void showRecharge() {
        // This path and showNotBalanceDialog each pass their own key to
        // AppCommon.isFastDoubleDialogClick with an 800 ms window, so each button's repeat taps
        // are checked separately.
        if(!AppCommon.isFastDoubleDialogClick("lotteryNotBalanceBtn",800)){
            MobclickAgent.onEvent(SingleGirlVideoProActivity.this, "recharge_lottery_click");
            RouterUtil.openActivityByRouter(SingleGirlVideoProActivity.this,"duochat://recharge/index_activity");
        }
    }

    /**
     * 余额不足提示
     */
    @Override
    public void showNotBalanceDialog() {
        if(!AppCommon.isFastDoubleDialogClick("lotteryNotBalance",800)){
            // Shows the low-balance toast and logs a separate analytics event, then opens the same
            // recharge route.
            ToastUtil.showToast("你的余额不足，请充值后再开宝箱");
            MobclickAgent.onEvent(SingleGirlVideoProActivity.this, "recharge_lottery_dialog_click");
            RouterUtil.openActivityByRouter(SingleGirlVideoProActivity.this,"duochat://recharge/index_activity");
        }
    }

    /**************************渔场游戏************************************/

    @Override
    public void onHiddenFishGameView() {
        if (mSingleFishGameModule != null) {
            mSingleFishGameModule.hiddenView();
        }
    }

    @Override
    public void onSendGiftSuccess(String messgageText, GiftSendBean giftBean, CallMsgCmdBean bean) {
        // Plain and voice-command gift successes are drawn in chat and tell the turntable that its
        // gift went out.
        if (mSingleVideoModule != null) {
            mSingleVideoModule.addMessageToScreen(bean);
        }

        if (mSingleTurntableModule != null) {
            mSingleTurntableModule.sendGiftSuccess();
        }
    }

    @Override
    public void onSendGiftAudioSuccess(String messgageText, GiftSendBean giftBean, CallMsgCmdBean bean) {
        if (mSingleVideoModule != null) {
            mSingleVideoModule.addMessageToScreen(bean);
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

    @Override
    public void deductionTwoMinutesToRecharge() {

    }

    @Override
    public void deductionFree(boolean isFree) {

    }

    /**
     * Called on each billing tick: it updates the call timer and lets the skin module compare the
     * time against the last gift stamped in onMessageChannelReceive.
     */
    @Override
    public void deductionTime(String time) {

        if (mSingleVideoModule != null) {
            mSingleVideoModule.updateTime(time);
        }
        if(mSingleSkinModule != null){
            mSingleSkinModule.checkGestureTime();
        }
    }

    @Override
    public void deductionHangupByNoBalance() {

        // Marking the hang-up automatic before the shared hang-up path makes the call record carry
        // that flag; the web-failure callback below does the same.
        getCallData().setAutomaticHanup(true);
        onSingleVideoHangUp(CallEnums.CallDisconnectedReason.HANGUP);

    }

    @Override
    public void deductionHangupByWebFailed() {
        getCallData().setAutomaticHanup(true);
        onSingleVideoHangUp(CallEnums.CallDisconnectedReason.HANGUP);
    }

    @Override
    public void deductionSpeechCheck(long time) {

        // Each speech check from billing lets the speech module expire pending voice-command
        // gifts, which leads to timeOutAudioGift.
        if(mSingleSpeechModule != null){
            mSingleSpeechModule.checkTimeOutTask();
        }
    }

    @Override
    public void onCallRefreshUserInfo(SingleUserInfo userInfo) {

        // Gift messages are labelled with the peer's nickname and avatar; this callback serves the
        // user-profile fetch, and onCallRefreshGirlInfo fills the same targets from the anchor
        // profile.
        mSingleGiftModule.setAgoraInfo(userInfo.getData().getNickname(), userInfo.getData().getHeadimgurl());
        if (mSingleVideoModule != null) {
            mSingleVideoModule.updateUserFocus(userInfo.getData().getIsfocus());
        }
        if (mSingleTurntableModule != null) {
            mSingleTurntableModule.updateUserInfo(userInfo.getData().getId() + "", userInfo.getData().getNickname(), userInfo.getData().getHeadimgurl());
        }
    }

    @Override
    public void onCallRefreshGirlInfo(SingleGirlInfo girlInfo) {

        mSingleGiftModule.setAgoraInfo(girlInfo.getData().getUsername(), girlInfo.getData().getHeadImg());
        if (mSingleVideoModule != null) {
            mSingleVideoModule.updateUserFocus(girlInfo.getData().getIsfocus());
        }

        if (mSingleTurntableModule != null) {
            mSingleTurntableModule.updateUserInfo(girlInfo.getData().getId() + "", girlInfo.getData().getUsername(), girlInfo.getData().getHeadImg());
        }
    }

    /**
     * 视频挂断
     */
    private void onSingleVideoHangUp(CallEnums.CallDisconnectedReason reason) {

        // Set first so remote video callbacks stop updating the view during the 300 ms before
        // finish.
        isHangUp = true;
        CallLiveManager.getInstance().leaveSingleVideoProChannel(true);
        // Must run before billing is stopped and reset below, because the record reads the call
        // duration from the billing manager.
        showTipAndRecord(reason);
        if (mCallDeductionManager != null) {
            mCallDeductionManager.stopDefuctionLisenterAndResetTime();
        }
        if (mSingleVideoModule != null && mSingleVideoModule.getNetWorkView() != null) {
            mSingleVideoModule.getNetWorkView().showNetView(false);
        }
        if(mSingleBannerModule != null){
            mSingleBannerModule.showBanner(false);
        }
        //关闭退出
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }


    private void showTipAndRecord(CallEnums.CallDisconnectedReason reason) {
        // Needs mCallRecordManager and mCallDeductionManager from initManager. HANGUP and
        // REMOTE_HANGUP each have their own toast, and any other reason shows the network-error
        // toast.
        if (!isRecord) {
            isRecord = true;
            String msg = mCallRecordManager.fetchSingleProExtra(reason,mCallDeductionManager.getDuringTime(),getCallData().isAutomaticHanup());
            mCallRecordManager.insertVideoProCallMessage(getCallData().getTargetId(), msg, reason);
            //根据挂断原因提示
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
    public void finish() {//防止接口回调对activity的引用
        // Cleanup after super.finish resets the camera direction and session target, cancels
        // profile requests, recycles the input and video modules and stops billing again. Billing
        // is stopped here as well because autoHangUp and onError close the page without going
        // through onSingleVideoHangUp.
        super.finish();
        CallWorkService.getInstance().setDefalutFontCamera(CallEnums.CallModeType.SINGLE_PRO_MODEL);//重置本地摄像头方向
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

        EventBusUtil.unregisterEvent(this);

        // The proxy is reset before its listener is cleared, so no later proxy callback reaches
        // this page.
        SingleAnchorVideoProxy.getInstance().reInit();
        SingleAnchorVideoProxy.getInstance().setCallListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The speech module is destroyed and dropped here, not in finish, so speech callbacks can
        // still run until the page is really destroyed.
        if(mSingleSpeechModule != null){
            mSingleSpeechModule.onDestroy();
            mSingleSpeechModule = null;
        }

        SingleAnchorVideoProxy.getInstance().setFirstLocalVideoFrame(false);
        SingleAnchorVideoProxy.getInstance().setLink(false);
        if (mSingleGiftModule != null) {
            mSingleGiftModule.onRecycle();
        }

        // Render views, the preview frame observer and the engine are released after the modules,
        // and the page leaves the stack manager's call list.
        CallLiveManager.getInstance().removeRenderView();
        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
        CallWorkService.getInstance().asynAgoraOnDestroy();
        ActivityStackManager.getAppManager().removeSingleActivity(this);
        // If the proxy is not closed the call is still alive, so it reopens as a floating box over
        // the main activity or, when none exists, over the current one.
        if (!SingleAnchorVideoProxy.getInstance().isCloseed()) {
            if(ActivityStackManager.getAppManager().getMainActivity()==null){
                SingleVideoProEntrance.getInstance().startVideoProByFloatBox(ActivityStackManager.getAppManager().currentActivity(),"",false,false);
            }else{
                SingleVideoProEntrance.getInstance().startVideoProByFloatBox(ActivityStackManager.getAppManager().getMainActivity(),"",false,false);
            }
        }

        SingleAnchorVideoProxy.getInstance().removeFURender();

        // Only MARK_USER posts the LiveServiceEvent on destroy.
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            EventBusUtil.postEventByEventBus(new LiveServiceEvent(), "LiveServiceEvent");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the topmost open panel, checking gift, turntable and letter in that order;
        // with no panel open it is still consumed, so the back key never leaves the call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mSingleGiftModule != null && mSingleGiftModule.getManager().isShowing()) {
                mSingleGiftModule.dismiss();
                return true;
            } else if (mSingleTurntableModule != null && mSingleTurntableModule.isShow()) {
                mSingleTurntableModule.hiddenView();
                return true;
            } else if (mSingleLetterModule != null && mSingleLetterModule.isShow()) {
                mSingleLetterModule.hiddenView();
                return true;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty, so a back press that reaches onBackPressed cannot close the call page either.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }



    /**
     * 是否设置状态栏颜色
     *
     * @return true 设置
     */
    private boolean isFitsSystemWindows() {
        // Constant true, so the status-bar color is always applied in the branches that check it.
        return true;

    }


}
