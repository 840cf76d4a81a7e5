package com.melrivel.calllib.bussiness.listener;

/**
 * Callbacks for the channel media relay started through startChannelMediaRelay.
 */
public interface IMatchCrossCallListener
{
    /**
     * 转发状态变化
     *
     * @param state
     * @param errorCode
     */
    void onRelayStateChanged(int state, int errorCode);

    /**
     * 转发错误提示
     *
     * @param errorCode
     */
    void onRelayEvent(int errorCode);
}
