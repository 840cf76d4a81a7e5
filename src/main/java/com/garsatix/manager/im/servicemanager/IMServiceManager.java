/*
 * Manages the app's connection to the RongIM chat service. imServiceToLogin requests a token
 * through NetService and passes it to imServerFirstConnectByToken. On success,
 * imServerFirstSuccess saves the token and id, opens the local database, refreshes the chat user
 * cache and notifies the login listener. Login failures schedule a full retry after 3000 ms on a
 * shared Handler; setLogout(true) stops it. The reconnect methods imServerAutoConnect and the two
 * imServerAutoConnectAndProgress overloads reuse an existing token, and only connect when
 * isCanConnect allows it. Error and status logging is throttled with shared timestamps.
 */
package com.garsatix.manager.im.servicemanager;

import android.os.Handler;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.login.RongYunBean;
import com.melrivel.common.entity.user.LoginBean;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Holds per-process login state: the listener, logout and token-refresh flags, and log throttling
 * timestamps, all shared by every caller through the singleton.
 */
public class IMServiceManager extends BasePresenter {

    private static IMServiceManager instance;
    /**
     * Creates the instance lazily under the class lock, so concurrent first calls still produce
     * one shared instance.
     */
    public static IMServiceManager getInstance() {
        synchronized (IMServiceManager.class){
            if(instance == null) {
                instance = new IMServiceManager();
            }
        }
        return instance;
    }

    private Handler mHandler;
    /**
     * An Android Handler built with no Looper argument binds to the looper of the thread that
     * first calls this, so the retry runnable runs on that thread.
     */
    public Handler getHandler() {
        if(mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * Replaced by each imServiceToLogin call and cleared by removeIMServiceLoginListener;
     * imServerFirstSuccess checks it for null before notifying.
     */
    private IMServiceLoginListener iIMServiceLoginListener;

    /**
     * Timestamps for the throttled log methods; starting at 0 means the first call always logs,
     * because the current time is far past the window.
     */
    private long errorInputTime = 0L;
    private long connectInputTime = 0L;
    /**
     * The constants are appended to the failure text in toasts and logs; for example,
     * LOGIN_FAILED+RONG_ERROR shows the text followed by 1003.
     */
    private static final String LOGIN_FAILED = "登录失败";
    private static final int TOKEN_ERROR = 1002;
    private static final int RONG_ERROR = 1003;
    private static final int RONG_TIME_OUT = 1007;
    private static final int RONG_NET_ERROR = 1008;
    private static final String WEB_FAILED = "网络连接失败";
    private static final int RONG_TOKEN_ERROR = 1006;

    /**
     * Read by mRetryLoginRunnable when it runs, not when it is posted, so setting it after a retry
     * is queued still cancels that retry.
     */
    private boolean isLogout = false;
    public void setLogout(boolean logout) {
        isLogout = logout;
    }

    /**
     * Removes any queued retry first, so a manual login and a scheduled one do not both run. The
     * check on mHandler skips removal when no retry was ever posted. The retry runnable calls this
     * same method, so isLogout is reset here.
     */
    public void imServiceToLogin(IMServiceLoginListener iIMServiceLoginListener) {
        if(mHandler != null) {
            mHandler.removeCallbacks(mRetryLoginRunnable);
        }
        isLogout = false;
        this.iIMServiceLoginListener = iIMServiceLoginListener;
        try {
            // userTag only changes the log text, depending on the user type.
            String userTag = "用户";
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                userTag = "用户";
            }else {
                userTag = "妹子";
            }
            AsyncBaseLogs.makeLog(getClass(), userTag+"获取融云token");
            final String currTag = userTag;
            // Each non-success outcome, including a null or empty token in a successful response,
            // schedules another full login. Login therefore repeats every 3 s until it succeeds or
            // setLogout(true) is called.
            requestDateNew(NetService.getInstance()
                    .apiGetRongYunToken(UserStorage.getInstance().getToken()),"",new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    RongYunBean tokenBena = (RongYunBean) object;
                    if(tokenBena.getData() != null && tokenBena.getData().length() > 0) {
                        imServerFirstConnectByToken(tokenBena.getData());
                    }else {
                        AsyncBaseLogs.makeLog(getClass(), currTag+"获取融云token失败-登录失败1006");
                        imServerToLoginByThreeSeconds();
                    }
                }

                @Override
                public void onFaild(Object object) {
                    AsyncBaseLogs.makeLog(getClass(), currTag+"获取融云token失败-登录失败1002");
                    imServerToLoginByThreeSeconds();
                }

                @Override
                public void onNetWorkError(String errorMessage) {
                    AsyncBaseLogs.makeLog(getClass(), currTag+"获取融云token失败-网络连接失败1008");
                    imServerToLoginByThreeSeconds();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }


    }

    /**
     * A single final instance, so removeCallbacks can cancel any pending copy before a new one is
     * posted.
     */
    private final Runnable mRetryLoginRunnable = new Runnable() {
        @Override
        public void run() {
            if(isLogout)return;
            AsyncBaseLogs.makeLog(getClass(), "再次登录融云");
            imServiceToLogin(iIMServiceLoginListener);
        }
    };

    private void imServerToLoginByThreeSeconds() {
        // Runs the whole login again after 3000 ms, including a new token request, unless
        // setLogout(true) was called in the meantime. Only one retry is pending at a time.
        getHandler().removeCallbacks(mRetryLoginRunnable);
        getHandler().postDelayed(mRetryLoginRunnable,3000);
    }

    /**
     * Public way to queue the delayed full login, for example after a dropped connection. It
     * follows the same isLogout guard.
     */
    public void imServerToLoginByReConnect() {
        imServerToLoginByThreeSeconds();
    }

    private void imServerFirstConnectByToken(final String token) {
        AsyncBaseLogs.makeLog(getClass(), "连接融云");
        // The error branches decide whether to retry. A rejected token and a timeout both retry,
        // which also fetches a new token. A redirect is treated as success. A blocked user sets
        // the blocked flag and stops. An existing connection stops silently. Any other code
        // retries.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String id) {
                imServerFirstSuccess(token,id);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                if(e.getValue() == RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue()) {
                    ToastUtil.showToast(LOGIN_FAILED+RONG_ERROR);
                    AsyncBaseLogs.makeLog(getClass(), "连接融云失败-"+LOGIN_FAILED+RONG_ERROR);
                    imServerToLoginByThreeSeconds();
                }else {
                    if(e.getValue() == RongIMClient.ErrorCode.RC_CONNECT_TIMEOUT.getValue()) {
                        ToastUtil.showToast(LOGIN_FAILED+RONG_TIME_OUT);
                        AsyncBaseLogs.makeLog(getClass(), "连接融云失败-"+LOGIN_FAILED+RONG_TIME_OUT);
                        imServerToLoginByThreeSeconds();
                    }else {
                        // On a redirect, the user id is built from stored data instead of the SDK,
                        // for example "user_"+42 for a normal user with id 42, and "girl_"+id
                        // otherwise. If user data is missing, this branch falls back to toast and
                        // retry.
                        if(e.getValue() == RongIMClient.ErrorCode.RC_CONN_REDIRECTED.getValue()) {
                            if(UserStorage.getInstance().getUser() != null && UserStorage.getInstance().getUser().getData() != null) {
                                if(UserStorage.getInstance().getUser().getData().getType() == UserType.NOMAL_USER.getType()) {
                                    imServerFirstSuccess(token,"user_"+UserStorage.getInstance().getUser().getData().getUser().getId());
                                    
                                }else {
                                    imServerFirstSuccess(token,"girl_"+UserStorage.getInstance().getUser().getData().getGirl().getId());

                                }
                            }else {
                                ToastUtil.showToast(LOGIN_FAILED+RONG_ERROR + "_"+e.getValue());
                                AsyncBaseLogs.makeLog(getClass(), "连接融云失败2-"+LOGIN_FAILED+RONG_ERROR + "_"+e.getValue());
                                imServerToLoginByThreeSeconds();
                            }
                        }else {
                            // The toast shows the failure text with 1003, an underscore and the
                            // SDK code.
                            ToastUtil.showToast(LOGIN_FAILED+RONG_ERROR + "_"+e.getValue());
                            AsyncBaseLogs.makeLog(getClass(), "连接融云失败-"+LOGIN_FAILED+RONG_ERROR+ "_"+e.getValue());
                            if(e.getValue() == RongIMClient.ErrorCode.RC_CONN_USER_BLOCKED.getValue()) {
                                // No retry is queued for a blocked user; the flag is cleared again
                                // only by a later successful login.
                                UserStorage.getInstance().setRongBlocked(true);
                            }else if(e.getValue() != RongIMClient.ErrorCode.RC_CONNECTION_EXIST.getValue()){
                                imServerToLoginByThreeSeconds();
                            }
                        }
                    }
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });
    }

    /**
     * The connect result can arrive after the account has logged out, so all state changes below
     * are skipped in that case.
     */
    private void imServerFirstSuccess(String token, String id) {
        //如果已经退出账号就不进行后续工作
        if(!UserStorage.getInstance().isLogin()) {
            AsyncBaseLogs.makeLog(getClass(), "融云登录成功-已退出账号，忽略");
            return;
        }
        AsyncBaseLogs.makeLog(getClass(), "融云登录成功");

        UserStorage.getInstance().notificationQuiet();
        // The token and id are stored in the LoginBean and persisted with login(bean) before the
        // cache refresh, because the refresh reads getRongYunUserId back from storage.
        LoginBean bean = UserStorage.getInstance().getUser();
        bean.setRongYunToken(token);
        bean.setRongYunUserId(id);
        UserStorage.getInstance().login(bean);

        DBOprationManager.getInstance().openDB();
        IMUserCacheManager.refreshImUserInfoCache(UserStorage.getInstance().getRongYunUserId()
                , UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());

        if(UserStorage.getInstance().isCodeReview()) {
            // Sets quiet hours from midnight for 23*60+59 = 1439 minutes, which covers the whole
            // day but its last minute. This is applied only when isCodeReview is true, and the
            // callback results are ignored.
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 23*60+59, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }

        // Counterpart to the blocked branch in imServerFirstConnectByToken: any success clears the
        // flag.
        UserStorage.getInstance().setRongBlocked(false);
        if(iIMServiceLoginListener != null) {
            iIMServiceLoginListener.imServerLoginSuccess();
        }
    }

    /**
     * Thin pass-through to RongIM; the caller must remove the same observer later with
     * removeUnReadMessageCountChangedObserver.
     */
    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer,types);
    }
    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
    }


    /**
     * 启动融云连接，结果通过监听回调
     */
    public void imServerAutoConnect(String token, final IMServiceConnectListener iIMServiceConnectListener) {
        // Reports each outcome through exactly one listener method. A null token gives
        // onNoHasToken, and a busy connection gives noCanConnect. A rejected token gives
        // onTokenIncorrect without logging, and other errors are logged as type 0 before onError.
        // It never retries or fetches a token itself.
        if(token != null) {
            if(isCanConnect()) {
                RongIM.connect(token, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onSuccess(String id) {
                        if(iIMServiceConnectListener != null) {
                            iIMServiceConnectListener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ConnectionErrorCode e) {
                        if(e.getValue() == RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue()){
                            if(iIMServiceConnectListener != null) {
                                iIMServiceConnectListener.onTokenIncorrect();
                            }
                        }else {
                            imServerErrorLogSave(e,0);
                            if(iIMServiceConnectListener != null) {
                                iIMServiceConnectListener.onError(e);
                            }
                        }

                    }

                    @Override
                    public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                    }
                });
            }else {
                if(iIMServiceConnectListener != null) {
                    iIMServiceConnectListener.noCanConnect();
                }
            }
        }else {
            if(iIMServiceConnectListener != null) {
                iIMServiceConnectListener.onNoHasToken();
            }
        }

    }

    /**
     * 融云回连--token失效且errokType以Main开头时更新token
     */
    public void imServerAutoConnectAndProgress(String token, final boolean isOpenDB, final String errokType) {
        // Does nothing at all for a null token or a busy connection. On success it saves only the
        // user id, not the token.
        if(token != null && isCanConnect()) {
            AsyncBaseLogs.makeLog(getClass(), "开始连接融云--->"+errokType);
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String id) {
                    AsyncBaseLogs.makeLog(getClass(), "融云登录成功--->"+errokType);
                    UserStorage.getInstance().notificationQuiet();
                    UserStorage.getInstance().saveRongYunUserId(id);
                    if(isOpenDB)DBOprationManager.getInstance().openDB();
                    IMUserCacheManager.refreshImUserInfoCache(id
                            , UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());
                    if(UserStorage.getInstance().isCodeReview()) {
                        RongIM.getInstance().setNotificationQuietHours("00:00:00", 23*60+59, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    }
                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode e) {
                    // errokType must be non-null here, because startsWith is called on it. Only a
                    // value starting with "Main" triggers updateToken, which reconnects through
                    // this same overload. So each rejection with that prefix starts another
                    // refresh.
                    if(e.getValue() == RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue()){
                        AsyncBaseLogs.makeLog(getClass(), "融云连接TokenIncorrect--->"+errokType);
                        if(errokType.startsWith("Main")) {
                            updateToken(isOpenDB, errokType);
                        }
                    }else {
                        AsyncBaseLogs.makeLog(getClass(), "融云连接失败--->"+e.getValue()+"===="+errokType);
                        // Other errors are logged as type 1, and no retry follows.
                        imServerErrorLogSave(e,1);
                    }

                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                }
            });
        }
    }


    /**
     * 融云回连--不更新token
     */
    public void imServerAutoConnectAndProgress(String token, final boolean isOpenDB, final IMServiceConnectListener iIMServiceConnectListener) {
        // Unlike the errokType overload, this never refreshes the token. Connect errors are only
        // logged as type 2, and the listener is not told about them. onSuccess fires before the
        // quiet-hours call.
        if(token != null) {
            if(isCanConnect()) {
                RongIM.connect(token, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onSuccess(String id) {
                        UserStorage.getInstance().notificationQuiet();
                        UserStorage.getInstance().saveRongYunUserId(id);
                        if(isOpenDB)DBOprationManager.getInstance().openDB();
                        IMUserCacheManager.refreshImUserInfoCache(id
                                , UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());
                        if(iIMServiceConnectListener != null) {
                            iIMServiceConnectListener.onSuccess();
                        }
                        if(UserStorage.getInstance().isCodeReview()) {
                            RongIM.getInstance().setNotificationQuietHours("00:00:00", 23*60+59, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ConnectionErrorCode e) {
                        imServerErrorLogSave(e,2);
                    }

                    @Override
                    public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                    }
                });
            }else {
                if(iIMServiceConnectListener != null) {
                    iIMServiceConnectListener.noCanConnect();
                }
            }
        }else {
            if(iIMServiceConnectListener != null) {
                iIMServiceConnectListener.onNoHasToken();
            }
        }

    }

    /**
     * Both overloads share errorInputTime, so at most one failure log is written per 30000 ms
     * across them. For example, failures at 0 s, 10 s and 31 s log only the first and third. The
     * type value shows which connect method failed.
     */
    private void imServerErrorLogSave(RongIMClient.ConnectionErrorCode e, int type) {
        if(System.currentTimeMillis()-errorInputTime>30000) {
            AsyncBaseLogs.makeLog(getClass(), "聊天服务重新连接失败+"+type+"+"+e.getValue());
            errorInputTime = System.currentTimeMillis();
        }
    }

    public void imServerErrorLogSave(RongIMClient.ConnectionStatusListener.ConnectionStatus e) {
        if(System.currentTimeMillis()-errorInputTime>30000) {
            AsyncBaseLogs.makeLog(getClass(), "聊天服务重新连接失败3+"+e.getValue());
            errorInputTime = System.currentTimeMillis();
        }
    }
    /**
     * Uses its own timestamp and a 10000 ms window, so status logs do not hold back error logs.
     */
    public void imServerConnectLogSave(RongIMClient.ConnectionStatusListener.ConnectionStatus e) {
        if(System.currentTimeMillis()-connectInputTime>10000) {
            AsyncBaseLogs.makeLog(getClass(), "聊天服务连接状态+"+e.getValue());
            connectInputTime = System.currentTimeMillis();
        }
    }
    /**
     * Set before the token request and cleared in every callback, so concurrent updateToken calls
     * are ignored until the request finishes.
     */
    private boolean isUpdateToken = false;
    /**
     * Fetches a fresh token and reconnects with the errokType overload. An empty token or a failed
     * request is only logged, with no further attempt.
     */
    public void updateToken(final boolean isOpenDB, final String errokType) {
        try {
            if(isUpdateToken) {
                AsyncBaseLogs.makeLog(getClass(), "In progress of update RongYun token");
                return;
            }
            isUpdateToken = true;
            String userTag = "用户";
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                userTag = "用户";
            }else {
                userTag = "妹子";
            }
            AsyncBaseLogs.makeLog(getClass(), userTag+"更新融云token:"+errokType);
            final String currTag = userTag;
            requestDateNew(NetService.getInstance()
                    .apiGetRongYunToken(UserStorage.getInstance().getToken()),"",new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // The flag is cleared before reconnecting, so a rejection of the new token can
                    // start another refresh.
                    isUpdateToken = false;
                    RongYunBean tokenBena = (RongYunBean) object;
                    if(tokenBena.getData() != null && tokenBena.getData().length() > 0) {
                    imServerAutoConnectAndProgress(tokenBena.getData(),isOpenDB, errokType);
                    }else {
                        AsyncBaseLogs.makeLog(getClass(), currTag+"更新融云token失败-登录失败1006   "+errokType);
                    }
                }

                @Override
                public void onFaild(Object object) {
                    isUpdateToken = false;
                    AsyncBaseLogs.makeLog(getClass(), currTag+"更新融云token失败-登录失败1002   "+errokType);
                }

                @Override
                public void onNetWorkError(String errorMessage) {
                    isUpdateToken = false;
                    AsyncBaseLogs.makeLog(getClass(), currTag+"更新融云token失败-网络连接失败1008   "+errokType);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to cancelRequest from BasePresenter; retries queued on mHandler are not removed
     * here.
     */
    @Override
    public void onDestroy() {
        cancelRequest();
    }


    /**
     * Only stops the success callback. Pending retries and connections still run and update stored
     * state.
     */
    public void removeIMServiceLoginListener() {
        this.iIMServiceLoginListener = null;
    }

    /**
     * Only connected, connecting and suspended block a new connect; any other status, such as
     * disconnected, allows it.
     */
    private boolean isCanConnect() {
        return !RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)
                && !RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING)
                && !RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.SUSPEND);
    }
}
