/*
 * Declares the single entry point for opening a user's profile card.
 */
package com.melrivel.match.livekit.mode.exclusive.interaction.card;

public interface LiveExclusiveCardPopProtocol {

    //打开信息卡片
    void popShowPairCardDataInfo(String userId, String userName, String userHead, boolean isMaster, boolean isVip);

}
