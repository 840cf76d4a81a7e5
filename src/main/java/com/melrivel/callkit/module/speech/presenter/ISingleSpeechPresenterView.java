/*
 * Callbacks the speech presenter calls after a token refresh or after a confirmed sound gift.
 */
package com.melrivel.callkit.module.speech.presenter;

import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.gifts.message.GiftSendBean;

public interface ISingleSpeechPresenterView {
    void refreshTokenSuccess(CallMsgCmdBean videoMsgBean);
    void sendAudioGift(GiftSendBean mGiftSendBean);
}
