/*
 * Shows one rewarded video ad from either of two ad SDKs and reports its show, click, finish and
 * close events through the presenter. videoType picks the SDK: "0" loads an openadsdk reward
 * video, anything else loads a kwad reward video. Each load goes from a load callback that keeps
 * the ad and starts a 10-second timer, to a cached callback that shows it; the timer raises the
 * error dialog only while isTimeOut is still true. The first load error asks the presenter once
 * for a fresh ad config, which comes back through onAdInfo. As an application-wide lifecycle
 * listener, it overlays a tips view with a cancel button on the SDK's ad activity, and on destroy
 * posts a TaskRedEvent if a reward was verified.
 */
package com.lanvelor.module.mine.page;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.activity.base.TTDelegateActivity;
import com.lanvelor.R;
import com.lanvelor.module.mine.Presenter.AdVideoPresenter;
import com.lanvelor.module.mine.view.AdVideoView;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomAdErrorDialog;
import com.melrivel.common.entity.task.TaskAdBean;
import com.melrivel.common.event.AcceptCallEvent;
import com.melrivel.common.event.TaskRedEvent;
import com.melrivel.pangle.TTAdManagerHolder;
import com.melrivel.pangle.kuaishou.KSManagerHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import com.melrivel.common.config.AdConstants;

public class AdVideoActivity extends BaseActivity<AdVideoPresenter> implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, Application.ActivityLifecycleCallbacks, TTRewardVideoAd.RewardAdInteractionListener, AdVideoView {

    /**
     * Created lazily on the main looper by getMainHandler and shared by every load-timeout
     * runnable.
     */
    private Handler mHander;

    private Handler getMainHandler() {
        if (mHander == null) {
            mHander = new Handler(getMainLooper());
        }
        return mHander;
    }

    /**
     * The toolbar is hidden, so the ad screen has no title bar.
     */
    @Override
    protected void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton mTitleEnum) {
        // Only the LEFT title button is handled; it closes the screen.
        switch (mTitleEnum) {
            case LEFT:
                finish();
                break;
        }
    }

    private TTAdNative mTTAdNative;
    /**
     * Set false when the ad object arrives and true when its video is cached; an ad is shown only
     * when the ad object is present and this flag is true.
     */
    private boolean mIsLoaded = false;
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Records which openadsdk format was last requested: 0 from loadRewardVideo, 1 from
     * loadFullVideo.
     */
    private int type = 0;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Becomes true once a reward is verified by either SDK; onDestroy reads it to decide whether
     * to post the TaskRedEvent.
     */
    private boolean hasDraw = false;

    /**
     * Intent extra keys read in initUiAndListener to get the first ad request's parameters.
     */
    public final static String EXTRA_CODE = "extra_code";
    public final static String EXTRA_NAME = "extra_name";
    public final static String EXTRA_AMOUNT = "extra_amount";
    public final static String EXTRA_USER = "extra_user";
    public final static String EXTRA_INFO = "extra_info";
    public final static String EXTRA_ADID = "extra_adid";
    public final static String EXTRA_TYPE = "extra_type";

    private String codeId;
    private String rewardName;
    private int rewardAmount;
    private String userId;
    private String extra;

    /**
     * Milliseconds from the load callback until the timeout check runs, so 10000 gives the ad 10
     * seconds to start showing.
     */
    private int loadingTime = 10000;
    /**
     * Starts true and is set true again by requestVideoCode. Show callbacks, errors and failed
     * config fetches clear it, and a pending timeout runnable does nothing once it is false.
     */
    private boolean isTimeOut = true;

    private KsLoadManager ksLoadManager;
    private KsRewardVideoAd ksRewardVideoAd;
    /**
     * Allows exactly one refetch of the ad config after a load error; later errors go straight to
     * the error dialog.
     */
    private boolean isFirstAd = true;

    /**
     * Delay in milliseconds before the overlay is added to the SDK ad activity; 5000 by default,
     * 100 when isHuaWeiShop() is true.
     */
    private int SHOW_VIEW_TIME = 5000;

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Without extras there is nothing to request, so the screen shows a toast and closes.
        if(getIntent() != null && getIntent().getExtras() != null) {
            codeId = getIntent().getExtras().getString(EXTRA_CODE, "");
            rewardName = getIntent().getExtras().getString(EXTRA_NAME, "");
            rewardAmount = getIntent().getExtras().getInt(EXTRA_AMOUNT, 0);
            userId = getIntent().getExtras().getString(EXTRA_USER, "");
            extra = getIntent().getExtras().getString(EXTRA_INFO, "");
            adId = getIntent().getExtras().getString(EXTRA_ADID, "");
            // The default "0" means a missing type falls back to the openadsdk reward video.
            videoType = getIntent().getExtras().getString(EXTRA_TYPE, "0");

            if(UserStorage.getInstance().isHuaWeiShop()) {
                SHOW_VIEW_TIME = 100;
            }
            // The presenter needs this view before fetchAdList or addEvent can report back.
            mPresenter.setIView(this);
            //step1:初始化sdk
            TTAdManager mTTAdManager = TTAdManagerHolder.get(getString(R.string.ad_key));
            //step2:创建TTAdNative对象
            TTAdManagerHolder.get(getString(R.string.ad_key)).requestPermissionIfNecessary(this);

            // The native ad loader is built on the application context, not on this activity.
            mTTAdNative = mTTAdManager.createAdNative(BaseApplication.getInstance());
            initKsVideo();
            //注册监听器
            BaseApplication.getInstance().registerActivityLifecycleCallbacks(this);

            // Loading starts after the lifecycle callbacks are registered, so the SDK's ad
            // activity, created while the ad shows, is seen by onActivityCreated.
            if(videoType.equals("0")) {
                loadRewardVideo();
            } else {
                loadKsRewardVideo();
            }
        } else {
            ToastUtil.showToast("广告数据异常");
            finish();
        }
    }

    /**
     * Re-arms the timeout flag and asks the presenter for a new ad config: fetchAdList(1) for the
     * openadsdk type "0", fetchAdList(0) otherwise. The answer arrives in onAdInfo or
     * onAdInfoError.
     */
    private void requestVideoCode() {
        isTimeOut = true;
        if(videoType.equals("0")) {
            mPresenter.fetchAdList(1);
        } else {
            mPresenter.fetchAdList(0);
        }

    }

    /**
     * 加载全屏视频广告
     */
    private void loadFullVideo() {
        // Loads a full-screen video with the openadsdk loader. Unlike the reward path, it shows no
        // loading dialog here and makes no retry on error.
        type = 1;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // A load error here goes straight to the error dialog, with no config refetch.
            @Override
            public void onError(int code, String message) {
                hideDialogLoading();
                showErrorDialog();
                isTimeOut = false;
                AsyncBaseLogs.makeLog(getClass(), "请求广告失败：" + code + "  " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                AsyncBaseLogs.makeLog(getClass(), "广告加载完成：" + getAdType(ttFullScreenVideoAd.getFullVideoAdType()));
                // Reset so that only a cached callback for this ad can allow it to be shown.
                mIsLoaded = false;
                mttFullVideoAd = ttFullScreenVideoAd;
                //step6:设置广告互动监听回调
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(AdVideoActivity.this);
                // Timeout armed from the moment the ad object arrives; onAdShow clears isTimeOut
                // so this runnable then does nothing.
                getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isTimeOut) {
                            hideDialogLoading();
                            showErrorDialog();
                            AsyncBaseLogs.makeLog(getClass(), "加载广告超时");
                        }
                    }
                }, loadingTime);
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                //视频广告完全加载完成的回调，是否显示取决于有没有视频资源缓存到本地，没有缓存到本地，无法播放。
                mIsLoaded = true;
                // mIsLoaded was just set, so this test really checks that the ad object from the
                // load callback is still held.
                if (mttFullVideoAd != null && mIsLoaded) {
                    //step7:在获取到广告后展示
                    //展示广告，并传入广告展示的场景
                    mttFullVideoAd.showFullScreenVideoAd(AdVideoActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    // Cleared after showing, so a repeated cached callback lands in the else
                    // branch instead of showing the ad twice.
                    mttFullVideoAd = null;
                } else {
                    hideDialogLoading();
                    showErrorDialog();
                    isTimeOut = false;
                    AsyncBaseLogs.makeLog(getClass(), "请先加载广告");
                }
            }
        });
    }

    /**
     * 加载激励视频
     */
    private void loadRewardVideo() {
        // This loading dialog stays up until onAdShow or an error path hides it.
        showDialogLoading("");
        type = 0;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setRewardAmount(rewardAmount)
                .setRewardName(rewardName) //奖励的名称
                .setUserID(userId)
                .setMediaExtra(extra)
                .setOrientation(TTAdConstant.VERTICAL) //设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                .build();
        AsyncBaseLogs.makeLog(getClass(), "开始请求广告");

        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Example: the first failure sets isFirstAd false and calls requestVideoCode,
                // which sets isTimeOut true and fetches a new config. onAdInfo then reloads, and a
                // second failure shows the error dialog.
                AsyncBaseLogs.makeLog(getClass(), "请求广告失败：" + code + "  " + message);
                isTimeOut = false;
                if (isFirstAd) {
                    isFirstAd = false;
                    requestVideoCode();
                } else {
                    hideDialogLoading();
                    showErrorDialog();
                }
            }

            //视频广告加载后的视频文件资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                // This no-argument cached callback is the only place this path sets mIsLoaded
                // true; the one-argument variant below shows the ad only if this has run after
                // onRewardVideoAdLoad.
                mIsLoaded = true;
            }

            //视频素材加载完成，比如视频urL等
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AsyncBaseLogs.makeLog(getClass(), "广告加载完成：" + getAdType(ad.getRewardVideoAdType()));
                // Reset when a new ad object arrives, so a flag left over from an earlier ad
                // cannot allow it to be shown.
                mIsLoaded = false;
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(AdVideoActivity.this);
                getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isTimeOut) {
                            hideDialogLoading();
                            showErrorDialog();
                            AsyncBaseLogs.makeLog(getClass(), "加载广告超时");
                        }
                    }
                }, loadingTime);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // Shows only when both the ad object and the cached flag are present; otherwise it
                // hides the loading dialog, shows the error dialog and disarms the timer.
                if (mttRewardVideoAd != null && mIsLoaded) {
                    //step6:在获取到广告后展示
                    //该方法直接展示广告
                    mttRewardVideoAd.showRewardVideoAd(AdVideoActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    // Released once shown; onDestroy also clears it.
                    mttRewardVideoAd = null;
                } else {
                    hideDialogLoading();
                    showErrorDialog();
                    isTimeOut = false;
                    AsyncBaseLogs.makeLog(getClass(), "请先加载广告");
                }
            }
        });
    }

    /**
     * The manager comes from the shared holder; it must exist before loadKsRewardVideo runs.
     */
    private void initKsVideo() {
        //step1:获取广告管理器SDK工具类
        ksLoadManager = KSManagerHolder.getAdManager();
    }

    /**
     * Long.valueOf throws NumberFormatException for a codeId that is empty or not numeric, for
     * example the "" default of the intent extra.
     */
    private void loadKsRewardVideo() {
        // The user id and extra info are passed through in the reward callback data.
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("thirdUserId", userId); //透传用户id
        extraMap.put("extraData", extra); //透传扩展信息
        //step2:构造请求参数
        KsScene scene = new KsScene.Builder(Long.valueOf(codeId))
                .rewardCallbackExtraData(extraMap)
                .build(); //按照传入的场景ID 构建请求参数类
        AsyncBaseLogs.makeLog(getClass(), "开始请求KS广告");
        //step3:请求广告
        ksLoadManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Same one-time refetch as the openadsdk error path, driven by the shared
                // isFirstAd flag.
                AsyncBaseLogs.makeLog(getClass(), "KS广告请求失败：" + code + "==" + msg);
                isTimeOut = false;
                if (isFirstAd) {
                    isFirstAd = false;
                    requestVideoCode();
                } else {
                    hideDialogLoading();
                    showErrorDialog();
                }
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                // Only the first ad in the list is used. A null or empty list keeps no ad and
                // starts no timer, so this callback alone raises no error.
                if (list != null && list.size() > 0) {
                    AsyncBaseLogs.makeLog(getClass(), "KS广告请求完成：" + getKSMaterialType(list.get(0).getMaterialType()) + "," + getKsInteractionType(list.get(0).getInteractionType()));
                    mIsLoaded = false;
                    //step4:请求广告成功后，显示广告
                    ksRewardVideoAd = list.get(0);
                    //step5:设置广告播放回调监听
                    ksRewardVideoAd.setRewardAdInteractionListener(ksListener);
                    getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(isTimeOut) {
                                hideDialogLoading();
                                showErrorDialog();
                                AsyncBaseLogs.makeLog(getClass(), "加载KS广告超时");
                            }
                        }
                    }, loadingTime);
                }
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // In this SDK the ad object comes from onRewardVideoResult and this later callback
                // shows it. The ad must still be held and report isAdEnable.
                mIsLoaded = true;
                if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable() && mIsLoaded) {
                    ksRewardVideoAd.showRewardVideoAd(AdVideoActivity.this, null);
                    ksRewardVideoAd = null;
                } else {
                    hideDialogLoading();
                    showErrorDialog();
                    isTimeOut = false;
                    AsyncBaseLogs.makeLog(getClass(), "请先加载广告");
                }
            }
        });
    }

    /**
     * Kwad counterpart of the openadsdk interaction callbacks below, reporting the same event
     * codes with adId.
     */
    private KsRewardVideoAd.RewardAdInteractionListener ksListener = new KsRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdClicked() {
            AsyncBaseLogs.makeELog("点击KS广告下载");
            mPresenter.addEvent(AdConstants.AD_DOWN, adId);
        }

        @Override
        public void onPageDismiss() {
            // Closing the ad reports AD_CLOSE and closes this screen, whose onDestroy then
            // finishes any tracked ad activity.
            AsyncBaseLogs.makeELog("关闭KS广告");
            mPresenter.addEvent(AdConstants.AD_CLOSE, adId);
            finish();
        }

        @Override
        public void onVideoPlayError(int errCode, int extra) {
            hideDialogLoading();
            showErrorDialog();
            isTimeOut = false;
            AsyncBaseLogs.makeELog("KS激励视频广告播放失败：" + errCode + "==" + extra);
        }

        @Override
        public void onVideoPlayEnd() {
            AsyncBaseLogs.makeELog("播放完成KS广告");
            // After playback the overlay is hidden, except when isHuaWeiShop() is true, where it
            // stays with its "立即关闭" button.
            if(!UserStorage.getInstance().isHuaWeiShop() && tipsView != null) {
                tipsView.setVisibility(View.GONE);
            }
            mPresenter.addEvent(AdConstants.AD_FINISH, adId);
        }

        @Override
        public void onVideoSkipToEnd(long l) {
            if(!UserStorage.getInstance().isHuaWeiShop() && tipsView != null) {
                tipsView.setVisibility(View.GONE);
            }
            AsyncBaseLogs.makeELog("跳过KS广告");
        }

        @Override
        public void onVideoPlayStart() {
            // Clearing isTimeOut here is what disarms the pending 10-second timeout.
            isTimeOut = false;
            hideDialogLoading();
            AsyncBaseLogs.makeELog("展示KS广告");
            // tipsView exists only SHOW_VIEW_TIME after the ad activity was created, so it may
            // still be null when playback starts.
            if(tipsView != null) {
                tipsView.setVisibility(View.VISIBLE);
            }

            if(cancelBtn != null) {
                cancelBtn.setVisibility(View.VISIBLE);
            }
            mPresenter.addEvent(AdConstants.AD_SHOW, adId);
        }

        @Override
        public void onRewardVerify() {
            AsyncBaseLogs.makeELog("KS激励视频广告奖励验证");
            // Marks the reward as earned for onDestroy, and hides the cancel button unless
            // isHuaWeiShop() is true.
            hasDraw = true;
            if(!UserStorage.getInstance().isHuaWeiShop() && cancelBtn != null) {
                cancelBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void onExtraRewardVerify(int i) {

        }

        @Override
        public void onRewardStepVerify(int currentStep, int totalStep) {
            //激励视频阶梯奖励发放进度回调
        }
    };



    @Override
    public void onVideoError() {
        hideDialogLoading();
        showErrorDialog();
        isTimeOut = false;
        AsyncBaseLogs.makeELog("激励视频广告播放失败");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
        AsyncBaseLogs.makeELog("激励视频广告奖励验证 rewardVerify:" + rewardVerify + "  rewardAmount:" + rewardAmount + "  rewardName:" + rewardName + "  code:" + code + "  msg:" + msg);
        AsyncBaseLogs.makeLog(getClass(), "激励广告领取：" + rewardVerify + "===" + code);
        // Overwrites hasDraw with this callback's result; the failure toast appears only when the
        // reward is not verified and code is non-zero.
        hasDraw = rewardVerify;
        if(!rewardVerify && code != 0) {
            ToastUtil.showToast("网络异常，领取金币失败！");
        }
        // Once the reward is verified the cancel button is hidden, except when isHuaWeiShop() is
        // true.
        if(!UserStorage.getInstance().isHuaWeiShop() && cancelBtn != null) {
            cancelBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdShow() {
        // First sign that the ad is on screen: disarms the timeout, removes the loading dialog,
        // reveals the overlay if it exists yet and reports AD_SHOW.
        isTimeOut = false;
        hideDialogLoading();
        AsyncBaseLogs.makeELog("展示广告");
        if(tipsView != null) {
            tipsView.setVisibility(View.VISIBLE);
        }

        if(cancelBtn != null) {
            cancelBtn.setVisibility(View.VISIBLE);
        }
        mPresenter.addEvent(AdConstants.AD_SHOW, adId);
    }

    @Override
    public void onAdVideoBarClick() {
        AsyncBaseLogs.makeELog("点击广告下载");
        mPresenter.addEvent(AdConstants.AD_DOWN, adId);
    }

    @Override
    public void onAdClose() {
        AsyncBaseLogs.makeELog("关闭广告");
        // Reports the close and ends this screen; the ad SDK's own activity is closed by this
        // point or by onDestroy.
        mPresenter.addEvent(AdConstants.AD_CLOSE, adId);
        finish();
    }

    @Override
    public void onVideoComplete() {
        AsyncBaseLogs.makeELog("播放完成广告");
        if(!UserStorage.getInstance().isHuaWeiShop() && tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
        mPresenter.addEvent(AdConstants.AD_FINISH, adId);
    }

    @Override
    public void onSkippedVideo() {
        if(!UserStorage.getInstance().isHuaWeiShop() && tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
        AsyncBaseLogs.makeELog("跳过广告");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_ad_video;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Drops ad references, finishes the tracked SDK ad activity if still open, stops the
     * application-wide lifecycle callbacks, and if a reward was verified posts TaskRedEvent with
     * type 6 and action 0 under the tag "TaskRedEvent".
     */
    @Override
    protected void onDestroy() {
        if (mttFullVideoAd != null) {
            mttFullVideoAd = null;
        }
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
        if(adActivity != null) {
            if(!adActivity.isFinishing()) {
                adActivity.finish();
            }
            adActivity = null;
        }
        // The application holds the registered listener, so without this call it would keep
        // referencing this activity after it is destroyed.
        BaseApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
        if (hasDraw) {
            TaskRedEvent event = new TaskRedEvent();
            event.setType(6);
            event.setAction(0);
            EventBusUtil.postEventByEventBus(event, "TaskRedEvent");
        }

        super.onDestroy();
    }

    /**
     * The SDK ad activity currently on top, set in onActivityCreated and cleared in
     * onActivityDestroyed or onDestroy.
     */
    private Activity adActivity;

    /**
     * Adds the tips overlay to an SDK ad activity after SHOW_VIEW_TIME, posted on that activity's
     * decor view so it runs after that activity has its content.
     */
    private void addContentView(Activity ac) {
        if(ac == null) {
            return;
        }

        ac.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The ad activity may have closed during the delay, so it is checked again before
                // touching its views.
                if(ac != null && !ac.isFinishing()) {

                    AsyncBaseLogs.makeELog("CrashReport 添加页面");
                    FrameLayout view = ac.findViewById(android.R.id.content);
                    AsyncBaseLogs.makeELog("获取view：" + view);
                    try {
                        // An inflation failure leaves tipsView null, and then nothing is added.
                        tipsView = View.inflate(ac, R.layout.view_ad_tips, null);
                    } catch (Exception e) {
                        tipsView = null;
                    }

                    if(view != null && tipsView != null) {

                        cancelBtn = (TextView)tipsView.findViewById(R.id.btn_cancel);
                        // The overlay wraps its content and sits at the left edge, 120 dp below
                        // the top, converted to pixels for the screen density.
                        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
                        flp.topMargin = ScreenUtils.dip2px(ac, 120);
                        tipsView.setLayoutParams(flp);
                        tipsView.setVisibility(View.VISIBLE);
                        cancelBtn.setVisibility(View.VISIBLE);
                        // When isHuaWeiShop() is true the button text becomes "立即关闭"; otherwise it
                        // keeps the layout's text.
                        if(UserStorage.getInstance().isHuaWeiShop()) {
                            cancelBtn.setText("立即关闭");
                        }
                        // The cancel button closes this screen, not the ad activity; onDestroy
                        // then finishes the ad activity through adActivity.
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdVideoActivity.this.finish();
                            }
                        });
                        view.addView(tipsView);

                        view.requestLayout();
                    }
                }
            }
        }, SHOW_VIEW_TIME);

    }

    private View tipsView;
    private TextView cancelBtn;

    /**
     * Log labels for the openadsdk ad type: 0, 1 and 2 have names, and any other value is logged
     * as unknown with its number.
     */
    private String getAdType(int type) {
        String typeStr = "未知类型+type=" + type;
        switch (type) {
            case 0:
                typeStr = "普通全屏视频，type=" + type;
                break;
            case 1:
                typeStr = "Playable全屏视频，type=" + type;
                break;
            case 2:
                typeStr = "纯Playable，type=" + type;
                break;
        }
        return typeStr;
    }

    // ActivityLifecycleCallbacks start###################################
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * Called for every activity in the app. Only activities in the openadsdk activity.base
     * package, except TTDelegateActivity, and KsRewardVideoActivity instances are tracked and get
     * the overlay.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AsyncBaseLogs.makeELog(getClass(), "CrashReport onActivityCreated:" + activity.getClass().getName());
        if(!(activity instanceof TTDelegateActivity) && activity.getClass().getName().startsWith("com.bytedance.sdk.openadsdk.activity.base")) {
            adActivity = activity;
            addContentView(activity);
        } else if(activity instanceof KsRewardVideoActivity) {
            adActivity = activity;
            addContentView(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Uses the same match as onActivityCreated, so onDestroy does not try to finish an ad activity
     * that is already gone.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        AsyncBaseLogs.makeELog(getClass(), "CrashReport onActivityDestroyed:" + activity.getClass().getName() + "==" + (activity instanceof TTDelegateActivity));
        if(!(activity instanceof TTDelegateActivity) && activity.getClass().getName().startsWith("com.bytedance.sdk.openadsdk.activity.base")) {
            AsyncBaseLogs.makeELog(getClass(), "CrashReport onActivityDestroyed set null:" + TTDelegateActivity.class.getName());
            adActivity = null;
        } else if(activity instanceof KsRewardVideoActivity) {
            AsyncBaseLogs.makeELog(getClass(), "CrashReport onActivityDestroyed set null:" + KsRewardVideoActivity.class.getName());
            adActivity = null;
        }

    }
    // ActivityLifecycleCallbacks end###################################

    @Override
    public void onEventSuccess(int event, String adId) {
        // Presenter callback after an ad event is reported; only logged.
        AsyncBaseLogs.makeLog(getClass(), "广告事件上报成功 event:" + event + " ID:" + adId);
    }

    @Override
    public void onEventFail(int event, String adId, BaseBean baseBean) {
        // A null baseBean is logged as network unavailable; a non-null one carries the server's
        // code and message.
        if(baseBean != null) {
            AsyncBaseLogs.makeLog(getClass(), "广告事件上报失败-访问失败 event:" + event + " ID:" + adId + " code:" + baseBean.getCode() + " msg:" + baseBean.getMsg());
        } else {
            AsyncBaseLogs.makeLog(getClass(), "广告事件上报失败-网络不可用 event:" + event + " ID:" + adId);
        }
    }

    /**
     * Ad id sent with every reported event; comes from the intent extras or from onAdInfo.
     */
    private String adId;
    /**
     * "0" selects the openadsdk reward video, any other value the kwad one; set from the intent
     * and replaced by onAdInfo.
     */
    private String videoType;

    /**
     * 加载广告信息成功
     */
    @Override
    public void onAdInfo(TaskAdBean bean) {
        // Replaces every request parameter with the fetched config, serializes the extra object to
        // a JSON string with fastjson, takes adId from its ad_id and reloads. isFirstAd is already
        // false, so a further load error ends in the error dialog.
        if(bean != null && bean.getData() != null) {
            codeId = bean.getData().getCode_id();
            rewardName = bean.getData().getReward_name();
            rewardAmount = bean.getData().getReward_amount();
            userId = bean.getData().getUser_id();
            extra = JSON.toJSONString(bean.getData().getExtra());
            adId = String.valueOf(bean.getData().getExtra().getAd_id());
            videoType = String.valueOf(bean.getData().getAd_type());
            if(videoType.equals("0")) {
                loadRewardVideo();
            } else {
                loadKsRewardVideo();
            }
        } else {
            AsyncBaseLogs.makeELog("激励视频广告请求失败");
            isTimeOut = false;
            hideDialogLoading();
            showErrorDialog();
        }
    }

    /**
     * Config fetch failed: disarm the timeout and show the error dialog, which closes the screen
     * when dismissed.
     */
    @Override
    public void onAdInfoError() {
        AsyncBaseLogs.makeLog(getClass(), "激励视频广告请求失败 error");
        isTimeOut = false;
        hideDialogLoading();
        showErrorDialog();
    }

    /**
     * No dialog is shown on a finishing activity; its back button dismisses it and closes this
     * screen.
     */
    private void showErrorDialog() {
        if (isFinishing()) {
            return;
        }
        AppCommon.showAdErrorDialog(AdVideoActivity.this, new CustomAdErrorDialog.OnErrorClick() {
            @Override
            public void onBackClick(CustomAdErrorDialog dialog) {
                dialog.dismiss();
                AdVideoActivity.this.finish();
            }
        });
    }

    /**
     * Any event posted with the "AcceptCallEvent" tag closes this screen.
     */
    @Subscriber(tag = "AcceptCallEvent")
    public void refreshAccept(AcceptCallEvent event) {
        finish();
    }

    /**
     * Log label for the kwad material type: 1, 2, 3 and 8 are named, anything else is unknown.
     */
    private String getKSMaterialType(int materialType) {
        if(materialType == 1) {
            return "素材类型:视频";
        } else if(materialType == 2) {
            return "素材类型:单图";
        } else if(materialType == 3) {
            return "素材类型:组图";
        } else if(materialType == 8) {
            return "素材类型:直播";
        } else {
            return "素材类型:未知";
        }
    }

    /**
     * Log label for the kwad interaction type: 2 and 1 are named, anything else is unknown.
     */
    private String getKsInteractionType(int interactionType) {
        if(interactionType == 2) {
            return "操作类型:H5";
        } else if(interactionType == 1) {
            return "操作类型:下载";
        } else {
            return "操作类型:未知";
        }
    }
}
