/*
 * Events a gift panel reports upward: gift or count selection, tab changes, sending, recharge
 * entries, data card and blind popups.
 */
package com.melrivel.gifts.view;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;

public interface IGiftListViewListener{


    void onGiftSelectedGiftBean(GiftItemBean giftBean);

    void onGiftOpenDataCard();

    void onGiftChangeTab(int index);

    void onGiftToSend();

    void onGiftPageToRecharge();
    void onGiftPageToFirstRecharge();

    void onGiftSelectedCount(int count);

    void onGiftPopBlind(String vipTip);
}
