/*
 * Declares the exclusive room's delayed tasks: one-shot UI and request timers plus paired
 * add/remove calls for male and female mic-join timeouts.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.timertask;

public interface LiveExclusiveTimerTaskProtocol {
    void refreshOnlineCountDelay();
    void loadShareAnimationDelay();
    void addRtmStateTask();
    void addAutoMsgTask();
    void addUserWheatTimeOutTask(String userId);
    void removeUserWheatTimeOutTask();
    void addGirlWheatTimeOutTask(String userId);
    void removeGirlWheatTimeOutTask();
}
