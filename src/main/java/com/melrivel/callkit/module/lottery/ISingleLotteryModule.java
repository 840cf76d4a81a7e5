/*
 * Declares the callbacks a lottery panel host uses to open recharge, show a low-balance dialog and
 * manage panel visibility.
 */
package com.melrivel.callkit.module.lottery;

public interface ISingleLotteryModule {

    //充值
    void showRecharge();

    //展示背包礼物view
    void showBagGiftView();

    //显示余额不足dialog
    void showNotBalanceDialog();

    //隐藏lotteryview
    void hiddenLotteryView();

}
