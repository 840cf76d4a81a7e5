/*
 * Callbacks through which GiftBottomView reports the chosen gift, quantity, send and recharge
 * taps.
 */
package com.melrivel.gifts.view.single;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;

public interface GiftBottomViewLisener {

    void onShowDataCard();

    void gotoRecharge();

    void sendToGift();

    void selectedGiftBean(GiftItemBean bean);

    void selectedCount(int count);
}
