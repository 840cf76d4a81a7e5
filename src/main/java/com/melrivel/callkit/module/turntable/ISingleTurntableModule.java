/*
 * Host actions given to the turntable view: send a number of gifts to a turntable user, show the
 * gift view, dismiss.
 */
package com.melrivel.callkit.module.turntable;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;

public interface ISingleTurntableModule {
    void sendTurnGift(int number, TurnRoomUserInfo userBean, GiftItemBean bean);
    void showTurnGiftView();
    void dismiss();
}
