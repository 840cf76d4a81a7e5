/*
 * Drives the login screen for three sign-in routes: WeChat (an authorization request, then a code
 * exchange in loginWithService), phone number plus SMS code, and one-tap "self" login with a
 * token. All three server logins share one success path. The returned LoginBean is kept in
 * backBean, and a type of 0 stores a temporary login and asks the server whether a sex has been
 * chosen. Otherwise, or once a sex is known, loginSuccess decides whether a review check runs
 * before lastLoginSuccess saves the login and notifies the view. The presenter also caches an
 * emulator check in UserStorage, sends SMS codes, uploads login result logs with one delayed retry
 * and runs a startup check, with delayed work posted on one Handler that release clears.
 */
package com.lanvelor.module.login.presenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.emulator.EmulatorCheckUtil;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.NetMobsecManager;
import com.lanvelor.SMManager;
import com.lanvelor.module.login.iview.ILoginView;
import com.lanvelor.splash.presenter.WelComePresenter;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.ReviewBean;
import com.melrivel.common.entity.StartCheckBean;
import com.melrivel.common.entity.login.SexChoiceBean;
import com.melrivel.common.entity.user.LoginBean;

/**
 * @describe登陆控制器
 */
public class LoginPresenter extends BasePresenter<ILoginView> {

    /**
     * Error number appended directly to toast and log text, e.g. WEB_FAILED + WEB_ERROR gives
     * "网络连接失败1001".
     */
    private final static int WEB_ERROR = 1001;
    private final static String WEB_FAILED = "网络连接失败";
    private final static String LOGIN_FAILED = "登录失败";
    /**
     * Appended to the messages shown when the sex-choice request fails, e.g. "登录失败1007".
     */
    private final static int SEX_ERROR = 1007;
    /**
     * Latest login response, set by each login success callback and read later by loginSuccess and
     * lastLoginSuccess, so those two must only run after a login callback has stored it.
     */
    private LoginBean backBean;
    /**
     * Authorization code passed as-is to getLoginData in loginWithService, so setCode has to be
     * called before that method.
     */
    private String code;
    public void setCode(String code) {
        this.code = code;
    }
    /**
     * Raised when a WeChat authorization request is about to be sent, and lowered when sending
     * fails or the client is not installed.
     */
    private boolean isSendWexin = false;
    /**
     * Records whether the stored login came from the WeChat code exchange; lastLoginSuccess
     * reports "wechat" or "phone" to analytics based on it.
     */
    private boolean isWexinLogin = false;
    /**
     * Inside this class it is only ever set to false, on failure paths; setting it true goes
     * through setLogining.
     */
    private boolean isLogining = false;
    public boolean isSendWexin() {
        return isSendWexin;
    }

    public void setSendWexin(boolean sendWexin) {
        isSendWexin = sendWexin;
    }
    public boolean isLogining() {
        return isLogining;
    }

    public void setLogining(boolean logining) {
        isLogining = logining;
    }
    //微信对象
    private IWXAPI mWeChatApi;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the presenter; all delayed steps run through it, which lets release drop them
     * together.
     */
    private Handler mHandler = new Handler();
    /**
     * 发送微信登录
     */
    public void LoginWithWeChat() {
        // The flag is raised before the install check so that both failure branches below have
        // something to reset.
        setSendWexin(true);
        iView.showDialogLoading("正在登录中...");
        // A fresh API instance is created and registered on each call; the true argument asks the
        // SDK to check the app signature.
        mWeChatApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), Constants.WECHAT_APPID, true);
        // 将应用的appId注册到微信
        mWeChatApi.registerApp(Constants.WECHAT_APPID);
        //微信登录
        if (isWXAppInstalledAndSupported(mWeChatApi)) {
            // Only installation is checked before sending; a successful send hands control to the
            // WeChat app, so the loading dialog stays up here.
            try {
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks for the user's profile, not just the openid; state is
                // returned unchanged in WeChat's response so it can be matched.
                req.scope = "snsapi_userinfo";
                req.state = Constants.WEI_STATE;
                mWeChatApi.sendReq(req);
            } catch (Exception e) {
                AsyncBaseLogs.makeLog(getClass(), "微信登录异常");
                setSendWexin(false);
                setLogining(false);
                iView.hideDialogLoading();
                ToastUtil.showToast("微信登录异常");
                e.printStackTrace();
            }
        } else {
            // Not installed: undo the flags and the loading dialog raised at the start, then tell
            // the user.
            AsyncBaseLogs.makeLog(getClass(), "微信登录失败-未安装微信客户端");
            setSendWexin(false);
            setLogining(false);
            iView.hideDialogLoading();
            ToastUtil.showToast("您的当前手机没有安装微信或者更新微信");
        }
    }

    /**
     * Sends an SMS code for the phone after a 100 ms delay on mHandler; failures report through
     * iView.codeError, with "无网络" only for a network error and an empty message otherwise.
     */
    public void sendSms(final String phone) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    iView.showDialogLoading("发送中...");
                    requestDateNew(NetService.getInstance().sendSms(phone), "DIALOG_LOADING", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            BaseBean backBean = (BaseBean) data;
                            iView.hideDialogLoading();
                            ToastUtil.showToast("获取成功");
                        }

                        @Override
                        public void onFaild(Object data) {
                            iView.hideDialogLoading();
                            iView.codeError("");
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                            iView.hideDialogLoading();
                            iView.codeError("无网络");
                        }
                    });
                } catch (OpensnsException e) {
                    iView.hideDialogLoading();
                    iView.codeError("");
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * 判断微信是否安装
     */
    private boolean isWXAppInstalledAndSupported(IWXAPI wxapi) {
        // Returns the SDK's install check directly; no API level is compared.
        return wxapi.isWXAppInstalled();
    }

    /**
     * SMS login: sends phone and code together with the emulator flag, the boxId from SMManager
     * and the token from NetMobsecManager, and runs at once rather than through mHandler.
     */
    public void phoneWithService(String phone, String code, final Context mContext) {
        AsyncBaseLogs.makeLog(getClass(), "开始短信登录");
        try {
            iView.showDialogLoading("正在登录中...");
            // 模拟器检测结果只检测一次并缓存，-1 表示尚未检测
            int mEmulatorType = UserStorage.getInstance().getEmulatorType();
            // -1 means not yet checked; after this block the stored value is 0 or 1, so later
            // logins skip the probe.
            if(mEmulatorType == -1){
                // When the isHuaweiCheck flag is set, the device is counted as not an emulator
                // without probing.
                if(UserStorage.getInstance().isHuaweiCheck()){
                    mEmulatorType = 0;
                    UserStorage.getInstance().setEmulatorType(mEmulatorType);
                }else {
                    // readSysProperty true maps to 1 and false to 0, and the stored value is kept
                    // to that same 0 or 1.
                    mEmulatorType = EmulatorCheckUtil.getSingleInstance().readSysProperty(mContext, null)?1:0;
                    UserStorage.getInstance().setEmulatorType(mEmulatorType!=0?1:0);
                }
            }
            String boxId = SMManager.getInstance().getBoxId();
            String netToken = NetMobsecManager.getInstance().getNetToken();
            requestDateNew(NetService.getInstance().userphoneLogin(phone, code, mEmulatorType, boxId, netToken), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Relies on data and getData() being non-null, and for type 0 also getUser().
                    LoginBean backBean = (LoginBean) data;
                    LoginPresenter.this.backBean = backBean;
                    isWexinLogin = false;
                    if (LoginPresenter.this.backBean.getData().getType() == 0) {//未选择过性别
                        backBean.setIsChoicSex(false);
                        //性别未选择不能确定为登录成功只能暂时保存信息 其他的不能进行操作 直到选择完性别
                        UserStorage.getInstance().tempLogin(LoginPresenter.this.backBean);
                        // The user token from the temporary login authorizes the sex-choice query.
                        sexIsChoice(LoginPresenter.this.backBean.getData().getUser().getUserToken());
                    } else {//选择过性别登录成功
                        backBean.setIsChoicSex(true);
                        loginSuccess();
                    }
                }

                @Override
                public void onFaild(Object data) {
                    BaseBean backBean = (BaseBean) data;
                    // A server message is only logged, not shown; the generic toast appears only
                    // when the message is null.
                    if (backBean.getMsg() != null) {
                        AsyncBaseLogs.makeLog(getClass(), "短信登录失败-" + backBean.getMsg());
                    } else {
                        ToastUtil.showToast(LOGIN_FAILED);
                        AsyncBaseLogs.makeLog(getClass(), "短信登录失败");
                    }
                    iView.hideDialogLoading();
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    // Shows e.g. "网络连接失败1001".
                    ToastUtil.showToast(WEB_FAILED + WEB_ERROR);
                    AsyncBaseLogs.makeLog(getClass(), "短信登录失败-" + WEB_FAILED + WEB_ERROR);
                    iView.hideDialogLoading();
                }
            });
        } catch (OpensnsException e) {
            iView.hideDialogLoading();
            ToastUtil.showToast(LOGIN_FAILED);
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            iView.hideDialogLoading();
            ToastUtil.showToast(LOGIN_FAILED);
            e.printStackTrace();
        }
    }

    /**
     * 登录接口   微信登录
     */
    public void loginWithService(final Context mContext) {
        // WeChat code exchange, delayed 100 ms on mHandler; it uses the code field set earlier and
        // marks the login as WeChat on success.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    iView.showDialogLoading("正在登录中...");
                    int mEmulatorType = UserStorage.getInstance().getEmulatorType();
                    if(mEmulatorType == -1){
                        if(UserStorage.getInstance().isHuaweiCheck()){
                            mEmulatorType = 0;
                            UserStorage.getInstance().setEmulatorType(mEmulatorType);
                        }else {
                            mEmulatorType = EmulatorCheckUtil.getSingleInstance().readSysProperty(mContext, null)?1:0;
                            UserStorage.getInstance().setEmulatorType(mEmulatorType!=0?1:0);
                        }
                    }
                    String boxId = SMManager.getInstance().getBoxId();
                    String netToken = NetMobsecManager.getInstance().getNetToken();
                    // Uses requestDateNoLog instead of requestDateNew; the failure callback casts
                    // data to LoginBean and checks it for null before reading the message.
                    requestDateNoLog(NetService.getInstance().getLoginData(code,mEmulatorType, boxId, netToken), new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            LoginBean backBean = (LoginBean) data;
                            LoginPresenter.this.backBean = backBean;
                            isWexinLogin = true;
                            if (LoginPresenter.this.backBean.getData().getType() == 0) {//未选择过性别
                                backBean.setIsChoicSex(false);
                                //性别未选择不能确定为登录成功只能暂时保存信息 其他的不能进行操作 直到选择完性别
                                UserStorage.getInstance().tempLogin(LoginPresenter.this.backBean);
                                sexIsChoice(LoginPresenter.this.backBean.getData().getUser().getUserToken());
                            } else {//选择过性别登录成功
                                backBean.setIsChoicSex(true);
                                loginSuccess();
                            }
                        }

                        @Override
                        public void onFaild(Object data) {
                            iView.hideDialogLoading();
                            LoginBean backBean = (LoginBean) data;
                            if(backBean != null && backBean.getMsg() != null){
                                // A server message "X" gives the toast "登录失败1001X".
                                ToastUtil.showToast(LOGIN_FAILED + WEB_ERROR + backBean.getMsg());
                                AsyncBaseLogs.makeLog(getClass(), LOGIN_FAILED + "-" + LOGIN_FAILED + WEB_ERROR + backBean.getMsg());
                            }else {
                                ToastUtil.showToast(LOGIN_FAILED + WEB_ERROR);
                                AsyncBaseLogs.makeLog(getClass(), LOGIN_FAILED + "-" + LOGIN_FAILED + WEB_ERROR);
                            }
                            // Every failure on this route also clears isLogining.
                            setLogining(false);
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                            iView.hideDialogLoading();
                            ToastUtil.showToast(WEB_FAILED + WEB_ERROR);
                            AsyncBaseLogs.makeLog(getClass(), LOGIN_FAILED + "-" + WEB_FAILED + WEB_ERROR);
                            setLogining(false);
                        }
                    });
                } catch (OpensnsException e) {
                    setLogining(false);
                    iView.hideDialogLoading();
                    ToastUtil.showToast(LOGIN_FAILED + WEB_ERROR);
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    setLogining(false);
                    iView.hideDialogLoading();
                    ToastUtil.showToast(LOGIN_FAILED + WEB_ERROR);
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * 本机号码登录
     */
    public void loginWithSelf(final String token, final int type, final String phone, final String operatorName, final int fromPage, final Context mContext) {
        // Logged before the 100 ms delay, so the entry is written even if release cancels the
        // posted task.
        AsyncBaseLogs.makeLog(getClass(), "开始本机号码登录");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int mEmulatorType = UserStorage.getInstance().getEmulatorType();
                    if(mEmulatorType == -1){
                        if(UserStorage.getInstance().isHuaweiCheck()){
                            mEmulatorType = 0;
                            UserStorage.getInstance().setEmulatorType(mEmulatorType);
                        }else {
                            mEmulatorType = EmulatorCheckUtil.getSingleInstance().readSysProperty(mContext, null)?1:0;
                            UserStorage.getInstance().setEmulatorType(mEmulatorType!=0?1:0);
                        }
                    }
                    String boxId = SMManager.getInstance().getBoxId();
                    String netToken = NetMobsecManager.getInstance().getNetToken();
                    // Carrier one-tap login with the token and type from the caller; phone and
                    // operatorName are not sent with the login, only with uploadLog.
                    requestDateNew(NetService.getInstance().userSelfLogin(token, type, mEmulatorType, boxId, netToken), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // Result 7 is uploaded on success and 8 on failure; on success the
                            // error text is empty.
                            uploadLog(phone, operatorName, 7, "", fromPage);
                            LoginBean backBean = (LoginBean) data;
                            LoginPresenter.this.backBean = backBean;
                            isWexinLogin = false;
                            if (LoginPresenter.this.backBean.getData().getType() == 0) {//未选择过性别
                                backBean.setIsChoicSex(false);
                                //性别未选择不能确定为登录成功只能暂时保存信息 其他的不能进行操作 直到选择完性别
                                UserStorage.getInstance().tempLogin(LoginPresenter.this.backBean);
                                sexIsChoice(LoginPresenter.this.backBean.getData().getUser().getUserToken());
                            } else {//选择过性别登录成功
                                backBean.setIsChoicSex(true);
                                loginSuccess();
                            }
                        }

                        @Override
                        public void onFaild(Object data) {
                            BaseBean backBean = (BaseBean) data;
                            // The error field joins code and message, e.g. code 500 with message
                            // "bad" gives "500_bad"; a null message becomes "null" through string
                            // concatenation.
                            uploadLog(phone, operatorName, 8, backBean.getCode() + "_" + backBean.getMsg(), fromPage);
                            if (backBean.getMsg() != null) {
                                AsyncBaseLogs.makeLog(getClass(), "本机号码登录失败-" + backBean.getMsg());
                            }else {
                                ToastUtil.showToast(LOGIN_FAILED);
                                AsyncBaseLogs.makeLog(getClass(), "本机号码登录失败");
                            }
                            setLogining(false);
                            iView.hideDialogLoading();
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                            setLogining(false);
                            ToastUtil.showToast(WEB_FAILED + WEB_ERROR);
                            uploadLog(phone, operatorName, 8, "网络不可用", fromPage);
                            AsyncBaseLogs.makeLog(getClass(), "本机号码登录失败-" + WEB_FAILED + WEB_ERROR);
                            iView.hideDialogLoading();
                        }
                    });
                } catch (OpensnsException e) {
                    // Exceptions here only clear isLogining and print the stack trace; this method
                    // never shows the loading dialog itself.
                    setLogining(false);
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    setLogining(false);
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * Asks the server whether the account behind token has a sex. Status 0 hides the dialog and
     * hands the choice data to the view, which ends this flow until the view acts; any other
     * status completes the login.
     */
    private void sexIsChoice(String token) {
        AsyncBaseLogs.makeLog(getClass(), "性别判断");
        try {
            requestDateNew(NetService.getInstance().sexIsChoice(token), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    SexChoiceBean choiceBean = (SexChoiceBean) data;
                    if (choiceBean.getData().getStatus() == 0) {//未选性别
                        iView.hideDialogLoading();
                        iView.choiceSex(choiceBean);
                        AsyncBaseLogs.makeLog(getClass(), "未选择过性别");
                    } else {
                        loginSuccess();
                    }
                }

                @Override
                public void onFaild(Object data) {
                    // Failure leaves the temporary login from tempLogin in place and ends the
                    // attempt with "登录失败1007".
                    setLogining(false);
                    iView.hideDialogLoading();
                    ToastUtil.showToast(LOGIN_FAILED + SEX_ERROR);
                    AsyncBaseLogs.makeLog(getClass(), "性别请求判断失败-" + LOGIN_FAILED + SEX_ERROR);
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    setLogining(false);
                    iView.hideDialogLoading();
                    ToastUtil.showToast(WEB_FAILED + SEX_ERROR);
                    AsyncBaseLogs.makeLog(getClass(), "性别请求判断失败-" + WEB_FAILED + SEX_ERROR);
                }
            });
        } catch (OpensnsException e) {
            setLogining(false);
            e.printStackTrace();
        }
    }

    /**
     * Uploads a login result record only when all three UserStorage flags allow it: the upload
     * switch and both privacy consents. A failed or network-failed upload is retried once after
     * 3000 ms through reUploadLog.
     */
    public void uploadLog(String phone, String operator, int result, String error, int from_page){
        if(!UserStorage.getInstance().getUploadLogAction())return;
        if(!UserStorage.getInstance().isAgreePrivacy())return;
        if(!UserStorage.getInstance().isAgreePrivacyLogin())return;
        try {
            requestDateNoLog(NetService.getInstance().uploadLoginLog(phone, operator, result, error, from_page), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFaild(Object data) {
                    // A new main-looper Handler is used rather than mHandler, so release does not
                    // cancel this retry.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reUploadLog(phone, operator, result, error, from_page);
                        }
                    }, 3000);
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reUploadLog(phone, operator, result, error, from_page);
                        }
                    }, 3000);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Single retry: the same request as uploadLog, with every outcome ignored, so each record gets
     * at most two attempts.
     */
    private void reUploadLog(String phone, String operator, int result, String error, int from_page){
        try {
            requestDateNoLog(NetService.getInstance().uploadLoginLog(phone, operator, result, error, from_page), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Finishes a login from backBean: type 1 clears the review flag and skips the review check,
     * and other types go through checkReview. The 5 ms post moves the step onto mHandler's looper
     * instead of running it inside the network callback.
     */
    private void loginSuccess() {
        final int type = backBean.getData().getType();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    UserStorage.getInstance().setIsReview(false);
                    lastLoginSuccess();
                } else {
                    checkReview();
                }
            }
        }, 5);
    }

    /**
     * Final step: sets the RongYunUserId, replaces the temporary login with UserStorage.login,
     * tells the view and records the sign-in with analytics; nothing happens once the view is
     * detached.
     */
    private void lastLoginSuccess() {
        if (iView != null) {
            iView.hideDialogLoading();
            backBean.setIsChoicSex(true);
            // Type 0 gets "user_" plus the user id and other types "girl_" plus the girl id, e.g.
            // user id 42 gives "user_42"; the matching getUser or getGirl must be non-null.
            if (backBean.getData().getType() == 0) {
                backBean.setRongYunUserId("user_" + backBean.getData().getUser().getId());
            } else {
                backBean.setRongYunUserId("girl_" + backBean.getData().getGirl().getId());
            }
            UserStorage.getInstance().login(backBean);
            iView.loginSuccess();
            // The provider is "wechat" only after loginWithService; SMS and self logins both
            // report "phone".
            MobclickAgent.onProfileSignIn(isWexinLogin ? "wechat" : "phone", backBean.getRongYunUserId());
            AsyncBaseLogs.makeLog(getClass(), "登录成功");
        }
    }

    /**
     * Outside the review time window the review flag is cleared without a request. Inside it, the
     * server's answer sets the flag, and any failure or exception sets it true. Every branch ends
     * in lastLoginSuccess, so a failed review query never blocks the login.
     */
    private void checkReview() {
        if (!UserStorage.getInstance().isReviewTime()) {
            UserStorage.getInstance().setIsReview(false);
            lastLoginSuccess();
        } else {
            try {
                requestDateNoLog(NetService.getInstance().isReview(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        ReviewBean reviewBean = (ReviewBean) data;
                        UserStorage.getInstance().setIsReview(reviewBean.getData().getIsReview());
                        lastLoginSuccess();
                    }

                    @Override
                    public void onFaild(Object data) {
                        UserStorage.getInstance().setIsReview(true);
                        lastLoginSuccess();
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        UserStorage.getInstance().setIsReview(true);
                        lastLoginSuccess();
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
                UserStorage.getInstance().setIsReview(true);
                lastLoginSuccess();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                UserStorage.getInstance().setIsReview(true);
                lastLoginSuccess();
            }
        }
    }

    /**
     * 启动检查
     */
    public void fetchStartCheck(final WelComePresenter.StartCheckListener listener) {
        // Tells the listener whether the startup check's isIe flag is true; a failure, missing
        // data or exception reports false, and a null listener is skipped on every branch.
        try {
            requestDateNoLog(NetService.getInstance().startCheck(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    StartCheckBean backBean = (StartCheckBean) data;
                    if (listener != null) {
                        if (backBean != null && backBean.getData() != null && backBean.getData().isIe()) {
                            listener.hasRequest(true);
                        } else {
                            listener.hasRequest(false);
                        }
                    }
                }

                @Override
                public void onFaild(Object data) {
                    if (listener != null) {
                        listener.hasRequest(false);
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (listener != null) {
                        listener.hasRequest(false);
                    }
                }
            });
        } catch (OpensnsException e) {
            if (listener != null) {
                listener.hasRequest(false);
            }
            e.printStackTrace();
        }
    }

    /**
     * Removes all pending callbacks on mHandler (a null token matches everything), dropping any
     * delayed login, SMS or loginSuccess step not yet run; main-looper retries from uploadLog are
     * not affected.
     */
    public void release(){
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels in-flight requests through the base presenter; pending mHandler tasks are
        // cleared separately by release.
        cancelRequest();
    }
}
