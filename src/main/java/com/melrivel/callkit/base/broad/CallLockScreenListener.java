/*
 * Callbacks for screen on, screen off and unlock, which CallScreenBroadcastReceiver invokes.
 */
package com.melrivel.callkit.base.broad;

public interface CallLockScreenListener {
    void onScreenOn();
    void onScreenOff();
    void onUserPresent();
}
