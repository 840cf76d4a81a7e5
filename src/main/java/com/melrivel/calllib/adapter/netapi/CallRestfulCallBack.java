/*
 * Reports a string payload on success, or a failure without any detail.
 */
package com.melrivel.calllib.adapter.netapi;

public interface CallRestfulCallBack {
    void onSuccess(String data);
    void onFail();
}
