/*
 * Detects a Home key press by listening for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts whose "reason"
 * extra equals "homekey", then notifies an optional listener. Call registerHomeReceiver with a
 * context first, then unRegisterHomeReceiver, which takes no arguments; the stored context links
 * the two calls. Unregistering also drops the listener, so it must be set again before a later
 * registration can report presses.
 */
package com.melrivel.callkit.base.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听Home键
 **/

public class HomePressBoradCastReceiver {
    private Context context;
    private HomePressBoradCastReceiverLisenter iHomePressBoradCastReceiverLisenter;

    public void setiHomePressBoradCastReceiverLisenter(HomePressBoradCastReceiverLisenter iHomePressBoradCastReceiverLisenter) {
        this.iHomePressBoradCastReceiverLisenter = iHomePressBoradCastReceiverLisenter;
    }

    public interface HomePressBoradCastReceiverLisenter {
        public void onHomePress();
    }

    public void registerHomeReceiver(Context context) {
        this.context = context;
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (homePressReceiver != null) {
            context.registerReceiver(homePressReceiver, homeFilter);
        }
    }

    public void unRegisterHomeReceiver() {
        if (homePressReceiver != null && context != null) {
            context.unregisterReceiver(homePressReceiver);
        }
        // Clearing the context makes a second unregister call skip unregisterReceiver, which would
        // otherwise throw IllegalArgumentException for a receiver that is no longer registered.
        context = null;
        iHomePressBoradCastReceiverLisenter = null;
    }

    private BroadcastReceiver homePressReceiver = new BroadcastReceiver() {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                System.out.println("reason : " + reason);
                // A null or different reason is ignored; only an exact, case-sensitive match
                // counts as a Home press.
                if (reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    if (iHomePressBoradCastReceiverLisenter != null)
                        iHomePressBoradCastReceiverLisenter.onHomePress();
                }
            }
        }
    };
}
