/*
 * Posts a navigation url on the event bus, under the tag held in TAG, as a RouterEvent carrying
 * only that url. Before posting, routerOperationByEvent swaps the url's scheme for the application
 * scheme, so that whoever handles the event sees one scheme only.
 */
package com.garsatix.manager.router.core;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;

public class RouterEvent {
    public static final String TAG = "RouterEvent";

    private String url;
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public static void routerOperationByEvent(String url) {
        RouterEvent routerEvent = new RouterEvent();
        // 路径的scheme与应用的不一致时替换为应用的scheme
        if(!url.startsWith(BaseApplication.getScheme())) {
            AsyncBaseLogs.makeELog("替换连接路径前-routerOperationByEvent：" + url);
            String oldScheme = url.substring(0, url.indexOf("://"));
            String newScheme = BaseApplication.getScheme().substring(0, BaseApplication.getScheme().indexOf("://"));
            url = newScheme + url.substring(oldScheme.length());
            AsyncBaseLogs.makeELog("替换连接路径后-routerOperationByEvent：" + url);
        }
        routerEvent.setUrl(url);
        EventBusUtil.postEventByEventBus(routerEvent, TAG);
    }
}
