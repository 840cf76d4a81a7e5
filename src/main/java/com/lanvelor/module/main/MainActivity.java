package com.lanvelor.module.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.gray.GrayManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.observe.ForeAndbackObserve;
import com.android.baselibrary.permisson.PermissionCacheUtils;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.permisson.PermissonEvent;
import com.android.baselibrary.util.AppUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.ReportSPUtils;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.NetMobsecManager;
import com.lanvelor.R;
import com.lanvelor.SMManager;
import com.lanvelor.common.RoleContants;
import com.lanvelor.module.find.fragment.FindFragment;
import com.lanvelor.module.home.dialog.HomeVipResultDialog;
import com.lanvelor.module.home.dialog.HomeVipTurnDialog;
import com.lanvelor.module.home.fragment.girl.HomeChatMainFragment;
import com.lanvelor.module.home.fragment.user.HomeChatGirlMainFragment;
import com.lanvelor.module.home.fragment.user.HomeChatGirlNormalFragment;
import com.lanvelor.module.home.iview.IHomeChatView;
import com.lanvelor.module.home.weight.HomeRecommendRightView;
import com.lanvelor.module.login.openinstall.OpenInstallManager;
import com.lanvelor.module.login.page.LoginActivity;
import com.lanvelor.module.main.dialog.MatchFirstDialog;
import com.lanvelor.module.main.iview.IMainView;
import com.lanvelor.module.main.pop.MainPopManager;
import com.lanvelor.module.main.presenter.MainPresenter;
import com.lanvelor.module.main.ui.MainTabView;
import com.lanvelor.module.mine.dialog.SexEditSuccessDialog;
import com.lanvelor.module.mine.fragment.MineFragment;
import com.lanvelor.module.recommend.HomeRecommendActivity;
import com.lanvelor.module.room.HomeRandomRoomActivity;
import com.lanvelor.module.setting.page.AdolescentActivity;
import com.lanvelor.phoneauth.ALiPhoneManager;
import com.lanvelor.push.manager.rong.SealNotificationReceiver;
import com.lanvelor.push.manager.rong.event.CallRechargeMessageEvent;
import com.lanvelor.receiver.NetWorkReceiver;
import com.lanvelor.update.MultipleDownload;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.chatim.chat.fragment.ChatMainFragment;
import com.garsatix.manager.ad.OpenAdManager;
import com.garsatix.manager.adolescent.AdolescentManager;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.apimanager.IMApiManager;
import com.garsatix.manager.im.apimanager.imp.OnUnreadConversationListener;
import com.garsatix.manager.im.datamanager.bubble.IMBubbleManager;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.msg.IMMsgHistoryManager;
import com.garsatix.manager.im.datamanager.remark.IMRemarkManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.servicemanager.IMServiceLoginListener;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.location.HLocationEvent;
import com.garsatix.manager.location.HLocationManager;
import com.garsatix.manager.location.imp.HLocationManagerLisenter;
import com.garsatix.manager.net.UrlConstants;
import com.garsatix.manager.report.IReporterView;
import com.garsatix.manager.report.ReporterPresenter;
import com.garsatix.manager.report.dynamic.ReporterDynamicManger;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.time.ServerTimerManager;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.LogoutEvent;
import com.garsatix.manager.user.UserAuditSuccessEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.vip.VipManager;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.mediator.centercall.MainPopViewEvent;
import com.garsatix.mediator.centercall.chat.RedEvent;
import com.garsatix.mediator.centercall.lottery.LotteryStorage;
import com.garsatix.mediator.centercall.turntable.TurnStorage;
import com.garsatix.uikit.homeday.HomeDayDialog;
import com.garsatix.uikit.homeday.bean.UserToDayBean;
import com.garsatix.uikit.homeday.event.HomeDayEvent;
import com.garsatix.uikit.income.HomeGirlIncomeNewDialog;
import com.garsatix.uikit.income.HomeGirlIncomeNewTwoDialog;
import com.garsatix.uikit.regress.HomeRegressRoomDialog;
import com.garsatix.uikit.regress.HomeRegressUserDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.base.event.BackGroundEvent;
import com.melrivel.callkit.base.event.CallLockScreenEvent;
import com.melrivel.callkit.base.event.CallNoBalanceEvent;
import com.melrivel.callkit.base.event.ForeGroundEvent;
import com.melrivel.callkit.base.event.IMCountClearEvent;
import com.melrivel.callkit.base.event.IMCountEvent;
import com.melrivel.callkit.config.CallVoIPIntent;
import com.melrivel.callkit.manager.live.MatchLiveManager;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.callkit.push.CallNotificationManager;
import com.melrivel.callkit.service.LiveServiceManager;
import com.melrivel.callkit.service.event.LiveServiceEvent;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.dialog.HomeGirlDialog;
import com.melrivel.common.dialog.HomeGirlIncomeDialog;
import com.melrivel.common.dialog.HomeLeftMatchRecommendDialog;
import com.melrivel.common.dialog.HomeLeftMatchRecommendListDialog;
import com.melrivel.common.dialog.HomeLeftMatchRecommendNewDialog;
import com.melrivel.common.dialog.HomeLeftMessageDialog;
import com.melrivel.common.dialog.HomeMatchRecommendDialog;
import com.melrivel.common.dialog.HomeSingleRecommendDialog;
import com.melrivel.common.dialog.RiskAlertDialog;
import com.melrivel.common.dialog.SexChangeDialog;
import com.melrivel.common.dialog.SuspensionRequestDialog;
import com.melrivel.common.dialog.WheatErrorDialog;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.melrivel.common.entity.home.HomeRecommendBean;
import com.melrivel.common.entity.home.HomeRecommendRightBean;
import com.melrivel.common.entity.home.HomeVipRewardBean;
import com.melrivel.common.entity.home.RegressRewardBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.MatchRoomCache;
import com.melrivel.common.entity.match.info.MatchJoinDataInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.event.ActionStatusEvent;
import com.melrivel.common.event.AuthRefreshEvent;
import com.melrivel.common.event.HomeGirlEvent;
import com.melrivel.common.event.HomeIncomeCallEvent;
import com.melrivel.common.event.HomeIncomeCallNewEvent;
import com.melrivel.common.event.HomeListEvent;
import com.melrivel.common.event.HomeRandomMatchEvent;
import com.melrivel.common.event.HomeRandomSingleProEvent;
import com.melrivel.common.event.HomeRecommendEvent;
import com.melrivel.common.event.HomeRegressEvent;
import com.melrivel.common.event.HomeTabEvent;
import com.melrivel.common.event.LocationStartEvent;
import com.melrivel.common.event.OpenMatchEvent;
import com.melrivel.common.event.SingleVideoProCloseEvent;
import com.melrivel.common.event.SingleVideoProEvent;
import com.melrivel.common.event.TaskRedEvent;
import com.melrivel.common.event.UpdateUserBalanceEvent;
import com.melrivel.common.event.UserInfoRewardEvent;
import com.melrivel.common.event.VipRefreshEvent;
import com.melrivel.conversation.dialog.TaskRedDialog;
import com.melrivel.conversation.event.ChatEvent;
import com.melrivel.conversation.manager.ChatRealManager;
import com.melrivel.gifts.GiftNewManager;
import com.melrivel.match.livekit.core.LiveMatchEvent;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;
import com.melrivel.match.livelist.index.fragment.MatchMainFragment;
import com.melrivel.match.livemanager.LiveManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.push.RongPushClient;

import java.lang.ref.WeakReference;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import com.garsatix.manager.report.ReporterConstant;

public class MainActivity extends BaseActivity<MainPresenter> implements MainTabView.MainTabViewOnClickLisenter, IUnReadMessageObserver, IMainView, View.OnClickListener, IReporterView, HLocationManagerLisenter, OnUnreadConversationListener, IHomeChatView {
    /**
     * Intent extra read by initData into the presenter's login flag; when absent it reads as
     * false, which sends initDataFirst down the IM-reconnect branch instead of a fresh IM login.
     */
    public static final String EXTRA_LOGIN = "extra_login";
    /**
     * Intent extra read by initData into the presenter; when true, initDataFirst shows the
     * first-match dialog and defers the second init stage until that dialog is dismissed.
     */
    public static final String EXTRA_CHOICE_SEX = "extra_choice_sex";
    private MainPopManager mMainPopManager;
    private MainTabView mMainTabView;
    /**
     * Time of the last exit prompt in milliseconds; finishMainActivity exits only when the next
     * call comes within 2000 ms of this value, and the single-pro branch of the left button also
     * sets it.
     */
    private long mExitTime;
    /**
     * Transaction most recently opened by addFragmentToStack or onTabClick; onDestroy reads it
     * again.
     */
    private FragmentTransaction transaction;
    private ReporterPresenter reporterPresenter;

    /**
     * Cached fragment references: null means that slot has not been added yet, and hideFragment
     * and addFragmentToStack check each one before use; only one of the three home fragments is
     * chosen for the current user type and girl status.
     */
    private HomeChatMainFragment mHomeChatMainFragment;
    private HomeChatGirlNormalFragment mHomeChatGirlNormalFragment;
    private HomeChatGirlMainFragment mHomeChatGirlMainFragment;
    private ChatMainFragment mChatMainFragment;
    private MineFragment mMineFragment;
    private FindFragment mFindFragmnet;
    private MatchMainFragment mMatchMainFragment;
    /**
     * Time of the last unhandled re-tap on tab 3, used by onTabClickAgain to detect a second
     * re-tap within 500 ms; 0 means no re-tap has been recorded yet.
     */
    private long againClickTime = 0;
    /**
     * Kept so that initDataFirst, which runs from a delayed runnable long after onCreate, can
     * still tell a system-recreated activity from a fresh start.
     */
    private Bundle mySavedInstanceState;
    /**
     * Pending room join. Each pushCurrentRoom variant sets it before the permission check, and it
     * is cleared once the room is entered; if permission is granted later,
     * onRequestMatchPermissionsSuccess replays the join from it.
     */
    private MatchJoinDataInfo current_info;
    /**
     * The weakly held dialogs are only checked with isShowing or dismissed; recommendDialog and
     * inComeDialog are held strongly so that a newer event can dismiss the previous one before
     * showing its own.
     */
    private WeakReference<Dialog> mGirlDialog;
    private Dialog recommendDialog;
    private WeakReference<Dialog> toDayDialog;
    private Dialog inComeDialog;
    private LiveServiceManager liveServiceManager;
    /**
     * Created lazily on first use; refreshResidentState and the logout handler both start or stop
     * the resident service through this one instance.
     */
    public LiveServiceManager getLiveServiceManager(){
        if(liveServiceManager == null){
            liveServiceManager = new LiveServiceManager();
        }
        return liveServiceManager;
    }

    /**
     * Lazily created popup manager bound to this activity; the recharge and balance paths reach it
     * through this getter.
     */
    public MainPopManager getMainPopManager(){
        if(mMainPopManager == null){
            mMainPopManager = new MainPopManager(this);
        }
        return mMainPopManager;
    }

    private Handler mainHandler;
    /**
     * Main-looper handler shared by the delayed startup jobs, VIP and upload runnables; onDestroy
     * removes its callbacks and nulls it, so a later call builds a fresh handler.
     */
    public Handler getMainHandler(){
        if(mainHandler == null){
            mainHandler = new Handler(getMainLooper());
        }
        return mainHandler;
    }

    private WeakReference<Dialog> matchFirstDialog;
    /**
     * Set only when a room is chosen from the first-match dialog, so onRequestMatchPermissionsFail
     * shows its toast only for that path and then resets it.
     */
    private boolean clickFirstMatch = false;
    /**
     * Join-source value sent with uploadAddRoom. Each join path overwrites it ("13", "14" or "23")
     * before calling pushCurrentRoom, so the value in effect is the one from the most recent path.
     */
    private String joinType = "13";
    private WeakReference<PermissonDialog> mPermissonDialog;
    private MultipleDownload updateManager;
    private NetWorkReceiver netWorkStateReceiver;
    /**
     * One-shot guard so that, of all the delayed ad-list runnables initAdList may have queued,
     * only the first to run requests the list.
     */
    private boolean isDownAd = false;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Left title button handler: a cascade of checks in priority order where the first matching
     * case acts and returns, so reordering the branches changes which retention dialog the user
     * sees before the exit prompt.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton){
            case LEFT:
                // While the first-match dialog or the girl recommendation dialog is on screen, the
                // press is ignored entirely.
                if(matchFirstDialog != null && matchFirstDialog.get() != null && matchFirstDialog.get().isShowing()){
                    return;
                }

                if(mGirlDialog != null && mGirlDialog.get() != null && mGirlDialog.get().isShowing()){
                    return;
                }

                // With the single-video feature open, the hidden preview box is shown instead.
                // Closing it performs the full exit sequence (offline status, exposure report,
                // clearing other activities, going to the home screen) without the two-press
                // confirmation.
                if(CallCheckUtil.isOpenSinglePro()){
                    SingleVideoProEntrance.getInstance().showHiddenVideoProBox(this, "", "", true, new SingleVideoProEntrance.VideoProBoxCloseLisenter() {
                        @Override
                        public void onCloseed() {
                            mPresenter.setExit(true);
                            if(mPresenter != null && UserStorage.getInstance().isLogin()){
                                mPresenter.requestUserOrGirlOffLine("0");
                            }

                            reportExposure();
                            CallWorkService.getInstance().asynClearAgora();
                            ActivityStackManager.getAppManager().finishNotMainActivity();
                            ActivityStackManager.getAppManager().startHomeClick(MainActivity.this);
                        }
                    });
                    mExitTime = System.currentTimeMillis();
                    return;
                }

                // A visible left-recommendation dialog absorbs the press by being dismissed, so
                // the next press moves on to the checks below.
                if(mLeftDialog != null && mLeftDialog.get() != null && mLeftDialog.get().isShowing()){
                    mLeftDialog.get().dismiss();
                    return;
                }

                // A normal user who has not yet had a VIP reward gets one requested. If the
                // presenter still reports it pending after 1000 ms, the request is cancelled and
                // the exit prompt runs; otherwise onRefreshVipReward shows the reward dialogs.
                if(!UserStorage.getInstance().isCodeReview() && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && !mPresenter.isHasGetVipReward() && !UserStorage.getInstance().hasVipReward() && !mPresenter.isGetVipReward()){
                    mPresenter.requestFetchVipReward();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mPresenter.isGetVipReward()){
                                mPresenter.cancelVipReward();
                                finishMainActivity(false);
                            }
                        }
                    }, 1000);
                    return;
                }

                // A normal user with unread messages gets the unread conversation looked up; the
                // result arrives in onResult, onNoConversation or onError, each of which ends in a
                // recommendation request or the exit prompt.
                if(!UserStorage.getInstance().isCodeReview() && mPresenter.getUnreadCount() > 0 && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    IMApiManager.getInstance().getUnreadConversation("",true,false,MainActivity.this);
                    return;
                }

                // For either user type a left recommendation is requested with a 1000 ms timeout.
                // The isGetRecommend flag blocks a second request while one is pending, and
                // onLeftRecommend or onLeftRecommendFail clear it, so if the reply comes first the
                // timeout runnable does nothing.
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    if(!mPresenter.isGetRecommend()){
                        mPresenter.setGetRecommend(true);
                        mPresenter.requestGetLeftRecommendV2(true,"",0);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(mPresenter.isGetRecommend()){
                                    mPresenter.cencelLeftRecommendV2();
                                    finishMainActivity(false);
                                }
                            }
                        }, 1000);//1000
                    }

                }else{
                    if(!mPresenter.isGetRecommend()){
                        mPresenter.setGetRecommend(true);
                        mPresenter.requestGetLeftRecommendV2(true,"",0);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(mPresenter.isGetRecommend()){
                                    mPresenter.cencelLeftRecommendV2();
                                    finishMainActivity(false);
                                }
                            }
                        }, 1000);//1000
                    }
                }

                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder title) {
        // The main screen has no toolbar; the title area is hidden and the tab bar handles
        // navigation.
        setToolBarVisible(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus && isFirstCreate){
            isFirstCreate = false;
            mMainTabView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isFinishing()){
                        return;
                    }
                    initDataFirst(mySavedInstanceState);
                    // After the first data init, only the fresh-login path goes on to the
                    // permission prompts; a resumed session stops here.
                    if(mPresenter != null && mPresenter.isLogin()){
                        // With the JuLiang check on, a normal user under code review, or any mark
                        // user, skips the permission prompts unless the permission cache still
                        // allows the fine-location tip.
                        if(UserStorage.getInstance().isJuLiangCheck() && UserStorage.getInstance().isCodeReview() && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                            if(!PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.ACCESS_FINE_LOCATION)){
                                return;
                            }
                        }else if(UserStorage.getInstance().isJuLiangCheck() && UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                            if(!PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.ACCESS_FINE_LOCATION)){
                                return;
                            }
                        }

                        // A mark user not yet in girl status is asked for location first: opening
                        // starts the location service, while cancelling ends the permission phase
                        // and replays a queued risk alert after 500 ms.
                        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER && !mPresenter.isGirlIsStatus()){
                            isCheckingPermission = true;
                            AppCommon.showPermissionContentDialog(MainActivity.this, 1, new PermissionContentDialog.OnPermissionClick() {
                                @Override
                                public void onPermissionOpenClick() {
                                    startLocationService();
                                }

                                @Override
                                public void onPermissionCancelClick() {
                                    isCheckingPermission = false;
                                    if(isShowRiskDialog){
                                        mMainTabView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(isFinishing()){
                                                    return;
                                                }
                                                onRiskAlert();
                                            }
                                        },500);
                                    }
                                }
                            });
                        }else{
                            // Every other logged-in user goes through the presenter's first
                            // permission check; isCheckingPermission stays true until a permission
                            // callback clears it, and until then onRiskAlert only queues its
                            // dialog.
                            isCheckingPermission = true;
                            mPresenter.userFirstCheckPermission(MainActivity.this);
                        }
                    }
                }
            }, 1500);//1500
        }
    }

    /**
     * Set by onLocationPermissionTip while the location tip is up; the next onResume hides that
     * tip and clears the flag.
     */
    private boolean isRequestLocation = false;
    private boolean isFirstCreate = true;
    @Override
    protected void onResume() {
        super.onResume();
        // When the activity resumes with a permission dialog still showing, its explanatory
        // content is hidden, and the presenter's own permission tip is hidden as well.
        if(mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()){
            mPermissonDialog.get().hiddenContent();
        }

        if(mPresenter != null){
            mPresenter.hiddenPermissionTipDialog();
        }

        if(isRequestLocation){
            isRequestLocation = false;
            HLocationManager.getInstance().hiddenPermissionTip();
        }

        RongPushClient.clearAllNotifications(this);
        // A null WeChat API handle triggers re-running the application config and reloading the
        // stored user info before the rest of onResume reads them.
        if( BaseApplication.getInstance().getWeChatApi() == null){
            BaseApplication.getInstance().initAppConfig();
            UserStorage.getInstance().initUserInfo();
        }
        CallWorkService.getInstance().automaticLogin();

        // On the resumed-session path, IM reconnects with the stored token on every resume; the
        // fresh-login path logs into IM in initDataFirst instead.
        if(!mPresenter.isLogin()){
            //自动登录融云
            IMServiceManager.getInstance().imServerAutoConnectAndProgress(UserStorage.getInstance().getRongYunToken(),true,"Main onResume");
        }

        // The floating recommend view belongs to tabs 0 and 1 only, so resuming on any other tab
        // leaves it hidden.
        if(getCurrSel() == 0 || getCurrSel() == 1){
            getRecommend();
        }

        if(getCurrSel() == 0 && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if(mHomeChatMainFragment != null){
                mHomeChatMainFragment.onForeGround();
            }
        }
        // Home video restarts only when tab 0 is selected and this activity is on top, so a screen
        // stacked above it does not play video behind itself.
        if(getCurrSel() == 0 && AppUtils.isActivityTop(MainActivity.class, this)){
            startHomeVideo();
        }

        if(mPresenter.isLogouting()){
            getMainPopManager().onRefreshRecharge();
        }

        if(getCurrSel() == 3){
            if(mChatMainFragment != null){
                mChatMainFragment.checkRecentPayStatus();
            }
        }

        // Once initDataFirst has finished, the overlay-permission request is retried on resume:
        // always on the resumed-session path, and on the login path only after the user chose to
        // go to location settings.
        if(mPresenter != null && mPresenter.isCreate()){
            if(!mPresenter.isLogin()){
                showSuspensionDialog();
            }else{
                if(isGoSettingLocation){
                    showSuspensionDialog();
                }
            }
        }

        // After a VIP purchase flow the VIP status is fetched once, and the flag is reset so later
        // resumes do not repeat it.
        if(mPresenter.isPayVip()){
            mPresenter.requestUpdateVipStatus();
            mPresenter.setPayVip(false);
        }

        // A stale wheat cache either produces the error dialog (when isUseTime holds) or is
        // discarded; showWheatErrorDialog also clears the cache, so the dialog appears at most
        // once per cached entry.
        if(MatchLiveManager.getInstance().getMatchWheatCache() != null){
            if(MatchLiveManager.getInstance().getMatchWheatCache().isUseTime()){
                showWheatErrorDialog();
            }else {
                MatchLiveManager.getInstance().clearMatchWheat();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        hiddenRecommend();
        stopHomeVideo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MainJumpManager.getInstance().jumpByActivity(this);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        mySavedInstanceState = savedInstanceState;
        AsyncBaseLogs.makeLog(getClass(),"====进入首页=====");
        AsyncBaseLogs.makeAppStartLog("main-start");
        CrashReport.setUserId(UserStorage.getInstance().getRongYunUserId());
        initData();
        AsyncBaseLogs.makeAppStartLog("main-initData");
        initView(savedInstanceState);
        AsyncBaseLogs.makeAppStartLog("main-initView");
        if(AdolescentManager.getInstance().isShowAdolescentAlert()){
            AdolescentManager.showDialog(this);
        }
    }

    @Override
    public void onLocationGpsStateChange(int state) {

    }

    /**
     * Second stage of startup, run from the delayed focus callback. It initializes the IM caches,
     * connects IM, starts either the first-match dialog or the remaining UI setup, handles
     * system-recreation login state, starts the resident service if enabled, and finally marks
     * creation done.
     */
    private void initDataFirst(Bundle savedInstanceState){
        //初始化融云缓存表
        IMMsgHistoryManager.getInstance().initData();
        IMRemarkManager.getInstance().initData();

        // On the resumed-session path IM observers are registered directly; on the fresh-login
        // path they are registered only inside the login success callback, since observers need an
        // active IM session.
        if (!mPresenter.isLogin()) {
            Log.e("MAIN_ACTIVITY","融云初始化");
            initIM(savedInstanceState);
            startApp();
        }else{
            AsyncBaseLogs.makeELog(getClass(),"LOGIN_TO_HOME");
            MobclickAgent.onEvent(this,"login_to_home");
            UserStorage.getInstance().setUploadLogAction(false);
            Log.e("MAIN_ACTIVITY","融云登录");
            //登录融云
            IMServiceManager.getInstance().imServiceToLogin(new IMServiceLoginListener() {
                @Override
                public void imServerLoginSuccess() {
                    Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE};
                    IMServiceManager.getInstance().addUnReadMessageCountChangedObserver(MainActivity.this, conversationTypes);
                    GroupManager.getInstance().fetchGroupList();
                    if (SealNotificationReceiver.needUpdate){
                        AsyncBaseLogs.makeLog(getClass(),"更新华为HMS");
                        SealNotificationReceiver.needUpdate = false;
                        RongPushClient.resolveHMSCoreUpdate(MainActivity.this);
                    }
                    IMUserCacheManager.refreshImSelfRealCache();
                }
            });
        }

        AsyncBaseLogs.makeAppStartLog("main-IM");
        // When the sex choice was made on the way in, initUiAndListenerSecond is postponed and
        // runs from the first-match dialog's dismiss callback instead.
        if(mPresenter.isChoiceSex()){
            showFirstMatchDialog();
        }else{
            initUiAndListenerSecond();
            AsyncBaseLogs.makeAppStartLog("main-initUiAndListenerSecond");
        }

        // A non-null saved state means the system recreated the activity, so the call layer is
        // told to reset its login; otherwise a resumed session forces a fresh login of the call
        // service with the stored ids and user type.
        if(savedInstanceState != null){
            //系统异常启动kill掉
            CallWorkService.getInstance().sysKillByLogin();
        }else{
            if(!mPresenter.isLogin()){
                AsyncBaseLogs.makeLog(getClass(),"IM-首页强制登录IM");
                CallWorkService.getInstance().forceLoginTencent(UserStorage.getInstance().getRongYunUserId(),UserStorage.getInstance().getToken(),UserStorage.getInstance().getUserType());
            }
        }

        if(UserStorage.getInstance().isResident()){
            refreshResidentState(null);
        }

        AsyncBaseLogs.makeAppStartLog("main-end");
        // Marks initDataFirst as complete; onResume waits for this flag before it retries the
        // overlay-permission request.
        mPresenter.setCreate(true);
    }

    /**
     * Remaining startup work that can follow the first-match dialog. It registers observers,
     * replays cached reports, fires the immediate requests, registers the connectivity receiver,
     * queues the 3 s request batch, and, when storage permission is already granted, queues the ad
     * list and the overlay prompt.
     */
    private void initUiAndListenerSecond(){
        //视频聊后台订阅
        CallModuleObserve.getInstance().startVideoProBackObserve();
        AsyncBaseLogs.makeAppStartLog("main-CallModuleObserve");
        //保存第一次进入APP 的时间戳
        mPresenter.saveUserFirstOpenTime();
        AsyncBaseLogs.makeAppStartLog("main-saveUserFirst");
        //初始化气泡
        IMBubbleManager.getInstance().init();
        MainJumpManager.getInstance().jumpByActivity(this);
        AsyncBaseLogs.makeAppStartLog("main-jumpByActivity");
        checkReport();
        AsyncBaseLogs.makeAppStartLog("main-checkReport");
        // This activity registers itself as the screen-lock listener; onDestroy removes it again.
        CallModuleObserve.getInstance().setScreenLockLisenter(this);

        //3.获取推荐列表数据
        mPresenter.requestGetRecommend();
        AsyncBaseLogs.makeAppStartLog("main-getRecommend");

        //4.获取最新的Vip
        mPresenter.requestUpdateVipStatus();
        AsyncBaseLogs.makeAppStartLog("main-getVip");

        //9.获取用户手机号码
        mPresenter.requestGetUserPhone();
        AsyncBaseLogs.makeAppStartLog("main-getUserPhone");
        initNetWorkReceiver();
        AsyncBaseLogs.makeAppStartLog("main-initNetWorkReceiver");

        // The return value is not used here; the call does not change the flow.
        mPresenter.isLogin();

        AsyncBaseLogs.makeAppStartLog("main-showMainMoneyPopView");

        UserStorage.getInstance().setMainInitFinish(true);
        AsyncBaseLogs.makeAppStartLog("main-setMainInitFinish");

        mPresenter.fetchGirlBalance();
        AsyncBaseLogs.makeAppStartLog("main-fetchGirlBalance");

        LiveManager.getInstance().checkAction(null, "");
        AsyncBaseLogs.makeAppStartLog("main-checkAction");

        //更新用户性别标识
        mPresenter.updateSelfInfo();
        AsyncBaseLogs.makeAppStartLog("main-updateSelfInfo");

        // The random action is fetched only for mark users.
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            mPresenter.fetchRandomAction();
        }

        initRequestData();
        // Without storage permission the ad list and overlay prompt are not scheduled here; they
        // run later from onRequestStoragePermissionsSuccess through onRequestAdList.
        if(PermissionUtils.checkPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            initAdList();
            showSuspensionDialog();
        }
        // These presenter checks report back asynchronously: an unauthenticated sex alert arrives
        // in onSexChangeAlert and a risk status in onRiskAlert.
        mPresenter.checkUnAuthSexAlert();
        mPresenter.getGifStatus();
        mPresenter.checkRiskStatus(this);
    }

    /**
     * Posts the lower-priority startup requests 3000 ms later on the shared handler, so
     * onDestroy's removeCallbacksAndMessages cancels them if the screen closes first; the runnable
     * also bails out if the activity is finishing.
     */
    private void initRequestData(){
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isFinishing()){
                    return;
                }
                //延迟3秒加载数据 5.检查更新
                checkUpdate();
                AsyncBaseLogs.makeAppStartLog("main-checkUpdate");

                //6.获取礼物数据
                GiftNewManager.getInstance().requestFetchAllGiftData("0","0");
                AsyncBaseLogs.makeAppStartLog("main-GiftData");
                //7.获取礼物数据-抽奖
                TurnStorage.getInstance().fetchGiftDatas();
                AsyncBaseLogs.makeAppStartLog("main-GiftDataDraw");

                LotteryStorage.getInstance().fetchGiftDatas();

                //8.获取房间名称
                mPresenter.requestGetVideoRoomName(false);
                mPresenter.requestGetVideoRoomName(true);
                mPresenter.requestGetVideoRoomName();
                mPresenter.requestGetAudioRoomName();

                AsyncBaseLogs.makeAppStartLog("main-getRoomName");

                //10.获取vod播放器状态
                mPresenter.fetchVodStatus();

                AsyncBaseLogs.makeAppStartLog("main-fetchVodStatus");

                mPresenter.fetchSameSexAction();
                AsyncBaseLogs.makeAppStartLog("main-fetchSameSexAction");

                IMBubbleManager.getInstance().fetchBubbleList();

            }
        }, 3000);
    }

    /**
     * Schedules the ad-list request 10000 ms later. Calls from both the startup path and
     * onRequestAdList can queue several runnables, but the isDownAd check at run time lets only
     * the first one actually request.
     */
    private void initAdList(){
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isFinishing()){
                    return;
                }
                if(isDownAd){
                    return;
                }
                AsyncBaseLogs.makeAppStartLog("main-down Ad");
                //13.广告列表
                OpenAdManager.getInstance().requestAdList();
                isDownAd = true;
            }
        }, 10000);
    }

    /**
     * Registers for connectivity-change broadcasts, reusing one receiver instance;
     * destoryNetWorkReceiver in onDestroy unregisters it.
     */
    private void initNetWorkReceiver(){
        if(netWorkStateReceiver == null){
            netWorkStateReceiver = new NetWorkReceiver();
        }
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //注册广播
        registerReceiver(netWorkStateReceiver,intentFilter);
    }

    /**
     * Asks normal users for the overlay permission at most once per hour: 1*60*60*1000 = 3,600,000
     * ms since the stored time, where 0 means never asked. For example, a call 30 minutes after
     * the last prompt returns early. When the overlay is already allowed, the presenter's
     * background-permission request runs instead, and the throttle time is not updated.
     */
    private void showSuspensionDialog() {
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            long currentSuspensionTime = UserStorage.getInstance().getSuspensionTime();
            if (currentSuspensionTime != 0 && System.currentTimeMillis() - currentSuspensionTime < 1 * 60 * 60 *1000){
                return;
            }

            if (PermissionUtils.checkAlertWindowPermission(this)){
                mPresenter.reqeustBackGroundPermission(this,null);
            }else {
                AsyncBaseLogs.makeELog("展示权限请求");
                // The timestamp is written before the dialog appears, so the one-hour window
                // starts even if the user just cancels.
                UserStorage.getInstance().setSuspensionTime(System.currentTimeMillis());
                AppCommon.showSuspensionRequestDialog(this, new SuspensionRequestDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(SuspensionRequestDialog dialog) {
                        mPresenter.requestAlertWindowPermission(MainActivity.this);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(SuspensionRequestDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * The first-match dialog lets the user jump straight into a room; whichever way it is
     * dismissed, its dismiss callback runs the postponed second init stage.
     */
    private void showFirstMatchDialog(){
        MatchFirstDialog dialog = new MatchFirstDialog.Builder(this)
                .setCustomDialogButtonClickLisener(new MatchFirstDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onGoMatch(MatchFirstDialog dialog, MatchRoomInfo info) {
                        dialog.dismiss();
                        // Recorded so that a failed permission request for this join shows a toast
                        // explaining why the room was not entered.
                        clickFirstMatch = true;
                        pushCurrentRoom(info.getExtInfo().getChannel_name(),info.getId(),info.getCreateId(),info.getName(), info.getExtInfo().getHeadImg());
                    }

                    @Override
                    public void onDismiss(MatchFirstDialog dialog) {
                        initUiAndListenerSecond();
                    }
                }).create();
        dialog.show();
        matchFirstDialog = new WeakReference<>(dialog);
    }

    /**
     * Nulling the field after unregistering means a second call does nothing.
     */
    private void destoryNetWorkReceiver(){
        if(netWorkStateReceiver != null){
            unregisterReceiver(netWorkStateReceiver);
            netWorkStateReceiver = null;
        }
    }

    /**
     * Resets the call-mode join type and the single-anchor proxy state (closed, no first local
     * frame yet), copies the two intent flags into the presenter, and binds a reporter whose
     * success callbacks come back to reportSuccess and reportMatchSuccess.
     */
    private void initData() {
        CallSwitchModeUtils.getInstance().reInitJoinType();
        SingleAnchorVideoProxy.getInstance().setCloseed(true);
        //重置首帧
        SingleAnchorVideoProxy.getInstance().setFirstLocalVideoFrame(false);
        mPresenter.setLogin(getIntent().getBooleanExtra(EXTRA_LOGIN,false));
        mPresenter.setChoiceSex(getIntent().getBooleanExtra(EXTRA_CHOICE_SEX,false));

        reporterPresenter = new ReporterPresenter();
        reporterPresenter.setIView(this);

    }

    private HomeRecommendRightView mMainRecommendView;
    private SVGAParser parser;
    private SVGAVideoEntity videoEntity;
    private SVGAImageView mMainRandomView;
    private ImageView mVipDialogCloseView;
    private ImageView mVipDialogBtnView;
    private LinearLayout mVipDialogView;
    /**
     * Wires every clickable view to onClick and the tab bar to onTabClick and onTabClickAgain.
     * Fragments are set up before the tab bar initializes from the same saved state, and then the
     * random-video animation is started.
     */
    private void initView(Bundle savedInstanceState) {
        mMainTabView = findViewById(R.id.main_tab_view);
        mMainRecommendView = findViewById(R.id.main_recommend);
        mMainRandomView = findViewById(R.id.main_random_view);
        mVipDialogView = findViewById(R.id.ll_vip_dialog);
        mVipDialogCloseView = findViewById(R.id.vip_dialog_close);
        mVipDialogBtnView = findViewById(R.id.btn_vip_dialog);
        mMainRecommendView.setOnClickListener(this);
        mMainRandomView.setOnClickListener(this);
        mMainTabView.setMainTabViewOnClickLisenter(this);

        mVipDialogBtnView.setOnClickListener(this);
        mVipDialogCloseView.setOnClickListener(this);

        initFragment(savedInstanceState);
        mMainTabView.bottomTabInt(savedInstanceState);
        showVideoSvga();

        // Gray mode is applied to the recommend view when the gray period is active; any exception
        // from the gray manager is swallowed so view setup still finishes.
        try{
            if (UserStorage.getInstance().isAppGrayTime()){
                GrayManager.getInstance().setLayerGrayType(mMainRecommendView ,false);
            }
        }catch (Exception e){

        }
    }

    /**
     * Connects IM on the resumed-session path. A blocked account triggers a full IM login that
     * registers observers in its success callback and returns early; otherwise IM reconnects only
     * after a system recreation, then the unread observer for private conversations is added and
     * the groups and self cache are refreshed.
     */
    private void initIM(Bundle savedInstanceState) {
        AsyncBaseLogs.makeELog("initIM---->");
        if(UserStorage.getInstance().isRongBlocked()){
            AsyncBaseLogs.makeELog("融云账号被封禁，重新登录");
            IMServiceManager.getInstance().imServiceToLogin(new IMServiceLoginListener() {
                @Override
                public void imServerLoginSuccess() {
                    Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE};
                    IMServiceManager.getInstance().addUnReadMessageCountChangedObserver(MainActivity.this, conversationTypes);
                    GroupManager.getInstance().fetchGroupList();
                    if (SealNotificationReceiver.needUpdate){
                        AsyncBaseLogs.makeLog(getClass(),"更新华为HMS");
                        SealNotificationReceiver.needUpdate = false;
                        RongPushClient.resolveHMSCoreUpdate(MainActivity.this);
                    }
                    IMUserCacheManager.refreshImSelfRealCache();
                }
            });
            return;
        }

        if(savedInstanceState != null){
            IMServiceManager.getInstance().imServerAutoConnectAndProgress(UserStorage.getInstance().getRongYunToken(),true,"Main initIM");
        }

        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE};
        IMServiceManager.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);

        GroupManager.getInstance().fetchGroupList();

        IMUserCacheManager.refreshImSelfRealCache();
    }

    /**
     * After a recreation the FragmentManager already holds the old fragments, so they are found
     * again by the tags used when they were added; those tag strings must match the ones in
     * noSavedInstanceState, addFragmentToStack and onTabClick.
     */
    private void hasSavedInstanceState() {
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            if(mPresenter.isGirlIsStatus()){
                mHomeChatGirlMainFragment = (HomeChatGirlMainFragment) getSupportFragmentManager().findFragmentByTag("HomeChatGirlMainFragment");
            }else{
                mHomeChatGirlNormalFragment = (HomeChatGirlNormalFragment) getSupportFragmentManager().findFragmentByTag("HomeChatGirlNormalFragment");
            }
        } else {
            mHomeChatMainFragment = (HomeChatMainFragment) getSupportFragmentManager().findFragmentByTag("HomeChatMainFragment");
            // The home fragment's callback to this activity is not restored with the fragment, so
            // it is set again after lookup.
            mHomeChatMainFragment.setIHomeChatView(this);
        }
        mChatMainFragment = (ChatMainFragment) getSupportFragmentManager().findFragmentByTag("ChatMainFragment");
        mFindFragmnet = (FindFragment) getSupportFragmentManager().findFragmentByTag("FindFragment");
        mMatchMainFragment = (MatchMainFragment) getSupportFragmentManager().findFragmentByTag("MatchMainFragment");
        mMineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("MineFragment");
    }

    /**
     * On a fresh start only the home slot's fragment is created and added; the other tabs'
     * fragments are added lazily the first time addFragmentToStack selects them.
     */
    private void noSavedInstanceState() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            if(mPresenter.isGirlIsStatus()){
                if (mHomeChatGirlMainFragment == null) {
                    mHomeChatGirlMainFragment = HomeChatGirlMainFragment.newInstance();
                    transaction.add(R.id.fragment_container, mHomeChatGirlMainFragment, "HomeChatGirlMainFragment");
                }else{
                    transaction.show(mHomeChatGirlMainFragment);
                }
            }else{
                if (mHomeChatGirlNormalFragment == null) {
                    mHomeChatGirlNormalFragment = HomeChatGirlNormalFragment.newInstance();
                    transaction.add(R.id.fragment_container, mHomeChatGirlNormalFragment, "HomeChatGirlNormalFragment");
                }else{
                    transaction.show(mHomeChatGirlNormalFragment);
                }
            }
        } else {
            if (mHomeChatMainFragment == null) {
                mHomeChatMainFragment = HomeChatMainFragment.newInstance();
                mHomeChatMainFragment.setIHomeChatView(this);
                transaction.add(R.id.fragment_container, mHomeChatMainFragment, "HomeChatMainFragment");
            }else{
                transaction.show(mHomeChatMainFragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Normal users get the animated random-video button, decoded once from assets and then kept in
     * videoEntity for later shows; other user types get it hidden. An animation already running is
     * left alone, and a decode error hides the button.
     */
    private void showVideoSvga(){
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if(parser == null){
                parser = new SVGAParser(this);
            }
            if(!mMainRandomView.isAnimating()){
                if(videoEntity == null){
                    parser.decodeFromAssets("home_video_btn.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            videoEntity = videoItem;
                            mMainRandomView.setVideoItem(videoEntity);
                            mMainRandomView.startAnimation();
                            mMainRandomView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                            mMainRandomView.setVisibility(View.GONE);
                        }
                    });
                }else{
                    mMainRandomView.setVideoItem(videoEntity);
                    mMainRandomView.startAnimation();
                    mMainRandomView.setVisibility(View.VISIBLE);
                }
            }
        }else{
            mMainRandomView.setVisibility(View.GONE);
        }
    }

    /**
     * Only normal users have the random-video button, so other types are left untouched.
     */
    private void hiddenVideoSvga(){
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            mMainRandomView.setVisibility(View.GONE);
            mMainRandomView.stopAnimation(true);
        }
    }

    /**
     * Selected tab index, 0 to 4 in the order handled by addFragmentToStack.
     */
    public int getCurrSel(){
        return mMainTabView.getCurrSel();
    }

    private void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            hasSavedInstanceState();
        } else {
            noSavedInstanceState();
        }
    }

    /**
     * Opens a new transaction, hides every visible fragment, then shows or lazily adds the
     * fragment for the selected tab and commits with state loss allowed, so a tab switch after
     * onSaveInstanceState does not throw. Tab 0 resumes home video and every other tab pauses it.
     */
    private void addFragmentToStack() {
        transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);
        switch (mMainTabView.getCurrSel()) {
            case 0:
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    if(mPresenter.isGirlIsStatus()){
                        if (mHomeChatGirlMainFragment == null) {
                            mHomeChatGirlMainFragment = HomeChatGirlMainFragment.newInstance();
                            transaction.add(R.id.fragment_container, mHomeChatGirlMainFragment, "HomeChatGirlMainFragment");
                        }else{
                            transaction.show(mHomeChatGirlMainFragment);
                        }
                        startHomeVideo();
                    }else{
                        if (mHomeChatGirlNormalFragment == null) {
                            mHomeChatGirlNormalFragment = HomeChatGirlNormalFragment.newInstance();
                            transaction.add(R.id.fragment_container, mHomeChatGirlNormalFragment, "HomeChatGirlNormalFragment");
                        }else{
                            transaction.show(mHomeChatGirlNormalFragment);
                        }
                        startHomeVideo();
                    }
                } else {
                    if (mHomeChatMainFragment == null) {
                        mHomeChatMainFragment = HomeChatMainFragment.newInstance();
                        mHomeChatMainFragment.setIHomeChatView(this);
                        transaction.add(R.id.fragment_container, mHomeChatMainFragment, "HomeChatMainFragment");
                    } else {
                        transaction.show(mHomeChatMainFragment);
                    }
                    // The normal-user home fragment is told it is in the foreground each time tab
                    // 0 is shown, not only when it is first created.
                    mHomeChatMainFragment.onForeGround();

                    startHomeVideo();
                }
                break;
            case 1:
                if (mMatchMainFragment == null) {
                    // The match fragment is built with the presenter's current match index, which
                    // routerOperation sets before switching here, so a first open lands on the
                    // requested sub-list.
                    mMatchMainFragment = MatchMainFragment.newInstance(mPresenter.getMatchCurrent());
                    transaction.add(R.id.fragment_container, mMatchMainFragment, "MatchMainFragment");
                } else {
                    transaction.show(mMatchMainFragment);
                }
                stopHomeVideo();
                break;
            case 2:
                if (mFindFragmnet == null) {
                    mFindFragmnet = FindFragment.newInstance();
                    transaction.add(R.id.fragment_container, mFindFragmnet, "FindFragment");
                } else {
                    transaction.show(mFindFragmnet);
                }
                stopHomeVideo();
                break;
            case 3:
                if (mChatMainFragment == null) {
                    mChatMainFragment = ChatMainFragment.newInstance();
                    transaction.add(R.id.fragment_container, mChatMainFragment, "ChatMainFragment");
                } else {
                    transaction.show(mChatMainFragment);
                }
                stopHomeVideo();
                break;
            case 4:
                if (mMineFragment == null) {
                    mMineFragment = MineFragment.newInstance();
                    transaction.add(R.id.fragment_container, mMineFragment, "MineFragment");
                } else {
                    transaction.show(mMineFragment);
                }
                stopHomeVideo();
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds a hide to the given transaction for each cached fragment that is currently visible;
     * fragments that are null or already hidden are skipped.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mHomeChatMainFragment != null && !mHomeChatMainFragment.isHidden()) {
            transaction.hide(mHomeChatMainFragment);
        }
        if(mHomeChatGirlNormalFragment != null && !mHomeChatGirlNormalFragment.isHidden()){
            transaction.hide(mHomeChatGirlNormalFragment);
        }
        if(mHomeChatGirlMainFragment != null && !mHomeChatGirlMainFragment.isHidden()){
            transaction.hide(mHomeChatGirlMainFragment);
        }
        if (mMatchMainFragment != null && !mMatchMainFragment.isHidden()) {
            transaction.hide(mMatchMainFragment);
        }
        if (mChatMainFragment != null && !mChatMainFragment.isHidden()) {
            transaction.hide(mChatMainFragment);
        }
        if (mMineFragment != null && !mMineFragment.isHidden()) {
            transaction.hide(mMineFragment);
        }
        if (mFindFragmnet != null && !mFindFragmnet.isHidden()) {
            transaction.hide(mFindFragmnet);
        }
    }

    @Override
    public void onTabClick(int index) {
        if(index == 0){
            mTitleBuilder.setMiddleTitleText(RoleContants.getHomeTabText());
            // When stored girl status turned true after startup, the presenter flag is flipped and
            // the girl main fragment is found or added. addFragmentToStack then hides the others
            // and shows it, and the early return skips the recommendation and overlay steps for
            // this tap.
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER && !mPresenter.isGirlIsStatus() && UserStorage.getInstance().getGirlStatus()){
                transaction = getSupportFragmentManager().beginTransaction();
                mPresenter.setGirlIsStatus(true);
                mHomeChatGirlMainFragment = (HomeChatGirlMainFragment) getSupportFragmentManager().findFragmentByTag("HomeChatGirlMainFragment");
                if (mHomeChatGirlMainFragment == null) {
                    mHomeChatGirlMainFragment = HomeChatGirlMainFragment.newInstance();
                    transaction.add(R.id.fragment_container, mHomeChatGirlMainFragment, "HomeChatGirlMainFragment");
                }else{
                    transaction.show(mHomeChatGirlMainFragment);
                }
                transaction.commitAllowingStateLoss();
                addFragmentToStack();
                return;
            }

            getRecommend();

            showSuspensionDialog();
        }else if(index == 1){
            getRecommend();
            hiddenVideoSvga();
        }else if(index == 2){
            hiddenRecommend();
            hiddenVideoSvga();
        }else if(index == 3){
            hiddenRecommend();
            hiddenVideoSvga();
        }else if(index == 4){
            hiddenRecommend();
            hiddenVideoSvga();
        }
        addFragmentToStack();
    }

    @Override
    public void onTabClickAgain(int index) {
        //在不同的Ftagment 中处理不同的事务
        if(index < 3){
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                if(!UserStorage.getInstance().getGirlStatus()){
                    if(index == 0){
                        EventBusUtil.postEventByEventBus(new HomeListEvent(3), "HomeListEvent");
                    }else{
                        EventBusUtil.postEventByEventBus(new HomeTabEvent(index), "HomeTabEvent");
                    }
                }else{
                    EventBusUtil.postEventByEventBus(new HomeTabEvent(index), "HomeTabEvent");
                }
            }else{
                EventBusUtil.postEventByEventBus(new HomeTabEvent(index), "HomeTabEvent");
            }
        }else if(index == 3){
            if (againClickTime != 0 && System.currentTimeMillis() - againClickTime <= 500) {
                AsyncBaseLogs.makeELog("onTabClickAgain--->"+index);
                EventBusUtil.postEventByEventBus(new HomeTabEvent(index), "HomeTabEvent");
            }else{
                againClickTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Flushes list and match exposure from the normal-user home fragment; it runs on exit and when
     * the app goes to the background.
     */
    private void reportExposure(){
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && mHomeChatMainFragment != null){
            mHomeChatMainFragment.reportList();
            mHomeChatMainFragment.reportMatch();
        }
    }

    /*上报本地缓存的曝光和点击数据*/
    public void checkReport(){
        String exposure = (String) ReportSPUtils.getExposure("key_exposure", "");
        if(!TextUtils.isEmpty(exposure)){
            reporterPresenter.reporterList(exposure, ReporterConstant.NORMAL_EXPOSURE);
        }
        String click = (String) ReportSPUtils.getClick("key_click", "");
        if(!TextUtils.isEmpty(click)){
            reporterPresenter.reporterList(click, ReporterConstant.NORMAL_CLICK);
        }
        ReporterDynamicManger.getInstance().checkDyReport();
    }

    @Override
    protected void onDestroy() {
        if(mainHandler != null){
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        IMServiceManager.getInstance().removeIMServiceLoginListener();
        HLocationManager.getInstance().removeLocationLisenter(this);
        HLocationManager.getInstance().onReleaseLocationService();
        destoryNetWorkReceiver();
        CallModuleObserve.getInstance().removeScreenLockLisenter(this);
        super.onDestroy();
        if (mMainTabView != null) {
            mMainTabView.setMainTabViewOnClickLisenter(null);
            mMainTabView.onRelease();
            mMainTabView = null;
        }
        IMServiceManager.getInstance().removeUnReadMessageCountChangedObserver(this);
        EventBus.getDefault().unregister(this);

        if (transaction != null) {
            if (mHomeChatGirlNormalFragment != null) {
                transaction.remove(mHomeChatGirlNormalFragment);
            }
            if(mHomeChatGirlMainFragment != null){
                transaction.remove(mHomeChatGirlMainFragment);
            }
            if (mHomeChatMainFragment != null) {
                transaction.remove(mHomeChatMainFragment);
            }
            if (mChatMainFragment != null) {
                transaction.remove(mChatMainFragment);
            }
            if (mMineFragment != null) {
                transaction.remove(mMineFragment);
            }
            if (mMatchMainFragment != null) {
                transaction.remove(mMatchMainFragment);
            }
            if (mFindFragmnet != null) {
                transaction.remove(mFindFragmnet);
            }
        }
    }

    /*更新首页推荐数据*/
    @Override
    public void onRefreshRecommend(HomeRecommendRightBean bean) {
        if(mMainRecommendView != null && bean.getData() != null){
            mMainRecommendView.setData(bean.getData().getList(), bean.getData().getCount());
            if(bean.getData().getCount() == 0 || bean.getData().getList() == null || bean.getData().getList().size() == 0){
                mMainRecommendView.setVisibility(View.GONE);
            }else{
                mMainRecommendView.setVisibility(View.VISIBLE);
            }
        }else{
            mMainRecommendView.setVisibility(View.GONE);
        }
    }

    /**
     * isAnimation is true between start and end of the current fade, so a new fade can cancel one
     * still running before replacing it.
     */
    private boolean isAnimation = false;
    private Animation animation = null;
    /**
     * Fades the floating recommendation back in when it is hidden but still holds data, then
     * requests fresh data in every case; the reply lands in onRefreshRecommend, which can hide it
     * again if the list came back empty.
     */
    private void getRecommend(){
        if(mMainRecommendView.getVisibility() == View.GONE && mMainRecommendView.hasData()){
            if(animation != null && isAnimation){
                animation.cancel();
            }
            animation = AnimationUtils.loadAnimation(this, R.anim.recommend_in_alpha);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimation = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mMainRecommendView.setAnimation(animation);
            mMainRecommendView.setVisibility(View.VISIBLE);
            mMainRecommendView.startFlipper();
        }
        mPresenter.requestGetRecommend();
    }

    /**
     * Does nothing unless the view is visible; otherwise it hides the view, attaches the fade-out
     * animation and stops the flipper so the hidden view stops cycling items.
     */
    private void hiddenRecommend(){
        if(mMainRecommendView.getVisibility() == View.VISIBLE){
            mMainRecommendView.setVisibility(View.GONE);
            if(animation != null && isAnimation){
                animation.cancel();
            }
            animation = AnimationUtils.loadAnimation(this, R.anim.recommend_out_alpha);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimation = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mMainRecommendView.setAnimation(animation);
            mMainRecommendView.stopFlipper();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.main_recommend){
            MobclickAgent.onEvent(this, "home_match_dynamic_click");
            if(mMainRecommendView != null && !mMainRecommendView.isDrag()){
                startActivity(new Intent(this, HomeRecommendActivity.class));
                mPresenter.requestGetRecommend();
            }
        }else if(v.getId() == R.id.main_random_view){
            if(mHomeChatMainFragment != null){
                mHomeChatMainFragment.startRandom();
            }
        }else if(v.getId() == R.id.btn_vip_dialog){
            if(mPresenter.getVip_type() == 1){
                //VIP礼包展示
                reporterPresenter.reporterLog("", "vip_reward", ReporterConstant.LOG_VIP_HOME_BOTTOM);
            }else if(mPresenter.getVip_type() == 2){
                //VIP礼包弹框
                reporterPresenter.reporterLog("", "vip_gift_bag", ReporterConstant.LOG_VIP_GIFT_BAG_BOTTOM);
            }

            showVipResultDialog(mPresenter.getVipPrice());
        }else if(v.getId() == R.id.vip_dialog_close){
            mVipDialogView.setVisibility(View.GONE);
            mPresenter.setVipPrice(null, 0);
        }
    }

    /**
     * Whichever left-recommendation dialog was shown last; the left title button dismisses it if
     * it is still visible.
     */
    private WeakReference<Dialog> mLeftDialog;
    @Override
    public void onLeftRecommend(HomeRecommendBean recommendBean, boolean isRandom, String id, int unreadNum) {
        mPresenter.setGetRecommend(false);
        if(recommendBean.getData() != null){
            if(recommendBean.getData().getType() == 0){
                if(recommendBean.getData().getRecommend_info() == null || TextUtils.isEmpty(recommendBean.getData().getRecommend_info().getChannel_name())){
                    finishMainActivity(false);
                    return;
                }
                showLeftDialog(recommendBean.getData().getRecommend_info());
            }else if(recommendBean.getData().getType() == 2){
                if(recommendBean.getData().getGirl_info() == null){
                    finishMainActivity(false);
                    return;
                }
                // The unread count found by onResult is attached to the girl entry so the message
                // dialog can show it.
                recommendBean.getData().getGirl_info().setUnreadNum(unreadNum);
                showLeftDialog(recommendBean.getData().getGirl_info());
            }else if(recommendBean.getData().getType() == 3 || recommendBean.getData().getType() == 4){
                if(UserStorage.getInstance().isCodeReview()){
                    finishMainActivity(false);
                    return;
                }
                showLeftMatchIncome(recommendBean);
            }else if(recommendBean.getData().getType() == 5){
                if(recommendBean.getData().getRoom_info() == null || recommendBean.getData().getRoom_info().getExtInfo() == null){
                    finishMainActivity(false);
                    return;
                }
                showLeftListNewDialog(recommendBean.getData());
            }else{
                if(recommendBean.getData().getRecommend_list() == null || recommendBean.getData().getRecommend_list().size() == 0){
                    finishMainActivity(false);
                    return;
                }
                showLeftListDialog(recommendBean.getData().getRecommend_list());
            }
        }else{
            finishMainActivity(false);
        }
    }

    @Override
    public void onLeftRecommendFail() {
        mPresenter.setGetRecommend(false);
        finishMainActivity(false);
    }

    @Override
    public void onRedInfo(TaskRedBean taskRedBean) {
        if(taskRedBean.getData() != null && taskRedBean.getData().isReward()){
            if(taskRedBean.getData().getTask_type() == 1){
                showTaskRedDialog("完善资料奖励", 1);

            }else if(taskRedBean.getData().getTask_type() == 2){
                showTaskRedDialog("发动态奖励",2);

            }else if(taskRedBean.getData().getTask_type() == 7){
                showTaskRedDialog("打招呼奖励",7);
            }
        }
    }

    @Override
    public void onRequestAdList() {
        initAdList();
        if(locationResult){
            showSuspensionDialog();
        }
    }

    @Override
    public void onFetchHomeMatchRoom(MatchRoomInfo bean, String roomType) {
        if(ActivityStackManager.getAppManager().currentActivity() != null){
            pushCurrentRoomByCurrentActivity(ActivityStackManager.getAppManager().currentActivity(),bean.getExtInfo().getChannel_name(),bean.getId(),bean.getCreateId(),bean.getExtInfo().getHostName(), bean.getExtInfo().getHostHeadImg());
        }
    }

    @Override
    public void onSexChangeAlert() {
        AppCommon.showChangeSexDialog(this, new SexChangeDialog.SexSelDialogListener() {
            @Override
            public void onSelectedSex(int index) {
                mPresenter.changeSexByUnAuthGirl(index);
            }
        });
    }

    @Override
    public void onChangeSexSuccess(int sex) {
        if(sex == 0){
            mPresenter.logout();
            SexEditSuccessDialog.Builder builder = new SexEditSuccessDialog.Builder(MainActivity.this);
            builder.setSexEditSuccessDialogClickLisener(new SexEditSuccessDialog.SexEditSuccessDialogClickLisener() {
                @Override
                public void click() {
                    UserStorage.getInstance().systemLogout(false,false);
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onRefreshState(String status) {
        AsyncBaseLogs.makeLog(getClass(),"刷新认证状态："+status);
        if(!AppUtils.isActivityTop(MainActivity.class, this) || getCurrSel() == 4){
            return;
        }
        if(status.equals("1")){
            if(RoleContants.isCheckAuditState()){
                UserStorage.getInstance().saveGirlStatus(1);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppCommon.showAuditDialog(MainActivity.this);
                        EventBusUtil.postEventByEventBus(new UserAuditSuccessEvent(), "UserAuditSuccessEvent");
                    }
                }, 1);
            }
        }
    }

    @Override
    public void onRefreshVipReward(HomeVipRewardBean vipRewardBean) {
        if(isFinishing()){
            return;
        }
        mPresenter.setHasGetVipReward(true);
        //展示弹框
        if(vipRewardBean != null && vipRewardBean.getData() != null){
            if(vipRewardBean.getData().getReward_type() == 1){
                //展示转动弹框
                mPresenter.setVipPrice(vipRewardBean.getData().getPrice(), 1);
                showVipTurnDialog();
            }else if(vipRewardBean.getData().getReward_type() == 2){
                //展示VIP弹框
                mPresenter.setVipPrice(vipRewardBean.getData().getPrice(), 2);
                showVipResultDialog(mPresenter.getVipPrice());
            }
        }
    }

    @Override
    public void refreshUploadAppList(List<String> appList, boolean add_all_app_list) {
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mPresenter != null){
                    if(!isFinishing()){
                        mPresenter.uploadInstallApp(appList, add_all_app_list);
                    }
                }
            }
        }, 10000);//10000
    }

    /**
     * Set when a risk alert arrives during the permission phase; each permission callback checks
     * it and replays onRiskAlert 500 ms later.
     */
    private boolean isShowRiskDialog = false;
    @Override
    public void onRiskAlert() {
        if(isCheckingPermission){
            isShowRiskDialog = true;
            return;
        }
        AppCommon.showRiskAlertDialog(this, new RiskAlertDialog.OnRiskClickListener() {
            @Override
            public void clickDissolve(RiskAlertDialog dialog) {
                RouterUtil.openActivityByRouter(MainActivity.this, "duochat://certification/risk");
            }
        });
        isShowRiskDialog = false;
        UserStorage.getInstance().setRiskCheckTime(GetTimeUtil.long2String(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void onNoCheckPermission() {
        isCheckingPermission = false;
        if(isShowRiskDialog){
            HLocationManager.getInstance().dismissPermission();
            mMainTabView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isFinishing()){
                        return;
                    }
                    onRiskAlert();
                }
            },500);
        }
    }

    @Override
    public void onRegressRoom(RegressRewardBean.Data data) {
        MainPopManager.showRegressRoomDialog(this, data, new HomeRegressRoomDialog.OnRegressRoomClickListener() {
            @Override
            public void onDismissClick(boolean isNotRemind) {
                UserStorage.getInstance().setHomeRegress(true);
            }

            @Override
            public void onMatchClick(RegressRewardBean.Data data, int watingPosition) {
                MatchRoomInfo roomInfo = data.getRoom_list().get(watingPosition);
                boolean has_pair_card = data.isHas_pair_card();
                pushCurrentRoom(roomInfo.getExtInfo().getChannel_name(),roomInfo.getId(),roomInfo.getCreateId(),roomInfo.getExtInfo().getHostName(), roomInfo.getExtInfo().getHostHeadImg(),has_pair_card);
            }
        });
    }

    /**
     * Two-press exit. Outside the 2000 ms window a toast is shown and the time recorded; within
     * it, or when isDismiss is true, the app exits. For example, with mExitTime at 0, a call at
     * 10,000 ms shows the toast, a call at 11,500 ms exits, and a call at 12,500 ms would prompt
     * again. Clearing the pending recommendation flag first stops a later timeout runnable from
     * prompting a second time.
     */
    private void finishMainActivity(boolean isDismiss){
        mPresenter.setGetRecommend(false);
        if ((System.currentTimeMillis() - mExitTime) > 2000 && !isDismiss) {
            Toast.makeText(getApplicationContext(),"再按一次退出程序",Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            // The exit flag set here makes appInBackGround skip its own offline report when the
            // app then moves to the background.
            mPresenter.setExit(true);
            if(mPresenter != null && UserStorage.getInstance().isLogin()){
                mPresenter.requestUserOrGirlOffLine("0");
            }
            reportExposure();
            CallWorkService.getInstance().clearSession();
            CallWorkService.getInstance().asynClearAgora();
            ActivityStackManager.getAppManager().finishNotMainActivity();
            ActivityStackManager.getAppManager().startHomeClick(this);
            mVipDialogView.setVisibility(View.GONE);
        }
    }

    /**
     * Left dialog for a single pair-room recommendation. Normal users and other types log under
     * different keys and methods, a commit joins the room with join type "14", and cancel exits
     * immediately without the two-press prompt.
     */
    private void showLeftDialog(HomeRecommendBean.RecommendInfo recommendInfo){
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            reporterPresenter.reporterLog(""+recommendInfo.getUid(),"left_re_pair_0",ReporterConstant.LOG_LEFT_SHOW);
        }else{
            reporterPresenter.reporterLogByGirl(""+recommendInfo.getUid(),"left_re_pair_1",ReporterConstant.LOG_LEFT_SHOW);
        }
        HomeLeftMatchRecommendDialog dialog = AppCommon.showHomeLeftMatchDialog(this, recommendInfo, new HomeLeftMatchRecommendDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(HomeLeftMatchRecommendDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo, int clickIndex) {
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    if(clickIndex == 0){
                        reporterPresenter.reporterLog(""+recommendInfo.getUid(),"left_re_pair_0",ReporterConstant.LOG_LEFT_BOTTOM);
                    }else{
                        reporterPresenter.reporterLog(""+recommendInfo.getUid(),"left_re_pair_0",ReporterConstant.LOG_LEFT_HEAD);
                    }
                }else{
                    if(clickIndex == 0){
                        reporterPresenter.reporterLogByGirl(""+recommendInfo.getUid(),"left_re_pair_1",ReporterConstant.LOG_LEFT_BOTTOM);
                    }else{
                        reporterPresenter.reporterLogByGirl(""+recommendInfo.getUid(),"left_re_pair_1",ReporterConstant.LOG_LEFT_HEAD);
                    }
                }

                joinType = "14";
                pushCurrentRoom(recommendInfo.getChannel_name(),recommendInfo.getRoom_id(),recommendInfo.getRoom_create_id(),recommendInfo.getName(),recommendInfo.getHead_img());
            }

            @Override
            public void onCancel(HomeLeftMatchRecommendDialog dialog) {

                finishMainActivity(true);
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    reporterPresenter.reporterLog(""+recommendInfo.getUid(),"left_re_pair_0",ReporterConstant.LOG_LEFT_CANCEL);
                }else{
                    reporterPresenter.reporterLogByGirl(""+recommendInfo.getUid(),"left_re_pair_1",ReporterConstant.LOG_LEFT_CANCEL);
                }
            }

            @Override
            public void onClose() {
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    reporterPresenter.reporterLog(""+recommendInfo.getUid(),"left_re_pair_0",ReporterConstant.LOG_LEFT_CLOSE);
                }else{
                    reporterPresenter.reporterLogByGirl(""+recommendInfo.getUid(),"left_re_pair_1", ReporterConstant.LOG_LEFT_CLOSE);
                }
            }

            @Override
            public void onBackClick() {
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    reporterPresenter.reporterLog(""+recommendInfo.getUid(),"left_re_pair_0",ReporterConstant.LOG_LEFT_BACK);
                }else{
                    reporterPresenter.reporterLogByGirl(""+recommendInfo.getUid(),"left_re_pair_1", ReporterConstant.LOG_LEFT_BACK);
                }
            }
        });
        mLeftDialog = new WeakReference<>(dialog);
    }

    /**
     * Left dialog for a list of recommendations, where each entry's recommend_type picks the
     * action: 0 joins a pair room, anything else starts a single video call. The same type also
     * selects the log key for every callback.
     */
    private void showLeftListDialog(List<HomeRecommendBean.RecommendInfo> recommend_list){
        HomeLeftMatchRecommendListDialog dialog = AppCommon.showHomeLeftMatchListDialog(this, recommend_list, new HomeLeftMatchRecommendListDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo info, int clickIndex) {
                if(info.getRecommend_type() == 0){
                    if(clickIndex == 0){
                        reporterPresenter.reporterLog(""+info.getRoom_create_id(),"left_recommend_pair",ReporterConstant.LOG_LEFT_ACCEPT_BOTTOM);
                    }else{
                        reporterPresenter.reporterLog(""+info.getRoom_create_id(),"left_recommend_pair",ReporterConstant.LOG_LEFT_ACCEPT_IMAGE);
                    }

                    dialog.dismiss();
                    joinType = "14";
                    pushCurrentRoom(info.getChannel_name(),info.getRoom_id(),info.getRoom_create_id(),info.getName(),info.getHead_img());
                }else{
                    if(clickIndex == 0){
                        reporterPresenter.reporterLog(""+info.getRoom_create_id(),"left_recommend_wait",ReporterConstant.LOG_LEFT_ACCEPT_BOTTOM);
                    }else{
                        reporterPresenter.reporterLog(""+info.getRoom_create_id(),"left_recommend_wait",ReporterConstant.LOG_LEFT_ACCEPT_IMAGE);
                    }
                    // An entry with a price above the stored balance opens the recharge dialog and
                    // returns without dismissing, so the list stays open after recharging.
                    if (UserStorage.getInstance().getBlance() < info.getPrice()) {
                        getMainPopManager().showRechargeDialog();
                        return;
                    }

                    dialog.dismiss();
                    UserListDataBean userListDataBean = new UserListDataBean();
                    userListDataBean.setId(info.getRoom_create_id());
                    userListDataBean.setHeadImg(info.getHead_img());
                    userListDataBean.setUsername(info.getName());
                    // Left-list calls are marked auto-accept with a wait value of 20 on the data
                    // bean handed to the single-video entrance.
                    userListDataBean.setAutoAccpet(true);
                    userListDataBean.setWaitVedio(20);

                    AsyncBaseLogs.makeLog(getClass(),"用户点击进入视频聊");
                    SingleVideoProEntrance.getInstance().startGirlVideoProChannel(MainActivity.this, userListDataBean, new CallPermissonCallBack() {
                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            mPermissonDialog =  new WeakReference<>(dialog);
                        }
                    });
                }
            }

            @Override
            public void onClose(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo info) {
                if(info.getRecommend_type() == 0){
                    reporterPresenter.reporterLog(""+info.getRoom_create_id(),"left_recommend_pair",ReporterConstant.LOG_LEFT_BUTTOM_CANCEL);
                }else{
                    reporterPresenter.reporterLog(""+info.getRoom_create_id(),"left_recommend_wait",ReporterConstant.LOG_LEFT_BUTTOM_CANCEL);
                }
                dialog.dismiss();
            }

            @Override
            public void onExit(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo info, int clickIndex) {
                if(info.getRecommend_type() == 0){
                    if(clickIndex == 0){
                        reporterPresenter.reporterLog(""+info.getRoom_create_id(),"left_recommend_pair",ReporterConstant.LOG_LEFT_BUTTOM_EXIT);
                    }else{
                        reporterPresenter.reporterLog(""+info.getRoom_create_id(),"left_recommend_pair",ReporterConstant.LOG_LEFT_TOP_EXIT);
                    }
                }else{
                    if(clickIndex == 0){
                        reporterPresenter.reporterLog(""+info.getRoom_create_id(),"left_recommend_wait",ReporterConstant.LOG_LEFT_BUTTOM_EXIT);
                    }else{
                        reporterPresenter.reporterLog(""+info.getRoom_create_id(),"left_recommend_wait",ReporterConstant.LOG_LEFT_TOP_EXIT);
                    }
                }
                dialog.dismiss();
                finishMainActivity(true);
            }

            @Override
            public void onChange(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo info) {
                if(info.getRecommend_type() == 0){
                    reporterPresenter.reporterLog(""+info.getRoom_create_id(),"left_recommend_pair",ReporterConstant.LOG_LEFT_NEXT);
                }else{
                    reporterPresenter.reporterLog(""+info.getRoom_create_id(),"left_recommend_wait",ReporterConstant.LOG_LEFT_NEXT);
                }
            }

            @Override
            public void onShow(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo info) {
                if(info.getRecommend_type() == 0){
                    reporterPresenter.reporterLog(""+info.getRoom_create_id(),"left_recommend_pair",ReporterConstant.LOG_LEFT_PAIR_SHOW);
                }else{
                    reporterPresenter.reporterLog(""+info.getRoom_create_id(),"left_recommend_wait",ReporterConstant.LOG_LEFT_SHOW);
                }
            }
        });
        mLeftDialog = new WeakReference<>(dialog);
    }

    /**
     * Left dialog for a recommended room, passing in the user's stored auto-wheat preference;
     * toggling it in the dialog saves it through onUpdateAutoWheatStatus.
     */
    private void showLeftListNewDialog(HomeRecommendBean.Data data){

        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            reporterPresenter.reporterLog(""+data.getRoom_info().getCreateId(),"left_re_pair_2",ReporterConstant.LOG_LEFT_SHOW);
        }else{
            reporterPresenter.reporterLogByGirl(""+data.getRoom_info().getCreateId(),"left_re_pair_1", ReporterConstant.LOG_LEFT_SHOW);
        }

        HomeLeftMatchRecommendNewDialog dialog = AppCommon.showHomeLeftMatchNewDialog(this, data , UserStorage.getInstance().isLeftAutoWheat(), new HomeLeftMatchRecommendNewDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(HomeLeftMatchRecommendNewDialog dialog, MatchRoomInfo info, int clickIndex, boolean isAutoWheat) {
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    if(clickIndex == 0){
                        reporterPresenter.reporterLog(""+info.getCreateId(),"left_re_pair_2",ReporterConstant.LOG_LEFT_BOTTOM);
                    }else{
                        reporterPresenter.reporterLog(""+info.getCreateId(),"left_re_pair_2",ReporterConstant.LOG_LEFT_HEAD);
                    }
                }else{
                    if(clickIndex == 0){
                        reporterPresenter.reporterLogByGirl(""+info.getCreateId(),"left_re_pair_1", ReporterConstant.LOG_LEFT_BOTTOM);
                    }else{
                        reporterPresenter.reporterLogByGirl(""+info.getCreateId(),"left_re_pair_1", ReporterConstant.LOG_LEFT_HEAD);
                    }
                }

                joinType = "14";
                boolean has_pair_card = false;
                // Auto-wheat is requested only when the user's toggle is on and the reply also
                // grants a pair card; for example, toggle on without a card joins with false.
                if(isAutoWheat && data.isHas_pair_card()){
                    has_pair_card = true;
                }
                pushCurrentRoom(info.getExtInfo().getChannel_name(),info.getId(),info.getCreateId(),info.getExtInfo().getHostName(), info.getExtInfo().getHostHeadImg(),has_pair_card);
            }

            @Override
            public void onCancel(HomeLeftMatchRecommendNewDialog dialog) {
                finishMainActivity(true);
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    reporterPresenter.reporterLog(""+data.getRoom_info().getCreateId(),"left_re_pair_2",ReporterConstant.LOG_LEFT_CANCEL);
                }else{
                    reporterPresenter.reporterLogByGirl(""+data.getRoom_info().getCreateId(),"left_re_pair_1", ReporterConstant.LOG_LEFT_CANCEL);
                }
            }

            @Override
            public void onClose() {
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    reporterPresenter.reporterLog(""+data.getRoom_info().getCreateId(),"left_re_pair_2",ReporterConstant.LOG_LEFT_CLOSE);
                }else{
                    reporterPresenter.reporterLogByGirl(""+data.getRoom_info().getCreateId(),"left_re_pair_1", ReporterConstant.LOG_LEFT_CLOSE);
                }
            }

            @Override
            public void onBackClick() {
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    reporterPresenter.reporterLog(""+data.getRoom_info().getCreateId(),"left_re_pair_2",ReporterConstant.LOG_LEFT_BACK);
                }else{
                    reporterPresenter.reporterLogByGirl(""+data.getRoom_info().getCreateId(),"left_re_pair_1", ReporterConstant.LOG_LEFT_BACK);
                }
            }

            @Override
            public void onUpdateAutoWheatStatus(boolean isAutoWheat) {
                UserStorage.getInstance().setLeftAutoWheat(isAutoWheat);
            }
        });
        mLeftDialog = new WeakReference<>(dialog);
    }

    /**
     * Hands the income invitation to another screen through an intent with the call module's
     * action. The package is set to this app so only its own component receives it, and
     * FLAG_ACTIVITY_NEW_TASK is added to the start flags. The income timer is stopped first.
     */
    private void showLeftMatchIncome(HomeRecommendBean recommendBean){
        CallModuleObserve.getInstance().stopInComeTimer();

        int room_id = recommendBean.getData().getRoom_info().getId();
        String channel_name = recommendBean.getData().getRoom_info().getExtInfo().getChannel_name();
        int pair_price = recommendBean.getData().getPair_room_price();
        boolean has_pair_card = recommendBean.getData().isHas_pair_card();
        int master_id = recommendBean.getData().getRoom_info().getCreateId();
        String master_name = recommendBean.getData().getRoom_info().getExtInfo().getHostName();
        String master_head = recommendBean.getData().getRoom_info().getExtInfo().getHostHeadImg();
        String girl_head = recommendBean.getData().getRoom_info().getExtInfo().getHeadImg();
        int type = recommendBean.getData().getType();

        AsyncBaseLogs.makeLog(getClass(),"进入相亲邀请弹窗");
        Intent intent = new Intent(CallVoIPIntent.APP_INTENT_ACTION_VOIP_SLEEP_COME_MATCH);
        intent.putExtra("extra_room_id", room_id);
        intent.putExtra("extra_room_channel",channel_name);
        intent.putExtra("extra_room_price",pair_price);
        intent.putExtra("extra_has_pair_card",has_pair_card);
        intent.putExtra("extra_master_id",master_id);
        intent.putExtra("extra_master_name",master_name);
        intent.putExtra("extra_master_head",master_head);
        intent.putExtra("extra_girl_head",girl_head);
        intent.putExtra("extra_view_type",type);

        intent.setPackage(getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Runs the version check with the top activity as host, falling back to this one. The first
     * call creates the checker inside a double-checked synchronized block; later calls replace it
     * only when its dialog is not showing, so a visible update dialog is not duplicated.
     */
    public void checkUpdate(){
        Activity activity = ActivityStackManager.getAppManager().currentActivity();
        if(activity == null){
            activity = this;
        }
        if(updateManager == null){
            synchronized (MainActivity.class){
                if(updateManager == null){
                    updateManager = new MultipleDownload(activity, this);
                    updateManager.checkedVersion();
                }
            }
        }else{
            if(!updateManager.isShowDialog()){
                updateManager = new MultipleDownload(activity, this);
                updateManager.checkedVersion();
            }
        }
    }

    private void startApp(){
        OpenInstallManager.getInstance().startAppTopOpenInstall();
    }

    /*未读消息监听*/
    @Override
    public void onCountChanged(int count) {
        if (mMainTabView != null) {
            mMainTabView.onCountChanged(count);
        }
        mPresenter.setUnreadCount(count);
        UserStorage.getInstance().setRongUnReadCount(count);
        IMCountEvent imCountEvent = new IMCountEvent();
        imCountEvent.setCount(count);
        EventBusUtil.postEventByEventBus(imCountEvent, "IMCountEvent");
    }

    @Subscriber(tag = "LogoutEvent")
    public void jumpToLoginActivity(LogoutEvent logoutEvent) {
        mPresenter.setLogouting(true);
        NetMobsecManager.getInstance().updateToken();
        if(logoutEvent.isOpenAdolescent()){
            openActivity(AdolescentActivity.class);
        }else{
            ALiPhoneManager.getInstance().init(this,false);
            // When one-tap phone login is available, a login token is fetched with the 1500 value
            // and the logout reason is stored. Only non-main activities are finished, data is
            // cleared, and the method returns before LoginActivity would be opened.
            if(ALiPhoneManager.getInstance().checkEnvAvailable()){
                ALiPhoneManager.getInstance().getLoginToken(this,1500);
                // The sex-change reason is checked before the quit reason, so an event carrying
                // both is reported as a sex change.
                if(logoutEvent.isSexByChange()){
                    ALiPhoneManager.getInstance().setLogoutType(ALiPhoneManager.SEX_CHANGE_LOGIN_OUT);
                }else if(logoutEvent.getIsQuit()){
                    ALiPhoneManager.getInstance().setLogoutType(ALiPhoneManager.QUIT_LOGIN_OUT);
                }else{
                    ALiPhoneManager.getInstance().setLogoutType(ALiPhoneManager.NOMAL_LOGIN_OUT);
                }
                CallWorkService.getInstance().asynClearAgora();
                ActivityStackManager.getAppManager().finishSingleAllActivity();
                ActivityStackManager.getAppManager().finishNotMainActivity();
                if(UserStorage.getInstance().isResident()){
                    UserStorage.getInstance().setResident(false);
                    getLiveServiceManager().stopSerivce(this);
                }
                UserStorage.getInstance().clear();
                ChatRealManager.getInstance().deleteAllCache();
                return;
            }
            Bundle bundle = new Bundle();
            if(logoutEvent.isSexByChange()){
                bundle.putInt("KEY_TYPE_ACTIVITY",LoginActivity.SEX_CHANGE_LOGIN_OUT);
            }else if(logoutEvent.getIsQuit()){
                bundle.putInt("KEY_TYPE_ACTIVITY",LoginActivity.QUIT_LOGIN_OUT);
            }else{
                bundle.putInt("KEY_TYPE_ACTIVITY",LoginActivity.NOMAL_LOGIN_OUT);
            }
            openActivity(LoginActivity.class,bundle);
        }
        // Reached by the adolescent path and the LoginActivity path; unlike the one-tap path,
        // every activity is finished, including this one.
        CallWorkService.getInstance().asynClearAgora();
        ActivityStackManager.getAppManager().finishSingleAllActivity();
        ActivityStackManager.getAppManager().finishAllActivity();

        if(UserStorage.getInstance().isResident()){
            UserStorage.getInstance().setResident(false);
            getLiveServiceManager().stopSerivce(this);
        }

        UserStorage.getInstance().clear();
        ChatRealManager.getInstance().deleteAllCache();
    }

    @Subscriber(tag = "IMCountClearEvent")
    public void clearUnReadCount(IMCountClearEvent imCountClearEvent) {
        if (imCountClearEvent == null || imCountClearEvent.getCount() <= 0) {
            onCountChanged(0);
        } else {
            onCountChanged(imCountClearEvent.getCount());
        }
    }

    @Subscriber(tag = "RedEvent")
    public void hiddenRed(RedEvent redEvent) {
        mMainTabView.hiddenRedPoint();
    }

    @Subscriber(tag = "CallRechargeMessageEvent")
    public void showCallRechargeNotEnogh(CallRechargeMessageEvent msg) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLongToast("对方余额不足挂断");
            }
        }, 1000);
    }

    @Subscriber(tag = "CallNoBalanceEvent")
    void endCall(CallNoBalanceEvent msg) {
        final Activity activity = ActivityStackManager.getAppManager().currentActivity();
        if(activity != null){
            AppCommon.showLackBalanceDialog(activity, "金币不足,通话自动挂断", "TA在等你哦", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                @Override
                public void click(CustomMainDialog dialog, int index) {
                    dialog.dismiss();
                    if (index == 1) {
                        RouterUtil.openActivityByRouter(activity, "duochat://recharge/index_activity");
                        MobclickAgent.onEvent(activity, "recharge_hangup_click");
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    @Subscriber(tag = "LiveMatchEvent")
    void matchInvation(LiveMatchEvent msg) {
        mPresenter.showMatchInvitationView(msg, this);
    }

    @Subscriber(tag = "ChatEvent")
    void chatNotice(ChatEvent event) {
        if (!ForeAndbackObserve.get().isBackground()) {
            return;
        }
        AsyncBaseLogs.makeELog("展示顶部私聊信息");
        mPresenter.showChatNoticeView(this, event);
    }

    @Subscriber(tag = "RouterEvent")
    void routerOperation(RouterEvent event) {
        if (event.getUrl().equals("duochat://tab/pair_list")) {
            mPresenter.setMatchCurrent(0);
            mMainTabView.setCurrSel(1);
            mMainTabView.changeRadioButtonStatu(1);
            addFragmentToStack();
            if (mMatchMainFragment != null) {
                mMatchMainFragment.pushToMatchList();
            }
        }else if (event.getUrl().equals("duochat://tab/audio_list")) {
            mPresenter.setMatchCurrent(1);
            mMainTabView.setCurrSel(1);
            mMainTabView.changeRadioButtonStatu(1);
            addFragmentToStack();
            if (mMatchMainFragment != null) {
                mMatchMainFragment.pushToAudioList();
            }
        } else if (event.getUrl().equals("duochat://tab/1v1_list")) {
            //进入一对一列表
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (mHomeChatMainFragment != null) {
                    mHomeChatMainFragment.pushTo1V1List();
                }
            }
        } else if (event.getUrl().equals("duochat://tab/dynamic_list")) {
            //进入发现
            if (mMainTabView != null) {
                mMainTabView.reSetCurrentTabAtIndex(2);
            }
        }else if (event.getUrl().equals("duochat://tab/pair_index_random")){
            // The random-room and random-recommend routes act only when the top activity is a
            // BaseActivity and the user is not already in a match room; the recommend route also
            // needs a network connection.
            if(ActivityStackManager.getAppManager().currentActivity() != null && ActivityStackManager.getAppManager().currentActivity() instanceof BaseActivity){
                if(CallCheckUtil.isMatch()){
                    ToastUtil.showToast("你已在直播间");
                    return;
                }
                mPresenter.fetchHomeMatchRoom((BaseActivity)ActivityStackManager.getAppManager().currentActivity());
            }
        } else if(event.getUrl().equals("duochat://tab/pair_index_recommend")){
            if(ActivityStackManager.getAppManager().currentActivity() != null && ActivityStackManager.getAppManager().currentActivity() instanceof BaseActivity){
                if(CallCheckUtil.isMatch()){
                    ToastUtil.showToast("你已在直播间");
                    return;
                }
                if(!NetWorkUtils.isNetworkConnected(this)){
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    return;
                }
                openActivity(HomeRandomRoomActivity.class);
                overridePendingTransition(R.anim.ali_fade_in,R.anim.fade_out);
            }
        }else if(event.getUrl().equals("duochat://tab/vedio_show_index")){
            RouterUtil.openActivityByRouter(this,"duochat://girl/girl_video_show_activity");
        }
    }

    @Subscriber(tag = "PermissonEvent")
    void matchPermisson(PermissonEvent msg) {
        if (msg.getMode() == 21) {
            MainJumpManager.getInstance().pushToMatchBegin();
        } else if (msg.getMode() == 32) {
            MainJumpManager.getInstance().pushToRandomCall();
        } else if (msg.getMode() == 33) {
            MainJumpManager.getInstance().pushToMatchOpenAd();
        }
    }

    @Subscriber(tag = "OpenMatchEvent")
    void openMatch(OpenMatchEvent event){
        if(event != null && !TextUtils.isEmpty(event.getAction())){
            if(event.getAction().contains("duochat://match/match_video_activity")){
                MainJumpManager.getInstance().webToMatchBegin(event.getAction());
            }else{
                MainJumpManager.getInstance().webToAudioBegin(event.getAction());
            }
        }
    }

    @Subscriber(tag = "BackGroundEvent")
    private void appInBackGround(BackGroundEvent backGroundEvent) {
        if (!mPresenter.isExit()) {
            if(mPresenter != null && UserStorage.getInstance().isLogin()){
                mPresenter.requestUserOrGirlOffLine("1");
            }
            if(getCurrSel() == 0){
                //后台停止首页的video
                stopHomeVideo();
            }
            reportExposure();
        }
    }

    @Subscriber(tag = "ForeGroundEvent")
    private void appInForeGround(ForeGroundEvent foreGroundEvent) {
        if(mPresenter != null && UserStorage.getInstance().isLogin()){

            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                mPresenter.requestOpenApp("", "", "", "","", "", false);
            }else{
                mPresenter.requestOpenGirlApp("", "", "", "","", "", false);
            }
            mPresenter.fetchReview();
        }

        if(mHomeChatMainFragment != null){
            if(AppUtils.isActivityTop(MainActivity.class, this) && getCurrSel() == 0){
                mHomeChatMainFragment.onForeGround();
            }
        }

        if(AppUtils.isActivityTop(MainActivity.class, this) && getCurrSel() == 0){
            startHomeVideo();
        }

        if(mChatMainFragment != null){
            if(AppUtils.isActivityTop(MainActivity.class, this) && getCurrSel() == 3){
                mChatMainFragment.onForeGround();
            }
        }

        ServerTimerManager.getInstance().requestServerTime(true);
        CallWorkService.getInstance().checkRtmUpdateAndTimerTask();

        // A mark user who already joined a single video call is taken back to its live page, with
        // the first-frame flag, and the call notification is cleared.
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            if(SingleVideoProEntrance.getInstance().isHasJoin()){
                boolean isHasFirstFrame = SingleAnchorVideoProxy.getInstance().isFirstLocalVideoFrame();
                SingleVideoProEntrance.getInstance().girlPushSingleVideoProLivePage(SingleVideoProEntrance.getInstance().getWheatUserId(), SingleVideoProEntrance.getInstance().getUserName(), SingleVideoProEntrance.getInstance().getHeadImg(), isHasFirstFrame);
                CallNotificationManager.getInstance().clearCallNotification();
            }
        }
    }

    @Subscriber(mode = ThreadMode.POST, tag = "SingleVideoProEvent")
    private void SingleVideoProStatus(SingleVideoProEvent singleVideoProEvent) {
        if (singleVideoProEvent.getType() == 0) {
            //开启常亮状态
            AsyncBaseLogs.makeLog(getClass(), "开启视频聊更改常亮设置");
            setScreenOn();
        } else {
            if (AppUtils.isActivityTop(MatchCallActivity.class, this) || CallCheckUtil.isMatch()) {
                AsyncBaseLogs.makeLog(getClass(), "正在相亲直播，不能取消常亮设置");
                return;
            }
            AsyncBaseLogs.makeLog(getClass(), "关闭视频聊更改常亮设置");
            setScreenOff();
        }
    }

    @Subscriber(mode = ThreadMode.POST, tag = "CallLockScreenEvent")
    public void singleVideoLockScreen(CallLockScreenEvent singleVideoProEvent) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isActivityTop(MatchCallActivity.class, MainActivity.this) || CallCheckUtil.isMatch()) {
                    AsyncBaseLogs.makeLog(getClass(), "正在相亲直播，不能取消常亮设置");
                } else {
                    setScreenOff();
                }
                if (mHomeChatGirlMainFragment != null) {
                    mHomeChatGirlMainFragment.cancelVideoRequest();
                }
                if (mHomeChatGirlNormalFragment != null) {
                    mHomeChatGirlNormalFragment.cancelVideoRequest();
                }
                if (SingleVideoProEntrance.getInstance().isShowFloatBox()) {
                    SingleVideoProEntrance.getInstance().closeDialog();
                    SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                    ToastUtil.showToast("视频聊中，不可以锁屏");
                }

                SingleVideoProEntrance.getInstance().cancelVideoProRequest();
            }
        });
    }

    @Subscriber(tag = "HomeRecommendEvent")
    public void girlRecommend(HomeRecommendEvent event) {
        if(!AppUtils.isActivityTop(this.getClass(), this)){
            return;
        }

        if(toDayDialog != null && toDayDialog.get() != null && toDayDialog.get().isShowing()){
            return;
        }

        if(getCurrSel() != 0 && getCurrSel() != 1 && getCurrSel() != 2){
            return;
        }else{
            if (event.getRecommendInfo().getRecommend_type() == 0) {
                reporterPresenter.reporterLog(""+event.getRecommendInfo().getUid(),"centre_re_pair_0", ReporterConstant.LOG_CENTRE_SHOW);
                recommendDialog = AppCommon.showHomeMatchDialog(this, event.getRecommendInfo(), new HomeMatchRecommendDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(HomeMatchRecommendDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo, int clickIndex) {
                        if(clickIndex == 0){
                            reporterPresenter.reporterLog(""+event.getRecommendInfo().getUid(),"centre_re_pair_0", ReporterConstant.LOG_CENTRE_BOTTOM);
                        }else{
                            reporterPresenter.reporterLog(""+event.getRecommendInfo().getUid(),"centre_re_pair_0", ReporterConstant.LOG_CENTRE_HEAD);
                        }

                        joinType = "13";
                        pushCurrentRoom(recommendInfo.getChannel_name(),recommendInfo.getRoom_id(),recommendInfo.getRoom_create_id(),recommendInfo.getName(),recommendInfo.getHead_img());
                    }

                    @Override
                    public void onCancel() {
                        reporterPresenter.reporterLog(""+event.getRecommendInfo().getUid(),"centre_re_pair_0", ReporterConstant.LOG_CENTRE_CANCEL);
                    }

                    @Override
                    public void onDismiss() {
                        recommendDialog = null;
                    }

                    @Override
                    public void onBackClick() {
                        reporterPresenter.reporterLog(""+event.getRecommendInfo().getUid(),"centre_re_pair_0", ReporterConstant.LOG_CENTRE_BACK);
                    }
                });
                hiddenDialog(recommendDialog,""+event.getRecommendInfo().getUid(),"centre_re_pair_0");
            }else {
                reporterPresenter.reporterLog(""+event.getRecommendInfo().getRoom_create_id(),"centre_re_wait_0", ReporterConstant.LOG_CENTRE_SHOW);
                recommendDialog = AppCommon.showHomeSingleDialog(this, event.getRecommendInfo(), new HomeSingleRecommendDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(HomeSingleRecommendDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo, int clickIndex) {
                        if(clickIndex == 0){
                            reporterPresenter.reporterLog(""+event.getRecommendInfo().getRoom_create_id(),"centre_re_wait_0", ReporterConstant.LOG_CENTRE_BOTTOM);
                        }else{
                            reporterPresenter.reporterLog(""+event.getRecommendInfo().getRoom_create_id(),"centre_re_wait_0", ReporterConstant.LOG_CENTRE_HEAD);
                        }
                        UserListDataBean userListDataBean = new UserListDataBean();
                        userListDataBean.setId(event.getRecommendInfo().getRoom_create_id());
                        userListDataBean.setHeadImg(event.getRecommendInfo().getHead_img());
                        userListDataBean.setUsername(event.getRecommendInfo().getName());
                        userListDataBean.setWaitVedio(20);

                        AsyncBaseLogs.makeLog(getClass(),"用户点击进入视频聊");
                        SingleVideoProEntrance.getInstance().startGirlVideoProChannel(MainActivity.this, userListDataBean, new CallPermissonCallBack() {
                            @Override
                            public void showDialog(PermissonDialog dialog) {
                                mPermissonDialog =  new WeakReference<>(dialog);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        reporterPresenter.reporterLog(""+event.getRecommendInfo().getRoom_create_id(),"centre_re_wait_0", ReporterConstant.LOG_CENTRE_CANCEL);
                    }

                    @Override
                    public void onBackClick() {
                        reporterPresenter.reporterLog(""+event.getRecommendInfo().getRoom_create_id(),"centre_re_wait_0", ReporterConstant.LOG_CENTRE_BACK);
                    }

                    @Override
                    public void onDismiss() {
                        recommendDialog = null;
                    }
                });
                hiddenDialog(recommendDialog,""+event.getRecommendInfo().getRoom_create_id(),"centre_re_wait_0");
            }
        }

    }

    @Subscriber(tag = "HomeGirlEvent")
    public void girlRecommendV2(HomeGirlEvent event){
        if(!AppUtils.isActivityTop(this.getClass(), this)){
            return;
        }

        if(recommendDialog != null && recommendDialog.isShowing()){
            recommendDialog.dismiss();
            recommendDialog = null;
        }

        HomeGirlDialog dialog = AppCommon.showHomeGirlDialog(this, event.getRecommendInfo(), new HomeGirlDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(HomeGirlDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo) {
                if(recommendInfo != null){
                    reporterPresenter.reporterWaitGirlLog(""+recommendInfo.getRoom_create_id(),ReporterConstant.LOG_WAIT_ACCEPT);
                }
                if (UserStorage.getInstance().getBlance() < recommendInfo.getPrice()) {
                    getMainPopManager().showRechargeDialog();
                    return;
                }
                dialog.dismiss();
                if(recommendInfo.getRecommend_type() == 1){
                    UserListDataBean userListDataBean = new UserListDataBean();
                    userListDataBean.setId(recommendInfo.getRoom_create_id());
                    userListDataBean.setHeadImg(recommendInfo.getHead_img());
                    userListDataBean.setUsername(recommendInfo.getName());
                    userListDataBean.setAutoAccpet(true);
                    userListDataBean.setWaitVedio(20);

                    AsyncBaseLogs.makeLog(getClass(),"用户点击进入视频聊");
                    SingleVideoProEntrance.getInstance().startGirlVideoProChannel(MainActivity.this, userListDataBean,  new CallPermissonCallBack() {
                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            mPermissonDialog =  new WeakReference<>(dialog);
                        }
                    });
                }else{
                    joinType = "13";
                    pushCurrentRoom(recommendInfo.getChannel_name(), recommendInfo.getRoom_id(), recommendInfo.getRoom_create_id(), recommendInfo.getName(), recommendInfo.getHead_img());
                }

            }

            @Override
            public void onCancel(HomeRecommendBean.RecommendInfo recommendInfo) {
                if(recommendInfo != null){
                    reporterPresenter.reporterWaitGirlLog(""+recommendInfo.getRoom_create_id(),ReporterConstant.LOG_WAIT_CANCEL);
                }
            }

            @Override
            public void onChat(HomeGirlDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo) {
                if(recommendInfo != null){
                    reporterPresenter.reporterWaitGirlLog(""+recommendInfo.getRoom_create_id(),ReporterConstant.LOG_WAIT_CHAT);
                }
                Bundle bundle = new Bundle();
                bundle.putString("recharge_type", "1");
                // The chat target id is built as "girl_" plus the room creator id, the same prefix
                // used for master ids in the room-join calls.
                RongIM.getInstance().startConversation(MainActivity.this, Conversation.ConversationType.PRIVATE, "girl_"+recommendInfo.getRoom_create_id(),recommendInfo.getName(), bundle);

            }

            @Override
            public void onShow(HomeRecommendBean.RecommendInfo recommendInfo) {
                if(recommendInfo != null){
                    reporterPresenter.reporterWaitGirlLog(""+recommendInfo.getRoom_create_id(),ReporterConstant.LOG_WAIT_SHOW);
                }
                // While the invitation shows, the timer-stop flag is set and the device vibrates
                // for 3000 ms; dismissing clears the flag, cancels the vibration and releases both
                // references.
                UserStorage.getInstance().setStopTimer(true);
                if(vibrator == null){
                    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                }
                vibrator.vibrate(3000);
            }

            @Override
            public void onDismiss(HomeRecommendBean.RecommendInfo recommendInfo) {
                UserStorage.getInstance().setStopTimer(false);
                mGirlDialog = null;
                if(vibrator != null){
                    vibrator.cancel();
                    vibrator = null;
                }
            }
        });
        mGirlDialog = new WeakReference<>(dialog);
    }

    /**
     * Created on the first invitation shown and nulled on dismiss, so each invitation fetches the
     * system service again.
     */
    private Vibrator vibrator;

    @Subscriber(tag = "HomeDayEvent")
    public void girlDay(HomeDayEvent event){
        if(event.getUserBeans() == null || event.getUserBeans().size() == 0){
            AsyncBaseLogs.makeLog(getClass(),"今日缘分数据获取数据为空");
            UserStorage.getInstance().setHomeDay(true);
            return;
        }

        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            reporterPresenter.reporterLog("", "today_recommend", ReporterConstant.LOG_TODAY_BOY_SHOW);
        }else{
            reporterPresenter.reporterLog("", "today_recommend", ReporterConstant.LOG_TODAY_GIRL_SHOW);
        }
        HomeDayDialog dialog = MainPopManager.showHomeDayDialog(this, event.getUserBeans(), new HomeDayDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onSendMsg(HomeDayDialog dialog, List<UserToDayBean.UserDayBean> userList) {
                dialog.dismiss();
                AsyncBaseLogs.makeLog(getClass(),"今日缘分打招呼");
                mPresenter.sendHomeDayMsg(mPresenter.getUserIds(userList));

                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    reporterPresenter.reporterLog("", "today_recommend", ReporterConstant.LOG_TODAY_BOY_SEND);
                }else{
                    reporterPresenter.reporterLog("", "today_recommend", ReporterConstant.LOG_TODAY_GIRL_SEND);
                }
            }

            @Override
            public void onDismiss(boolean isShowDayGirl) {
                UserStorage.getInstance().setShowDayGirl(isShowDayGirl);
                UserStorage.getInstance().setHomeDay(true);
            }

            @Override
            public void onClose() {
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    reporterPresenter.reporterLog("", "today_recommend", ReporterConstant.LOG_TODAY_BOY_CLOSE);
                }else{
                    reporterPresenter.reporterLog("", "today_recommend", ReporterConstant.LOG_TODAY_GIRL_CLOSE);
                }
            }
        });
        toDayDialog = new WeakReference<>(dialog);
    }

    @Subscriber(tag = "HomeRegressEvent")
    public void showRegressDialog(HomeRegressEvent event){
        MainPopManager.showRegressDialog(this, new HomeRegressUserDialog.OnRegressClickListener() {
            @Override
            public void onDismissClick(boolean isFinish) {
                if(isFinish){
                    mPresenter.rewardRegressPairCard(true);
                }else{
                    mPresenter.rewardRegressPairCard(false);
                    UserStorage.getInstance().setHomeRegress(true);
                }
            }
        });
    }

    @Subscriber(tag = "HomeIncomeCallEvent")
    public void girlIncomeCall(HomeIncomeCallEvent event){
        if(event == null || event.getActiveGirl() == null){
            return;
        }

        if(!AppUtils.isActivityTop(this.getClass(), this)){
            return;
        }

        if(inComeDialog != null && inComeDialog.isShowing()){
            inComeDialog.dismiss();
            inComeDialog = null;
        }

        inComeDialog = AppCommon.showGirlIncomeDialog(this, event.getActiveGirl(), new HomeGirlIncomeDialog.OnGirlIncomeListener() {
            @Override
            public void dialogDismiss(boolean isClick) {
                if(!isClick){
                    CallModuleObserve.getInstance().startInComeTimer();
                }
            }

            @Override
            public void closeClick(HomeGirlIncomeDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void callNormalClick(HomeGirlIncomeDialog dialog, ActiveGirlBean bean) {
                dialog.dismiss();
                // The second argument of startInComeCallByHome is 0 for the normal call button and
                // 1 for the private one.
                CallModuleObserve.getInstance().startInComeCallByHome(bean,0);
            }

            @Override
            public void callPrivateClick(HomeGirlIncomeDialog dialog, ActiveGirlBean bean) {
                dialog.dismiss();
                CallModuleObserve.getInstance().startInComeCallByHome(bean,1);
            }
        });
        CallModuleObserve.getInstance().stopInComeTimer();
    }

    @Subscriber(tag = "HomeIncomeCallNewEvent")
    public void girlIncomeCallNew(HomeIncomeCallNewEvent event){
        if(event == null || event.getActiveGirl() == null){
            return;
        }

        if(UserStorage.getInstance().isCodeReview()){
            return;
        }

        if(!AppUtils.isActivityTop(this.getClass(), this)){
            return;
        }

        if(inComeDialog != null && inComeDialog.isShowing()){
            inComeDialog.dismiss();
            inComeDialog = null;
        }

        if(event.getType() == 0){
            getMainPopManager();
            inComeDialog = MainPopManager.showGirlIncomeNewDialog(this, event.getActiveGirl(), new HomeGirlIncomeNewDialog.OnGirlIncomeListener() {
                @Override
                public void dialogShow(ActiveGirlBean.GirlListInfo girlInfo) {
                    if(girlInfo != null){
                        reporterPresenter.reporterLogIncomeSingleByUser(""+girlInfo.getDto().getTypeId(), "active_video_girl_3", ReporterConstant.LOG_INCOME_SINGLE_3_SHOW);
                    }
                }

                @Override
                public void dialogDismiss(boolean isClick, ActiveGirlBean.GirlListInfo girlInfo) {
                    if(!isClick){
                        CallModuleObserve.getInstance().startInComeTimer();

                        if(girlInfo == null){
                            return;
                        }
                        reporterPresenter.reporterLogIncomeSingleByUser(""+girlInfo.getDto().getTypeId(), "active_video_girl_3", ReporterConstant.LOG_INCOME_SINGLE_3_CLOSE);
                    }
                }

                @Override
                public void closeClick(HomeGirlIncomeNewDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void changeClick(ActiveGirlBean.GirlListInfo girlListInfo) {
                    if(girlListInfo != null){
                        reporterPresenter.reporterLogIncomeSingleByUser(""+girlListInfo.getDto().getTypeId(), "active_video_girl_3", ReporterConstant.LOG_INCOME_SINGLE_3_CHANGE);
                    }
                }

                @Override
                public void callNormalClick(HomeGirlIncomeNewDialog dialog, ActiveGirlBean bean) {
                    dialog.dismiss();

                    if(bean != null){
                        reporterPresenter.reporterLogIncomeSingleByUser(""+bean.getData().getGirl().getId(), "active_video_girl_3", ReporterConstant.LOG_INCOME_SINGLE_3_CALL);
                    }
                    CallModuleObserve.getInstance().startInComeCallByHome(bean,0);
                }

                @Override
                public void callPrivateClick(HomeGirlIncomeNewDialog dialog, ActiveGirlBean bean) {
                    dialog.dismiss();

                    if(bean != null){
                        reporterPresenter.reporterLogIncomeSingleByUser(""+bean.getData().getGirl().getId(), "active_video_girl_3", ReporterConstant.LOG_INCOME_SINGLE_3_PRIVATE);
                    }
                    CallModuleObserve.getInstance().startInComeCallByHome(bean,1);
                }
            });
            CallModuleObserve.getInstance().stopInComeTimer();
        }else{
            getMainPopManager();
            inComeDialog = MainPopManager.showGirlIncomeNewTwoDialog(this, event.getActiveGirl(), new HomeGirlIncomeNewTwoDialog.OnGirlIncomeListener() {
                @Override
                public void dialogShow(ActiveGirlBean.GirlListInfo girlInfo) {
                    if(girlInfo != null){
                        reporterPresenter.reporterLogIncomeSingleByUser(""+girlInfo.getDto().getTypeId(), "active_video_girl_4", ReporterConstant.LOG_INCOME_SINGLE_4_SHOW);
                    }
                }

                @Override
                public void changeClick(ActiveGirlBean.GirlListInfo girlListInfo, boolean isLeft) {
                    if(girlListInfo != null){
                        if(!isLeft){
                            reporterPresenter.reporterLogIncomeSingleByUser(""+girlListInfo.getDto().getTypeId(), "active_video_girl_4", ReporterConstant.LOG_INCOME_SINGLE_4_CHANGE);
                        }else{
                            // A change in the left direction is logged with the literal type 5
                            // instead of a named constant.
                            reporterPresenter.reporterLogIncomeSingleByUser(""+girlListInfo.getDto().getTypeId(), "active_video_girl_4", 5);
                        }
                    }
                }

                @Override
                public void dialogDismiss(boolean isClick, ActiveGirlBean.GirlListInfo girlListInfo) {
                    if(!isClick){
                        CallModuleObserve.getInstance().startInComeTimer();
                        if(girlListInfo != null){
                            reporterPresenter.reporterLogIncomeSingleByUser(""+girlListInfo.getDto().getTypeId(), "active_video_girl_4", ReporterConstant.LOG_INCOME_SINGLE_4_CLOSE);
                        }
                    }
                }

                @Override
                public void closeClick(HomeGirlIncomeNewTwoDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void callNormalClick(HomeGirlIncomeNewTwoDialog dialog, ActiveGirlBean bean) {
                    dialog.dismiss();
                    if(bean != null){
                        reporterPresenter.reporterLogIncomeSingleByUser(""+bean.getData().getGirl().getId(), "active_video_girl_4", ReporterConstant.LOG_INCOME_SINGLE_4_CALL);
                    }
                    CallModuleObserve.getInstance().startInComeCallByHome(bean,0);
                }

                @Override
                public void callPrivateClick(HomeGirlIncomeNewTwoDialog dialog, ActiveGirlBean bean) {
                    dialog.dismiss();

                    if(bean != null){
                        reporterPresenter.reporterLogIncomeSingleByUser(""+bean.getData().getGirl().getId(), "active_video_girl_4", ReporterConstant.LOG_INCOME_SINGLE_4_CALL);
                    }

                    CallModuleObserve.getInstance().startInComeCallByHome(bean,1);
                }
            });
            CallModuleObserve.getInstance().stopInComeTimer();
        }
    }

    @Subscriber(tag = "MainPopViewEvent")
    public void onPopViewEvent(MainPopViewEvent event) {
        if(event.getPopType() != null && event.getPopType().equals("POP_MAIN_MONEY")){
            getMainPopManager().hiddenMainMoneyPopView();
        }
    }

    /*更新女性审核状态*/
    @Subscriber(tag = "UserAuditSuccessEvent")
    public void refreshAuditState(UserAuditSuccessEvent userAuditSuccessEvent){
        mPresenter.resetGirlStatus();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mHomeChatGirlNormalFragment != null) {
            transaction.remove(mHomeChatGirlNormalFragment);
        }
        if(mHomeChatGirlMainFragment == null){
            mHomeChatGirlMainFragment = HomeChatGirlMainFragment.newInstance();
            transaction.add(R.id.fragment_container, mHomeChatGirlMainFragment, "HomeChatGirlMainFragment");
            if(getCurrSel() != 0){
                transaction.hide(mHomeChatGirlMainFragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Subscriber(mode = ThreadMode.POST, tag = "LiveServiceEvent")
    public void refreshResidentState(LiveServiceEvent event){
        if(UserStorage.getInstance().isResident()){
            getLiveServiceManager().setNotifyId(1);
            getLiveServiceManager().setNotificationTitle(AppUtils.getAppName(BaseApplication.getInstance()) + "正在运行，确保你及时接收消息提醒");
            getLiveServiceManager().startService(this);
        }else{
            getLiveServiceManager().stopSerivce(this);
        }
    }

    @Subscriber(tag = "TaskRedEvent")
    public void getRedInfo(TaskRedEvent event){
        if(event.getType() == 0 && event.getAction() == 1){
            //完善资料
            mPresenter.fetchTaskRed(1);
        }else if(event.getType() == 1 && event.getAction() == 1){
            //发布动态
            mPresenter.fetchTaskRed(2);
        }else if(event.getType() == 7 && event.getAction() == 1){
            //查询打招呼状态
            mPresenter.fetchTaskRed(7);
        }
    }

    @Subscriber(tag = "UserInfoRewardEvent")
    public void getDataRed(UserInfoRewardEvent event){
        if(AppUtils.isActivityTop(MainActivity.class, this)){
            if(UserStorage.getInstance().isDataReward()){
                mPresenter.fetchTaskRed(1);
                UserStorage.getInstance().setDataReward(false);
            }
        }
    }

    @Subscriber(tag = "AuthRefreshEvent")
    public void refreshAuthStatus(AuthRefreshEvent event){
        if(RoleContants.isCheckAuditState()){
            mPresenter.requestFetchAuditState();
        }
    }

    private WeakReference<Dialog> redDialog;
    /**
     * Any reward dialog still showing is dismissed first, so at most one is on screen.
     */
    private void showTaskRedDialog(String title, int type){
        dismissRedDialog();
        TaskRedDialog dialog = new TaskRedDialog.Builder(this)
                .setTitle(title, type)
                .create();
        dialog.show();
        redDialog = new WeakReference<>(dialog);
    }

    private void dismissRedDialog(){
        if(redDialog != null && redDialog.get() != null && redDialog.get().isShowing()){
            redDialog.get().dismiss();
            redDialog = null;
        }
    }

    private WeakReference<Dialog> vipTurnDialog;
    /**
     * Ignores the call while a spin dialog is already showing. After the draw click it waits 800
     * ms, closes the spin dialog if it is still open, and opens the result dialog with the stored
     * price.
     */
    private void showVipTurnDialog(){
        if(vipTurnDialog != null && vipTurnDialog.get() != null && vipTurnDialog.get().isShowing()){
            return;
        }
        reporterPresenter.reporterLog("", "vip_reward", ReporterConstant.LOG_VIP_REWARD_SHOW);
        HomeVipTurnDialog dialog = new HomeVipTurnDialog.Builder(this)
                .setVipTurnListener(new HomeVipTurnDialog.VipTurnListener() {
                    @Override
                    public void onShowTurnClick(HomeVipTurnDialog dialog) {
                        reporterPresenter.reporterLog("", "vip_reward", ReporterConstant.LOG_VIP_REWARD_DRAW);
                        getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(dialog != null && dialog.isShowing()){
                                    dialog.dismiss();
                                }
                                showVipResultDialog(mPresenter.getVipPrice());
                            }
                        }, 800);
                    }

                    @Override
                    public void onCloseClick() {
                        reporterPresenter.reporterLog("", "vip_reward", ReporterConstant.LOG_VIP_REWARD_CLOSE);
                    }
                })
                .create();
        dialog.show();
        vipTurnDialog = new WeakReference<>(dialog);
    }

    /**
     * VIP result dialog, logged by VIP type (1 reward, 2 gift bag). Paying and closing both reveal
     * the bottom VIP banner, which can reopen this dialog through onClick. Paying also binds
     * VipManager to this activity and starts the purchase with the price id, and the agreement
     * link opens the VIP web page.
     */
    private void showVipResultDialog(VipInfoBean.Prices prices){
        HomeVipResultDialog.Builder builder = new HomeVipResultDialog.Builder(this);

        if(mPresenter.getVip_type() == 1){
            //VIP礼包展示
            reporterPresenter.reporterLog("", "vip_reward", ReporterConstant.LOG_VIP_RESULT_SHOW);
        }else if(mPresenter.getVip_type() == 2){
            //VIP礼包弹框
            reporterPresenter.reporterLog("", "vip_gift_bag", ReporterConstant.LOG_VIP_GIFT_BAG_SHOW);
        }

        builder.setOnHomeVipResultListener(new HomeVipResultDialog.OnHomeVipResultListener() {
            @Override
            public void clickPay(VipInfoBean.Prices priceBean) {
                mVipDialogView.setVisibility(View.VISIBLE);

                if(mPresenter.getVip_type() == 1){
                    //VIP礼包展示
                    reporterPresenter.reporterLog("", "vip_reward", ReporterConstant.LOG_VIP_RESULT_PAY);
                }else if(mPresenter.getVip_type() == 2){
                    //VIP礼包弹框
                    reporterPresenter.reporterLog("", "vip_gift_bag", ReporterConstant.LOG_VIP_GIFT_BAG_PAY);
                }

                VipManager.getInstance().setActivity(MainActivity.this);
                mPresenter.openViewByWeiXin(String.valueOf(priceBean.getId()), "vip_reward");
            }

            @Override
            public void clickClose() {
                if(mPresenter.getVip_type() == 1){
                    //VIP礼包展示
                    reporterPresenter.reporterLog("", "vip_reward", ReporterConstant.LOG_VIP_RESULT_CLOSE);
                }else if(mPresenter.getVip_type() == 2){
                    //VIP礼包弹框
                    reporterPresenter.reporterLog("", "vip_gift_bag", ReporterConstant.LOG_VIP_GIFT_BAG_CLOSE);
                }
                mVipDialogView.setVisibility(View.VISIBLE);
            }

            @Override
            public void clickAgreement() {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", UrlConstants.VIP_URL);
                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                openActivity(HelpWebActivity.class, bundle);
            }
        })
                .setVipPrice(prices)
                .create()
                .show();
    }

    /**
     * Shortcut for joins without auto-wheat.
     */
    private void pushCurrentRoom(final String channelName, final int roomId, final int userId, final String userName, final String headImage){
        pushCurrentRoom(channelName, roomId, userId, userName, headImage, false);
    }

    /**
     * Stores the join in current_info and checks video permission with request code 24. If
     * permission is already held, hasPermisson reports the join unless the room is the user's own,
     * enters the room and clears current_info. Otherwise current_info survives until
     * onRequestMatchPermissionsSuccess replays it.
     */
    private void pushCurrentRoom(final String channelName, final int roomId, final int userId, final String userName, final String headImage,final boolean isAutoWheat){
        current_info = new MatchJoinDataInfo();
        current_info.setCreateId(userId);
        current_info.setChannel_name(channelName);
        current_info.setRoomId(roomId);
        current_info.setHostName(userName);
        current_info.setHostHeadImg(headImage);
        current_info.setAutoWheat(isAutoWheat);

        CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                boolean isSelf = false;
                if(UserStorage.getInstance().getUid() == userId){
                    //自己
                    isSelf = true;
                }else{
                    mPresenter.uploadAddRoom(String.valueOf(roomId), joinType,"0");
                }
                AsyncBaseLogs.makeLog(getClass(),"进入相亲房间");
                LiveMatchManager.matchMakerStart(MainActivity.this,isSelf,"",channelName, String.valueOf(roomId),"girl_"+String.valueOf(userId), userName, headImage,false,isAutoWheat);
                current_info = null;
            }

            @Override
            public void showDialog(PermissonDialog dialog) {
                mPermissonDialog =  new WeakReference<>(dialog);
            }

            @Override
            public void hasNoPermisson() {

            }
        });
    }

    /**
     * Exclusive-room join; type 1 marks it so a delayed permission grant routes to the exclusive
     * flow. Normal users confirm in a dialog first, and other types join at once.
     */
    private void pushCurrentRoomByExclusive(final String channelName, final int roomId, final int userId, final String userName, final String headImage){
        current_info = new MatchJoinDataInfo();
        current_info.setType(1);
        current_info.setCreateId(userId);
        current_info.setChannel_name(channelName);
        current_info.setRoomId(roomId);
        current_info.setHostName(userName);
        current_info.setHostHeadImg(headImage);

        CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                boolean isSelf = false;
                if(UserStorage.getInstance().getUid() == userId){
                    //自己
                    isSelf = true;
                }
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    showExclusiveDialog(current_info,isSelf);
                }else{
                    joinExclusiveRoom(current_info,isSelf);
                }
            }

            @Override
            public void showDialog(PermissonDialog dialog) {
                mPermissonDialog = new WeakReference<>(dialog);
            }

            @Override
            public void hasNoPermisson() {

            }
        });
    }

    /**
     * Enters the exclusive room from the stored join data and clears the pending join.
     */
    private void joinExclusiveRoom(MatchJoinDataInfo info,boolean isSelf){
        AsyncBaseLogs.makeLog(getClass(),"进入专属房间");
        LiveMatchManager.matchExclusiveStart(this,isSelf,"",info.getChannel_name(), String.valueOf(info.getRoomId()),"girl_"+String.valueOf(info.getCreateId()), info.getHostHeadImg(), info.getHostHeadImg());
        current_info = null;
    }

    /**
     * Party-room join; room type 3 makes a delayed permission grant start the party room instead
     * of a pair room.
     */
    private void pushCurrentRoomByParty(final String channelName, final int roomId, final int userId, final String userName, final String headImage){
        current_info = new MatchJoinDataInfo();
        current_info.setCreateId(userId);
        current_info.setChannel_name(channelName);
        current_info.setRoomId(roomId);
        current_info.setHostName(userName);
        current_info.setHostHeadImg(headImage);
        current_info.setRoomType(3);
        CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                boolean isSelf = false;
                if(UserStorage.getInstance().getUid() == userId){
                    //自己
                    isSelf = true;
                }
                AsyncBaseLogs.makeLog(getClass(),"进入多人视频房间");
                LiveMatchManager.matchPartyStart(MainActivity.this,isSelf,"",channelName, String.valueOf(roomId),"girl_"+String.valueOf(userId), userName, headImage);
                current_info = null;
            }

            @Override
            public void showDialog(PermissonDialog dialog) {
                mPermissonDialog =  new WeakReference<>(dialog);
            }

            @Override
            public void hasNoPermisson() {

            }
        });
    }

    /**
     * Pair-room join hosted by another activity: the permission check runs there with request code
     * 34, and the join type is set to "23" before the check so both the immediate and the delayed
     * path report it.
     */
    private void pushCurrentRoomByCurrentActivity(final Activity activity, final String channelName, final int roomId, final int userId, final String userName, final String headImage){
        current_info = new MatchJoinDataInfo();
        current_info.setCreateId(userId);
        current_info.setChannel_name(channelName);
        current_info.setRoomId(roomId);
        current_info.setHostName(userName);
        current_info.setHostHeadImg(headImage);

        joinType = "23";
        CallPermissonManager.checkVideoPermisson(activity, 34, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                boolean isSelf = false;
                if(UserStorage.getInstance().getUid() == userId){
                    //自己
                    isSelf = true;
                }else{
                    mPresenter.uploadAddRoom(String.valueOf(roomId), joinType,"0");
                }
                AsyncBaseLogs.makeLog(getClass(),"进入相亲房间");
                LiveMatchManager.matchMakerStart(activity,isSelf,"",channelName, String.valueOf(roomId),"girl_"+String.valueOf(userId), userName, headImage);
                current_info = null;
            }

            @Override
            public void showDialog(PermissonDialog dialog) {
                mPermissonDialog =  new WeakReference<>(dialog);
            }

            @Override
            public void hasNoPermisson() {

            }
        });
    }

    /**
     * Exclusive-room confirmation; cancelling only closes the dialog and leaves current_info in
     * place.
     */
    private void showExclusiveDialog(final MatchJoinDataInfo info,final boolean isSelf){
        AppCommon.showExclusiveDialog(this, new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
                joinExclusiveRoom(info,isSelf);
            }

            @Override
            public void onCancel(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Closes a central recommendation after 10000 ms with a time-close log, unless it was already
     * dismissed or the activity is finishing; the handler is bound to the calling thread's looper.
     */
    public void hiddenDialog(Dialog dialog,String uid, String log_type){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(dialog != null && dialog.isShowing() && !isFinishing()){
                    reporterPresenter.reporterLog(uid,log_type, ReporterConstant.LOG_CENTRE_TIME_CLOSE);
                    dialog.dismiss();
                    recommendDialog = null;
                }
            }
        }, 10000);//10 * 1000
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestMatchPermissionsFail() {
        super.onRequestMatchPermissionsFail();
        if(clickFirstMatch){
            clickFirstMatch = false;
            ToastUtil.showToast("进入直播间失败，请授予相关权限");
        }
    }

    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        if(mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()){
            mPermissonDialog.get().dismiss();
        }
        SMManager.getInstance().saveLog();
        NetMobsecManager.getInstance().saveLog();
        if(current_info != null){
            boolean isSelf = false;
            if(UserStorage.getInstance().getUid() == current_info.getCreateId()){
                //自己
                isSelf = true;
            }else{
                mPresenter.uploadAddRoom(String.valueOf(current_info.getRoomId()),joinType,"0");
            }
            if(current_info.getRoomType() == 0){
                if(current_info.getType() == 1){
                    if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                        showExclusiveDialog(current_info,isSelf);
                    }else{
                        joinExclusiveRoom(current_info,isSelf);
                    }
                }else{
                    AsyncBaseLogs.makeLog(getClass(),"进入相亲房间");
                    LiveMatchManager.matchMakerStart(MainActivity.this,isSelf,"",current_info.getChannel_name(), String.valueOf(current_info.getRoomId()),"girl_"+String.valueOf(current_info.getCreateId()), current_info.getHostName(), current_info.getHostHeadImg(),false,current_info.isAutoWheat());
                    current_info = null;
                }
            }else if(current_info.getRoomType() == 3){
                AsyncBaseLogs.makeLog(getClass(),"进入多人视频房间");
                LiveMatchManager.matchPartyStart(MainActivity.this,isSelf,"",current_info.getChannel_name(), String.valueOf(current_info.getRoomId()),"girl_"+String.valueOf(current_info.getCreateId()), current_info.getHostName(), current_info.getHostHeadImg());
                current_info = null;
            }
        }
    }

    @Override
    public void reportSuccess(int type) {
        if(type == ReporterConstant.NORMAL_EXPOSURE){
            AsyncBaseLogs.makeLog(getClass(),"上报曝光成功");
            ReportSPUtils.putExposure("key_exposure", "");
        }else{
            AsyncBaseLogs.makeLog(getClass(),"上报点击成功");
            ReportSPUtils.putClick("key_click", "");
        }
    }

    @Override
    public void reportMatchSuccess(int type) {
        if(type == 0){
            AsyncBaseLogs.makeLog(getClass(),"上报相亲推荐曝光成功");
            ReportSPUtils.putExposure("key_match_exposure", "");
        }else{
            AsyncBaseLogs.makeLog(getClass(),"上报相亲推荐点击成功");
            ReportSPUtils.putClick("key_match_click", "");
        }
    }

    @Override
    protected void onRequestStoragePermissionsSuccess() {
        super.onRequestStoragePermissionsSuccess();
        onRequestAdList();
        SMManager.getInstance().saveLog();
        NetMobsecManager.getInstance().saveLog();
        isCheckingPermission = false;
        if(isShowRiskDialog){
            mMainTabView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isFinishing()){
                        return;
                    }
                    onRiskAlert();
                }
            },500);
        }
    }

    @Override
    protected void onRequestStoragePermissionsFail() {
        super.onRequestStoragePermissionsFail();
        if(locationResult){
            showSuspensionDialog();
        }
        isCheckingPermission = false;
        if(isShowRiskDialog){
            mMainTabView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isFinishing()){
                        return;
                    }
                    onRiskAlert();
                }
            },500);
        }
    }

    /**
     * The listener is added before the service starts, so the first fix and address lookups reach
     * this activity; onDestroy removes it and releases the service.
     */
    private void startLocationService(){
        HLocationManager.getInstance().addLocationOberseLisenter(this);
        HLocationManager.getInstance().startLocationService(MainActivity.this);
        AsyncBaseLogs.makeAppStartLog("main-startLocationService");
    }

    @Override
    public void onLocationChanged(Location location) {
        if(location != null){
            AsyncBaseLogs.makeELog(getClass(), "onLocationChanged:" + location.toString());
            HLocationManager.getInstance().fetchAddress();

            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER && !mPresenter.isGirlIsStatus()){
                mPresenter.userFirstCheckPermission(this);
            }
        }
    }

    @Override
    public void onLocationNoPermisson() {
        AsyncBaseLogs.makeELog(getClass(), "onLocationNoPermisson");
    }

    @Override
    public void onLocationNoGps() {
        AsyncBaseLogs.makeELog(getClass(), "onLocationNoGps");
    }

    @Override
    public void onLocationAddressError(int type) {
        AsyncBaseLogs.makeLog(getClass(), "onLocationAddressError:" + type);
    }

    @Override
    public void onLocationAddressSuccess(Address address) {
        AsyncBaseLogs.makeELog(getClass(), "onLocationAddressSuccess:" + address);
        if(address != null){
            if(!mPresenter.isHasUpdateLocation()){
                AsyncBaseLogs.makeLog(getClass(), "onLocationAddressSuccess:开始上传");
                String city = "";
                if(TextUtils.isEmpty(address.getSubAdminArea())){
                    city = address.getLocality();
                }else{
                    city = address.getSubAdminArea();
                }

                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    mPresenter.requestOpenApp(address.getCountryName(), address.getAdminArea(), city,address.getFeatureName(),address.getLatitude()+"",address.getLongitude()+"", true);
                }else{
                    mPresenter.requestOpenGirlApp(address.getCountryName(), address.getAdminArea(), city,address.getFeatureName(),address.getLatitude()+"",address.getLongitude()+"", true);
                }
                mPresenter.setHasUpdateLocation(true);
            }
        }
    }

    @Override
    public void onLocationPermissionTip() {
        AsyncBaseLogs.makeELog(getClass(),"展示提示");
        isRequestLocation = true;
    }

    /**
     * Set when the location dialog sent the user to settings; onResume then retries the
     * overlay-permission prompt.
     */
    private boolean isGoSettingLocation = false;
    @Override
    public void onLocationPermissionDialogClick(int type) {
        if(type == 1){
            isGoSettingLocation = true;
        }else{
            showSuspensionDialog();
        }
    }

    /**
     * isCheckingPermission is true while a first-launch permission prompt is in progress.
     * locationResult becomes true once a location event with a mode other than 1 arrives, and from
     * then on the storage callbacks may show the overlay prompt.
     */
    private boolean isCheckingPermission = false;
    private boolean locationResult = false;

    @Subscriber(tag = "HLocationEvent")
    public void LocationResult(HLocationEvent event){
        if(event.getMode() == 1){
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER && !mPresenter.isGirlIsStatus()){
                if(mPresenter != null && !isFinishing()){
                    mPresenter.userFirstCheckPermission(this);
                }
            }
        }else{
            locationResult = true;
            HLocationManager.getInstance().dismissPermission();
        }
    }

    /**
     * Resumes video in whichever home fragment the user type and girl status select; the normal
     * girl fragment uses its own start method instead of onCheckVideo.
     */
    public void startHomeVideo(){
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if(mHomeChatMainFragment != null){
                mHomeChatMainFragment.onCheckVideo(true);
            }
        }else{
            if(mPresenter.isGirlIsStatus()){
                if(mHomeChatGirlMainFragment != null){
                    mHomeChatGirlMainFragment.onCheckVideo(true);
                }
            }else{
                if(mHomeChatGirlNormalFragment != null){
                    mHomeChatGirlNormalFragment.onStartVideo();
                }
            }
        }
    }

    /**
     * Mirror of startHomeVideo that pauses the same fragment.
     */
    private void stopHomeVideo(){
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if(mHomeChatMainFragment != null){
                mHomeChatMainFragment.onCheckVideo(false);
            }
        }else{
            if(mPresenter.isGirlIsStatus()){
                if(mHomeChatGirlMainFragment != null){
                    mHomeChatGirlMainFragment.onCheckVideo(false);
                }
            }else{
                if(mHomeChatGirlNormalFragment != null){
                    mHomeChatGirlNormalFragment.onStopVideo();
                }
            }
        }
    }

    @Override
    public void showRandomVideo(boolean isShow) {
        if(isShow){
            showVideoSvga();
        }else{
            hiddenVideoSvga();
        }
    }

    /**
     * Shows the error dialog for the cached room and clears the cache right away; the dialog keeps
     * the cache object it was given. substring(5) strips the five-character "girl_" prefix used
     * elsewhere for master ids, so "girl_42" becomes 42. Room type "0" rejoins a pair room, "4" an
     * exclusive room, "3" a party room, and other types do nothing.
     */
    private void showWheatErrorDialog(){
        AppCommon.showWheatErrorDialog(this, MatchLiveManager.getInstance().getMatchWheatCache(), new WheatErrorDialog.OnRoomClickListener() {
            @Override
            public void onJoinRoom(MatchRoomCache cache) {
                if(cache.getRoomType().equals("0")){
                    pushCurrentRoom(cache.getChannel(),Integer.valueOf(cache.getRoomId()),Integer.valueOf(cache.getMasterId().substring(5)),"","");
                }else if(cache.getRoomType().equals("4")){
                    pushCurrentRoomByExclusive(cache.getChannel(),Integer.valueOf(cache.getRoomId()),Integer.valueOf(cache.getMasterId().substring(5)),"","");
                }else if(cache.getRoomType().equals("3")){
                    pushCurrentRoomByParty(cache.getChannel(),Integer.valueOf(cache.getRoomId()),Integer.valueOf(cache.getMasterId().substring(5)),"","");
                }
            }
        });
        MatchLiveManager.getInstance().clearMatchWheat();
    }

    @Override
    public void onResult(Conversation conversation) {
        if(!mPresenter.isGetRecommend()){
            mPresenter.setGetRecommend(true);
            mPresenter.requestGetLeftRecommendV2(true,conversation.getTargetId().substring(5),conversation.getUnreadMessageCount());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mPresenter.isGetRecommend()){
                        mPresenter.cencelLeftRecommendV2();
                        finishMainActivity(false);
                    }
                }
            }, 1000);//1000
        }
    }

    @Override
    public void onNoConversation() {
        AsyncBaseLogs.makeELog("未读消息列表为空");
        finishMainActivity(false);
    }

    @Override
    public void onError() {
        AsyncBaseLogs.makeELog("未读消息列表错误");
        finishMainActivity(false);
    }

    /**
     * Left dialog for a chat recommendation: a commit opens a private chat with the
     * "girl_"-prefixed id and switches to the chat tab, and cancel exits without the two-press
     * prompt.
     */
    private void showLeftDialog(HomeRecommendBean.RecommendUser userBean){
        reporterPresenter.reporterLog(""+userBean.getTypeId(),"left_re_chat_0",ReporterConstant.LOG_LEFT_SHOW);
        HomeLeftMessageDialog dialog = AppCommon.showHomeLeftMessageDialog(this, userBean, new HomeLeftMessageDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(HomeLeftMessageDialog dialog, HomeRecommendBean.RecommendUser recommendUser, int clickIndex) {
                if(clickIndex == 0){
                    reporterPresenter.reporterLog(""+userBean.getTypeId(),"left_re_chat_0",ReporterConstant.LOG_LEFT_BOTTOM);
                }else{
                    reporterPresenter.reporterLog(""+userBean.getTypeId(),"left_re_chat_0",ReporterConstant.LOG_LEFT_HEAD);
                }
                RongIM.getInstance().startPrivateChat(MainActivity.this, "girl_"+String.valueOf(recommendUser.getTypeId()),recommendUser.getName());
                if(mMainTabView != null){
                    mMainTabView.reSetCurrentTabAtIndex(3);
                }
            }

            @Override
            public void onClose() {
                reporterPresenter.reporterLog(""+userBean.getTypeId(),"left_re_chat_0",ReporterConstant.LOG_LEFT_CLOSE);
            }

            @Override
            public void onBackClick() {
                reporterPresenter.reporterLog(""+userBean.getTypeId(),"left_re_chat_0",ReporterConstant.LOG_LEFT_BACK);
            }

            @Override
            public void onCancel(HomeLeftMessageDialog dialog) {
                reporterPresenter.reporterLog(""+userBean.getTypeId(),"left_re_chat_0",ReporterConstant.LOG_LEFT_CANCEL);
                finishMainActivity(true);
            }
        });
        mLeftDialog = new WeakReference<>(dialog);
    }

    @Subscriber(tag = "HomeRandomMatchEvent")
    public void joinRandomRoom(HomeRandomMatchEvent event) {
        if(event == null || event.getMatchBean() == null || event.getMatchBean().getData() == null || event.getMatchBean().getData().getRoom() == null){
            return;
        }
        MatchRoomInfo bean = event.getMatchBean().getData().getRoom();
        pushCurrentRoom(bean.getExtInfo().getChannel_name(),bean.getId(),bean.getCreateId(),bean.getName(), bean.getExtInfo().getHeadImg());
    }

    @Subscriber(tag = "HomeRandomSingleProEvent")
    public void joinRandomSinglePro(HomeRandomSingleProEvent event) {
        if(event == null || event.getDataBean() == null){
            return;
        }
        AsyncBaseLogs.makeLog(getClass(),"用户点击进入视频聊");
        event.getDataBean().setWaitVedio(20);
        SingleVideoProEntrance.getInstance().startGirlVideoProChannel(MainActivity.this, event.getDataBean(), new CallPermissonCallBack() {

            @Override
            public void showDialog(PermissonDialog dialog) {
                mPermissonDialog =  new WeakReference<>(dialog);
            }
        });
    }

    @Subscriber(tag = "UpdateUserBalanceEvent")
    void refreshBalance(UpdateUserBalanceEvent event) {
        getMainPopManager().onRefreshRecharge();
    }

    @Subscriber(tag = "VipRefreshEvent")
    void refreshVipStatus(VipRefreshEvent event){
        if(UserStorage.getInstance().isVip()){
            mPresenter.setVipPrice(null, 0);
            mVipDialogView.setVisibility(View.GONE);
        }
    }
    @Subscriber(tag = "ActionStatusEvent")
    void refreshGray(ActionStatusEvent event){
        if(mHomeChatGirlNormalFragment != null){
            mHomeChatGirlNormalFragment.refreshGray(event);
        }

        if(mMainRecommendView != null){
            boolean isGray = ActionManager.getInstance().getGrayAction();
            try{
                if(isGray){
                    GrayManager.getInstance().setLayerGrayType(mMainRecommendView, false);
                }else{
                    GrayManager.getInstance().clearLayerGrayType(mMainRecommendView, false);
                }
            }catch (Exception e){

            }

        }
    }

    @Subscriber(tag = "LocationStartEvent")
    void startLocation(LocationStartEvent event){
        AppCommon.showPermissionContentDialog(this, 1, new PermissionContentDialog.OnPermissionClick() {
            @Override
            public void onPermissionOpenClick() {
                startLocationService();
            }

            @Override
            public void onPermissionCancelClick() {

            }
        });
    }

    @Subscriber(tag = "SingleVideoProCloseEvent")
    void singleProCloseMsg(SingleVideoProCloseEvent event){
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if(SingleVideoProEntrance.getInstance().isShowFloatBox()){
                SingleVideoProEntrance.getInstance().closeDialog();
                SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                ToastUtil.showToast("你的视频聊预览视频不合格，请重新录制。");
            }
        }
    }

}
