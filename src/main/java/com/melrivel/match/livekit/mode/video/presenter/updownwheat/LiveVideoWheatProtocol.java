/*
 * Declares the wheat operations for the local user in a live video room: the session wheat flag,
 * going on and off, and automatic invitations.
 */
package com.melrivel.match.livekit.mode.video.presenter.updownwheat;

import com.android.baselibrary.bean.person.VipStatusBean;

public interface LiveVideoWheatProtocol {

    void setSessionWheat(boolean isWheat);
    boolean getSessionWheat();

    void onWheatOnToMySelf(int source, VipStatusBean.Data statusBean);

    void onWheatDownToMySelf(int source);

    void onAutoInviteUserWheat(String userId);
}
