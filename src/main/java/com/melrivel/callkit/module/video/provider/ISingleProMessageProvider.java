/*
 * Callback base for message rows: apply and auto-view clicks default to no-ops, while user-card
 * click and long-click must be implemented by subclasses.
 */
package com.melrivel.callkit.module.video.provider;

import com.melrivel.calllib.bean.CallMsgCmdBean;

public abstract class ISingleProMessageProvider {


    public void onClickApply(CallMsgCmdBean callMsgCmdBean){}
    public void onClickAutoView(CallMsgCmdBean callMsgCmdBean){}

    public abstract void onClickUserCardInfo(CallMsgCmdBean callMsgCmdBean);

    public abstract void onLongClickUserCardInfo(CallMsgCmdBean callMsgCmdBean);
}
