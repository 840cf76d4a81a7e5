/*
 * Talks to the server for teen mode through the presenter base class: opening sets the password,
 * and closing checks it and then completes a login with the returned account. Server failures are
 * reported with the server's message or a fixed fallback, network errors with their own text, and
 * a request-building exception with the fallback. A successful close goes on to a main-thread step
 * that decides the review flag in UserStorage from the account type, a time check or one more
 * request. Every branch of that step ends in onSuccess with the login data.
 */
package com.garsatix.manager.adolescent.impl;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.adolescent.AdolescentInterface;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.ReviewBean;
import com.melrivel.common.entity.user.LoginBean;

public class AdolescentStateOpImpl extends BasePresenter implements AdolescentInterface.AdolescentStateOpInterface {

    @Override
    public void openAdolescent(String pwd, final AdolescentInterface.AdolescentCallBack callBack) {
        try {
            AsyncBaseLogs.makeLog(getClass(), "开始打开青少年模式");
            requestDateNoLog(NetService.getInstance().teenSetPwd(pwd, pwd), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    AsyncBaseLogs.makeLog(getClass(), "开青少年模式开启成功");

                    if (callBack != null) {
                        callBack.onSuccess(object);
                    }
                }

                @Override
                public void onFaild(Object object) {
                    // Failures are cast to BaseBean; an empty message is replaced by the fixed
                    // fallback text before it reaches the caller.
                    BaseBean bean = (BaseBean) object;
                    if (callBack != null) {
                        callBack.onError(TextUtils.isEmpty(bean.getMsg()) ? "服务异常" : bean.getMsg());
                    }
                    AsyncBaseLogs.makeLog(getClass(), "青少年模式开启失败:" + bean.getCode());
                }

                @Override
                public void onNetWorkError(String error) {
                    if (callBack != null) {
                        callBack.onError(error);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "青少年模式开启失败:" + error);
                }
            });
        } catch (OpensnsException e) {
            // If building the request throws, the caller is told through onError.
            e.printStackTrace();
            if (callBack != null) {
                callBack.onError("服务异常");
            }
        }
    }

    @Override
    public void closeAdolescent(UserType userType, String pwd, String loginToken, final AdolescentInterface.AdolescentCallBack callBack) {
        try {
            AsyncBaseLogs.makeLog(getClass(), "开始关闭青少年模式");
            // Uses the token and user type cached when the mode was opened, so the check runs
            // against the account that turned the mode on.
            requestDateNoLog(NetService.getInstance().teenCheckPwd(userType, pwd, loginToken), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    AsyncBaseLogs.makeLog(getClass(), "关闭青少年模式成功");
                    final LoginBean bean = (LoginBean) object;
                    // The flag is set on the returned login before it is passed on, so callers
                    // receive it already marked.
                    bean.setIsChoicSex(true);
                    // Success is not reported here; loginSuccess settles the review state first
                    // and then calls back.
                    loginSuccess(bean, callBack);
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean bean = (BaseBean) object;
                    if (callBack != null) {
                        callBack.onError(TextUtils.isEmpty(bean.getMsg()) ? "服务异常" : bean.getMsg());
                    }
                    AsyncBaseLogs.makeLog(getClass(), "青少年模式关闭失败:" + bean.getCode());
                }

                @Override
                public void onNetWorkError(String error) {
                    if (callBack != null) {
                        callBack.onError(error);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "青少年模式开启失败:" + error);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onError("服务异常");
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    private void loginSuccess(final LoginBean bean, final AdolescentInterface.AdolescentCallBack callBack) {
        // Read before posting so the Runnable only needs the int; for example, type 1 skips the
        // review lookup and turns review off.
        final int type = bean.getData().getType();
        // Posting to the main looper with a 5 ms delay moves the rest of the close flow onto the
        // main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    UserStorage.getInstance().setIsReview(false);
                    if (callBack != null) {
                        callBack.onSuccess(bean);
                    }
                } else {
                    checkReview(bean, callBack);
                }
            }
        }, 5);
    }

    /**
     * 审核状态
     */
    private void checkReview(final LoginBean bean, final AdolescentInterface.AdolescentCallBack callBack) {
        // Outside review time the flag is turned off and no request is made.
        if (!UserStorage.getInstance().isReviewTime()) {//不在更新审核状态时间
            UserStorage.getInstance().setIsReview(false);
            if (callBack != null) {
                callBack.onSuccess(bean);
            }
            return;
        }

        try {
            requestDateNoLog(NetService.getInstance().isReview(), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    ReviewBean reviewBean = (ReviewBean) object;
                    // Only this branch lets the server decide the flag; the caller still receives
                    // the login bean from the close, not reviewBean.
                    UserStorage.getInstance().setIsReview(reviewBean.getData().getIsReview());
                    if (callBack != null) {
                        callBack.onSuccess(bean);
                    }
                }

                @Override
                public void onFaild(Object object) {
                    // Failing to learn the review state turns it on, yet the close is still
                    // reported as a success because the password check already passed.
                    UserStorage.getInstance().setIsReview(true);
                    if (callBack != null) {
                        callBack.onSuccess(bean);
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    UserStorage.getInstance().setIsReview(true);
                    if (callBack != null) {
                        callBack.onSuccess(bean);
                    }
                }
            });
        } catch (OpensnsException e) {
            // Both exceptions take the same path as request failures: review on, and the close
            // still reported as successful.
            e.printStackTrace();
            UserStorage.getInstance().setIsReview(true);
            if (callBack != null) {
                callBack.onSuccess(bean);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            UserStorage.getInstance().setIsReview(true);
            if (callBack != null) {
                callBack.onSuccess(bean);
            }
        }
    }
}
