/*
 * Lets the game window ask its host to recharge, close, show a gift bag or a low-balance dialog.
 */
package com.garsatix.mediator.centercall.fishgame.listener;

/**
 * 游戏窗口回调
 */

public interface OnFishGameListener {
    void onRecharge();
    void onDismiss();
    void showGiftBag();
    void onShowNotBalanceDialog();
}
