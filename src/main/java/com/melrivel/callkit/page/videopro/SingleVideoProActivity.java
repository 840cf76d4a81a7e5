/*
 * Runs a swipeable video-match screen. A vertical pager pages through candidate users, and the
 * per-user state machine lives in SingleVideoProModule; the input, banner, gift, turntable and
 * skin modules all draw into one shared root FrameLayout. Media and message-channel callbacks
 * reach this activity through the listener set on SingleVideoProProxy and move the module between
 * the LOADING, SHOW_INFO, SHOW_VIDEO, CALLING, CONNECED and ERROR states. The module calls back
 * here when a call starts, connects or closes, and those callbacks start or stop billing in
 * CallDeductionManager, upload call records and finally load the next channel. Two main-looper
 * handlers stay separate: mCallHandler carries the call timeout and is cleared when a reply or
 * leave arrives, while mHandler carries UI delays.
 */
package com.melrivel.callkit.page.videopro;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.AppLogUtils;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.statusbar.OSUtils;
import com.android.baselibrary.widget.statusbar.StatusBarUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.faceunity.beautycontrolview.FURenderer;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.callkit.R;
import com.melrivel.callkit.data.SingleCallData;
import com.melrivel.callkit.manager.deduction.CallDeductionManager;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.manager.record.CallRecordManager;
import com.melrivel.callkit.manager.userinfo.CallUserInfoManager;
import com.melrivel.callkit.module.banner.ISingleBannerModule;
import com.melrivel.callkit.module.banner.SingleBannerModule;
import com.melrivel.callkit.module.gift.ISingleGiftModule;
import com.melrivel.callkit.module.gift.SingleVideoProGiftModule;
import com.melrivel.callkit.module.input.ISingleInputModule;
import com.melrivel.callkit.module.input.SingleInputModule;
import com.melrivel.callkit.module.skin.SingleSkinModule;
import com.melrivel.callkit.module.turntable.ISingleTurntableModule;
import com.melrivel.callkit.module.turntable.SingleTurntableModule;
import com.melrivel.callkit.module.video.ISingleVideoModule;
import com.melrivel.callkit.module.video.ISingleVideoSubToProModule;
import com.melrivel.callkit.module.videopro.ISingleVideoProModule;
import com.melrivel.callkit.module.videopro.SingleVideoProModule;
import com.melrivel.callkit.module.videopro.enums.SingleVideoProState;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.page.base.BaseCallProxyActivity;
import com.melrivel.callkit.page.videopro.user.adapter.SingleVideoProAdapter;
import com.melrivel.callkit.page.videopro.util.SingleProUtils;
import com.melrivel.callkit.proxy.SingleVideoProProxy;
import com.melrivel.callkit.service.LiveServiceManager;
import com.melrivel.callkit.widget.verticalviewpager.NoScrollVerticalViewPager;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.ISingleCallProListener;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.message.GiftSendBean;

import io.agora.rtc.IRtcEngineEventHandler;

import org.simple.eventbus.EventBus;
import com.melrivel.calllib.adapter.CallSdkPlatform;
import com.melrivel.callkit.cmd.SingleProMessageType;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

/**
 * Acts as the single listener for every module on this page and for the call SDK, so each callback
 * interface is answered by reading or changing the state of mSingleVideoProModule.
 */
public class SingleVideoProActivity extends BaseCallProxyActivity implements
    ISingleInputModule,ISingleVideoModule, CallDeductionManager.CallDeductionManagerLisenter
        ,ISingleCallProListener,ISingleVideoProModule
        ,ISingleVideoSubToProModule,ISingleBannerModule
        ,ISingleTurntableModule,ISingleGiftModule
    {

    public static final String TAG="SingleVideoProActivity";
    /**
     * Vertical pager whose swiping is switched on and off by the module through
     * onVideoProModuleIsScroll.
     */
    private NoScrollVerticalViewPager mViewPager;
    /**
     * Shared parent view that every module receives in its constructor and adds its own views to.
     */
    private FrameLayout mRoomView;
    private SingleInputModule mSingleInputModule;
    private SingleVideoProModule mSingleVideoProModule;
    private SingleBannerModule mSingleBannerModule;
    private SingleVideoProAdapter mPagerAdapter;;
    /**
     * Filled from the launching intent in initData; getCallData lazily creates an empty one if it
     * is read earlier.
     */
    private SingleCallData mCallData;
    protected CallDeductionManager mCallDeductionManager;
    protected CallUserInfoManager mCallUserInfoManager;
    protected CallRecordManager mCallRecordManager;
    /**
     * Holds the ten-second call timeout posted in onVideoProModuleCalling. Every accept, refuse or
     * leave path calls removeCallbacksAndMessages(null) on it, so a stale timeout cannot also load
     * a new channel.
     */
    private Handler mCallHandler;
    private SingleVideoProGiftModule mSingleGiftModule;
    private SingleTurntableModule mSingleTurntableModule;
    private SingleSkinModule mSingleSkinModule;
    /**
     * Lazily creates the main-looper handler used for UI delays: the 300 ms rejoin, the 500 ms
     * auto-accept check and the 1200 ms teardown after a call closes. onDestroy drains it.
     */
    public Handler getHandler(){
        if(mHandler==null){
            mHandler=new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }
    private Handler mHandler;
    /**
     * Lazily created main-looper handler reserved for call timeouts, kept apart from getHandler so
     * clearing a timeout does not drop a pending UI step.
     */
    public Handler getCallHandler(){
        if(mCallHandler==null){
            mCallHandler=new Handler(Looper.getMainLooper());
        }
        return mCallHandler;
    }
    /**
     * Never returns null. onDestroy also goes through this getter, so it works even if initData
     * never ran, although a fresh instance carries no intent data.
     */
    public  SingleCallData getCallData(){
        if(mCallData==null){
            mCallData=new SingleCallData();
        }
        return mCallData;
    }
    private TextView statusTv;
    private LiveServiceManager serviceManager;
    /**
     * Lazily created, so startService in initManger and stopSerivce in onDestroy both act on the
     * same instance.
     */
    public LiveServiceManager getServiceManager() {
        if (serviceManager==null) {
            serviceManager=new LiveServiceManager();
        }
        return serviceManager;
    }

    /**
     * Sets the stop-timer flag first; onDestroy clears it again. The init order matters: initData
     * must run before the modules read getCallData().getMediaType(), initUI must find mRoomView
     * before initModule builds the modules, and initAdapter reads the module's current index, so
     * it must come after initModule.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UserStorage.getInstance().setStopTimer(true);
        // Only a fresh launch builds the page. A recreated instance is not resumed: it shows a
        // failure toast, leaves all channels and finishes.
        if(savedInstanceState==null) {
            EventBus.getDefault().register(this);
            // Keeps the screen on and lets the page turn the screen on and show over the lock
            // screen. These window flags are set before super.onCreate and setContentView.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            AsyncBaseLogs.makeLog(this.getClass(),"设置屏幕常亮");
            super.onCreate(savedInstanceState);
            ActivityStackManager.getAppManager().addSingleCallActivity(this);
            setContentView(R.layout.activity_single_live);
            initData();
            // From here on, media and message callbacks from the proxy reach this activity, until
            // normalLeave sets the listener back to null.
            SingleVideoProProxy.getInstance().setCallListener(this);
            initUI();
            initModule();
            initManger();
            initAdapter();
            FURenderer.checkFuRender(getClass());
        }else{
            // Restored-state path: super.onCreate still has to run before finish.
            super.onCreate(savedInstanceState);
            AsyncBaseLogs.makeLog(this.getClass(),"视频聊初始化失败");
            ToastUtil.showToast("视频聊初始化失败");
            CallWorkService.getInstance().leaveAllChannel(true,true);
            finish();
        }

    }

    /**
     * Returns true, so on API 23+, MIUI and Flyme the black status-bar color is always applied.
     */
    private boolean isFitsSystemWindows() {
        return true;
    }

    /**
     * Returns false, so on API 19+ the status spacer always gets the real status-bar height.
     */
    public boolean getIsFullscreen() {
        return false;
    }

    /**
     * Turns statusTv into a spacer as tall as the status bar and gives the page a non-immersive
     * black status bar. The cast requires statusTv's parent to be a LinearLayout. API 23+ and
     * pre-23 MIUI or Flyme go through the isFitsSystemWindows check; any other pre-23 ROM sets
     * black directly.
     */
    private void initStatusBarColor() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusTv.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 19 && !getIsFullscreen()) {
            params.height = DeviceUtils.getStatusBarHeight(this);
        }
        if (Build.VERSION.SDK_INT >= 23) {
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
                    StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FF000000"));
                }
            } else {
                StatusBarUtil.setImmersiveStatusBar(this, false);
                StatusBarUtil.setStatusBarColor(this, Color.BLACK);
            }
        }

    }

    /**
     * Fetches the balance again each time the page comes to the foreground, then lets the module
     * resume its pager state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(mCallUserInfoManager !=null){
            mCallUserInfoManager.fetchMyBalance();
        }
        mSingleVideoProModule.onVideoProResume();
    }

    private void initData(){
        // Built from the intent here, so any call to getCallData after this point sees the
        // intent's target id, score type and media type.
        mCallData=new SingleCallData();
        mCallData.initAllData(getIntent(),true);
    }

    /**
     * Container shown while the transform SVGA plays; hiddenSvga hides it again.
     */
    private FrameLayout fl_svge;
    private SVGAImageView svgaView;
    /**
     * Created in initUI; showSvga does nothing while it or svgaView is null.
     */
    private SVGAParser parser;
    /**
     * Looks up the views the modules and pager need. ViewPager treats an offscreen limit below 1
     * as 1, so the 0 passed here still keeps one neighbour page on each side.
     */
    private void initUI(){
        parser = new SVGAParser(this);
        mViewPager=(NoScrollVerticalViewPager)findViewById(R.id.video_pro_vertical_pager);
        mViewPager.setOffscreenPageLimit(0);
        mRoomView=(FrameLayout) findViewById(R.id.video_pro_root_view);
        statusTv=(TextView)findViewById(R.id.status_tv);
        fl_svge=(FrameLayout)findViewById(R.id.fl_svge);
        svgaView =(SVGAImageView)findViewById(R.id.single_transform_svga);
        // Must run after statusTv is found, because it resizes that view.
        initStatusBarColor();
    }

    /**
     * Builds every feature module over mRoomView. The launching intent must carry extras that hold
     * the previous list item under the key "SingleVideoProActivity", and that item seeds
     * SingleVideoProModule. This activity registers itself as each module's callback.
     */
    private void initModule(){
        Bundle bundle = getIntent().getExtras();
        UserListDataBean lastData=(UserListDataBean)bundle.getSerializable("SingleVideoProActivity");
        mSingleVideoProModule=new SingleVideoProModule(this,mRoomView,lastData);
        mSingleVideoProModule.setISingleVideoProModule(this);
        mSingleVideoProModule.setiSingleVideoModule(this);
        mSingleVideoProModule.setISingleVideoSubToProModule(this);
        // The network-quality view is set up and added here, so that onNetworkQuality and
        // onRtcStats find a non-null view later.
        mSingleVideoProModule.getSingleModule().setNetWorkView();
        mSingleVideoProModule.getSingleModule().addNetWorkView();
        mSingleInputModule=new SingleInputModule(this,mRoomView,getCallData().getMediaType());
        mSingleInputModule.setISingleInputModule(this);
        mSingleInputModule.setFullScreen(false);
        mSingleInputModule.setSingleModule(true);
        mSingleTurntableModule =new SingleTurntableModule(this,mRoomView, getCallData().getMediaType());
        mSingleTurntableModule.setIMatchTurntableModule(this);
        mSingleBannerModule=new SingleBannerModule(this,mRoomView, getCallData().getMediaType());
        mSingleBannerModule.setISingleBannerModule(this);

        // The banner sits just below the big video, 20 dp lower. For example, a 900 px video on a
        // screen where 20 dp is 60 px gives a 960 px top margin. Smaller screens use a fixed 310
        // dp instead.
        if(SingleProUtils.isBigScreen(this)){
            int distance=SingleProUtils.getBigVideoHeight(this)+ScreenUtils.dip2px(this,20);
            mSingleBannerModule.setTopMargin(distance);
        }else{
            int distance=ScreenUtils.dip2px(this,310);
            mSingleBannerModule.setTopMargin(distance);
        }

        mSingleGiftModule=new SingleVideoProGiftModule(this,mRoomView, getCallData().getMediaType());
        mSingleGiftModule.setISingleGiftModule(this);
        mSingleSkinModule=new SingleSkinModule(this,mRoomView, getCallData().getMediaType());
    }


    /**
     * Creates the billing, record and user-info managers, all keyed by the same target id and
     * score type. It clears any leftover render view, calls openDisturb, and starts the service
     * whose notification carries the in-call title. onDestroy stops that service.
     */
    private void initManger(){
        mCallDeductionManager=new CallDeductionManager(this, getCallData().getTargetId(), getCallData().getCallScoreType());
        mCallDeductionManager.setCallDeductionManagerLisenter(this);
        CallLiveManager.getInstance().removeRenderView();
        CallLiveManager.getInstance().openDisturb();
        mCallRecordManager=new CallRecordManager(getCallData().getTargetId(),getCallData().getCallScoreType());
        mCallUserInfoManager=new CallUserInfoManager(getCallData().getTargetId(),getCallData().getCallScoreType());
        mCallUserInfoManager.setCallUserInfoManagerLisenter(this);
        getServiceManager().setNotificationTitle("正在视频聊...");
        getServiceManager().startService(this);
    }

    /**
     * Hands pager events to the module. onPageScrolled reports the index of the first visible
     * page, so during a drag from page 3 toward page 2 the module is told 2. The transformer runs
     * for each attached page on every scroll frame. The adapter is set before the pager jumps to
     * the module's saved index.
     */
    private void initAdapter(){
        mPagerAdapter=new SingleVideoProAdapter();
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mSingleVideoProModule.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mSingleVideoProModule.onPageScrollStateChanged(state);
            }
        });
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                mSingleVideoProModule.onTransformPage(page,position);
            }
        });
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(mSingleVideoProModule.getCurrentIndex());
    }
    //展示SVGA
    public void showSvga() {
        if(svgaView !=null&&parser !=null){
            parser.decodeFromAssets("video_change.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                    fl_svge.setVisibility(View.VISIBLE);
                    //3s后关闭svga动画
                    svgaView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            svgaView.stopAnimation(true);
                            hiddenSvga();
                        }
                    },3000L);
                }
                @Override
                public void onError(Exception e) {
                }
            });
        }
    }

    public void hiddenSvga() {
        fl_svge.setVisibility(View.GONE);
    }

    //--------------------单人视频聊逻辑相关----------------------//
    @Override
    public void onMediaConnected() {
        CallLiveManager.getInstance().muteAllRemoteAudioStreams(true);
        mSingleVideoProModule.setJoinChannel(true);
        if(mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_LOADING ||
           mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_LOADING_BEGIN_JOIN){
            Log.e("transformPage==","连接成功");
            mSingleVideoProModule.setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_INFO);
        }
    }

    @Override
    public void onMediaDisconnected(int userVideoId) {
        mSingleVideoProModule.setJoinChannel(false);
        if(userVideoId==2){
            if(mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED){
                AsyncBaseLogs.makeLog(this.getClass(),mSingleVideoProModule.currentTargetAgoraId()+" 已经离开");
                getCallHandler().removeCallbacksAndMessages(null);
                mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.REMOTE_HANGUP,false,false);
                mSingleBannerModule.showBanner(false);
            }else if(mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_INFO ||
                    mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO ||
                    mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_CALLING){
                getCallHandler().removeCallbacksAndMessages(null);
                ToastUtil.showToast("她暂时不在");
                mSingleVideoProModule.loadNewChannel(false);
            }
        }else if(mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_LOADING_BEGIN_JOIN){
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CallLiveManager.getInstance().muteAllRemoteAudioStreams(true);
                    CallLiveManager.getInstance().startVideoProCall(mSingleVideoProModule.getCurrentData().getWaitChannel(),false);
                }
            },300L);
        }
    }

    @Override
    public void onFirstLocalVideoFrame() {
        mSingleVideoProModule.getSingleModule().setSendFristVideo(true);
    }

    @Override
    public void onFirstShowRomoteUserVideo(String agoraId, int videoId) {

    }

    /**
     * Acts only while isLeaveVideoPro and isLocalJoinChannel are both true and the state is
     * SHOW_INFO. The remote id must equal "girl_" plus the current user's id; an id of 1024 must
     * match "girl_1024". The connected flag passed to createVideoProRemoteRendererView is
     * evaluated in SHOW_INFO, so it is false here. The state then moves to SHOW_VIDEO along with
     * the new surface.
     */
    @Override
    public void onRanderRomoteUserVideo(String agoraId, int videoId) {
        if(mSingleVideoProModule.isLeaveVideoPro()&&mSingleVideoProModule.isLocalJoinChannel()){
            if(mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_INFO){
                SurfaceView remoteSurface=null;
                if(agoraId!=null){
                    if(("girl_"+mSingleVideoProModule.getCurrentData().getId()).equals(agoraId)){
                        Log.e("transformPage==","开始渲染");
                        CallLiveManager.getInstance().setVideoProVideoId(videoId);
                        remoteSurface=CallLiveManager.getInstance().createVideoProRemoteRendererView(getBaseContext()
                                ,mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED);
                        CallLiveManager.getInstance().setSingleRemoteRenderMode();
                        mSingleVideoProModule.setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO,remoteSurface);
                        // The tip dialog is shown only once. The stored flag is set right after
                        // the dialog opens, so later renders skip it, and its dismissal starts the
                        // SVGA.
                        if(!UserStorage.getInstance().getUserGreenTip()){
                            AppCommon.showVideoChatTipGreenDialog(this, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    showSvga();
                                }
                            });
                            UserStorage.getInstance().setUserGreenTip(true);
                        }
                    }
                }
                // Posted for any render in SHOW_INFO, whether or not the id matched. The
                // auto-accept flag is cleared before the bottom call runs, so one user triggers
                // the call at most once.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mSingleVideoProModule.getCurrentData().isAutoAccpet()){
                            mSingleVideoProModule.getCurrentData().setAutoAccpet(false);
                            mSingleVideoProModule.onSingleVideoProBottomCall();
                        }
                    }
                },500);
            }
        }
    }

    @Override
    public void onRemoteUserJoined(String agoraId, int videoId) {

    }

    /**
     * In CONNECED, only a leave by the current target ends the call, and the SDK's reason is
     * passed on. In the preview or calling states, any remote leave cancels the timeout, shows a
     * toast and loads the next channel.
     */
    @Override
    public void onRemoteUserLeft(String agoraId, CallEnums.CallDisconnectedReason reason) {
        if(mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED){
            if(agoraId.equals(mSingleVideoProModule.currentTargetAgoraId())){
                AsyncBaseLogs.makeLog(this.getClass(),agoraId+" 已经离开");
                getCallHandler().removeCallbacksAndMessages(null);
                mSingleVideoProModule.onSingleVideoHangUp(reason,false,false);
                mSingleBannerModule.showBanner(false);
            }
        }else if(mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_INFO ||
                mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO ||
                mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_CALLING){
            getCallHandler().removeCallbacksAndMessages(null);
            ToastUtil.showToast("她暂时不在");
            mSingleVideoProModule.loadNewChannel(false);
        }
    }


    /**
     * Parses the message JSON into a CallMsgCmdBean. If parsing throws, the raw target and message
     * are uploaded as a "log_match" log and the bean stays null, so nothing is dispatched.
     */
    @Override
    public void onMessageChannelReceive(String target, String message) {
        CallMsgCmdBean cmdBean=null;
        try{
            Gson gson=new Gson();
            cmdBean=gson.fromJson(message, CallMsgCmdBean.class);
        }catch (Exception e){
            String logMsg= AppLogUtils.getMatchLogMsg(target,message);
            mCallUserInfoManager.uploadLog(UserStorage.getInstance().getRongYunUserId(),"log_match",logMsg);
        }
        if(cmdBean==null){
            return;
        }
        // Only accept, chat, refuse and gift types are handled; every other type is ignored.
        switch (cmdBean.getType()){
            case SingleProMessageType.SINGLE_PRO_GIRL_ACEPT://接听成功
                AsyncBaseLogs.makeLog(this.getClass(),"视频聊:"+cmdBean.getTargetId()+" 收到接听1");
                // Acts only on replies from the user currently shown. If the accept names this
                // user, the timeout is cleared and the call connects, but only while still in
                // CALLING. If it names someone else, this user lost the race: a toast is shown,
                // then CALLING loads the next channel, SHOW_VIDEO hangs up with the third flag
                // true, and any other state also loads the next channel.
                if(cmdBean.getUserId().equals(mSingleVideoProModule.currentTargetAgoraId())){
                    AsyncBaseLogs.makeLog(this.getClass(),"视频聊:"+cmdBean.getTargetId()+" 收到接听2");
                    if(cmdBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                        getCallHandler().removeCallbacksAndMessages(null);
                        if(mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_CALLING){
                            mSingleVideoProModule.onSingleVideoConnected();
                        }
                    }else{
                        if(mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_CALLING){
                            getCallHandler().removeCallbacksAndMessages(null);
                            ToastUtil.showToast("您下手晚了");
                            mSingleVideoProModule.loadNewChannel(false);
                        }else if(mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO){
                            ToastUtil.showToast("您下手晚了");
                            mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.REMOTE_HANGUP,false,true);
                            mSingleBannerModule.showBanner(false);
                        }else{
                            ToastUtil.showToast("您下手晚了");
                            mSingleVideoProModule.loadNewChannel(false);
                        }
                    }
                }
                break;
            case CallBaseMessageCmd.CALL_MSG_SEND_CMD://显示聊天
                // Chat lines appear only during a connected call. A missing avatar falls back to
                // the current user's head image.
                if(mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED){
                    if(TextUtils.isEmpty(cmdBean.getUserHead())){
                        cmdBean.setUserHead(mSingleVideoProModule.getCurrentData().getHeadImg());
                    }
                    mSingleVideoProModule.getSingleModule().addMessageToScreen(cmdBean);
                }
                break;
            case SingleProMessageType.SINGLE_PRO_GIRL_REFUSE://拒绝接听
                AsyncBaseLogs.makeLog(this.getClass(),"视频聊:"+cmdBean.getTargetId()+" 拒绝接听1");
                // Unlike the accept branch, a refusal is handled only when it is addressed to this
                // user; refusals aimed at others are ignored. The same three-way state handling
                // applies as when someone else's accept arrives.
                if(cmdBean.getUserId().equals(mSingleVideoProModule.currentTargetAgoraId())){
                    AsyncBaseLogs.makeLog(this.getClass(),"视频聊:"+cmdBean.getTargetId()+" 拒绝接听2");
                    if(cmdBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                        if(mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_CALLING){
                            getCallHandler().removeCallbacksAndMessages(null);
                            ToastUtil.showToast("您下手晚了");
                            mSingleVideoProModule.loadNewChannel(false);
                        }else if(mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO){
                            ToastUtil.showToast("您下手晚了");
                            mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.REMOTE_HANGUP,false,true);
                            mSingleBannerModule.showBanner(false);
                        }else{
                            ToastUtil.showToast("您下手晚了");
                            mSingleVideoProModule.loadNewChannel(false);
                        }
                    }
                }
                break;
            case CallBaseMessageCmd.CALL_MSG_GIFT_CMD://收到礼物
                // Gifts are handled only while connected. The extra JSON becomes a GiftSendBean
                // for the small and big animations. A sticker animation plays only when the skin
                // module already has a FURenderer. The gift also goes into the chat list, with the
                // same avatar fallback.
                if(mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED){
                    GiftSendBean giftSendBean = new Gson().fromJson(cmdBean.getExtra(), GiftSendBean.class);
                    if (mSingleGiftModule!=null){
                        mSingleGiftModule.showSmallAndBigAnimation(giftSendBean);
                        AsyncBaseLogs.makeELog(this.getClass(),"收到礼物消息");
                        if(mSingleSkinModule.getFURenderer()!=null){
                            AsyncBaseLogs.makeELog(this.getClass(),"播放贴纸动画");
                            mSingleGiftModule.startStickerAnimation(giftSendBean,mSingleSkinModule.getFURenderer());
                        }
                    }
                    if(TextUtils.isEmpty(cmdBean.getUserHead())){
                        cmdBean.setUserHead(mSingleVideoProModule.getCurrentData().getHeadImg());
                    }
                    mSingleVideoProModule.getSingleModule().addMessageToScreen(cmdBean);
                }
                break;
        }
    }
    /**
     * Only ENGINE_ERROR is handled, and only while isLeaveVideoPro is true. It marks the channel
     * as not joined and puts the module into ERROR with a message; every other error code is
     * ignored.
     */
    @Override
    public void onError(CallEnums.CallErrorCode errorCode, int subCode) {
        if(mSingleVideoProModule.isLeaveVideoPro()){
            if (errorCode== CallEnums.CallErrorCode.ENGINE_ERROR){
                mSingleVideoProModule.setJoinChannel(false);
                mSingleVideoProModule.setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_ERROR,"服务异常");
            }
        }
    }

    /**
     * 网络信号状态
     */
    @Override
    public void onNetworkQuality(final int uid, int txQuality, int rxQuality) {
        if(mSingleVideoProModule.getSingleModule()!=null
                &&mSingleVideoProModule.getSingleModule().getNetWorkView()!=null){
            // Final copies are needed so the anonymous Runnable can capture the parameters, which
            // are not final.
            final int finalTxQuality = txQuality;
            final int finalRxQuality = rxQuality;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoProModule.getSingleModule().getNetWorkView()
                            .onNetworkQuality(uid, finalTxQuality, finalRxQuality);
                }
            });
        }
    }
    @Override
    public void onRtcStats(final IRtcEngineEventHandler.RtcStats stats) {
        if(mSingleVideoProModule.getSingleModule()!=null
                &&mSingleVideoProModule.getSingleModule().getNetWorkView()!=null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoProModule.getSingleModule().getNetWorkView().onRtcStats(stats);
                }
            });
        }
    }


    //--------------------视频聊页面回调逻辑----------------------//

    @Override
    public void onVideoProModuleIsScroll(boolean isScroll){
        mViewPager.setScroll(isScroll);
    }

    @Override
    public void onVideoProModuleLeave() {
        if(mSingleVideoProModule.isLeaveVideoPro()){
            normalLeave();
        }
    }


    @Override
    public void onVideoProModuleFocus() {
        mSingleVideoProModule.focusUser();
    }

    @Override
    public void onAddFocusSuccess(String userId) {
        mSingleVideoProModule.onAddFocusSuccess(userId);
    }

    @Override
    public void onRemoveFocusSuccess(String userId) {
        mSingleVideoProModule.onRemoveFocusSuccess(userId);
    }

    /**
     * Enters CALLING and resets the automatic hang-up flag, so a later close record starts from
     * false. It sends the call message with the given extra and arms a 10 s timeout. If the state
     * is not CONNECED when the timeout fires, a toast is shown and the next channel loads. Accept,
     * refuse and leave handling clear this timeout first. The first call record is uploaded with
     * the token.
     */
    @Override
    public void onVideoProModuleCalling(String token,String extra){
        mSingleVideoProModule.setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_CALLING);
        getCallData().setAutomaticHanup(false);
        CallLiveManager.getInstance().sendCallMessage(extra);
        getCallHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mSingleVideoProModule.getState()!=SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED){
                    ToastUtil.showToast("她暂时不在");
                    mSingleVideoProModule.loadNewChannel(false);
                }
            }
        },10000L);

        mCallRecordManager.userVideoProFirstUpload(token);
    }

    /**
     * Runs once a call connects. The gift module targets "girl_" plus the token, so token 1024
     * gives "girl_1024". Billing gets the token as its service id and starts listening from 0. The
     * client role becomes 1, and the close path sets it back to 2 after its delay.
     */
    @Override
    public void onVideoProModuleCalled(String token){
        mSingleGiftModule.setAgoraGirlId("girl_"+token);
        mSingleGiftModule.setAgoraInfo(mSingleVideoProModule.getCurrentData().getUsername(),mSingleVideoProModule.getCurrentData().getHeadImg());
        mSingleSkinModule.setSkinCareWithView(false);
        mCallDeductionManager.setVideoProServiceId(token);
        // Stored as the uid, the token and the current time in milliseconds joined by underscores;
        // uid 77 and token 1024 give "77_1024_" followed by the timestamp.
        AppSPUtils.put("TARGET_CALL_ID",UserStorage.getInstance().getUid()+"_"+token+"_"+System.currentTimeMillis());
        mCallDeductionManager.startDeductionLisenter(0);
        mSingleInputModule.setListenerToRootView();
        CallLiveManager.getInstance().setClientRole(1);
        mCallUserInfoManager.uploadUserOnWheat(token);
        // The banner view is added only on the first connected call and refreshed on every one.
        if(mSingleBannerModule!=null){
            if(!mSingleBannerModule.hasBannerView()){
                mSingleBannerModule.addBannerView();
            }
            mSingleBannerModule.refreshBanner(2);//查找对应的Banner
        }
        mSingleGiftModule.setAnimationView();
        mCallRecordManager.uploadConnected();
        mSingleVideoProModule.getSingleModule().addJoinMessage(mSingleVideoProModule.getCurrentData().getSend_msg());
        mSingleVideoProModule.getSingleModule().addPriceMessage(mSingleVideoProModule.getCurrentData().getVideoPrice()+"");
    }

    /**
     * Closes the input and turntable, tells the server the user left and clears the session's
     * target tid. A local call record is written only when the hang-up is not remote. The record's
     * duration is read from billing before stopDefuctionLisenterAndResetTime runs.
     */
    @Override
    public void onVideoProModuleCloseCall(String token,CallEnums.CallDisconnectedReason reason,boolean isRemote){
        mSingleInputModule.unLisenter();
        mSingleInputModule.hiddenInputView();
        dismiss();
        mCallUserInfoManager.videoProUserLeftVedio(token);
        CallLiveManager.getInstance().getCallSession().setTargetTid("");
        if(!isRemote){
            String extra=mCallRecordManager.fetchSingleProExtra(reason,mCallDeductionManager.getDuringTime(), getCallData().isAutomaticHanup());
            mCallRecordManager.insertVideoProCallMessage("girl_"+token ,extra,reason);
        }
        if(mCallDeductionManager!=null){
            mCallDeductionManager.stopDefuctionLisenterAndResetTime();
        }
        // Teardown waits 1200 ms on mHandler, not the call handler, so timeout clears elsewhere
        // cannot cancel it. The PLATFORM_TENCENT media platform also unregisters the preview frame
        // observer, syncs engine teardown and recycles the skin module's temporary state. The last
        // step is always loading the next channel.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CallLiveManager.getInstance().setClientRole(2);
                CallLiveManager.getInstance().removeRenderView();
                mSingleVideoProModule.getSingleModule().hiddenOtherRootView();
                mSingleGiftModule.clearAnimation();
                if(CallWorkService.getInstance().mediaPlatForm()== CallSdkPlatform.PLATFORM_TENCENT){
                    CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                    CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
                    if(mSingleSkinModule !=null) {
                        mSingleSkinModule.tempRecycle();
                    }
                }
                mSingleVideoProModule.loadNewChannel(false);
            }
        },1200L);
    }


    @Override
    public void onVideoModuleChangeCamera(){
        if(mSingleSkinModule !=null) {
            mSingleSkinModule.changeCamera(CallWorkService.getInstance().cameraFront());
        }
    }

    //--------------------消息渲染处理 ，发送消息----------------------//
    @Override
    public void onInputModuleSendChannelChatMsg(CallMsgCmdBean extra) {
        CallLiveManager.getInstance().messageChannelSend(extra,0);
        if(mSingleVideoProModule.getSingleModule()!=null){
            mSingleVideoProModule.getSingleModule().addMessageToScreen(extra);
        }
    }

    @Override
    public void onInputModuleObserveKeyBoard(boolean isShow, int keyboardHeight) {
        if(mSingleVideoProModule.getSingleModule()!=null){
            mSingleVideoProModule.getSingleModule().updateChatViewState(isShow,keyboardHeight);
        }
    }

    @Override
    public void onVideoModuleSingleOnHangup() {
        AsyncBaseLogs.makeLog(this.getClass(),"singleOnHangup");
        mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.HANGUP,false,false);
        mSingleBannerModule.showBanner(false);
    }

    @Override
    public void onVideoModuleSingleShowGift() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mSingleGiftModule!=null){
                    mSingleGiftModule.show();
                }
            }
        });
    }

    @Override
    public void onVideoModuleOpenSkin(int value) {

    }

    @Override
    public void onVideoModuleClearLookState() {

    }

    @Override
    public void onVideoModuleVideoChat() {
        if(mSingleInputModule!=null){
            mSingleInputModule.openKeyboard();
        }
    }

    @Override
    public boolean onVideoModuleConnected() {
        return mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED;
    }


    //--------------------Banner页面回调逻辑----------------------//


    @Override
    public void onBannerClick(MatchBannerInfo info) {
        if(mSingleInputModule!=null){
            mSingleInputModule.closeKeyboard();
        }
        if (info.getType()==0){
            Bundle bundle = new Bundle();
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                bundle.putString("KEY_INTENT_ACTIVITY", info.getUrl());
            } else {
                bundle.putString("KEY_INTENT_ACTIVITY", info.getGirl_url());
            }
            bundle.putInt("KEY_TYPE_ACTIVITY", 1);
            bundle.putBoolean("CLEAR_CHACHE_KEY", true);
            Intent intent = new Intent(this, HelpWebActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if(RouterUtil.checkTurnTable(info.getUrl())){
                    if(mSingleTurntableModule !=null){
                        mSingleTurntableModule.updateUserInfo(""+mSingleVideoProModule.getCurrentData().getId(),
                                mSingleVideoProModule.getCurrentData().getUsername(),
                                mSingleVideoProModule.getCurrentData().getHeadImg());
                        mSingleTurntableModule.showTurnView();
                    }
                }else{
                    if(RouterUtil.checkByEvent(info.getUrl())){
                        RouterEvent.routerOperationByEvent(info.getUrl());
                        return;
                    }else{
                        RouterUtil.openActivityByRouter(this, info.getUrl());
                    }
                }
            } else {
                if(RouterUtil.checkTurnTable(info.getGirl_url())){
                    if(mSingleTurntableModule !=null){
                        mSingleTurntableModule.updateUserInfo(""+mSingleVideoProModule.getCurrentData().getId(),
                                mSingleVideoProModule.getCurrentData().getUsername(),
                                mSingleVideoProModule.getCurrentData().getHeadImg());
                        mSingleTurntableModule.showTurnView();
                    }
                }else{
                    if(RouterUtil.checkByEvent(info.getGirl_url())){
                        RouterEvent.routerOperationByEvent(info.getGirl_url());
                        return;
                    }else{
                        RouterUtil.openActivityByRouter(this, info.getGirl_url());
                    }
                }
            }
        }
    }

    //--------------------礼物转盘事件----------------------//


    @Override
    public void sendTurnGift(int count, TurnRoomUserInfo girlGiftOpear, GiftItemBean mGiftItem) {
        if(mSingleGiftModule!=null){
            if(mSingleGiftModule.getManager()!=null){
                mSingleGiftModule.getManager().sendTurnMessage(CallWorkService.getInstance().getCallSession().getTargetTid()
                        ,mGiftItem,count);
            }
        }
    }

    @Override
    public void showTurnGiftView() {
        if(mSingleGiftModule!=null){
            mSingleGiftModule.getManager().showGiftView(2);
        }
    }

    @Override
    public void dismiss() {
        if(mSingleTurntableModule !=null){
            mSingleTurntableModule.hiddenView();
        }
    }

    @Override
    public void onSendGiftSuccess(String token, GiftSendBean giftSendBean, CallMsgCmdBean extra) {
        if(mSingleVideoProModule.getSingleModule()!=null){
            mSingleVideoProModule.getSingleModule().addMessageToScreen(extra);
        }
        if(mSingleTurntableModule !=null){
            mSingleTurntableModule.sendGiftSuccess();
        }
    }


    //--------------------视频聊计费相关----------------------//

    @Override
    public void deductionTime(String time) {
        if(mSingleVideoProModule.getSingleModule()!=null){
            mSingleVideoProModule.getSingleModule().updateTime(time);
        }
    }

    @Override
    public void deductionHangupByNoBalance() {
        getCallData().setAutomaticHanup(true);
        if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
            if(mCallRecordManager!=null){
                mCallRecordManager.sendNoBalanceRecordByRongyun();
            }
        }
        if(CallWorkService.getInstance().getCallSession().getChannelName()!=null){
            mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.HANGUP,true,false);
            mSingleBannerModule.showBanner(false);
        }
    }
    @Override
    public void deductionTwoMinutesToRecharge() {
        if(mSingleVideoProModule.getSingleModule()!=null){
            mSingleVideoProModule.getSingleModule().showRechargeTip();
        }
    }

    @Override
    public void deductionFree(boolean isFree) {
        if(mSingleVideoProModule.getSingleModule()!=null){
            mSingleVideoProModule.getSingleModule().showFreeTag(isFree);
        }
    }

    @Override
    public void deductionHangupByWebFailed() {
        getCallData().setAutomaticHanup(true);
        if(CallWorkService.getInstance().getCallSession().getChannelName()!=null){
            mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.HANGUP,false,false);
            mSingleBannerModule.showBanner(false);
        }
    }

    //--------------------退出数据处理----------------------//

    private void normalLeave(){
        CallLiveManager.getInstance().leaveSingleVideoProMode(true);
        SingleVideoProProxy.getInstance().setCallListener(null);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            if(mSingleVideoProModule.isLeaveVideoPro()){
                normalLeave();
            }else{
                if(mSingleGiftModule!=null&&mSingleGiftModule.getManager().isShowing()){
                    mSingleGiftModule.dismiss();
                }else if(mSingleTurntableModule !=null&& mSingleTurntableModule.isShow()){
                    mSingleTurntableModule.hiddenView();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        if(mSingleInputModule!=null){
            mSingleInputModule.onRecycle();
        }
        if(mSingleVideoProModule!=null){
            mSingleVideoProModule.onRecycle();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AsyncBaseLogs.makeLog(this.getClass(),"=== 男生离开视频聊 ====");
        UserStorage.getInstance().setStopTimer(false);
        CallLiveManager.getInstance().removeRenderView();
        ActivityStackManager.getAppManager().removeSingleActivity(this);
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if(mCallHandler!=null){
            mCallHandler.removeCallbacksAndMessages(null);
        }
        if(mSingleGiftModule!=null){
            mSingleGiftModule.onRecycle();
        }
        if(mCallUserInfoManager!=null){
            mCallUserInfoManager.cancelAllRequest();
        }
        if(mCallDeductionManager!=null){
            mCallDeductionManager.stopDefuctionLisenterAndResetTime();
        }
        if(mSingleVideoProModule!=null){
            mSingleVideoProModule.onRecycle();
        }
        getCallData().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
        CallModuleObserve.getInstance().startInComeTimer();
        CallWorkService.getInstance().setDefalutFontCamera(CallEnums.CallModeType.SINGLE_PRO_MODEL);
        CallWorkService.getInstance().clearRtmLoginListener();
        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
        CallWorkService.getInstance().asynAgoraOnDestroy();
        if(mSingleSkinModule !=null){
            mSingleSkinModule.onRecycle();
        }
        getServiceManager().stopSerivce(this);

    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {

    }

    @Override
    public void onRemoteVideoStateChanged(String agoraId, boolean isOpen) {

    }

    @Override
    public void onSigalConnected() {

    }

    @Override
    public void onSigalConnectedFailed() {

    }

    @Override
    public void onUserJoin(String userId) {

    }

    @Override
    public void onUserLeft(String userId) {

    }
}
