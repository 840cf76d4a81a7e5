/*
 * Extends the push SDK's service only to write an error-level log line when it is created;
 * destruction is left to the parent.
 */
package com.lanvelor.push.service;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.igexin.sdk.PushService;

public class HPushService extends PushService {

    @Override
    public void onCreate() {
        super.onCreate();
        AsyncBaseLogs.makeELog( getClass(),"初始化个推oppo token接收广播");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
