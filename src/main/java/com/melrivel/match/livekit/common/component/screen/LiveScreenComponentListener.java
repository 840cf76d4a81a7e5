/*
 * Callbacks through which the screen component reports user actions to its host. They cover taps
 * and long presses on a user's head, taps on like and gift messages, apply and change-sex taps,
 * link taps, opening an apply list, and the start and end of scrolling.
 */
package com.melrivel.match.livekit.common.component.screen;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.melrivel.callkit.base.bean.CallMessageExtraCustomLinkBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;

public interface LiveScreenComponentListener {

    void onScreenComponentUserCardInfoClickByScreen(String userId, String name, String head, String wealth, VipStatusBean.Data vip);

    void onScreenComponentUserCardInfoLongClickByScreen(CallMsgCmdBean msgCmdBean);

    void onScreenComponentMatchLikeByScreen();

    void onScreenComponentWheatGirlClickByScreen();

    void onScreenComponentGirlLikeByScreen();

    void onScreenComponentApplyWheatByScreen();

    void onScreenComponentDigressWheatScreen(CallMsgCmdBean callMsgCmdBean);

    void onScreenComponentChangeSex();

    void onScreenComponentScrollStart();

    void onScreenComponentScrollEnd();

    void onScreenComponentLink(CallMessageExtraCustomLinkBean linkBean);

    void onOpenApplyListClickByScreen(int type);
}
