/*
 * Receives the reconnect component's tap and hide events, and reconnect taps carry the current
 * state.
 */
package com.melrivel.match.livekit.common.component.reconnect;

public interface LiveReconnectComponentListener {

    void onReconnectComponentReconnect(@LiveReconnectState int reconnectState);

    void onReconnectComponentBack();


    void onReconnectComponentHidden();
}
