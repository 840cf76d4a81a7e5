/*
 * Listens for the system close-dialogs broadcast. When its reason is a home-key press or recent
 * apps, it rebuilds the call notification through RegisterNotificationManager by clearing it and
 * then creating it. Other actions, other reasons, a missing reason, and the state where the owner
 * has turned the behaviour off through the setter are all ignored.
 */
package com.lanvelor.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvelor.push.manager.register.RegisterNotificationManager;

public class InnerReceiver extends BroadcastReceiver {
    /**
     * 系统栏的按键的Intent extra key
     */
    private final String SYSTEM_DIALOG_REASON_KEY = "reason";
    /**
     * 系统栏的菜单键值
     */
    private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    /**
     * 系统栏的home键值
     */
    private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    /**
     * Starts as true, so the notification is rebuilt on every home or recents press until
     * setShowNotification(false) is called; passing true later turns it back on.
     */
    private boolean isShowNotification = true;

    public void setShowNotification(boolean showNotification) {
        isShowNotification = showNotification;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
           /*
           系统栏Action:ACTION_CLOSE_SYSTEM_DIALOGS,附Extra常量REASON_KEY(值为"reason")和reason
            常量REASON_RECENT_APPS(值为"recentapps")或REASON_HOME_KEY(值为"homekey")
             */
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) && isShowNotification) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // A broadcast without the reason extra yields null here and is skipped, so the equals
            // calls below never run on null.
            if (reason != null) {
                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    // 短按Home键
                    RegisterNotificationManager.getInstance().clearCallNotification();
                    // Both branches run the same clear-then-create pair; they differ only in which
                    // reason value matched.
                    RegisterNotificationManager.getInstance().createCallNotification();
                } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    // 长按Home键 或者 activity切换键
                    RegisterNotificationManager.getInstance().clearCallNotification();
                    RegisterNotificationManager.getInstance().createCallNotification();
                }
            }
        }
    }
}
