/*
 * Contract for opening a party room user's profile card.
 */
package com.melrivel.match.livekit.mode.party.interaction.card;

public interface LivePartyCardPopProtocol {
    /**
     * 弹出用户查看的信息卡片
     */
    void popShowPairCardDataInfo(String uid, String userName, String headUrl, boolean isOnOtherMatch, boolean onVip);
}
