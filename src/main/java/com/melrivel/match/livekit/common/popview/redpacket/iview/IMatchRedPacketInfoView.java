/*
 * Callback contract for a red packet popup, through which the presenter delivers packet details,
 * opening outcomes and the claim log.
 */
package com.melrivel.match.livekit.common.popview.redpacket.iview;

import com.melrivel.common.entity.match.MatchRedPacketInfoBean;
import com.melrivel.common.entity.match.MatchRedPacketLogBean;

public interface IMatchRedPacketInfoView {

    void onRedPacketInfoDetail(MatchRedPacketInfoBean bean);

    void openRedPacketSuccess(int budget);

    /**
     * Receives the server's error code on a failed open, or 0 when the reply held no data or the
     * network failed.
     */
    void openRedPacketFail(int code);

    void onRedPacketResultList(MatchRedPacketLogBean bean);

    void onRedPacketFail();


}
