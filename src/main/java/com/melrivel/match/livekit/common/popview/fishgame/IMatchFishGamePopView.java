/*
 * Callbacks the fish game pop-up uses to ask its host to close, hide, or open balance, recharge
 * and bag screens.
 */
package com.melrivel.match.livekit.common.popview.fishgame;

public interface  IMatchFishGamePopView {
    /**关闭*/
    void dismiss();
    /**隐藏捕鱼游戏布局*/
    void hiddenFishGameView();
    /**显示余额不足弹窗*/
    void showNotBalanceDialog();

    /**充值*/
    void showRecharge();
    /**背包*/
    void showBagGiftView();
}
