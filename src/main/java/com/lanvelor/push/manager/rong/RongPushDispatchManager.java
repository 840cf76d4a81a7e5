/*
 * Opens the match screen from a push once the IM connection is up, or starts login when no token
 * is stored. pushMatchRoom asks IMServiceManager to auto-connect with the stored token. Success
 * routes with PUSH_MATCH=1 and reports onPushed. The four failure callbacks route with
 * PUSH_MATCH=0 and report onError. The optional callback interface lets callers tell which outcome
 * ran.
 */
package com.lanvelor.push.manager.rong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvelor.module.login.page.LoginActivity;
import com.garsatix.manager.im.servicemanager.IMServiceConnectListener;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;

import io.rong.imlib.RongIMClient;

public class RongPushDispatchManager {

    /**
     * Overload with no callback. Every call on the callback below is guarded against null.
     */
    public static void pushMatchRoom(Context context, String pushData) {
        pushMatchRoom(context, pushData, null);
    }

    /**
     * 连接IM后跳转匹配页面，无token时跳转登录
     * context ：当前context
     * pushData：推送数据
     */
    public static void pushMatchRoom(Context context, String pushData, RongPushDispatchManagerCallBack myPushManagerCallBack) {
        // Only a null token takes the login branch; an empty string still goes through the connect
        // attempt.
        if (UserStorage.getInstance().getRongYunToken() != null) {
            // Token-incorrect, connection-error, no-token and cannot-connect all end the same way:
            // route with PUSH_MATCH=0 and report onError. Only onSuccess differs.
            IMServiceManager.getInstance().imServerAutoConnect(UserStorage.getInstance().getRongYunToken(), new IMServiceConnectListener() {
                @Override
                public void onTokenIncorrect() {
                    RouterUtil.openActivityByRouter(context, "duochat://main?PUSH_MATCH=0&matchMessageBean=" + pushData);
                    if (myPushManagerCallBack != null)
                        myPushManagerCallBack.onError();
                }

                @Override
                public void onSuccess() {
                    // Only this route encodes pushData; the failure routes append it as it is.
                    RouterUtil.openActivityByRouter(context, "duochat://main?PUSH_MATCH=1&matchMessageBean=" + Uri.encode(pushData));
                    if (myPushManagerCallBack != null)
                        myPushManagerCallBack.onPushed();
                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode e) {
                    RouterUtil.openActivityByRouter(context, "duochat://main?PUSH_MATCH=0&matchMessageBean=" + pushData);
                    if (myPushManagerCallBack != null)
                        myPushManagerCallBack.onError();
                }

                @Override
                public void onNoHasToken() {
                    RouterUtil.openActivityByRouter(context, "duochat://main?PUSH_MATCH=0&matchMessageBean=" + pushData);
                    if (myPushManagerCallBack != null)
                        myPushManagerCallBack.onError();
                }

                @Override
                public void noCanConnect() {
                    RouterUtil.openActivityByRouter(context, "duochat://main?PUSH_MATCH=0&matchMessageBean=" + pushData);
                    if (myPushManagerCallBack != null)
                        myPushManagerCallBack.onError();
                }
            });
        } else {
            // The no-token path reports onPushed, not onError, and does so before LoginActivity is
            // started.
            if (myPushManagerCallBack != null)
                myPushManagerCallBack.onPushed();
            Intent loginIntent = new Intent(context, LoginActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // without it Android throws at startActivity.
            if (!(context instanceof Activity)) {
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(loginIntent);
        }
    }


    /**
     * Callers that pass no callback get neither signal.
     */
    public interface RongPushDispatchManagerCallBack {
        //跳转成功
        void onPushed();
        //跳转失败
        void onError();

    }
}
