/*
 * Callback reporting a newly created call's ids and whether this side is the caller.
 */
package com.melrivel.calllib.bussiness.listener.base;

public interface IBaseCallCreateListener {

    void onCallCreateSuccess(String callId, String channelId, boolean isCaller);
}
