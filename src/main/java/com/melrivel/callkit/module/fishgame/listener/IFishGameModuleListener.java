/*
 * Callbacks for hiding the fish game view and showing bag gift, low-balance and recharge screens.
 */
package com.melrivel.callkit.module.fishgame.listener;

public interface IFishGameModuleListener {

    /**
     * 隐藏捕鱼gameview的视图
     */
    void onHiddenFishGameView();

    void showBagGiftView();

    void showNotBalanceDialog();

    void showRecharge();
}
