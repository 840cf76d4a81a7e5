package com.melrivel.match.livekit.mode.video.interaction.leave;

import android.view.ViewGroup;

/**
 * description：视频房间的离开房间交互协议
 */

public interface LiveVideoLeavePageProtocol {

    /**
     * 退出页面弹窗
     */
    void pageToLeaveLiveForPop(int type);

    /**
     * 退出页面处理
     */
    void pageToLeaveLiveForDestroy( int type);

    /**
     * 切换房间(从直播房间页面跳到直播房间页面使用的接口)
     */
    void pageToChangeLiveForDestroy(String roomName, String channelName, String roomId, String masterUserId);

    /**
     * 滚动切换房间，在当前页面加载新房间
     */
    void scrollToChangeLiveForDestroy(final ViewGroup viewGroup, final String roomName, final String channelName, final String roomId, final String masterUserId );

    /**
     * 切换房间，按房间类型打开新页面(matchType 0 : make 1:audio 2:exclusive 3:party)
     */
    void pageToChangeLiveForChat(String roomName, String channelName, String roomId, String masterUserId, int matchType);
}
