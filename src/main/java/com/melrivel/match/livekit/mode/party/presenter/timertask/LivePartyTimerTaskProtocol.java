/*
 * Declares delayed and flag-setting tasks for the party room, which the implementation schedules
 * or stores and later runs against the room context.
 */
package com.melrivel.match.livekit.mode.party.presenter.timertask;

public interface LivePartyTimerTaskProtocol {

    /**
     * 定时器强制设置禁麦问题
     */
    void timerTaskToSetOperation(boolean is);

    /**
     * 刷新在线人数，做数据缓存
     */
    void refreshOnlineCountDelay();

    /**
     * 加载分享动画显示
     */
    void loadShareAnimationDelay();

    /**
     * 加载RTM的连接状态
     */
    void addRtmStateTask();

    /**
     * 恢复麦位
     */
    void resetWheatListTask();


}
