/*
 * Runs the login screen. On creation it reads consent and session state from UserStorage and does
 * one of two things. A user who is already logged in is sent on to MainActivity or
 * LoginSexActivity. Anyone else gets one of two layouts, chosen by whether a phone number and
 * operator are stored. Taps lead to three flows: WeChat login through LoginPresenter, one-tap
 * phone login through ALiPhoneManager (this class is its ALiPhoneImp listener), and the SMS code
 * screen. Results return through ILoginView callbacks and tagged event-bus subscribers. The
 * isPushCode, isAliLogin and isWeixinLogin flags, together with the presenter's logining and
 * send-WeChat flags, record which flow is in flight so that callbacks from another flow are
 * ignored.
 */
package com.lanvelor.module.login.page;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionCacheUtils;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.util.AppUtils;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.MyApplication;
import com.lanvelor.OAHelper;
import com.lanvelor.R;
import com.lanvelor.account.AccountManager;
import com.lanvelor.event.WeiXinGetUserinfoEvent;
import com.lanvelor.module.login.iview.ILoginView;
import com.lanvelor.module.login.openinstall.OpenInstallManager;
import com.lanvelor.module.login.presenter.LoginPresenter;
import com.lanvelor.module.login.ui.LoginDuochatView;
import com.lanvelor.module.login.ui.LoginPrivacyDialog;
import com.lanvelor.module.login.util.AgreementClickSpan;
import com.lanvelor.module.main.MainActivity;
import com.lanvelor.phoneauth.ALiPhoneImp;
import com.lanvelor.phoneauth.ALiPhoneManager;
import com.lanvelor.phoneauth.JPUtils;
import com.lanvelor.splash.presenter.WelComePresenter;
import com.lanvelor.wxapi.WxStateInstance;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.net.UrlConstants;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.web.HelpWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.LoginWxDialog;
import com.melrivel.common.entity.login.SexChoiceBean;
import com.melrivel.common.event.JPLoginInitEvent;
import com.melrivel.common.event.RefreshLoginPhoneEvent;
import com.melrivel.common.event.WeixinLoginBackEvent;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView, View.OnClickListener, ALiPhoneImp {
    /**
     * Boolean intent extra, read into isInForAli by initUiAndListener. When it is true, the WeChat
     * dialog opens as soon as the screen is built.
     */
    public static final String EXTRA_ALI = "extra_ali_login";
    @BindView(R.id.login_button)
    RelativeLayout loginBtn;

    @BindView(R.id.code_button)
    RelativeLayout codeButton;
    @BindView(R.id.auth_login_button)
    RelativeLayout authLoginBtn;
    @BindView(R.id.iv_agreement)
    ImageView iv_agreement;

    /**
     * Held weakly so the activity keeps no strong hold on the dialog. onTitleClickListen uses it
     * to dismiss a dialog that is still showing before it opens another.
     */
    private WeakReference<Dialog> wxDialog;

    /**
     * Set true whenever the flow moves to LoginCodeActivity. While it is true, both WeChat event
     * subscribers return at once, so a late WeChat result cannot start a second login. onResume
     * and each new WeChat start set it back to false.
     */
    private boolean isPushCode = false;
    /**
     * True while a one-tap token request is pending. It stops code_button from sending a second
     * request, and it tells hideDialogLoading to close the phone manager's loading and page.
     */
    private boolean isAliLogin = false;
    /**
     * True from the start of a WeChat login until the next onResume. Coming back to this screen
     * from WeChat counts as the end of that attempt, so onResume clears the loading dialog and the
     * presenter's flags.
     */
    private boolean isWeixinLogin = false;

    private long mExitTime;

    /**
     * Mirrors the agreement checkbox. It starts from the stored consent flags, and each tap on
     * iv_agreement flips it.
     */
    private boolean isSelected = false;

    @BindView(R.id.tv_agreement)
    TextView agreementView;

    @BindView(R.id.tv_self_phone)
    TextView selfPhoneView;
    @BindView(R.id.tv_operator)
    TextView operatorView;
    @BindView(R.id.btn_change_login)
    TextView changeLoginBtn;

    @BindView(R.id.login_animation_view)
    LoginDuochatView mImgBackground;

    private ALiPhoneManager phoneManager;

    /**
     * Values of the KEY_TYPE_ACTIVITY extra that showLoginOutTip reads: 0 shows nothing, 1 shows
     * an alert that the account logged in elsewhere, and 2 shows the sex dialog.
     */
    public static final int NOMAL_LOGIN_OUT = 0;

    public static final int QUIT_LOGIN_OUT = 1;

    public static final int SEX_CHANGE_LOGIN_OUT = 2;

    /**
     * Lets the install report and reportAppStart run at most once per activity instance. Whichever
     * of initUiAndListener, the checkbox or the privacy dialog reaches them first runs them.
     */
    private boolean hasReport = false;


    private Handler mHandler = new Handler();

    /**
     * Creates a new handler if the field is null. The delayed WeChat reset is posted through this
     * handler, and refreshLoginPhone and onDestroy clear every callback on it.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isSetLoadingCancel() {
        // Returning true makes the loading dialog cancellable; the handling for a cancel is in
        // loadingCancel below.
        return true;
    }

    @Override
    protected boolean useEventBus() {
        // The tagged @Subscriber methods below depend on this returning true.
        return true;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        switch (id) {
            case LEFT:
                // Dismisses a WeChat dialog that is still showing before showWxDialog builds a new
                // one, so two such dialogs never stack.
                if (wxDialog != null && wxDialog.get() != null && wxDialog.get().isShowing()) {
                    wxDialog.get().dismiss();
                }
                showWxDialog();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reportAppStart sets requestPermission after it starts the system permission request. The
        // first resume after that hides the explanation dialog that was shown alongside the
        // request.
        if (requestPermission) {
            requestPermission = false;
            PermissionManager.hiddenPermissionDialog();
        }


        // Coming back to this screen lifts the SMS-code guard, so WeChat events are handled again.
        isPushCode = false;
        if (isWeixinLogin) {
            hideDialogLoading();
            isWeixinLogin = false;
            mPresenter.setSendWexin(false);
            mPresenter.setLogining(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        updateStatusBarLightColor();
        // Read before any branch below so that the WeChat dialog at the end can depend on it.
        isInForAli = getIntent().getBooleanExtra(EXTRA_ALI, false);

        // If general consent is already stored but the WeChat API object is still null, the app
        // config is initialized now, before any WeChat login can start.
        if (UserStorage.getInstance().isAgreePrivacy() && BaseApplication.getInstance().getWeChatApi() == null) {
            BaseApplication.getInstance().initAppConfig();
        }
        // With a stored number and operator, reports status 0 through uploadLog. That matches the
        // code refreshLoginPhone uses for a successful background result.
        if (!TextUtils.isEmpty(UserStorage.getInstance().getJpPhoneNum()) && !TextUtils.isEmpty(UserStorage.getInstance().getJpOperator())) {
            mPresenter.uploadLog(UserStorage.getInstance().getJpPhoneNum(), JPUtils.getJpOperatorName(UserStorage.getInstance().getJpOperator()), 0, "", 0);
        }
        // Chooses the layout and the agreement text before the click listeners are attached.
        initLoginView();

        loginBtn.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        authLoginBtn.setOnClickListener(this);
        iv_agreement.setOnClickListener(this);
        changeLoginBtn.setOnClickListener(this);
        // The box starts checked only when both the general consent and the login consent are
        // stored. General consent without login consent still leaves the box unchecked.
        if (UserStorage.getInstance().isAgreePrivacy()) {
            if (!UserStorage.getInstance().isAgreePrivacyLogin()) {
                isSelected = false;
                iv_agreement.setImageResource(R.mipmap.icon_agreement_normal);
            } else {
                isSelected = true;
                iv_agreement.setImageResource(R.mipmap.icon_agreement_select);
            }

        } else {
            isSelected = false;
            iv_agreement.setImageResource(R.mipmap.icon_agreement_normal);
        }
        // An existing session skips this screen. A non-empty RongYun user id, or a sex already
        // chosen, leads to MainActivity; otherwise the user goes to LoginSexActivity. finish()
        // does not stop this method, so the code below still runs.
        if (UserStorage.getInstance().isLogin()) {
            if (UserStorage.getInstance().getRongYunUserId() != null && UserStorage.getInstance().getRongYunUserId().length() > 0) {
                openActivity(MainActivity.class);
                finish();
            } else {
                if (UserStorage.getInstance().getIsChoicSex()) {
                    openActivity(MainActivity.class);
                    finish();
                } else {
                    openActivity(LoginSexActivity.class);
                    finish();
                }
            }
        }
        // Shows the tip named by KEY_TYPE_ACTIVITY, if the intent carries one.
        showLoginOutTip();


        // Only when both consents are already stored does creation fetch the OAID, send the
        // install report and run reportAppStart. Otherwise these wait for the checkbox or the
        // privacy dialog.
        if (UserStorage.getInstance().isAgreePrivacy()) {
            if (UserStorage.getInstance().isAgreePrivacyLogin()) {
                hasReport = true;
                getOAID();

                // Here the install report is sent only when an IMEI can be read. If reportAppStart
                // asks for the phone-state permission, onRequestPermissionsResult sends the report
                // as well.
                if (StringUtils.isNotEmpty(AppCommon.getIMEI(BaseApplication.getInstance()))) {
                    OpenInstallManager.getInstance().installToOpenInstall();
                }
                reportAppStart();
            }
        }
        if (isInForAli) {
            showWxDialog();
        }


    }

    /**
     * Asks OAHelper for the device ids and stores the OAID in UserStorage when it becomes
     * available. On failure the stored value is left as it was.
     */
    private void getOAID() {
        OAHelper.AppIdsUpdater _listener = new OAHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String oaid) {
                UserStorage.getInstance().setOAID(oaid);
            }

            @Override
            public void OnIdsFail(int code) {

            }


        };

        OAHelper _helper = new OAHelper(_listener);
        _helper.getDeviceIds(LoginActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() in showLoginOutTip would still return the intent that
        // first created the activity, and the new tip type would be missed.
        setIntent(intent);

        showLoginOutTip();
    }

    /**
     * With a stored number and operator, shows them along with the authorize and switch buttons
     * instead of code_button, and the agreement line adds the operator's agreement. Without them,
     * only code_button is shown.
     */
    private void initLoginView() {
        if (!TextUtils.isEmpty(UserStorage.getInstance().getJpPhoneNum()) && !TextUtils.isEmpty(UserStorage.getInstance().getJpOperator())) {
            selfPhoneView.setVisibility(View.VISIBLE);
            selfPhoneView.setText(UserStorage.getInstance().getJpPhoneNum());

            operatorView.setVisibility(View.VISIBLE);
            operatorView.setText(JPUtils.getJpOperatorName(this, UserStorage.getInstance().getJpOperator()));

            codeButton.setVisibility(View.GONE);
            authLoginBtn.setVisibility(View.VISIBLE);
            changeLoginBtn.setVisibility(View.VISIBLE);

            setAgreement(true);
        } else {
            selfPhoneView.setVisibility(View.GONE);
            operatorView.setVisibility(View.GONE);
            codeButton.setVisibility(View.VISIBLE);
            authLoginBtn.setVisibility(View.GONE);
            changeLoginBtn.setVisibility(View.GONE);
            setAgreement(false);
        }

    }

    @Override
    public void onClick(View view) {
        // WeChat login needs both consents; without them the privacy dialog opens instead. An 800
        // ms double-tap guard with the key "login" and the presenter's logining flag stop
        // duplicate starts. Setting logining to true before LoginWithWeChat blocks re-entry until
        // onResume or an event clears it.
        if (view.getId() == R.id.login_button) {
            if (UserStorage.getInstance().isAgreePrivacy()) {
                if (UserStorage.getInstance().isAgreePrivacyLogin()) {

                    if (AppCommon.isFastDoubleDialogClick("login", 800)) {
                        return;
                    }
                    if (mPresenter.isLogining()) {
                        return;
                    }
                    isPushCode = false;
                    if (!mPresenter.isSendWexin()) {
                        MobclickAgent.onEvent(this, "wx_login_main_click");
                        WxStateInstance.getInstance().setState("LOGIN");
                        AsyncBaseLogs.makeLog(getClass(), "开始微信登录");
                        isWeixinLogin = true;
                        mPresenter.setLogining(true);
                        mPresenter.LoginWithWeChat();
                    }
                } else {
                    showLoginPrivacyDialog();
                }
            } else {
                showLoginPrivacyDialog();
            }
        } else if (view.getId() == R.id.code_button) {
            AsyncBaseLogs.makeELog("点击登录:" + mPresenter.isLogining());
            if (UserStorage.getInstance().isAgreePrivacy()) {
                if (UserStorage.getInstance().isAgreePrivacyLogin()) {
                    // Tries one-tap phone login first. If no token request is pending and the
                    // manager reports a usable environment, it requests a token with a timeout
                    // value of 2000 and returns; the result arrives in onTokenSuccess or
                    // onTokenFailed. If the environment is unusable or a request is already
                    // pending, the code falls through and opens the SMS code screen.
                    if (!isAliLogin) {
                        if (phoneManager == null) {
                            initPhoneManage();
                        }
                        if (phoneManager != null && phoneManager.checkEnvAvailable()) {
                            AsyncBaseLogs.makeLog(getClass(), "开始本机号码登录");
                            phoneManager.setPhoneListener(this);
                            phoneManager.getLoginToken(this, 2000, true);
                            isAliLogin = true;
                            return;
                        }
                    }
                    AsyncBaseLogs.makeELog("点击登录2：" + mPresenter.isLogining());
                    // Uses the same "login" guard key as login_button, then also checks the
                    // presenter's logining flag before leaving for the code screen.
                    if (AppCommon.isFastDoubleDialogClick("login", 800)) {
                        return;
                    }
                    if (mPresenter.isLogining()) {
                        return;
                    }

                    MobclickAgent.onEvent(this, "phone_login_click");
                    // Set before the code screen opens, so WeChat events that arrive while the
                    // user is there are ignored.
                    isPushCode = true;

                    openActivity(LoginCodeActivity.class);
                } else {
                    showLoginPrivacyDialog();
                }


            } else {
                showLoginPrivacyDialog();
            }


        } else if (view.getId() == R.id.auth_login_button) {
            if (!isSelected) {
                ToastUtil.showToast(getString(R.string.login_agree_toast));
                return;
            }
        } else if (view.getId() == R.id.btn_change_login) {
            // Unlike the two login buttons, this guard is keyed by the view id rather than
            // "login". After it, the code screen opens only if no login is in progress.
            if (AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                return;
            }
            if (mPresenter.isLogining()) {
                return;
            }

            MobclickAgent.onEvent(this, "phone_change_login_click");
            AsyncBaseLogs.makeLog(getClass(), "切换登录模式到短信登录");
            isPushCode = true;
            openActivity(LoginCodeActivity.class);
        } else if (view.getId() == R.id.iv_agreement) {
            // Checking the box counts as consent. It initializes the consent-gated SDKs and the
            // WeChat config, sends the one-time reports if they have not been sent, and stores
            // both consent flags.
            isSelected = !isSelected;
            if (isSelected) {
                MyApplication.getInstance().initPrivacySDK();
                if (BaseApplication.getInstance().getWeChatApi() == null) {
                    BaseApplication.getInstance().initAppConfig();
                }
                if (!hasReport) {
                    if (StringUtils.isNotEmpty(AppCommon.getIMEI(BaseApplication.getInstance()))) {
                        OpenInstallManager.getInstance().installToOpenInstall();
                    }
                    reportAppStart();
                    hasReport = true;
                }
                UserStorage.getInstance().setAgreePrivacy(true);
                UserStorage.getInstance().setAgreePrivacyLogin(true);
                iv_agreement.setImageResource(R.mipmap.icon_agreement_select);

            } else {
                // When the box is unchecked, only the login consent is cleared if isCodeReview is
                // set; otherwise the general consent is cleared. Either way, initUiAndListener
                // shows the box unchecked on the next start.
                if (UserStorage.getInstance().isCodeReview()) {
                    UserStorage.getInstance().setAgreePrivacyLogin(false);
                } else {
                    UserStorage.getInstance().setAgreePrivacy(false);
                }
                iv_agreement.setImageResource(R.mipmap.icon_agreement_normal);

            }

        }
    }

    /**
     * Commit does the same work as checking the box, and also fetches the OAID and sets
     * hasAutoLoginJp. Cancel withdraws consent in the same way as unchecking the box. The two link
     * callbacks open HelpWebActivity at the user agreement URL and the privacy URL.
     */
    private void showLoginPrivacyDialog() {
        LoginPrivacyDialog dialog = new LoginPrivacyDialog.Builder(this).setLoginPrivacyDialogListener(new LoginPrivacyDialog.LoginPrivacyDialogListener() {
            @Override
            public void onClickCommit() {
                AsyncBaseLogs.makeLog(getClass(), "点击同意私隐协议");
                hasAutoLoginJp = true;
                UserStorage.getInstance().setAgreePrivacy(true);
                UserStorage.getInstance().setAgreePrivacyLogin(true);
                MyApplication.getInstance().initPrivacySDK();
                if (BaseApplication.getInstance().getWeChatApi() == null) {
                    BaseApplication.getInstance().initAppConfig();
                }
                getOAID();
                isSelected = true;
                iv_agreement.setImageResource(R.mipmap.icon_agreement_select);

                if (!hasReport) {
                    hasReport = true;
                    if (StringUtils.isNotEmpty(AppCommon.getIMEI(BaseApplication.getInstance()))) {
                        OpenInstallManager.getInstance().installToOpenInstall();
                    }
                    reportAppStart();
                }
            }

            @Override
            public void onClickCancel() {
                if (UserStorage.getInstance().isCodeReview()) {
                    UserStorage.getInstance().setAgreePrivacyLogin(false);
                } else {
                    UserStorage.getInstance().setAgreePrivacy(false);
                }
                isSelected = false;
                iv_agreement.setImageResource(R.mipmap.icon_agreement_normal);
            }

            @Override
            public void onClickUserData() {
                Bundle startBundle = new Bundle();
                startBundle.putString("KEY_INTENT_ACTIVITY", UrlConstants.USER_DELEGATE_URL);
                startBundle.putInt("KEY_TYPE_ACTIVITY", 0);
                Intent i = new Intent(LoginActivity.this, HelpWebActivity.class);
                i.putExtras(startBundle);
                startActivity(i);
            }

            @Override
            public void onClickPrivacy() {
                Bundle startBundle = new Bundle();
                startBundle.putString("KEY_INTENT_ACTIVITY", UrlConstants.USER_PRIVACY_URL);
                startBundle.putInt("KEY_TYPE_ACTIVITY", 0);
                openActivity(HelpWebActivity.class, startBundle);
            }
        }).create();
        // Skips showing the dialog while the activity is finishing, because a dialog cannot attach
        // to a window that is being torn down.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void loginSuccess() {

        AccountManager.getInstance().setShowKickout(true);
        OpenInstallManager.getInstance().registerToOpenInstall();
        if (UserStorage.getInstance().getRongYunUserId() != null) {
            CallWorkService.getInstance().login(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getToken(), UserStorage.getInstance().getUserType());
        }
        DBOprationManager.getInstance().openDB();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_login", true);
        openActivity(MainActivity.class, bundle);
        CallModuleObserve.getInstance().startObserveByLogining();
        // MainActivity has already been requested when the activity stack is cleared, including
        // this screen.
        ActivityStackManager.getAppManager().finishAllActivity();
        if (phoneManager != null) {
            phoneManager.finishPage();
        }
    }

    @Override
    public void codeError(String codeError) {

    }

    @Override
    public boolean isRediectToLogin() {
        // Returns false.
        return false;
    }

    /**
     * Set when reportAppStart starts a permission request. onResume clears it and hides the
     * permission explanation dialog.
     */
    private boolean requestPermission = false;

    @Override
    public void choiceSex(SexChoiceBean body) {
        mPresenter.setLogining(false);
        OpenInstallManager.getInstance().registerToOpenInstall();
        openActivity(LoginSexActivity.class);
        finish();
    }

    /**
     * 按需申请读取手机状态权限，并初始化本机号码登录
     */
    private void reportAppStart() {
        // The permission is requested only on API 23 and above, when the stored start-phone flag
        // is set and READ_PHONE_STATE is missing; the request code is 1024. Once a request is
        // made, the start-phone flag is cleared, so later calls go straight to initPhoneManage.
        // Every branch ends in initPhoneManage.
        if (Build.VERSION.SDK_INT >= 23) {
            if (UserStorage.getInstance().getStartPhone()) {
                List<String> lackedPermission = new ArrayList<>();
                if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                    lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (lackedPermission.size() != 0) {
                    // When isViviShop is set, the presenter's fetchStartCheck decides whether to
                    // ask. A negative answer sends the install report instead. initPhoneManage
                    // below runs at once, without waiting for that answer.
                    if (UserStorage.getInstance().isViviShop()) {
                        mPresenter.fetchStartCheck(new WelComePresenter.StartCheckListener() {
                            @Override
                            public void hasRequest(boolean request) {
                                if (request) {
                                    // Runs later, inside the callback; lackedPermission is
                                    // captured from the enclosing method and holds at most the one
                                    // READ_PHONE_STATE entry.
                                    String[] requestPermissionss = new String[lackedPermission.size()];
                                    lackedPermission.toArray(requestPermissionss);
                                    try {
                                        LoginActivity.this.requestPermissions(requestPermissionss, 1024);
                                    } catch (Exception e) {

                                    }

                                    // The explanation dialog appears next to the system prompt
                                    // when PermissionCacheUtils asks for the tip. onResume hides
                                    // it once requestPermission is true.
                                    if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.READ_PHONE_STATE)) {
                                        PermissionManager.showPermissionDialog(LoginActivity.this, 6);
                                    }
                                    requestPermission = true;
                                    UserStorage.getInstance().setStartPhone(false);
                                } else {
                                    OpenInstallManager.getInstance().installToOpenInstall();
                                }
                            }
                        });

                    } else {
                        String[] requestPermissionss = new String[lackedPermission.size()];
                        lackedPermission.toArray(requestPermissionss);
                        requestPermissions(requestPermissionss, 1024);
                        if (PermissionCacheUtils.getInstance().isShowPermissionTip(Manifest.permission.READ_PHONE_STATE)) {
                            PermissionManager.showPermissionDialog(LoginActivity.this, 6);
                        }
                        requestPermission = true;
                        UserStorage.getInstance().setStartPhone(false);
                    }
                    initPhoneManage();
                } else {
                    initPhoneManage();
                }

            } else {
                initPhoneManage();
            }
        } else {
            initPhoneManage();
        }

    }

    private void initPhoneManage() {
        // Sets up the shared manager once and registers this activity as its listener. onDestroy,
        // onTokenFailed and onChangeLoginType set the field back to null, so the next use sets it
        // up again.
        if (phoneManager == null) {
            phoneManager = ALiPhoneManager.getInstance();
            phoneManager.init(this, true);
            AsyncBaseLogs.makeLog(getClass(), "setPhoneListener:initPhoneManage");
            phoneManager.setPhoneListener(this);
        }
    }

    /**
     * 显示提示
     */
    private void showLoginOutTip() {
        // If the extras or the key are missing, the type defaults to NOMAL_LOGIN_OUT and nothing
        // is shown. For example, an intent with KEY_TYPE_ACTIVITY=1 gets the non-cancellable
        // alert, while 2 opens the sex dialog.
        if (getIntent().getExtras() != null) {
            int type = getIntent().getExtras().getInt("KEY_TYPE_ACTIVITY", NOMAL_LOGIN_OUT);
            if (type == QUIT_LOGIN_OUT) {
                AppCommon.showNomalAlert(this, "提示", "您的账号已在其他设备登录", false, new CustomDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(CustomDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                });
            } else if (type == SEX_CHANGE_LOGIN_OUT) {
                AppCommon.showSexDialog(this);
            }
        }
    }

    @Override
    protected void loadingCancel() {
        // Runs when the user cancels the loading dialog. Outside the send-WeChat phase it tears
        // down the presenter and logs out of both the call service and RongIM, so a half-finished
        // login leaves no session open.
        if (!mPresenter.isSendWexin()) {
            mPresenter.onDestroy();
            CallWorkService.getInstance().logout();
            RongIM.getInstance().logout();
        }
    }

    /**
     * 收到微信登录返回的code
     *
     * @param event
     */
    @Subscriber(tag = "WeiXinGetUserinfoEvent")
    private void recWeiXinUserinfo(WeiXinGetUserinfoEvent event) {
        // Ignored while the SMS-code flow is active. A non-empty code goes to the server through
        // loginWithService after the phone manager's page is closed. An empty or null code means
        // WeChat failed or was cancelled: the flags and the loading dialog are cleared, and a
        // toast appears only if this activity is on top.
        if (isPushCode)
            return;
        if (event.getCode() != null && event.getCode().length() > 0) {
            if (UserStorage.getInstance().isLogin()) {
                // A user who is logged in but has not chosen a sex may log in through WeChat
                // again. A user who is logged in and has already chosen a sex gets the failure
                // toast instead.
                if (!UserStorage.getInstance().getIsChoicSex()) {
                    if (phoneManager != null) {
                        phoneManager.finishPage();
                    }
                    mPresenter.setSendWexin(false);
                    mPresenter.setCode(event.getCode());
                    mPresenter.loginWithService(this);
                    AsyncBaseLogs.makeLog(getClass(), "微信登录-请求服务端接口-此时已经登录但没有获取性别");
                } else {
                    mPresenter.setSendWexin(false);
                    mPresenter.setLogining(false);
                    hideDialogLoading();
                    ToastUtil.showToast("微信登录失败或取消-2");
                    AsyncBaseLogs.makeLog(getClass(), "微信登录失败或取消-2");
                }
            } else {
                if (phoneManager != null) {
                    phoneManager.finishPage();
                }
                AsyncBaseLogs.makeLog(getClass(), "微信登录-请求服务端接口");
                mPresenter.setSendWexin(false);
                mPresenter.setCode(event.getCode());
                mPresenter.loginWithService(this);
            }
        } else {
            mPresenter.setSendWexin(false);
            mPresenter.setLogining(false);
            hideDialogLoading();
            if (AppUtils.isActivityTop(LoginActivity.class, this)) {
                ToastUtil.showToast("微信登录失败或取消");
            }
            AsyncBaseLogs.makeLog(getClass(), "微信登录失败或取消");
        }
    }

    @Subscriber(tag = "JPLoginInitEvent")
    private void JpInit(JPLoginInitEvent event) {
    }


    @Subscriber(tag = "WeixinLoginBackEvent")
    private void recWeiXinBack(WeixinLoginBackEvent event) {
        // Runs when the user comes back from WeChat while the presenter is still in its
        // send-WeChat phase. After 2000 ms, if the phase is still unresolved, it clears the flags
        // and the loading dialog, so a round trip that never delivers a code cannot leave the
        // screen stuck. The recheck inside the runnable skips this if a code arrived in the
        // meantime, because recWeiXinUserinfo clears the send-WeChat flag.
        if (isPushCode)
            return;
        if (mPresenter.isSendWexin()) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPresenter.isSendWexin()) {
                        mPresenter.setLogining(false);
                        mPresenter.setSendWexin(false);
                        hideDialogLoading();
                    }
                }
            }, 2000);
        }
    }

    @Subscriber(tag = "RefreshLoginPhoneEvent")
    private void refreshLoginPhone(RefreshLoginPhoneEvent event) {
        AsyncBaseLogs.makeELog(getClass(), "极光登录结果回调");
        // Only results triggered by a login button hide the loading dialog here.
        if (event.isLoginBtn()) {
            hideDialogLoading();
        }
        // The uploadLog status comes from two facts about the event: 0 is success and 1 is failure
        // for a background result, while 5 is success and 6 is failure for a result triggered by a
        // button. On success the handler is cleared, which also cancels any pending 2000 ms WeChat
        // reset, and the layout is rebuilt with the stored number.
        if (event.isSuccess()) {
            if (event.isLoginBtn()) {
                mPresenter.uploadLog(event.getSecurityNum(), event.getOperator(), 5, event.getErrorMsg(), event.getType());
            } else {
                mPresenter.uploadLog(event.getSecurityNum(), event.getOperator(), 0, event.getErrorMsg(), event.getType());
            }
            getHandler().removeCallbacksAndMessages(null);
            initLoginView();
        } else {
            String loginNum = event.getSecurityNum();
            String loginOperator = event.getOperator();
            // When neither a number nor an operator came back, the device's network operator name
            // is logged in place of the operator.
            if (TextUtils.isEmpty(loginNum) && TextUtils.isEmpty(loginOperator)) {
                loginOperator = NetWorkUtils.getNetOperatorName(this);
            }
            if (event.isLoginBtn()) {
                mPresenter.uploadLog(loginNum, loginOperator, 6, event.getErrorMsg(), event.getType());
            } else {
                mPresenter.uploadLog(loginNum, loginOperator, 1, event.getErrorMsg(), event.getType());
            }
            // A failure triggered by a button falls back to the SMS code screen, with isPushCode
            // set first.
            if (event.isLoginBtn()) {
                MobclickAgent.onEvent(this, "phone_login_click");
                isPushCode = true;
                openActivity(LoginCodeActivity.class);
            }
        }
        isPreLogining = false;
    }

    @Override
    protected void onDestroy() {
        // Removes this activity as listener before destroying the shared manager, so no callback
        // reaches the destroyed activity. It then clears the handler so the delayed WeChat reset
        // cannot run afterwards.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.release();
        }
        if (phoneManager != null) {
            AsyncBaseLogs.makeLog(getClass(), "setPhoneListener:onDestroy");
            phoneManager.setPhoneListener(null);
            phoneManager.onDestroy();
            phoneManager = null;
        }
        getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void hideDialogLoading() {
        // Extends the base method that hides the loading dialog. When a one-tap request is
        // pending, it also hides the manager's loading and, unless a WeChat login is in progress,
        // closes the manager's page. It then clears isAliLogin. Most flows end by calling this,
        // which makes it the place where one-tap state is reset.
        super.hideDialogLoading();
        if (phoneManager != null && isAliLogin) {
            phoneManager.hiddenLoading();
            if (!isWeixinLogin) {
                phoneManager.finishPage();
            }
            isAliLogin = false;
        }
    }

    @Override
    public void onTokenSuccess(String s, String s1) {
        // Receives the one-tap token pair. The analytics event is recorded first; then
        // loginWithSelf gets the first string, the fixed values 0 and "", the second string, and
        // 1.
        MobclickAgent.onEvent(this, "phone_number_login_click");
        mPresenter.loginWithSelf(s, 0, "", s1, 1, this);
    }

    @Override
    public void onTokenFailed(String s, String s1) {
        // Falls back to the SMS code screen. hideDialogLoading runs while isAliLogin is still
        // true, so it also hides the manager's loading. The manager is then destroyed and set to
        // null, so the next code_button tap sets it up again.
        isPushCode = true;
        AsyncBaseLogs.makeLog(getClass(),"本机号码登录失败---"+s);
        ToastUtil.showToast("本机号码一键登录失败");
        AsyncBaseLogs.makeELog("onTokenFailed===" + s);
        hideDialogLoading();
        openActivity(LoginCodeActivity.class);
        if (phoneManager != null) {
            phoneManager.finishPage();
            phoneManager.onDestroy();
            phoneManager = null;
        }
        isAliLogin = false;
    }

    @Override
    public void onChangeLoginType() {
        MobclickAgent.onEvent(this, "phone_change_login_click");
        AsyncBaseLogs.makeLog(getClass(), "切换登录模式到短信登录");
        isPushCode = true;
        openActivity(LoginCodeActivity.class);
        hideDialogLoading();
        if (phoneManager != null) {
            phoneManager.finishPage();
            phoneManager.onDestroy();
            phoneManager = null;
        }
        isAliLogin = false;
    }

    /**
     * Set from EXTRA_ALI in initUiAndListener.
     */
    private boolean isInForAli = false;

    @Override
    public void onWeChatLogin() {
        if (UserStorage.getInstance().isAgreePrivacy()) {
            if (UserStorage.getInstance().isAgreePrivacyLogin()) {
                isPushCode = false;
                if (!mPresenter.isSendWexin()) {
                    MobclickAgent.onEvent(this, "wx_login_auth_click");
                    WxStateInstance.getInstance().setState("LOGIN");
                    AsyncBaseLogs.makeLog(getClass(), "开始微信登录");
                    isWeixinLogin = true;
                    mPresenter.LoginWithWeChat();
                }
            } else {
                showLoginPrivacyDialog();
            }
        } else {
            showLoginPrivacyDialog();
        }
    }

    @Override
    public void onCancelLogin() {
        hideDialogLoading();
        isAliLogin = false;
    }


    private boolean isPreLogining = false;
    private boolean hasAutoLoginJp = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1024, the install report is sent whatever the outcome, including an
        // empty result array from an interrupted request. Other request codes go only to the
        // superclass.
        if (requestCode == 1024) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    OpenInstallManager.getInstance().installToOpenInstall();
                } else {
                    OpenInstallManager.getInstance().installToOpenInstall();
                }
            } else {
                OpenInstallManager.getInstance().installToOpenInstall();
            }
        }
    }

    private void showWxDialog() {
        // The back-click analytics event is sent only after general consent has been given.
        if (UserStorage.getInstance().isAgreePrivacy()) {
            MobclickAgent.onEvent(this, "login_back_click");
        }
        LoginWxDialog dialog = AppCommon.showLoginWxDialog(this, new LoginWxDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCloseClick() {
                if (UserStorage.getInstance().isAgreePrivacy()) {
                    MobclickAgent.onEvent(LoginActivity.this, "login_close_click");
                }
                // Closing the dialog finishes every activity in the stack.
                ActivityStackManager.getAppManager().finishAllActivity();
            }

            @Override
            public void onWeChatClick() {
                // This button checks only the general consent, not the login consent, before it
                // starts WeChat login.
                if (UserStorage.getInstance().isAgreePrivacy()) {
                    isPushCode = false;
                    if (!mPresenter.isSendWexin()) {
                        MobclickAgent.onEvent(LoginActivity.this, "wx_login_back_click");
                        WxStateInstance.getInstance().setState("LOGIN");
                        AsyncBaseLogs.makeLog(getClass(), "开始微信登录");
                        isWeixinLogin = true;
                        mPresenter.LoginWithWeChat();
                    }
                } else {
                    showLoginPrivacyDialog();
                }
            }
        });
        // Kept weakly so that onTitleClickListen can dismiss this dialog later.
        wxDialog = new WeakReference<>(dialog);
    }

    private void setAgreement(boolean showOperator) {
        // Builds the clickable agreement line. Each bracketed title gets an AgreementClickSpan
        // across its whole length that opens HelpWebActivity at its URL. LinkMovementMethod, set
        // at the end, is what lets the spans receive taps.
        String agreementProtocol = "《" + getResources().getString(R.string.login_protocol_text) + "》";
        SpannableString privacyProtocolSS = new SpannableString(agreementProtocol);
        String agreementPrivacy = "《" + getResources().getString(R.string.login_privacy_text) + "》 ";
        SpannableString privacyPrivacySS = new SpannableString(agreementPrivacy);
        AgreementClickSpan agreementSpan = new AgreementClickSpan() {
            @Override
            public void onClick(View widget) {
                Bundle startBundle = new Bundle();
                startBundle.putString("KEY_INTENT_ACTIVITY", UrlConstants.USER_DELEGATE_URL);
                startBundle.putInt("KEY_TYPE_ACTIVITY", 0);
                openActivity(HelpWebActivity.class, startBundle);
            }
        };
        AgreementClickSpan privacySpan = new AgreementClickSpan() {
            @Override
            public void onClick(View widget) {
                Bundle startBundle = new Bundle();
                startBundle.putString("KEY_INTENT_ACTIVITY", UrlConstants.USER_PRIVACY_URL);
                startBundle.putInt("KEY_TYPE_ACTIVITY", 0);
                openActivity(HelpWebActivity.class, startBundle);
            }
        };
        privacyProtocolSS.setSpan(agreementSpan, 0, agreementProtocol.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyPrivacySS.setSpan(privacySpan, 0, agreementPrivacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // With showOperator, the operator agreement from JPUtils comes first: delegate text,
        // operator agreement, "和", protocol, "、", privacy. Without it the line is delegate text,
        // protocol, "和", privacy.
        if (showOperator) {
            String operatorAgreement = JPUtils.getJpOperatorAgreement(this, UserStorage.getInstance().getJpOperator());
            SpannableString operatorSS = new SpannableString(operatorAgreement);
            AgreementClickSpan operatorSpan = new AgreementClickSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle startBundle = new Bundle();
                    startBundle.putString("KEY_INTENT_ACTIVITY", JPUtils.getJpOperatorUrl(UserStorage.getInstance().getJpOperator()));
                    startBundle.putInt("KEY_TYPE_ACTIVITY", 0);
                    openActivity(HelpWebActivity.class, startBundle);
                }
            };
            operatorSS.setSpan(operatorSpan, 0, operatorAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Clearing the text before appending keeps repeated calls from initLoginView, for
            // example after refreshLoginPhone, from adding text twice.
            agreementView.setText("");
            agreementView.append(getResources().getString(R.string.login_delegate_text));
            agreementView.append(operatorSS);
            agreementView.append("和");
            agreementView.append(privacyProtocolSS);
            agreementView.append("、");
            agreementView.append(privacyPrivacySS);
        } else {
            agreementView.setText("");
            agreementView.append(getResources().getString(R.string.login_delegate_text));
            agreementView.append(privacyProtocolSS);
            agreementView.append("和");
            agreementView.append(privacyPrivacySS);
        }
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true marks long presses as handled, so they go no further.
        agreementView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }
}
