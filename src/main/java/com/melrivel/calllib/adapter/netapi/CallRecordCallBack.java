/*
 * Receives the recording capture interval and start flag, or a bare failure notice.
 */
package com.melrivel.calllib.adapter.netapi;

public interface CallRecordCallBack {
    void onRecordConfig(int interval, boolean isStart);
    void onRecordFail();
}
