/*
 * Declares the single callback for a guard's hidden state changing in a room.
 */
package com.melrivel.match.livekit.mode.video.presenter.guard;

/**
 * Description : 守护逻辑
 */

public interface LiveVideoGuardProtocol {
     void onUpdateGuardHidden(String roomId, boolean isHidden);
}
