/*
 * Forwards the app-private broadcast that HIntentService sends to the push SDK. The broadcast's
 * action is the package name plus ".rong.oppo". The "registerID" extra is prefixed with "OP_" and
 * queued in MessageManger as a "token" message.
 */
package com.lanvelor.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.igexin.assist.MessageBean;
import com.igexin.assist.action.MessageManger;

//注册广播监听oppo push更新token
public class GTOppoBroadcastReceiver  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is built from the running package name, so only the broadcast this app sends
        // to itself matches.
        if ((BaseApplication.getInstance().getPackageName()+".rong.oppo").equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                AsyncBaseLogs.makeELog(getClass(), "更新个推oppo token");
                String registerID = bundle.getString("registerID");
                MessageBean messageBean = new MessageBean(context, "token", "OP_" + registerID);
                MessageManger.getInstance().addMessage(messageBean);
            }
        }
    }
}
