/*
 * Success and failure callbacks for a party wheat list request.
 */
package com.melrivel.match.livekit.mode.party.presenter.imp;

public interface PartyWheatListImp {

    public void onSuccess(String message);
    public void onFail(int code, String message);
}
