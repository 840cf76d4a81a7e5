package com.melrivel.match.livekit.mode.exclusive.presenter.uploadtask;

/**
 * Session timing and charging. Starting the timer clears the last tipped count, and a price of
 * zero or less means 20 diamonds per minute.
 */
public interface LiveExclusiveDeductionTaskProtocol {

    /**
     * 设置固定扣费的钻石数
     * @param exclusivePrice    钻石数
     */
    void setExclusivePrice(int exclusivePrice);

    /**
     * 开启相亲计时器任务
     * @param time  计时起始时间
     */
    void startExclusiveTimer(int time);

    /**
     * 结束相亲计时器任务
     */
    void stopExclusiveTimer();

    /**
     * 重置计时器
     */
    void resetExclusiveTimer();

    /**
     * 更新用户余额并计算剩余时长提示
     * @param isRequestBalance  为true时只更新余额
     * @param isChat            为true时清除扣费请求标识
     */
    void updateExclusiveUserBalance(boolean isRequestBalance, boolean isChat);


    /**
     * 显示充值弹窗
     */
    void showRechargeDialog();

}
