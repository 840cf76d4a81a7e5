/*
 * Contract for the guard presenter, taking a user id and hidden flag.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.guard;

public interface LiveExclusiveGuardProtocol {
    void onUpdateGuardHidden(String userId, boolean isHidden);
}
