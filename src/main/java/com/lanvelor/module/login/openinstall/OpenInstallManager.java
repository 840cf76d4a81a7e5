/*
 * Reports install, activation and app-launch events to the server, using the install parameters
 * the OpenInstall SDK returns. Each public method asks OpenInstall.getInstall for AppData through
 * a listener. The listener then picks a private request method: one that sends the channel and
 * data when AppData is present and non-empty, or a default variant otherwise. The install and
 * activation reports are gated by the persisted FIRST_TIME and FIRST_LOGIN flags, which are
 * cleared only when the listener gets no error, so a failed lookup is tried again on a later call.
 * Every request goes through requestDateNoLog with callbacks that take no action on the response.
 */
package com.lanvelor.module.login.openinstall;

import android.util.Log;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.AppCommon;
import com.melrivel.common.util.AppSPUtils;

/**
 * openInstall 封装的类
 */

public class OpenInstallManager extends BasePresenter {

    /**
     * Lazily created single instance, shared by all callers through getInstance.
     */
    private static OpenInstallManager instance;

    public static OpenInstallManager getInstance() {
        // Every call locks on the class and does the null check inside the lock, so two threads
        // cannot each create an instance.
        synchronized (OpenInstallManager.class) {
            if (instance == null)
                instance = new OpenInstallManager();
            return instance;
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * openInstall上报数据(只上报一次)
     */
    public void installToOpenInstall() {

        // AppSPUtils returns an Object, hence the cast; when nothing is stored yet, the default
        // true makes the first run report.
        if ((Boolean) AppSPUtils.get("FIRST_TIME", true)) {
            AsyncBaseLogs.makeELog("首次上报installToOpenInstall");
            // The flag is read before the lookup but written only inside the listener, once the
            // SDK delivers its result.
            OpenInstall.getInstall(new AppInstallListener() {
                @Override
                public void onInstallFinish(AppData appData, Error error) {
                    if (error == null) {
                        // Cleared only on a successful lookup, so an error leaves FIRST_TIME true
                        // and the next call tries again; once it is cleared, later calls skip the
                        // lookup entirely.
                        AppSPUtils.put("FIRST_TIME", false);
                        // A non-empty AppData sends its channel as desc and its data as openid;
                        // null or empty AppData falls back to the report without parameters.
                        if (appData != null && !appData.isEmpty()) {
                            addDevice(appData.getChannel(), appData.getData());
                        } else {
                            addDefaultDevice();
                        }
                    } else {
                        Log.e("OpenInstall", "getInstall : errorMsg = " + error.toString());
                    }
                }
            });
        }

    }

    /**
     * openInstall上报激活数据
     */
    public void registerToOpenInstall() {
        OpenInstall.getInstall(new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData appData, Error error) {
                if (error == null) {
                    // Unlike installToOpenInstall, this flag is read inside the listener, and it
                    // is cleared before the request is sent, so a failed activation request is not
                    // repeated; an SDK error leaves the flag set for a later call.
                    if ((Boolean) AppSPUtils.get("FIRST_LOGIN", true)) {
                        AppSPUtils.put("FIRST_LOGIN", false);
                        // Null and empty AppData both take the default report, which sends only
                        // the registration token.
                        if (appData == null) {
                            addServerDefaultRegUser();
                        } else if (appData.isEmpty()) {
                            addServerDefaultRegUser();
                        } else {
                            addServerRegUser(appData.getChannel(), appData.getData());
                        }
                    }
                }
            }
        });
    }

    /**
     * openInstall上报点击拉起app数据
     */
    public void startAppTopOpenInstall() {
        // No persisted flag here, so each call reports a launch.
        OpenInstall.getInstall(new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData appData, Error error) {
                if (error == null) {
                    // Without install data the openid sent is the empty string; the IMEI from
                    // AppCommon is sent as the device in both branches.
                    if (appData == null || appData.isEmpty()) {
                        startApp("", AppCommon.getIMEI(BaseApplication.getInstance()));
                    } else {
                        startApp(appData.getData(), AppCommon.getIMEI(BaseApplication.getInstance()));
                    }
                }
            }
        });
    }


    /**
     * 上报首次进入用户量
     */
    private void addDevice(String desc, String openid) {
        // addDevice and addServerDefaultRegUser have no user-type check, unlike the other three
        // senders.
        try {
            requestDateNoLog(NetService.getInstance().addDevice(desc, openid), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The response is cast but not used, and the failure and network-error
                    // callbacks do nothing either.
                    BaseBean mData = (BaseBean) data;

                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
        } catch (OpensnsException e) {
            // An OpensnsException raised while building the request is only printed, and no retry
            // follows.
            e.printStackTrace();
        }
    }

    /**
     * 上报激活用户量
     */
    private void addServerDefaultRegUser() {
        try {
            // Sends the registration token from UserStorage with no channel or data.
            requestDateNoLog(NetService.getInstance().addDefaultRegUser(UserStorage.getInstance().getRegisterUserToken()), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    BaseBean mData = (BaseBean) data;

                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报首次进入用户量不带参数
     */
    private void addDefaultDevice() {
        // Only NOMAL_USER accounts report; for any other type the method returns before any
        // request is built.
        if (UserStorage.getInstance().getUserType() != UserType.NOMAL_USER) return;
        try {
            requestDateNoLog(NetService.getInstance().addDefaultDevice(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    BaseBean mData = (BaseBean) data;

                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报激活数据(推广链接渠道号)
     */
    private void addServerRegUser(String desc, String openid) {
        // Same NOMAL_USER gate as addDefaultDevice; the registration token is sent along with the
        // channel and data.
        if (UserStorage.getInstance().getUserType() != UserType.NOMAL_USER) return;
        try {
            requestDateNoLog(NetService.getInstance().addRegUser(desc, openid, UserStorage.getInstance().getRegisterUserToken()), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    BaseBean mData = (BaseBean) data;

                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报打开app数据
     */
    private void startApp(String openid, String device) {
        // Same NOMAL_USER gate; openid is the empty string when startAppTopOpenInstall found no
        // install data.
        if (UserStorage.getInstance().getUserType() != UserType.NOMAL_USER) return;
        try {
            requestDateNoLog(NetService.getInstance().startApp(openid, device), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

}
