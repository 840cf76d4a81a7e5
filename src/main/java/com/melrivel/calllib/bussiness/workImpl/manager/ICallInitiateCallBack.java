/*
 * Single-method callback that receives a channel name and key on a successful join.
 */
package com.melrivel.calllib.bussiness.workImpl.manager;

public interface ICallInitiateCallBack {

    void onSuccessToJoin(String channelName, String key);
}
