/*
 * Callback from the chat input module to its host: it receives each outgoing chat message bean and
 * each keyboard open or close with its height.
 */
package com.melrivel.callkit.module.input;

import com.melrivel.calllib.bean.CallMsgCmdBean;

public interface ISingleInputModule {
    //发送聊天通道的消息
    public void onInputModuleSendChannelChatMsg(CallMsgCmdBean callMsgCmdBean);
    /**
     * 键盘监听
     * @param isOpen
     * @param keyboardHeight
     */
    public void onInputModuleObserveKeyBoard(boolean isOpen, int keyboardHeight);
}
