package com.melrivel.match.livekit.mode.video.interaction.card;

/**
 * 匹配资料展示交互代理
 */
public interface LiveVideoCardPopProtocol {

    /**
     * 展示用户资料
     * @param userId 用户id
     * @param isOtherUser 目标用户是（true）否（false）为对方的用户
     */
    void popShowPairCardDataInfo(String userId,String userName,String userHeadUrl,boolean isOtherUser,boolean isVip);
}
