/*
 * Declares the callbacks through which the room "more" presenter reports finished settings back to
 * its view.
 */
package com.melrivel.match.livekit.common.popview.more.iview;

public interface ILiveMatchMoreView {
    void onSetAutoInviteSuccess(int isAutoInvite);//设置自动邀麦成功
    void onsetAutoWheatSuccess(int isAutoWheat);//设置自动上麦成功
    void onVoiceStop(boolean isStop);//刷新闭麦开关
    void onUpdateGuestPercent(int percent);//更新嘉宾比例
}
