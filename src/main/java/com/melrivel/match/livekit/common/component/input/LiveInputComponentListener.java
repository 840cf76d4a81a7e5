/*
 * Callback contract the live room input bar uses to hand each button tap and each outgoing channel
 * chat message back to its host, which implements these methods.
 */
package com.melrivel.match.livekit.common.component.input;

import com.melrivel.calllib.bean.CallMsgCmdBean;

public interface LiveInputComponentListener {

    void onInputComponentMasterOrGirlGiftClick();

    void onInputComponentTurnClick();

    void onInputComponentMicClick();

    void onInputComponentCrossClick();

    void onInputComponentShareClick();

    void onInputComponentClickShowKeyBoard();

    void onInputComponentSendChannelChatMsg(CallMsgCmdBean callMsgCmdBean);

    void onInputComponentClickBeautySet();

    void onInputComponentClickMore();

    void onInputComponentChatClick();
}
