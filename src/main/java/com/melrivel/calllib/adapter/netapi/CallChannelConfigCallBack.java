/*
 * Result of a channel-config request; overriding onFailed is optional, and by default it does
 * nothing.
 */
package com.melrivel.calllib.adapter.netapi;

public abstract class CallChannelConfigCallBack {
    public abstract void onSuccess(int useTypeSdk, int useTypeIm, String token);
    public void onFailed(int errorCode){

    }

}
