/*
 * Runs one-tap phone-number login through the PhoneNumberAuthHelper SDK and routes each result to
 * a caller or to the app's own login pages. init builds the SDK token listener, the UI click
 * listener and the custom auth-page layout, and getLoginToken attaches them and opens the page.
 * The isLogin flag decides who acts on results: when true they go to phoneListener, and when false
 * this class calls the server through LoginPresenter and starts or finishes activities itself.
 * commitLoginType, isCheckPrivacy, vendorName and authActivity are shared between the SDK
 * callbacks, the custom buttons and the privacy dialog. init must run before getLoginToken or
 * getAccelerateLoginPage, and onDestroy drops the SDK helper and presenter, so init is needed
 * again after it.
 */
package com.lanvelor.phoneauth;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionCacheUtils;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.util.AppUtils;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.OAHelper;
import com.lanvelor.R;
import com.lanvelor.account.AccountManager;
import com.lanvelor.event.WeiXinGetUserinfoEvent;
import com.lanvelor.module.login.iview.ILoginView;
import com.lanvelor.module.login.openinstall.OpenInstallManager;
import com.lanvelor.module.login.page.LoginActivity;
import com.lanvelor.module.login.page.LoginCodeActivity;
import com.lanvelor.module.login.page.LoginSexActivity;
import com.lanvelor.module.login.presenter.LoginPresenter;
import com.lanvelor.module.login.ui.LoginDuochatView;
import com.lanvelor.module.login.ui.LoginPrivacyDialog;
import com.lanvelor.module.main.MainActivity;
import com.lanvelor.splash.WelComeActivity;
import com.lanvelor.wxapi.WxStateInstance;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.net.UrlConstants;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.web.HelpWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.login.SexChoiceBean;
import com.melrivel.common.event.WeixinLoginBackEvent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Kept as one shared instance; implementing ILoginView lets LoginPresenter report server-login
 * outcomes (loginSuccess, choiceSex, hideDialogLoading) back to this object.
 */
public class ALiPhoneManager extends BasePresenter implements ILoginView {
    /**
     * Null before init and after onDestroy; checkEnvAvailable, finishPage and hiddenLoading check
     * for null, while getLoginToken and getAccelerateLoginPage dereference it directly.
     */
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    private TokenResultListener mTokenListener;
    /**
     * Receives results only while isLogin is true; otherwise the token callbacks navigate on their
     * own.
     */
    private ALiPhoneImp phoneListener;
    /**
     * Set to true or false by the accelerateLoginPage callbacks in getAccelerateLoginPage.
     */
    private boolean hasPhoneInfo = false;
    /**
     * True when a login page owns the flow and handles results through phoneListener; set by init
     * and overwritten on each getLoginToken call.
     */
    private boolean isLogin = false;
    private static ALiPhoneManager instance;
    /**
     * Activity that started the flow; several paths finish it, and onDestroy sets it to null.
     */
    private Activity mContext = null;
    private LoginPresenter loginPresenter;
    /**
     * Set to true on a token success whose code is 600001 or whose JSON could not be parsed; set
     * to false by init and finishPage.
     */
    private boolean isOpenLoginPage = false;
    public static final int NOMAL_LOGIN_OUT = 0;
    public static final int QUIT_LOGIN_OUT = 1;
    public static final int SEX_CHANGE_LOGIN_OUT = 2;
    private int logoutType = NOMAL_LOGIN_OUT;
    private LoginDuochatView animationView;
    /**
     * Records which button started the current attempt (NONE, ALI or WECHAT); onTokenSuccess uses
     * WECHAT to ignore the token, and login_button uses ALI to ignore taps.
     */
    private int commitLoginType = CommitType.NONE.value();
    /**
     * Lets the success path run once per init, and makes onTokenFailed return early once a success
     * has started.
     */
    private boolean isStartMain = false;
    /**
     * Carrier label set when the auth page's custom view is created and cleared when the SDK auth
     * activity is destroyed; passed to loginSelf and to the upload logs.
     */
    private String vendorName = "";
    /**
     * True from getLoginToken until the first result is handled; failure logs use type 1 while it
     * is true and type 4 otherwise.
     */
    private boolean isStartRequst = false;
    /**
     * The SDK's LoginAuthActivity, captured by the lifecycle callbacks; it hosts the privacy
     * dialog and the permission request.
     */
    private Activity authActivity;
    /**
     * Mirrors the page's privacy checkbox; starts from the stored isAgreePrivacyLogin value in
     * setLoginView.
     */
    private boolean isCheckPrivacy = true;
    /**
     * Kept after setAuthUIConfig so the privacy dialog can tell whether a page config exists;
     * onDestroy clears it.
     */
    private AuthUIConfig.Builder builder;
    /**
     * Guards activityCallbacks so they are registered at most once until onDestroy unregisters
     * them.
     */
    private boolean registerActivity = false;
    private Application.ActivityLifecycleCallbacks activityCallbacks;
    /**
     * Main-thread handler; the SDK token callbacks post their work here because that work touches
     * activities and views.
     */
    private Handler handler;

    /**
     * The instance is created under the class lock, and the same instance is returned on every
     * later call.
     */
    public static ALiPhoneManager getInstance() {
        synchronized (ALiPhoneManager.class) {
            if (instance == null) {
                instance = new ALiPhoneManager();
            }
        }
        return instance;
    }

    /**
     * Resets the per-flow flags, wires the presenter and the SDK listeners, and builds the page
     * layout; the activity passed here is the one the token listener later passes to loginSelf and
     * changeLogin.
     */
    public void init(Activity context, boolean isLogin) {
        this.isLogin = isLogin;
        this.mContext = context;
        isStartMain = false;
        this.isOpenLoginPage = false;
        // Makes recWeiXinUserinfo and recWeiXinBack receive events; onDestroy unregisters, so each
        // init after a destroy registers again.
        EventBus.getDefault().register(this);
        loginPresenter = new LoginPresenter();
        loginPresenter.setIView(this);
        // When no login page owns the flow, device ids are fetched and the OAID is stored; a
        // failure is ignored.
        if (!isLogin) {
            new OAHelper(new OAHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String s) {
                    UserStorage.getInstance().setOAID(s);
                }
                @Override
                public void OnIdsFail(int i) {

                }
            }).getDeviceIds(mContext);
        }
        handler = new Handler(Looper.getMainLooper());
        mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                //如果已经登录过了就不处理
                if (UserStorage.getInstance().isLogin()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the field when the runnable runs, so a getLoginToken call made in
                        // between changes which branch is taken.
                        boolean isLogin = ALiPhoneManager.this.isLogin;
                        isStartRequst = false;
                        AsyncBaseLogs.makeLog(getClass(), "本机登录成功：" + ret);
                        AsyncBaseLogs.makeELog("onTokenSuccess:" + ret);
                        TokenRet tokenRet = null;
                        try {
                            tokenRet = JSON.parseObject(ret, TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A parse failure or code 600001 goes to the else branch; any other parsed
                        // code is treated as a usable token.
                        if (tokenRet != null && !"600001".equals(tokenRet.getCode())) {
                            // WECHAT means the WeChat button on the page was tapped, so the token
                            // is dropped and only the loading indicator is hidden.
                            if (commitLoginType == CommitType.WECHAT.value()) {
                                AsyncBaseLogs.makeLog(getClass(), "正在打开微信登录");
                                hiddenLoading();
                            } else {
                                if (isStartMain) {
                                    return;
                                }
                                // Set before any navigation, so a duplicate success or a later
                                // failure callback returns early.
                                isStartMain = true;
                                commitLoginType = CommitType.NONE.value();
                                //切换登录模式回调
                                if (isLogin) {
                                    if (phoneListener != null) {
                                        AsyncBaseLogs.makeLog(getClass(), "本机登录成功-登录页面进入：" + tokenRet.getCode());
                                        phoneListener.onTokenSuccess(tokenRet.getToken(), vendorName);
                                    }
                                    // The last uploadLog argument records where the flow came
                                    // from: 1 for a login page, 0 for WelComeActivity and 2 for
                                    // any other activity, as the branches below also show.
                                    loginPresenter.uploadLog("", vendorName, 3, "", 1);
                                } else {
                                    AsyncBaseLogs.makeLog(getClass(), "本机登录成功-其他页面进入：" + tokenRet.getCode());
                                    if (mContext instanceof WelComeActivity) {
                                        // context is init's activity parameter, not mContext;
                                        // interator 0 or 2 follows the same origin rule as the
                                        // log.
                                        loginSelf(tokenRet.getToken(), vendorName, 0, context);
                                        loginPresenter.uploadLog("", vendorName, 3, "", 0);
                                    } else {
                                        loginSelf(tokenRet.getToken(), vendorName, 2, context);
                                        loginPresenter.uploadLog("", vendorName, 3, "", 2);
                                    }
                                }
                            }
                        } else {
                            // Only in the non-login case is the logout tip shown and the starting
                            // activity finished; on the welcome screen the install report also
                            // needs stored privacy consent and a non-empty IMEI.
                            isOpenLoginPage = true;
                            commitLoginType = CommitType.NONE.value();
                            if (!isLogin) {
                                showLoginOutTip();
                                if (null != mContext && !mContext.isFinishing()) {
                                    if (mContext instanceof WelComeActivity) {
                                        if (UserStorage.getInstance().isAgreePrivacy() && UserStorage.getInstance().isAgreePrivacyLogin() && StringUtils.isNotEmpty(AppCommon.getIMEI(BaseApplication.getInstance()))) {
                                            OpenInstallManager.getInstance().installToOpenInstall();
                                        }
                                        mContext.finish();
                                    } else {
                                        mContext.finish();
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(String ret) {
                // These checks run on the SDK callback thread before posting, and commitLoginType
                // is reset there immediately.
                if (isStartMain) {
                    return;
                }
                //如果已经登录过了就不处理
                if (UserStorage.getInstance().isLogin()) {
                    return;
                }
                AsyncBaseLogs.makeELog("onTokenFailed:" + ret);
                commitLoginType = CommitType.NONE.value();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean isLogin = ALiPhoneManager.this.isLogin;
                        AsyncBaseLogs.makeLog(getClass(), "本机登录失败：" + ret);
                        TokenRet tokenRet = null;
                        try {
                            tokenRet = JSON.parseObject(ret, TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //如果是切换登录方式的话就调用回调给主页面触发
                        int fromType =isLogin?1:0;
                        if (tokenRet != null && "700001".equals(tokenRet.getCode())) {
                            if (isLogin) {
                                hiddenLoading();
                                if (phoneListener != null) {
                                    phoneListener.onChangeLoginType();
                                }
                            } else {
                                // Opens the SMS-code page with init's activity; changeLogin does
                                // not tear this object down because isLogin is false here.
                                changeLogin(context);
                            }
                            isStartRequst = false;
                            return;
                        }
                        //如果是点击的返回
                        if (tokenRet != null && "700000".equals(tokenRet.getCode())) {
                            if (isLogin) {
                                if (phoneListener != null) {
                                    phoneListener.onCancelLogin();
                                }
                            } else {
                                // Outside a login page, only WelComeActivity is finished before
                                // cancelLogin opens LoginActivity.
                                if (null != mContext && !mContext.isFinishing() && mContext instanceof WelComeActivity) {
                                    mContext.finish();
                                }
                                cancelLogin();
                            }
                            isStartRequst = false;
                            return;
                        }
                        // Code 600015 shows a toast, logs the failure, then either hands over to
                        // the login page or goes to loginTimeOut.
                        if (tokenRet != null && "600015".equals(tokenRet.getCode())) {
                            ToastUtil.showToast("本机号码一键登录失败");
                            String vendor = vendorName;
                            // vendorName is empty when the page view was never created or the auth
                            // activity was destroyed, so the network operator name is logged
                            // instead.
                            if (TextUtils.isEmpty(vendor) && mContext != null) {
                                vendor = NetWorkUtils.getNetOperatorName(mContext);
                            }
                            if (isStartRequst) {
                                if (loginPresenter != null) {
                                    loginPresenter.uploadLog("", vendor, 1, tokenRet.getCode() + "_" + tokenRet.getMsg(), fromType);
                                }
                                isStartRequst = false;
                            } else {
                                if (loginPresenter != null) {
                                    loginPresenter.uploadLog("", vendor, 4, tokenRet.getCode() + "_" + tokenRet.getMsg(), fromType);
                                }
                            }
                            if (isLogin) {
                                hiddenLoading();
                                if (phoneListener != null) {
                                    phoneListener.onChangeLoginType();
                                }
                            } else {
                                loginTimeOut(mContext);
                            }
                            return;
                        }
                        // Any other failure, including unparsable JSON, is logged with an empty
                        // reason when tokenRet is null.
                        String vendor = vendorName;
                        if (TextUtils.isEmpty(vendor) && mContext != null) {
                            vendor = NetWorkUtils.getNetOperatorName(mContext);
                        }
                        if (isStartRequst) {
                            loginPresenter.uploadLog("", vendor, 1, tokenRet == null ? "" : tokenRet.getCode() + "_" + tokenRet.getMsg(), fromType);
                            isStartRequst = false;
                        } else {
                            loginPresenter.uploadLog("", vendor, 4, tokenRet == null ? "" : tokenRet.getCode() + "_" + tokenRet.getMsg(), fromType);
                        }
                        // The listener receives the raw JSON and the parsed message, or an empty
                        // message if parsing failed.
                        if (isLogin) {
                            hiddenLoading();
                            if (phoneListener != null) {
                                phoneListener.onTokenFailed(ret, tokenRet == null ? "" : tokenRet.getMsg());
                            }
                        } else {
                            loginFail(ret, mContext);
                        }
                    }
                });
            }
        };
        // 初始化鉴权并设置监听
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(mContext, mTokenListener);
        // 设置sdk的基础信息，appId，敏感api同一密钥
        mAlicomAuthHelper.setAuthSDKInfo(BaseApplication.getInstance().getString(R.string.ali_key));
        mAlicomAuthHelper.setAuthListener(mTokenListener);
        // Clicks on the SDK's built-in controls arrive here with a code and a JSON string that is
        // matched as an exact literal, so only these two spellings are acted on.
        mAlicomAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                if (code.equals("700002")) {
                    AsyncBaseLogs.makeELog("点击登录按钮" + commitLoginType);
                    // With the checkbox unchecked the button press is stopped here and the consent
                    // dialog is shown instead.
                    if (jsonObj.equals("{\"isChecked\":false}")) {
                        AsyncBaseLogs.makeELog("弹窗私隐弹窗");
                        isCheckPrivacy = false;
                        showLoginPrivacyDialog();
                        return;
                    }
                    OpenInstallManager.getInstance().installToOpenInstall();
                    // ALI makes taps on the custom login_button be ignored, and onTokenSuccess
                    // takes the phone-login path because the value is not WECHAT.
                    commitLoginType = CommitType.ALI.value();
                } else if (code.equals("700003")) {
                    // Ticking the checkbox stores both consent flags and may report the install
                    // and request the phone-state permission; unticking only clears the in-memory
                    // flag.
                    if (jsonObj.equals("{\"isChecked\":true}")) {
                        isCheckPrivacy = true;
                        UserStorage.getInstance().setAgreePrivacy(true);
                        UserStorage.getInstance().setAgreePrivacyLogin(true);
                        if(StringUtils.isNotEmpty(AppCommon.getIMEI(BaseApplication.getInstance()))){
                            OpenInstallManager.getInstance().installToOpenInstall();
                        }
                        reportAppStart();
                    }else if(jsonObj.equals("{\"isChecked\":false}")){
                        isCheckPrivacy = false;
                    }
                }
                AsyncBaseLogs.makeELog("OnUIControlClick:code=" + code + ", jsonObj="
                        + (jsonObj == null ? "" : jsonObj));
            }
        });
        // Builds the page config right away so it is ready before the first getLoginToken, which
        // rebuilds it again.
        setLoginView(mContext);
    }

    /**
     * Needs the SDK auth activity as the dialog host; when that activity is not open, the dialog
     * is skipped and only a log line is written.
     */
    private void showLoginPrivacyDialog() {
        if (authActivity == null) {
            AsyncBaseLogs.makeELog("authActivity null");
            return;
        }
        LoginPrivacyDialog.Builder builder = new LoginPrivacyDialog.Builder(authActivity);
        builder.setLoginPrivacyDialogListener(new LoginPrivacyDialog.LoginPrivacyDialogListener() {
            @Override
            public void onClickCommit() {
                AsyncBaseLogs.makeLog(getClass(), "点击同意私隐协议");
                // Agreeing stores both flags, then clicks the SDK checkbox so the page's own state
                // matches isCheckPrivacy; failures while finding or clicking the checkbox are only
                // logged.
                UserStorage.getInstance().setAgreePrivacyLogin(true);
                UserStorage.getInstance().setAgreePrivacy(true);
                isCheckPrivacy = true;
                if(StringUtils.isNotEmpty(AppCommon.getIMEI(BaseApplication.getInstance()))){
                    OpenInstallManager.getInstance().installToOpenInstall();
                }
                reportAppStart();
                if (ALiPhoneManager.this.builder != null) {
                    AsyncBaseLogs.makeELog("设置私隐选择");
                    try {
                        View checkBox = authActivity.findViewById(R.id.authsdk_checkbox_view);
                        checkBox.performClick();
                    } catch (Exception e) {
                        AsyncBaseLogs.makeELog("设置私隐选择出错" + e.getMessage());
                    }
                }
            }

            @Override
            public void onClickCancel() {
                AsyncBaseLogs.makeLog(getClass(), "点击不同意私隐协议");
                // Declining clears only the login consent flag; the general privacy flag is left
                // as it was.
                isCheckPrivacy = false;
                UserStorage.getInstance().setAgreePrivacyLogin(false);
            }

            @Override
            public void onClickUserData() {
                // Opens the user agreement in HelpWebActivity with type 0; this returns early when
                // the auth activity is already gone.
                if (authActivity == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", UrlConstants.USER_DELEGATE_URL);
                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                Intent intent = new Intent(authActivity, HelpWebActivity.class);
                intent.putExtras(bundle);
                authActivity.startActivity(intent);
            }

            @Override
            public void onClickPrivacy() {
                if (authActivity == null) {
                    return;
                }
                // Same as the user agreement, but opens the privacy URL.
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", UrlConstants.USER_PRIVACY_URL);
                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                Intent intent = new Intent(authActivity, HelpWebActivity.class);
                intent.putExtras(bundle);
                authActivity.startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * 是否打开了一键登录界面
     *
     * @return
     */
    public boolean isOpenLoginPage() {
        return isOpenLoginPage;
    }

    /**
     * 设置退出登录标志
     *
     * @param logoutType
     */
    public void setLogoutType(int logoutType) {
        this.logoutType = logoutType;
    }

    /**
     * No toast for NOMAL_LOGIN_OUT or unknown values; logoutType is not reset here, so the same
     * tip shows on later failures until setLogoutType changes it.
     */
    private void showLoginOutTip() {
        switch (logoutType) {
            case NOMAL_LOGIN_OUT:
                break;
            case QUIT_LOGIN_OUT:
                ToastUtil.showLongToast("您的账号已在其他设备登录");
                break;
            case SEX_CHANGE_LOGIN_OUT:
                ToastUtil.showLongToast("性别发生变化，请重新登录");
                break;
        }
    }

    /**
     * 环境检测
     *
     * @return
     */
    public boolean checkEnvAvailable() {
        // Returns false when init has not run or onDestroy has released the helper, instead of
        // throwing.
        if (mAlicomAuthHelper == null) {
            boolean result = false;
            AsyncBaseLogs.makeELog("checkEnvAvailable null:" + result);
            return result;
        } else {
            boolean result = mAlicomAuthHelper.checkEnvAvailable();
            AsyncBaseLogs.makeELog("checkEnvAvailable:" + result);
            return result;
        }
    }

    /**
     * 退出授权页面
     */
    public void finishPage() {
        // Detaching the listener stops further SDK results from being handled here until
        // getLoginToken attaches it again.
        this.isOpenLoginPage = false;
        if (mAlicomAuthHelper != null) {
            mAlicomAuthHelper.quitLoginPage();
            mAlicomAuthHelper.setAuthListener(null);
        }
    }

    /**
     * 隐藏授权页的登录加载框
     */
    public void hiddenLoading() {
        if (mAlicomAuthHelper != null) {
            mAlicomAuthHelper.hideLoginLoading();
        }
    }

    /**
     * The two-argument form sets isLogin to false, so this object handles the results and the
     * navigation itself.
     */
    public void getLoginToken(Activity context, int timeOut) {
        getLoginToken(context, timeOut, false);
    }

    /**
     * Each call marks a new request, replaces isLogin and mContext, attaches the listener again,
     * rebuilds the page config, then asks the SDK for a token; init must have run since the last
     * onDestroy.
     */
    public void getLoginToken(Activity context, int timeOut, boolean isLogin) {
        // The lifecycle callbacks are registered at most once until onDestroy, which unregisters
        // them and resets registerActivity.
        if (!registerActivity) {
            activityCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    // Only the SDK's auth activity is tracked; other activities are ignored.
                    if (activity instanceof LoginAuthActivity) {
                        AsyncBaseLogs.makeELog("onActivityCreated---->" + activity.getClass());
                        authActivity = activity;
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Runs once after reportAppStart requested the permission: a denied
                    // READ_PHONE_STATE is recorded in the permission cache and the explanation
                    // dialog is hidden.
                    if (activity instanceof LoginAuthActivity && requestPermission) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int result = authActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                PermissionCacheUtils.getInstance().saveCacheMap(Manifest.permission.READ_PHONE_STATE);
                            }
                        }
                        requestPermission = false;
                        PermissionManager.hiddenPermissionDialog();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Clearing these stops the privacy dialog and the failure logs from using a
                    // closed page or a stale carrier.
                    if (activity instanceof LoginAuthActivity) {
                        AsyncBaseLogs.makeELog("onActivityDestroyed---->" + activity.getClass());
                        authActivity = null;
                        vendorName = "";
                    }
                }
            };
            BaseApplication.getInstance().registerActivityLifecycleCallbacks(activityCallbacks);
            registerActivity = true;
        }
        // Makes the first failure callback log type 1; the callbacks clear it.
        isStartRequst = true;
        this.isLogin = isLogin;
        this.mContext = context;
        if (mTokenListener != null) {
            mAlicomAuthHelper.setAuthListener(mTokenListener);
        }
        setLoginView(context);
        mAlicomAuthHelper.getLoginToken(context, timeOut);
    }

    /**
     * Set by reportAppStart when a permission request is started, and cleared in onActivityResumed
     * after its outcome is recorded.
     */
    private boolean requestPermission = false;

    /**
     * 加速拉起授权页
     *
     * @param timeOut 接口超时时间(单位:ms)
     */
    public void getAccelerateLoginPage(Context context, int timeOut) {
        AsyncBaseLogs.makeELog("预获取号码信息");
        AsyncBaseLogs.makeLog(getClass(), "预获取号码信息");
        mAlicomAuthHelper.accelerateLoginPage(timeOut, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                AsyncBaseLogs.makeELog("预获取号码信息 success---" + vendor);
                AsyncBaseLogs.makeLog(getClass(), "预获取号码信息成功：" + vendor);
                hasPhoneInfo = true;
            }

            @Override
            public void onTokenFailed(String vendor, String msg) {
                AsyncBaseLogs.makeLog(getClass(), "预获取号码信息失败：" + vendor + "---" + msg);
                AsyncBaseLogs.makeELog("预获取号码信息 failed---" + vendor + "--" + msg);
                hasPhoneInfo = false;
            }
        });
    }


    /**
     * 设置手机登录窗口布局样式
     *
     * @param
     */
    private void setLoginView(final Activity context) {
        if (mAlicomAuthHelper == null) {
            return;
        }
        commitLoginType = CommitType.NONE.value();
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        mAlicomAuthHelper.removeAuthRegisterViewConfig();
        // The checkbox starts from the stored consent value, so a user who agreed before sees it
        // already ticked.
        isCheckPrivacy = UserStorage.getInstance().isAgreePrivacyLogin();
        builder = new AuthUIConfig.Builder()
                .setNavColor(Color.parseColor("#FFFFFFFF"))
                .setStatusBarHidden(true)
                .setNavHidden(true)
                .setWebNavColor(Color.parseColor("#FFFFFFFF"))
                .setWebNavTextColor(Color.parseColor("#FF1F1F1F"))
                .setWebNavReturnImgPath("icon_phone_black_back")
                .setNavReturnScaleType(ImageView.ScaleType.CENTER_CROP)
                .setNavReturnHidden(false)
                .setPageBackgroundPath("ali_bg_login")
                .setLogoImgPath("duochat_ali_logo")
                .setLogoWidth(198)
                .setLogoHeight(40)
                .setLogoOffsetY(68)
                .setLogoHidden(false)
                .setSloganText(BaseApplication.getInstance().getString(R.string.wel_msg_text))
                .setSloganTextColor(Color.parseColor("#FBFBFB"))
                .setSloganTextSize(20)
                .setSloganOffsetY(124)
                .setNumberColor(Color.parseColor("#FFFFFFFF"))
                .setNumberSize(28)
                .setNumFieldOffsetY_B(291)
                .setLogBtnBackgroundPath("white_color_corner_6")
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.parseColor("#FF2D2D2D"))
                .setLogBtnTextSize(18)
                .setLogBtnHeight(40)
                .setLogBtnWidth(265)
                .setLogBtnOffsetY_B(200)
                .setSwitchAccHidden(true)
                .setAppPrivacyColor(Color.parseColor("#FFFBFBFB"), Color.parseColor("#B3FFFFFF"))
                .setPrivacyState(isCheckPrivacy)
                .setCheckboxHidden(false)
                .setLogBtnToastHidden(true)
                .setCheckBoxWidth(14)
                .setCheckBoxHeight(14)
                .setUncheckedImgPath("ali_agreement_normal")
                .setCheckedImgPath("ali_agreement_select")
                .setPrivacyBefore(BaseApplication.getInstance().getString(R.string.ali_privacy_txt))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyTextSizeDp(11)
                .setPrivacyOffsetY_B(10)
                .setAppPrivacyOne("《用户协议》", UrlConstants.USER_DELEGATE_URL)
                .setAppPrivacyTwo("《隐私协议》", UrlConstants.USER_PRIVACY_URL)
                .setAuthPageActIn("ali_fade_in", "ali_fade_out")
                .setAuthPageActOut("ali_fade_in", "ali_fade_out");

        // The delegate's onViewCreated runs when the SDK inflates the page, which is when the
        // carrier is known and the custom buttons exist.
        mAlicomAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_ali_login, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        AsyncBaseLogs.makeAppStartLog("Ali-in");
                        animationView = (LoginDuochatView) view.findViewById(R.id.login_animation_view);
                        String slogan = "";
                        // One of the three listed carrier codes sets a matching slogan and
                        // vendorName; any other name leaves the slogan empty and sets vendorName
                        // to "其他".
                        if (mAlicomAuthHelper.getCurrentCarrierName().equals("CMCC")) {
                            slogan = "中国移动提供认证服务";
                            vendorName = "移动";
                        } else if (mAlicomAuthHelper.getCurrentCarrierName().equals("CUCC")) {
                            slogan = "中国联通提供认证服务";
                            vendorName = "联通";
                        } else if (mAlicomAuthHelper.getCurrentCarrierName().equals("CTCC")) {
                            slogan = "中国电信提供认证服务";
                            vendorName = "电信";
                        } else {
                            vendorName = "其他";
                        }
                        // Log type 0 is uploaded when the page is shown, with the same 1/0/2
                        // origin value used on the success path.
                        if (isLogin) {
                            loginPresenter.uploadLog("", vendorName, 0, "", 1);
                        } else {
                            if (context instanceof WelComeActivity) {
                                loginPresenter.uploadLog("", vendorName, 0, "", 0);
                            } else {
                                loginPresenter.uploadLog("", vendorName, 0, "", 2);
                            }
                        }
                        ((TextView) view.findViewById(R.id.btn_shop)).setText(slogan);
                        // The switch button ignores repeat taps within 800 ms, asks for consent
                        // first if needed, then hands over to the login page or opens the SMS-code
                        // page.
                        view.findViewById(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //防止快速点击
                                if (AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                                    return;
                                }
                                if (isCheckPrivacy == false) {
                                    showLoginPrivacyDialog();
                                } else {
                                    OpenInstallManager.getInstance().installToOpenInstall();
                                    if (isLogin) {
                                        if (phoneListener != null) {
                                            phoneListener.onChangeLoginType();
                                        }
                                    } else {
                                        changeLogin(context);
                                    }
                                }
                            }
                        });
                        // The WeChat button is ignored while a phone login is in progress, needs
                        // consent both in isCheckPrivacy and on the SDK checkbox, and then sets
                        // WECHAT so a later token success is ignored.
                        view.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //防止快速点击
                                if (AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                                    return;
                                }
                                if (commitLoginType == CommitType.ALI.value()) {
                                    return;
                                }
                                if (isCheckPrivacy == false) {
                                    showLoginPrivacyDialog();
                                    return;
                                }
                                if (authActivity != null) {
                                    try {
                                        // A missing view or an exception here skips the checkbox
                                        // check and lets the tap go on.
                                        CheckBox checkBox = authActivity.findViewById(R.id.authsdk_checkbox_view);
                                        if (checkBox != null && !checkBox.isChecked()) {
                                            showLoginPrivacyDialog();
                                            return;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                OpenInstallManager.getInstance().installToOpenInstall();
                                commitLoginType = CommitType.WECHAT.value();
                                AsyncBaseLogs.makeELog("点击微信" + commitLoginType);
                                if (isLogin) {
                                    if (phoneListener != null) {
                                        phoneListener.onWeChatLogin();
                                    }
                                } else {
                                    weChatLogin();
                                }
                            }
                        });
                    }
                }).build());
        // Applied after the custom layout is registered, so both take effect for the next page
        // launch.
        mAlicomAuthHelper.setAuthUIConfig(builder.create());
    }

    /**
     * 设置登录页面结果回调接口
     *
     * @param phoneListener
     */
    public void setPhoneListener(ALiPhoneImp phoneListener) {
        // Used only while isLogin is true; onDestroy does not clear it.
        this.phoneListener = phoneListener;
    }

    /**
     * 调用服务端接口登录
     *
     * @param token
     */
    private void loginSelf(String token, String vendorName, int interator, Context context) {
        // interator is 0 for WelComeActivity and 2 otherwise; the server result comes back through
        // loginSuccess or choiceSex.
        if (loginPresenter != null) {
            MobclickAgent.onEvent(BaseApplication.getInstance(), "phone_number_login_click");
            loginPresenter.loginWithSelf(token, 0, "", vendorName, interator, context);
        }
    }

    /**
     * 登录超时跳转到普通登录页
     */
    private void loginTimeOut(Activity mContext) {
        // The activity is passed as a parameter because onDestroy sets the mContext field to null
        // before the activity is finished.
        commitLoginType = CommitType.NONE.value();
        // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is needed.
        Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
        hiddenLoading();
        finishPage();
        onDestroy();
        if (null != mContext && !mContext.isFinishing()) {
            mContext.finish();
        }
    }

    /**
     * 切换登录方式
     */
    private void changeLogin(Activity mContext) {
        // Opens LoginCodeActivity with extra_open_type 1; the page and this object are torn down
        // only when isLogin is true.
        commitLoginType = CommitType.NONE.value();
        MobclickAgent.onEvent(BaseApplication.getInstance(), "phone_change_login_click");
        AsyncBaseLogs.makeLog(getClass(), "切换登录模式到短信登录");
        Intent intent = new Intent(BaseApplication.getInstance(), LoginCodeActivity.class);
        intent.putExtra("extra_open_type", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
        hiddenLoading();
        if (isLogin) {
            finishPage();
            onDestroy();
        }
        if (null != mContext && !mContext.isFinishing()) {
            mContext.finish();
        }
    }

    //微信登录
    private void weChatLogin() {
        // Does nothing while a WeChat request is already pending (isSendWexin); sets the shared
        // WeChat state to "LOGIN" before starting.
        if (loginPresenter != null && !loginPresenter.isSendWexin()) {
            MobclickAgent.onEvent(BaseApplication.getInstance(), "wx_login_auth_click");
            WxStateInstance.getInstance().setState("LOGIN");
            AsyncBaseLogs.makeLog(getClass(), "开始微信登录");
            loginPresenter.LoginWithWeChat();
        }
    }

    /**
     * Returns to LoginActivity with extra_ali_login set; onDestroy then closes the auth page and
     * releases the helper.
     */
    private void cancelLogin() {
        hiddenLoading();
        commitLoginType = CommitType.NONE.value();
        AsyncBaseLogs.makeLog(getClass(), "取消登录回到原始登录页面");
        Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
        intent.putExtra("extra_ali_login", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
        onDestroy();
    }

    /**
     * Same teardown order as loginTimeOut: open LoginActivity, close the page, release state, then
     * finish the passed activity.
     */
    private void loginFail(String ret, Activity mContext) {
        AsyncBaseLogs.makeLog(getClass(), "本机号码登录失败---" + ret);
        AsyncBaseLogs.makeELog("onTokenFailed===" + ret);
        hiddenLoading();
        Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
        finishPage();
        onDestroy();
        if (null != mContext && !mContext.isFinishing()) {
            mContext.finish();
        }
    }

    @Override
    public void onDestroy() {
        // The registerActivity flag and the null checks let a repeated call skip parts already
        // released; the shared instance itself is kept, so init must run before the next use.
        EventBus.getDefault().unregister(this);
        AsyncBaseLogs.makeELog(getClass(), "onDestroy======");
        if(registerActivity) {
            BaseApplication.getInstance().unregisterActivityLifecycleCallbacks(activityCallbacks);
            registerActivity = false;
        }
        if (mAlicomAuthHelper != null) {
            mAlicomAuthHelper.quitLoginPage();
            this.builder = null;
            mAlicomAuthHelper.setAuthListener(null);
            mAlicomAuthHelper = null;
            mTokenListener = null;
        }
        if (loginPresenter != null) {
            loginPresenter.setIView(null);
            loginPresenter.release();
            loginPresenter.onDestroy();
            loginPresenter = null;
        }
        mContext = null;
    }

    @Override
    public void showDialogLoading(String msg) {

    }

    @Override
    public void loginSuccess() {
        // After a server login it starts the call-service login when a user id is stored, opens
        // the database, and launches MainActivity with extra_login before finishing the stacked
        // activities and releasing this object.
        commitLoginType = CommitType.NONE.value();
        AccountManager.getInstance().setShowKickout(true);
        OpenInstallManager.getInstance().registerToOpenInstall();
        if (UserStorage.getInstance().getRongYunUserId() != null) {
            CallWorkService.getInstance().login(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getToken(), UserStorage.getInstance().getUserType());
        }
        DBOprationManager.getInstance().openDB();
        Intent intent = new Intent(BaseApplication.getInstance(), MainActivity.class);
        intent.putExtra("extra_login", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
        CallModuleObserve.getInstance().startObserveByLogining();
        ActivityStackManager.getAppManager().finishAllActivity();
        finishPage();
        onDestroy();
    }

    @Override
    public void choiceSex(SexChoiceBean sexChoiceBean) {
        // A new user without a chosen sex is sent to LoginSexActivity, and the auth page and this
        // object are released.
        commitLoginType = CommitType.NONE.value();
        OpenInstallManager.getInstance().registerToOpenInstall();
        Intent intent = new Intent(BaseApplication.getInstance(), LoginSexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
        finishPage();
        onDestroy();
    }

    @Override
    public void codeError(String msg) {


    }

    @Override
    public void showNetError(String msg, int code) {


    }

    @Override
    public void hideDialogLoading() {
        // The presenter's loading hide is mapped to the SDK page's loading indicator.
        hiddenLoading();
    }

    private void reportFirst() {
        OpenInstallManager.getInstance().installToOpenInstall();
    }

    /**
     * Skipped when LoginCodeActivity is on top and when a login page owns the flow; an empty code
     * counts as a failure or cancel.
     */
    @Subscriber(tag = "WeiXinGetUserinfoEvent")
    private void recWeiXinUserinfo(WeiXinGetUserinfoEvent event) {
        if (mContext != null && AppUtils.isActivityTop(LoginCodeActivity.class, mContext)) {
            return;
        }
        commitLoginType = CommitType.NONE.value();
        if (loginPresenter != null && !isLogin) {
            if (event.getCode() == null || event.getCode().length() <= 0) {
                loginPresenter.setSendWexin(false);
                hideDialogLoading();
                AsyncBaseLogs.makeLog(getClass(), "微信登录失败或取消");
                ToastUtil.showToast("微信登录失败或取消");
            } else {
                // A user who is already logged in but has not chosen a sex still gets the code
                // sent to the server; with a sex already chosen it is treated as failure "-2".
                if (UserStorage.getInstance().isLogin()) {
                    if (!UserStorage.getInstance().getIsChoicSex()) {
                        loginPresenter.setSendWexin(false);
                        loginPresenter.setCode(event.getCode());
                        loginPresenter.loginWithService(mContext);
                        AsyncBaseLogs.makeLog(getClass(), "微信登录-请求服务端接口-此时已经登录但没有获取性别");
                    } else {
                        loginPresenter.setSendWexin(false);
                        hideDialogLoading();
                        ToastUtil.showToast("微信登录失败或取消-2");
                        AsyncBaseLogs.makeLog(getClass(), "微信登录失败或取消-2");
                    }
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "微信登录-请求服务端接口");
                    loginPresenter.setSendWexin(false);
                    loginPresenter.setCode(event.getCode());
                    loginPresenter.loginWithService(mContext);
                }
            }
        }
    }

    /**
     * After a WeChat return, a request that is still pending after 2000 ms is cleared and the
     * loading is hidden; this gives the user-info event time to arrive first.
     */
    @Subscriber(tag = "WeixinLoginBackEvent")
    private void recWeiXinBack(WeixinLoginBackEvent event) {
        if (mContext != null && AppUtils.isActivityTop(LoginCodeActivity.class, mContext)) {
            return;
        }
        commitLoginType = CommitType.NONE.value();
        if (loginPresenter != null && !isLogin && loginPresenter.isSendWexin()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loginPresenter != null && loginPresenter.isSendWexin()) {
                        loginPresenter.setSendWexin(false);
                        hideDialogLoading();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Both branches end in onDestroy; without a helper, one is first created with no listener and
     * given the SDK key, then released, so mAlicomAuthHelper is null afterwards.
     */
    public void resetSDK(Activity ac) {
        if (mAlicomAuthHelper != null) {
            onDestroy();
        } else {
            // 初始化鉴权
            mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(ac, null);
            // 设置sdk的基础信息，appId，敏感api同一密钥
            mAlicomAuthHelper.setAuthSDKInfo(BaseApplication.getInstance().getString(R.string.ali_key));
            mAlicomAuthHelper.setAuthListener(null);
            onDestroy();
        }
    }

    /**
     * Runs only while the stored start-phone flag is set; on Android 6.0 and above with the auth
     * page open, a missing READ_PHONE_STATE is requested once (request code 1024, dialog type 6),
     * and otherwise the install is reported.
     */
    private void reportAppStart() {
        if (UserStorage.getInstance().getStartPhone()) {
            //判断当前系统版本号是不是>=6.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (authActivity == null) {
                    return;
                }
                List<String> permissions = new ArrayList<>();
                //添加权限到列表
                int result = authActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (permissions.size() != 0) {
                    //强制弹出授权
                    String[] requestPermissions = new String[permissions.size()];
                    permissions.toArray(requestPermissions);
                    try {
                        authActivity.requestPermissions(requestPermissions, 1024);
                    } catch (Exception e) {
                    }
                    PermissionManager.showPermissionDialog(authActivity, 6);
                    requestPermission = true;
                    // Clearing the flag means the permission is requested at most once, and
                    // requestPermission lets onActivityResumed record the result.
                    UserStorage.getInstance().setStartPhone(false);
                } else {
                    OpenInstallManager.getInstance().installToOpenInstall();
                }
            } else {
                OpenInstallManager.getInstance().installToOpenInstall();
            }
        }
    }

}
