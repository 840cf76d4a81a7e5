// Stand-in for the Tencent IM SDK (V2) entry point. There is no IM server here and its native
// library can't load: init, login, logout and group join/quit/dismiss succeed through their
// callbacks, and the manager remembers the logged-in user and the groups joined. No other user is
// ever online. Callbacks arrive on the main thread.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMManager;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    final Set<String> joinedGroups = new HashSet<>();
    private V2TIMSDKListener sdkListener;
    private V2TIMGroupListener groupListener;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    static void succeed(final V2TIMCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    static <T> void succeed(final V2TIMValueCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * sdkAppID and config are ignored here, unlike the IM SDK, which needs sdkAppID to find the
     * app.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        sdkListener = listener;
        TIMManager.getInstance().getSdkConfig().setLogPath(new File(context.getFilesDir(), "imsdk_log").getPath());
        return true;
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        groupListener = listener;
    }

    /**
     * userSig is ignored here, so any user id logs in; the IM SDK checks the signature with its
     * server and fails the login on a bad one.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        loginUser = userID;
        succeed(callback);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        joinedGroups.clear();
        succeed(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        joinedGroups.add(groupID);
        succeed(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        joinedGroups.remove(groupID);
        succeed(callback);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        joinedGroups.remove(groupID);
        succeed(callback);
    }
}
