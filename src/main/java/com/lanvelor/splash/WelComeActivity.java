/*
 * Launch screen that decides where the user goes next. It first finishes duplicate launcher
 * starts, then stops behind an alert if the signature check fails. Depending on privacy consent
 * and login state, it either requests the review state or shows the privacy dialog. It then routes
 * to the main screen, the login screen, the adolescent screen, or a one-click phone login.
 * Logged-in users may first see an opening ad for up to 3 seconds. isJump and the shared Handler
 * keep that delayed jump from firing after another navigation.
 */
package com.lanvelor.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.emulator.EmulatorCheckUtil;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ActivityHook;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.MyApplication;
import com.lanvelor.R;
import com.lanvelor.module.login.page.LoginActivity;
import com.lanvelor.module.login.ui.LoginPrivacyDialog;
import com.lanvelor.module.setting.page.AdolescentActivity;
import com.lanvelor.phoneauth.ALiPhoneManager;
import com.lanvelor.push.manager.rong.RongOppoJumpManager;
import com.lanvelor.splash.presenter.WelComePresenter;
import com.garsatix.manager.ad.IOpenAdView;
import com.garsatix.manager.ad.OpenAdManager;
import com.garsatix.manager.ad.bean.AdInfo;
import com.garsatix.manager.adolescent.AdolescentManager;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.net.UrlConstants;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.AppCommon;
import com.melrivel.common.event.JPLoginInitEvent;
import com.melrivel.common.util.SignCheckUtils;

import java.net.URLEncoder;

import org.simple.eventbus.Subscriber;

public class WelComeActivity extends BaseActivity {
    private ImageView adImageView;
    private View adTopView;
    private TextView adSkipBtn;
    private LinearLayout adClickBtn;
    private View adView;
    private WelComePresenter mWelComePresenter;
    /**
     * Shared with the ad timeout; jumpToLogin and the non-push path of jumpToMain remove all of
     * its callbacks so a pending timeout cannot navigate again.
     */
    private Handler handler = new Handler();

    /**
     * Set from the phone manager's environment check; while it is false, every login path opens
     * LoginActivity instead of requesting a one-click token.
     */
    private boolean envAvailable = false;
    private boolean isRequestPhone = false;
    private ALiPhoneManager phoneManager = null;
    /**
     * Set by every navigation path; the ad timeout reads it so that a skip or an ad click is not
     * followed by a second jump.
     */
    private boolean isJump = false;
    /**
     * Assigned only when an ad with a local image is shown; the click handler reports and forwards
     * this ad.
     */
    private AdInfo currentAd = null;
    /**
     * Set when the review request starts. Accepting the privacy dialog then goes straight to login
     * instead of requesting review again.
     */
    private boolean hasReview = false;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_welcome;
    }

    @Override
    public boolean isRediectToLogin() {
        return false;
    }

    @Override
    protected void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);
        // Unless the brand contains the checked substring, this screen finishes at once in two
        // cases: a launcher MAIN start that is not the task root, or a start brought to the front
        // of an existing task. In both cases a relaunch resumes the running task instead of
        // restarting this flow.
        if (!Build.BRAND.toLowerCase().contains("pixel")) {
            if (!isTaskRoot()) {
                if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
                    if (null != getIntent().getAction() && getIntent().getAction().equals(
                            Intent.ACTION_MAIN)) {
                        AsyncBaseLogs.makeELog("1111111111");
                        finish();
                        return;
                    }
                }
            }
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                AsyncBaseLogs.makeELog("22222222222");
                finish();
                return;
            }
        }
        //安全检测
        if (!SignCheckUtils.getInstance().CheckSign(BaseApplication.getInstance())) {
            // A failed signature check shows this alert and returns before any other setup; either
            // button dismisses the dialog and finishes the activity.
            AppCommon.showNomalAlert(this, "安全提示", "该软件不是官方版本，若使用此软件进行账号相关操作，可能存在账号被窃取风险！请到应用商店搜索“呼呼”下载官方版本！",
                    false, new CustomDialog.CustomDialogButtonClickLisener() {
                        @Override
                        public void onCommit(CustomDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onCancel(CustomDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            return;
        }
        mWelComePresenter = new WelComePresenter();
        // App config is initialized here only when consent exists or the user is logged in;
        // otherwise it waits for the accept button in the privacy dialog.
        if (UserStorage.getInstance().isAgreePrivacy() || UserStorage.getInstance().isLogin()) {
            BaseApplication.getInstance().initAppConfig();
        }
        init();
    }

    private void init() {
        adView = findViewById(R.id.rl_ad);
        adImageView = findViewById(R.id.img_ad);
        adTopView = findViewById(R.id.view_top);
        adSkipBtn = findViewById(R.id.btn_skip);
        adClickBtn = findViewById(R.id.btn_ad_click);

        // A logged-in user is treated as having consented: the flag is set and the consent-gated
        // SDKs are started before initReview reads the flag.
        if (UserStorage.getInstance().isLogin()) {
            if (!UserStorage.getInstance().isAgreePrivacy()) {
                UserStorage.getInstance().setAgreePrivacy(true);
                MyApplication.getInstance().initPrivacySDK();
            }
        }
        // Recreates the presenter if init runs before initUiAndListener has assigned it.
        if (mWelComePresenter == null) {
            mWelComePresenter = new WelComePresenter();
        }
        UserStorage.getInstance().initUserInfo();
        // The phone manager is prepared here only for logged-out users who have consented;
        // logged-out users without consent get it after they accept the dialog.
        if (!UserStorage.getInstance().isLogin()) {
            if (UserStorage.getInstance().isAgreePrivacy()) {
                initPhoneManager();
            }
        }
        initReview();

        int height = DeviceUtils.getStatusBarHeight(this);
        // The ad top bar is moved below the status bar only when the bar is taller than 20dp. For
        // example, at density 3 a 24dp bar is 72px, which exceeds 60px, so topMargin becomes 72.
        if (height > ScreenUtils.dip2px(this, 20)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adTopView.getLayoutParams();
            lp.topMargin = height;
            adTopView.setLayoutParams(lp);
        }
        adSkipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMain();
            }
        });
        adClickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isJump is set before routing so the pending ad timeout does nothing. The ad is
                // serialized to JSON, URL-encoded, and passed to the main route with PUSH_AD=1.
                isJump = true;
                OpenAdManager.getInstance().addEvent(currentAd.getId(), OpenAdManager.EVENT_CLICK, currentAd.getType());
                String encodeFlag = URLEncoder.encode(JSON.toJSONString(currentAd));
                RouterUtil.openActivityByRouter(WelComeActivity.this, "duochat://main?PUSH_AD=1&adInfoBean=" + encodeFlag);
                finish();
            }
        });
    }

    private void initReview() {
        // Logged-out users without consent go to jumpToLogin, which shows the privacy dialog on
        // first launch; every other case requests the review state.
        if (UserStorage.getInstance().isLogin()) {
            if (!UserStorage.getInstance().isAgreePrivacy()) {
                requestReview();
                return;
            }
        } else if (!UserStorage.getInstance().isAgreePrivacy()) {
            jumpToLogin();
            return;
        }
        requestReview();
    }

    private void requestReview() {
        hasReview = true;
        // When the presenter reports the state, a logged-in user reconnects IM and then goes
        // straight to main if a MARK_USER or during review time, or sees the ad first otherwise.
        // The user goes to login if sex is not chosen or the IM user id is null or empty.
        // Logged-out users always go to login.
        mWelComePresenter.fetchReview(new WelComePresenter.ReViewLisenter() {
            @Override
            public void onRefreshState() {
                if (UserStorage.getInstance().isLogin()) {
                    IMServiceManager.getInstance().imServerAutoConnectAndProgress(UserStorage.getInstance().getRongYunToken(), false, "welcome");
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        jumpToMain();
                    } else {
                        if (UserStorage.getInstance().getIsChoicSex()) {
                            if (UserStorage.getInstance().getRongYunUserId() != null) {
                                if (UserStorage.getInstance().getRongYunUserId().length() > 0) {
                                    if (UserStorage.getInstance().isReviewTime()) {
                                        jumpToMain();
                                    } else {
                                        requestAdInfo();
                                    }
                                } else {
                                    jumpToLogin();
                                }
                            } else {
                                jumpToLogin();
                            }
                        } else {
                            jumpToLogin();
                        }
                    }
                } else {
                    jumpToLogin();
                }
            }
        });
    }

    private void initPhoneManager() {
        // Created only once; later calls keep the first envAvailable result.
        if (phoneManager == null) {
            phoneManager = ALiPhoneManager.getInstance();
            phoneManager.init(this, false);
            envAvailable = phoneManager.checkEnvAvailable();
        }
    }

    private void jumpToMain() {
        isJump = true;
        Bundle bundle = getIntent().getExtras();
        // A non-empty "rc" extra marks a remote push, which RongOppoJumpManager routes. Otherwise
        // main opens with PUSH_VOIP=1 when that extra has any value, and with PUSH_VOIP=0 when it
        // is absent.
        if (bundle != null && StringUtils.isNotEmpty(bundle.getString("rc"))) {
            RongOppoJumpManager.remotePushJump(bundle, this);
        } else {
            if (getIntent().getStringExtra("PUSH_VOIP") != null) {
                RouterUtil.openActivityByRouter(this, "duochat://main?PUSH_VOIP=1");
            } else {
                RouterUtil.openActivityByRouter(this, "duochat://main?PUSH_VOIP=0");
            }
            // Only this branch clears the handler; on the push branch, isJump alone stops the ad
            // timeout.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        finish();
    }

    private void jumpToLogin() {
        isJump = true;
        AsyncBaseLogs.makeELog("jumpToLogin===");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The order is: adolescent mode first, then the privacy dialog on first login. After that,
        // LoginActivity opens when one-click login is unavailable; otherwise a one-click token is
        // requested.
        if (AdolescentManager.getInstance().isEnable()) {
            openActivity(AdolescentActivity.class);
            finish();
        } else {
            if (UserStorage.getInstance().isFirstLogin()) {
                showLoginPrivacyDialog();
                // The flag is cleared as soon as the dialog is requested, even if isFinishing kept
                // it from showing.
                UserStorage.getInstance().setFirstLogin(false);
            } else {
                if (!envAvailable) {
                    AsyncBaseLogs.makeELog("jumpToLogin===1");
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else {
                    AsyncBaseLogs.makeELog("jumpToLogin===2");
                    // The activity is not finished on this path; reportAppStart only requests the
                    // token.
                    reportAppStart();
                }
            }
        }
    }

    private void showLoginPrivacyDialog() {

        LoginPrivacyDialog hhprivacyDialog = new LoginPrivacyDialog.Builder(this)
                .setLoginPrivacyDialogListener(new LoginPrivacyDialog.LoginPrivacyDialogListener() {
                    @Override
                    public void onClickCommit() {
                        AsyncBaseLogs.makeLog(getClass(), "点击同意私隐协议");
                        // Accepting stores consent and starts the consent-gated SDKs.
                        // initAppConfig runs only if getWeChatApi still returns null.
                        UserStorage.getInstance().setAgreePrivacy(true);
                        MyApplication.getInstance().initPrivacySDK();
                        if (BaseApplication.getInstance().getWeChatApi() == null) {
                            BaseApplication.getInstance().initAppConfig();
                        }
                        // The emulator type is 0 when isHuaweiCheck is set; otherwise it comes
                        // from the detector, 1 for an emulator and 0 for a device.
                        if (UserStorage.getInstance().isHuaweiCheck()) {
                            UserStorage.getInstance().setEmulatorType(0);
                        } else {
                            boolean isEmulator = EmulatorCheckUtil.getSingleInstance().readSysProperty(WelComeActivity.this, null);
                            if (isEmulator) {
                                UserStorage.getInstance().setEmulatorType(1);
                            } else {
                                UserStorage.getInstance().setEmulatorType(0);
                            }
                        }
                        mWelComePresenter.uploadStartLog("", NetWorkUtils.getNetOperatorName(WelComeActivity.this), -1, "", 0);
                        initPhoneManager();
                        // If review was already requested, login continues directly: LoginActivity
                        // when one-click login is unavailable, else a token request unless the
                        // login page is open. Otherwise requestReview runs, and its callback
                        // routes the user.
                        if (hasReview) {
                            if (!envAvailable) {
                                Intent intent = new Intent(WelComeActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                if (phoneManager != null) {
                                    if (!phoneManager.isOpenLoginPage()) {
                                        reportAppStart();
                                    }
                                }
                            }
                        } else {
                            requestReview();
                        }
                    }

                    @Override
                    public void onClickCancel() {
                        // Declining stores no consent but still continues to login the same way,
                        // without requesting review.
                        UserStorage.getInstance().setAgreePrivacy(false);
                        if (!envAvailable) {
                            Intent intent = new Intent(WelComeActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            if (phoneManager != null) {
                                if (!phoneManager.isOpenLoginPage()) {
                                    reportAppStart();
                                }
                            }
                        }
                    }

                    @Override
                    public void onClickUserData() {
                        Bundle bundle = new Bundle();
                        // Both links open HelpWebActivity with a URL under KEY_INTENT_ACTIVITY and
                        // type 0; the dialog itself stays open.
                        bundle.putString("KEY_INTENT_ACTIVITY", UrlConstants.USER_DELEGATE_URL);
                        bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                        Intent intent = new Intent(WelComeActivity.this, HelpWebActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickPrivacy() {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_INTENT_ACTIVITY", UrlConstants.USER_PRIVACY_URL);
                        bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                        Intent intent = new Intent(WelComeActivity.this, HelpWebActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }).create();
        // The dialog is not shown once the activity is finishing, because its window would have no
        // live activity to attach to.
        if (!isFinishing()) {
            hhprivacyDialog.show();
        }
    }

    private void requestAdInfo() {
        OpenAdManager.getInstance().requestOpenAd(new IOpenAdView() {
            @Override
            public void onGetAdSuccess(AdInfo adInfo, String localPath) {
                AsyncBaseLogs.makeELog("拉取广告数据成功");
                // With no cached local image the ad is skipped. Otherwise the ad is shown and a
                // show event reported, and after 3000 ms main opens unless a jump or finish has
                // already happened.
                if (TextUtils.isEmpty(localPath)) {
                    AsyncBaseLogs.makeELog("没有本地广告图片");
                    adView.setVisibility(View.GONE);
                    jumpToMain();
                } else {
                    currentAd = adInfo;
                    adView.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().LoadContextBitmap(WelComeActivity.this, localPath, adImageView, 0, 0);
                    OpenAdManager.getInstance().addEvent(adInfo.getId(), OpenAdManager.EVENT_SHOW, adInfo.getType());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isJump || isFinishing()) {
                                return;
                            }
                            jumpToMain();
                        }
                    }, 3000);
                }
            }

            @Override
            public void onGetAdFail() {
                AsyncBaseLogs.makeELog("拉取广告数据失败");
                // A failed ad request goes straight to the main screen.
                jumpToMain();
            }
        });
    }

    public void reportAppStart() {
        // A token is requested only if the phone manager exists and its login page is not already
        // open, so repeated calls do not stack requests.
        if (phoneManager != null) {
            if (!phoneManager.isOpenLoginPage()) {
                phoneManager.getLoginToken(this, 1500);
            }
        }
    }

    @Subscriber(tag = "JPLoginInitEvent")
    private void JpInit(JPLoginInitEvent event) {
        // Reacts only for logged-out users, and then does nothing beyond calling
        // event.isSuccess().
        if (!UserStorage.getInstance().isLogin()) {
            event.isSuccess();
        }
    }
}
