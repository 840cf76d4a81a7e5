/*
 * Callback contract through which a view receives a fresh red packet list to display.
 */
package com.melrivel.match.livekit.common.component.redpacket.iview;

import com.melrivel.common.entity.match.info.MatchRedPacketList;

import java.util.List;

public interface IMatchRedPacketView {

    void onRefreshRedPacketList(List<MatchRedPacketList> redPacketLists);
}
