/*
 * Callback contract for popping up a given bottom gift panel and for hiding the gift popup.
 */
package com.melrivel.gifts.old;

import com.melrivel.gifts.view.single.GiftBottomView;

public interface GiftChatListener {

    /**
     * 弹出礼物
     */
    void showGiftView(GiftBottomView giftBottomView);

    /**
     * 隐藏礼物弹窗
     */
    void dismissGiftView();


}
