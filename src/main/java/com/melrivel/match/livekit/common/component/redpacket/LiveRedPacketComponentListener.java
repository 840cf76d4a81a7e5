/*
 * Callbacks for the red-packet button: clicks, visibility changes and countdown ticks.
 */
package com.melrivel.match.livekit.common.component.redpacket;

/**
 * 匹配组件回调--红包按钮
 */
public interface LiveRedPacketComponentListener {

    void onClickRedPacket(String id);

    void onShowRedPacket(boolean isShowing, boolean isSmallScreen);

    void onUpdateRedPacket();
}
