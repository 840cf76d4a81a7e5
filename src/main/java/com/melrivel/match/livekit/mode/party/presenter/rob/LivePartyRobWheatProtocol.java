/*
 * Declares the four entry points for a wheat request: first and repeat requests, each from a user
 * or a girl, with only the first user request carrying vip data.
 */
package com.melrivel.match.livekit.mode.party.presenter.rob;

import com.android.baselibrary.bean.person.VipStatusBean;

public interface LivePartyRobWheatProtocol {

    void robWheatByUser(String userId, String nickName, String content, VipStatusBean.Data vipBean);

    void robWheatByGirl(String userId, String nickName, String content);

    void robWheatByUserAgain(String userId, String nickName, String content);

    void robWheatByGirlAgain(String userId, String nickName, String content);
}
