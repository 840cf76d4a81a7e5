package com.melrivel.match.livekit.mode.audio.interaction.card;

/**
 * Entry point for opening a profile card in the audio room.
 */
public interface LiveAudioCardPopProtocol {

    /**
     * 点击显示用户/红娘资料卡/编辑按钮
     * @param masterId/红娘/主播id
     * @param isMicro/是否上麦
     * @param targetId/点击的用户id
     * @param userName
     * @param userHead
     */
    void popShowAudioCardDataInfo(String masterId,boolean isMicro,String targetId,String userName,String userHead);
}
