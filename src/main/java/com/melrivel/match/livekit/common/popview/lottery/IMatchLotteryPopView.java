/*
 * Callbacks the lottery pop-up uses to hand balance, recharge and hide events to its host.
 */
package com.melrivel.match.livekit.common.popview.lottery;

public interface IMatchLotteryPopView {
    void showNotBalanceDialog();

    void dismiss();

    void showRecharge();

    void showBagGiftView();

    void hiddenLotteryView();
}
