/*
 * Entry point for teen mode, kept as a lazily built process-wide singleton that pairs a cache with
 * a remote operation. The mode counts as on exactly when the cache holds a non-empty login token.
 * Opening asks the server first and stores the given token with the current user type only on
 * success. Closing sends those stored values with the password and clears them on success. A
 * static helper shows the first-time prompt and opens the teen-mode screen when the user picks
 * enter.
 */
package com.garsatix.manager.adolescent;

import android.content.Context;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.adolescent.dialog.AdolescentDialog;
import com.garsatix.manager.adolescent.impl.AdolescentCacheImpl;
import com.garsatix.manager.adolescent.impl.AdolescentStateOpImpl;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;

public class AdolescentManager {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    private static volatile AdolescentManager instance;
    private final AdolescentInterface.AdolescentCacheInterface cacheInterface;//青少年模式存储
    private final AdolescentInterface.AdolescentStateOpInterface stateOpInterface;//青少年模式操作

    public AdolescentManager() {
        cacheInterface = new AdolescentCacheImpl();
        stateOpInterface = new AdolescentStateOpImpl();
    }

    public static AdolescentManager getInstance() {
        if (instance == null) {
            synchronized (AdolescentManager.class) {
                if (instance == null) {
                    instance = new AdolescentManager();
                }
            }
        }
        return instance;
    }

    /**
     * 首次提示青少年模式弹窗
     */
    public static void showDialog(final Context context) {
        new AdolescentDialog.Builder(context)
                .setListener(new AdolescentDialog.AdolescentDialogListener() {
                    @Override
                    public void onEnter() {
                        RouterUtil.openActivityByRouter(context, "duochat://userInfo/user_adolescent_activity");
                    }
                })
                .create()
                .show();
    }

    /**
     * 是否开启了青少年模式/是否能进入青少年模式
     */
    public boolean isEnable() {
        return cacheInterface.loginToken() != null;
    }

    public boolean isShowAdolescentAlert() {
        // The cache marks the prompt as shown on every call, so a second call returns false.
        return cacheInterface.isFirstShowAdolescent();
    }

    /**
     * 开启青少年模式
     *
     * @param pwd        青少年密码
     * @param loginToken 需要缓存的loginToken
     */
    public void openAdolescent(String pwd, final String loginToken, final AdolescentInterface.AdolescentCallBack callBack) {
        // A repeat open only shows a toast and returns without calling callBack, so a caller
        // waiting on it gets neither success nor error.
        if (isEnable()) {
            ToastUtil.showToast("请勿重复开启");
            return;
        }

        stateOpInterface.openAdolescent(pwd, new AdolescentInterface.AdolescentCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Saved only after the server accepts the password; the user type is read from
                // UserStorage at this moment rather than passed in.
                cacheInterface.saveLoginTokenAndUserType(loginToken, UserStorage.getInstance().getUserType());

                if (callBack != null) {
                    callBack.onSuccess(object);
                }
            }

            @Override
            public void onError(String error) {
                if (callBack != null) {
                    callBack.onError(error);
                }
            }
        });
    }

    /**
     * 关闭青少年模式
     *
     * @param pwd 青少年密码
     */
    public void closeAdolescent(String pwd, final AdolescentInterface.AdolescentCallBack callBack) {
        if (isEnable()) {
            stateOpInterface.closeAdolescent(cacheInterface.userType(), pwd, cacheInterface.loginToken(), new AdolescentInterface.AdolescentCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // Clearing the token makes isEnable false again, so a later openAdolescent is
                    // allowed.
                    cacheInterface.removeLoginData();

                    if (callBack != null) {
                        callBack.onSuccess(object);
                    }
                }

                @Override
                public void onError(String error) {
                    if (callBack != null) {
                        callBack.onError(error);
                    }
                }
            });
        } else {
            // Without a stored token nothing is sent to the server and the caller gets a fixed
            // error.
            if (callBack != null) {
                callBack.onError("关闭失败，请联系客服");
            }
        }
    }
}
