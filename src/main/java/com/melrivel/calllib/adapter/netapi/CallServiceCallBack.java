/*
 * Delivers a string result with the server's timestamp, or an integer failure code.
 */
package com.melrivel.calllib.adapter.netapi;

public interface CallServiceCallBack {
    void onSuccess(String params, long serverTime);

    void onFailed(int code);

}
