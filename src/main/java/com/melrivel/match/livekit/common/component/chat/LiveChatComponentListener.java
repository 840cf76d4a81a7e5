/*
 * Host callbacks from the chat overlay: entering a room and reporting a hidden guard.
 */
package com.melrivel.match.livekit.common.component.chat;

import com.melrivel.common.entity.recommend.LoveBean;

public interface LiveChatComponentListener {
    void gotoRoom(LoveBean.LoveInfo loveInfo);

    void onGuardHidden(String userId, boolean guradClick);
}
