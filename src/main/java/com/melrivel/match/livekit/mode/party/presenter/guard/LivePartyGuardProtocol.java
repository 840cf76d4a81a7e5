/*
 * Callback contract for notifying the party guard presenter of guard hidden-state changes.
 */
package com.melrivel.match.livekit.mode.party.presenter.guard;

public interface LivePartyGuardProtocol {

    void onUpdateGuardHidden(String hiddenUserId, boolean isHidden);
}
