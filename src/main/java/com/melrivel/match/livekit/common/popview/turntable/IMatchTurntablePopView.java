/*
 * Lets the turntable pop view and its wheel widget ask their host to hide, close or replay the
 * wheel, or send a counted gift to a room user.
 */
package com.melrivel.match.livekit.common.popview.turntable;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;

public interface IMatchTurntablePopView {

    //隐藏转盘窗口
    void hiddenTurnView();

    void dismiss();

    //重新播放转盘窗口
    void showTurnGiftView();

    void sendTurnGift(int count , TurnRoomUserInfo turnUerInfo, GiftItemBean giftItemBean);
}
