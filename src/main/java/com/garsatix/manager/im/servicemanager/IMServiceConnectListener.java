/*
 * IM connection outcomes; subclasses must handle success, missing token and cannot-connect, while
 * token and error hooks default to nothing.
 */
package com.garsatix.manager.im.servicemanager;

import io.rong.imlib.RongIMClient;

public abstract class IMServiceConnectListener {
    public abstract void noCanConnect();
    public abstract void onSuccess();
    public void onTokenIncorrect(){};
    public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode){};
    public abstract void onNoHasToken();
}
