/*
 * Listener the wait module notifies when cancel or the look-state control is used.
 */
package com.melrivel.callkit.module.callwait;

public interface ISingleCallWaitModule {

    void onWaitModuleCancelCall();

    void onWaitModuleChangeLookState();
}
