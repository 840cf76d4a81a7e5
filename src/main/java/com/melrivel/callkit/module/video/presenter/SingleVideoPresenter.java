/*
 * Sends focus add and remove requests for a target id, picking one of four NetService calls by the
 * current focus state and by the stored user type. makeFocus checks network connectivity and a
 * non-empty id before it dispatches. Each private method strips a five-character prefix from the
 * id and issues the request through requestDateNoLog. On success it passes the original id to the
 * attached view. Failure and network-error callbacks are empty, so the view hears only about
 * successes.
 */
package com.melrivel.callkit.module.video.presenter;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.module.video.iview.ISingleVideoView;

public class SingleVideoPresenter extends BasePresenter<ISingleVideoView> {
    @Override
    public void onDestroy() {
    }

    /**
     * isFocused is the current state, so true sends a remove request and false sends an add
     * request. With no network the user gets a toast and nothing is sent. A null or empty id
     * returns silently, before any request is built.
     */
    public void makeFocus(final boolean isFocused, final String userId) {
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            ToastUtil.showToast("网络连接失败,请检查网络");
            return;
        }

        if (userId == null || userId.length() <= 0) {
            return;
        }

        // Dispatch example: a NOMAL_USER with isFocused true goes to userfocusDel, and any other
        // user type with isFocused false goes to girlfocusAdd.
        if (isFocused) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                userfocusDel(userId);
            } else {
                girlfocusDel(userId);
            }
        } else {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                userfocusAdd(userId);
            } else {
                girlfocusAdd(userId);
            }
        }
    }

    private void girlfocusAdd(final String userId) {
        // If the id contains "user_" anywhere, its first five characters are dropped, so "user_42"
        // is sent as "42". An id without the marker is sent unchanged.
        String user = userId;
        if (user.contains("user_")) {
            user = user.substring(5);
        }
        try {
            requestDateNoLog(NetService.getInstance().girlfocusAdd(user), new BaseCallBack() {

                @Override
                public void onSuccess(Object object) {
                    // iView is checked on each callback because the view may be detached before
                    // the response arrives.
                    if (iView != null) {
                        // The view gets the id exactly as the caller passed it, prefix included,
                        // not the stripped value that was sent.
                        iView.onAddFocusSuccess(userId);
                    }
                }

                @Override
                public void onNetWorkError(String errorInfo) {
                }

                @Override
                public void onFaild(Object object) {

                }
            });
        } catch (OpensnsException e) {
             e.printStackTrace();
        }
    }

    private void girlfocusDel(final String userId) {
        String user = userId;
        if (user.contains("user_")) {
            user = user.substring(5);
        }
        try {
            requestDateNoLog(NetService.getInstance().girlfocusDel(user), new BaseCallBack() {

                @Override
                public void onSuccess(Object object) {
                    if (iView != null) {
                        iView.onRemoveFocusSuccess(userId);
                    }
                }

                @Override
                public void onNetWorkError(String errorInfo) {
                }

                @Override
                public void onFaild(Object object) {

                }
            });
        } catch (OpensnsException e) {
             e.printStackTrace();
        }
    }

    private void userfocusAdd(final String girlId) {
        // Same prefix rule as the other three methods but with "girl_": "girl_7" is sent as "7",
        // and the callback still reports "girl_7".
        String girl = girlId;
        if (girl.contains("girl_")) {
            girl = girl.substring(5);
        }
        try {
            requestDateNoLog(NetService.getInstance().userfocusAdd(girl), new BaseCallBack() {

                @Override
                public void onSuccess(Object object) {
                    if (iView != null) {
                        iView.onAddFocusSuccess(girlId);
                    }
                }

                @Override
                public void onNetWorkError(String errorInfo) {
                }

                @Override
                public void onFaild(Object object) {

                }
            });
        } catch (OpensnsException e) {
             e.printStackTrace();
        }
    }

    private void userfocusDel(final String girlId) {
        String girl = girlId;
        if (girl.contains("girl_")) {
            girl = girl.substring(5);
        }
        try {
            requestDateNoLog(NetService.getInstance().userfocusDel(girl), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    if (iView != null) {
                        // Reports removal with the caller's unstripped id, so the view can match
                        // it against the ids it shows.
                        iView.onRemoveFocusSuccess(girlId);
                    }
                }

                @Override
                public void onNetWorkError(String errorInfo) {
                }

                @Override
                public void onFaild(Object object) {

                }
            });
        } catch (OpensnsException e) {
             e.printStackTrace();
        }
    }
}
