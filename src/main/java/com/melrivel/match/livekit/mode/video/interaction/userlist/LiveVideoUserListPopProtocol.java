/*
 * Declares the single call that opens the online-user dialog for a given sex value.
 */
package com.melrivel.match.livekit.mode.video.interaction.userlist;

/**
 * Function:在线用户弹窗协议
 */
public interface LiveVideoUserListPopProtocol {

    void popShowMatchActiveDialog(int sex);

}
