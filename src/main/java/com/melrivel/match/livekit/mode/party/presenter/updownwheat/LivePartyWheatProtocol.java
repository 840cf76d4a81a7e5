/*
 * Declares wheat handling for the local user: the session wheat flag, going on or off the wheat by
 * reason code, and automatic invitations.
 */
package com.melrivel.match.livekit.mode.party.presenter.updownwheat;

import com.android.baselibrary.bean.person.VipStatusBean;

public interface LivePartyWheatProtocol {

    void setSessionWheat(boolean isWheat);

    boolean getSessionWheat();

    void onWheatOnToMySelf(int type, VipStatusBean.Data data, int position);

    void onWheatDownToMySelf(int type);

    void onAutoInviteUserWheat(String userKey);


}
