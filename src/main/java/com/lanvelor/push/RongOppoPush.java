package com.lanvelor.push;

import android.content.Intent;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.user.UserStorage;

/**
 * The IM SDK's processor for the OPPO push channel. When OPPO hands out this device's register id,
 * it is kept as the OPPO token and passed to the second push channel through the app-private
 * "<package>.rong.oppo" broadcast (GTOppoBroadcastReceiver), as HIntentService does once that
 * channel has its client id.
 */
public class RongOppoPush {

    public void onRegister(int responseCode, String registerID) {
        AsyncBaseLogs.makeELog("OPPO push register: " + responseCode);
        if (responseCode != 0 || registerID == null || registerID.length() == 0) {
            return;
        }
        UserStorage.getInstance().setOppoToken(registerID);
        String pkg = BaseApplication.getInstance().getPackageName();
        Intent intent = new Intent(pkg + ".rong.oppo");
        intent.setPackage(pkg);
        intent.putExtra("registerID", registerID);
        BaseApplication.getInstance().sendBroadcast(intent);
    }
}
