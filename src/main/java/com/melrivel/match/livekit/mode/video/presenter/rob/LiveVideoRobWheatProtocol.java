/*
 * Declares the four handlers for seat requests: a first request and an again request for each of
 * the male and female seats.
 */
package com.melrivel.match.livekit.mode.video.presenter.rob;

import com.android.baselibrary.bean.person.VipStatusBean;

public interface LiveVideoRobWheatProtocol {
    /**
     * Only the male first request carries a VIP status to forward in the allow message.
     */
    void robWheatByUser(String userId, String message, String cardMessage, VipStatusBean.Data vipStatusBean, int roomId);

    void robWheatByGirl(String userId, String message, String cardMessage, int roomId);

    void robWheatByUserAgain(String userId, String message, String cardMessage, int roomId);

    void robWheatByGirlAgain(String userId, String message, String cardMessage, int roomId);
}
