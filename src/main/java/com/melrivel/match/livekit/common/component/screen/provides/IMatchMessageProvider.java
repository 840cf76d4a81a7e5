/*
 * Callback for clicks in chat rows: subclasses must handle taps and long taps on a user card,
 * while the auto-view, apply and link handlers default to doing nothing.
 */
package com.melrivel.match.livekit.common.component.screen.provides;

import com.melrivel.callkit.base.bean.CallMessageExtraCustomLinkBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;

public abstract class IMatchMessageProvider {

    public abstract void onClickUserCardInfo(CallMsgCmdBean item);

    public abstract void onLongClickUserCardInfo(CallMsgCmdBean item);

    public  void onClickAutoView(CallMsgCmdBean item) {

    }

    public void onClickApply(CallMsgCmdBean callMsgCmdBean) {

    }

    public void onClickLink(CallMessageExtraCustomLinkBean callMsgCmdBean) {

    }
}
