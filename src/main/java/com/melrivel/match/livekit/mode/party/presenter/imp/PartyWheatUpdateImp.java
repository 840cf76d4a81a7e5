/*
 * Callbacks reporting whether a party wheat update succeeded, with type and user id.
 */
package com.melrivel.match.livekit.mode.party.presenter.imp;

public interface PartyWheatUpdateImp {

    public void onUpdateSuccess(String type,String userId);
    public void onUpdateFail();
}
