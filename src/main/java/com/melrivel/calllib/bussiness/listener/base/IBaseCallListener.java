/*
 * Callback contract for call lifecycle events: signalling connect, disconnect and failure; media
 * connect, loss and reconnect; errors; and per-user network quality. Implementers receive each
 * event through its own method.
 */
package com.melrivel.calllib.bussiness.listener.base;

import com.melrivel.calllib.config.CallEnums;

public interface IBaseCallListener {


    void onSigalConnected();

    void onFetchChannelDataFailed();

    void onSigalConnectedFailed();

    void onSigalDisconnected();

    void onMediaConnected();

    void onMediaReConnected();

    void onMediaLoss();

    void onMediaLostFailed();

    void onError(CallEnums.CallErrorCode error, int errorType);

    void onMediaDisconnected(int disconnect);

    void onRtmReconnected();

    void onFirstStartServiceError();

    /**
     * 连接质量
     */
    void onNetworkQuality(int uid, int txQuality, int rxQuality);
}
