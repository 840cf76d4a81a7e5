/*
 * Callback contract through which the speech module reports recognized, expired and sent voice
 * gifts, mute state, empty queues and refreshed tokens to its host.
 */
package com.melrivel.callkit.module.speech;

import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.gifts.message.GiftSendBean;

public interface ISingleSpeechView {

    void showAudioGift(CallMsgCmdBean giftBean, String nextTxt);

    void timeOutAudioGift(CallMsgCmdBean msgCmdBean);

    void sendAudioGift(GiftSendBean giftSendBean);

    boolean isMute();

    void noTaskAudioGift();

    void refreshToken(CallMsgCmdBean msgCmdBean);

}
