/*
 * Declares the scheduling operations the live video room uses for delayed tips, refreshes, idle
 * checks and the auto wheat timeout, with cancel calls for link tips and auto wheat.
 */
package com.melrivel.match.livekit.mode.video.presenter.timertask;

public interface LiveVideoTimerTaskProtocol {

    void checkOperation(long currentTime);

    void timerTaskToSetOperation(boolean isOperation);

    void timerTaskToAddLinkTipTask();

    void timerTaskToRemoveLinkTipTask();

    void refreshOnlineCountDelay();

    void loadShareAnimationDelay();

    void addRtmStateTask();

    void addRecommendTask(String rtmId);

    void addAutoMsgTask();

    void autoWheatLoadingTask();

    void removeAutoWheatLoadingTask();
}
