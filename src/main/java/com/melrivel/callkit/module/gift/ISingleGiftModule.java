package com.melrivel.callkit.module.gift;

import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.gifts.message.GiftSendBean;

/**
 * Listener for SingleGiftModule; each callback fires only after its channel message is sent, and
 * only when a listener is set.
 */
public interface ISingleGiftModule {

    /**
     * 普通礼物送礼成功
     * @param targetId
     * @param giftSendBean
     * @param callMsgCmdBean
     */
    void onSendGiftSuccess(String targetId, GiftSendBean giftSendBean, CallMsgCmdBean callMsgCmdBean);

    /**
     * 语音礼物送礼成功
     * @param targetId
     * @param giftSendBean
     * @param callMsgCmdBean
     */
    void onSendGiftAudioSuccess(String targetId, GiftSendBean giftSendBean, CallMsgCmdBean callMsgCmdBean);

    /**
     * 语音礼物消息
     * @param callMsgCmdBean
     */
    void onSendGiftAudioGiftSuccessMsg(CallMsgCmdBean callMsgCmdBean);
}
