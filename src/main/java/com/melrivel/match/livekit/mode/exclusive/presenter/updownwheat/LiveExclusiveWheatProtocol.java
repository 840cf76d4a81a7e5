/*
 * Callbacks for the local user's own mic state: session flag access and reason-coded on-mic and
 * off-mic handling.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.updownwheat;

import com.android.baselibrary.bean.person.VipStatusBean;

public interface LiveExclusiveWheatProtocol {
    void setSessionWheat(boolean flag);
    boolean getSessionWheat();

    void onWheatOnToMySelf(int result, VipStatusBean.Data cardInfo);
    void onWheatDownToMySelf(int result);
}
