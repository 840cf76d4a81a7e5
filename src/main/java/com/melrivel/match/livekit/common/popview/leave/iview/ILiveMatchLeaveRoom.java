/*
 * Callback the presenter uses to tell its view the room list changed.
 */
package com.melrivel.match.livekit.common.popview.leave.iview;

public interface ILiveMatchLeaveRoom {

    public void onRefreshRoom();

}
