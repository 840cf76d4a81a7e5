/*
 * Declares the cross-room link operations of a live video room: eligibility checks on local seats
 * and on the remote bean, the apply, accept and start steps that fetch tokens and begin the media
 * relay, failure notices, teardown and registration of the relay callback.
 */
package com.melrivel.match.livekit.mode.video.presenter.cross;

import com.melrivel.common.entity.match.info.MatchCrossInfo;
import com.melrivel.common.entity.match.info.MatchCrossMsgBean;

public interface LiveVideoCrossProtocol {

    public void acceptCross(MatchCrossInfo updateCrossInfo);

    public void startAcceptCross(MatchCrossMsgBean applyBean);

    public void applyCross(String channelName,MatchCrossInfo updateCrossInfo);

    public void startApplyCross(MatchCrossMsgBean applyBean);

    public void startUserCross(MatchCrossMsgBean applyBean);

    public void sendCrossFailMessage(String sendId, String channelName);

    public void stopCross();

    public boolean checkOtherCross(MatchCrossMsgBean bean);

    public boolean checkSelfCross(boolean isOtherGirl);

    public boolean checkOtherMatchUserId(String userid);

    public boolean checkIsOtherUser(String userId);

    /**
     * Takes the raw numeric id, not a string.
     */
    public boolean checkOtherMatch(int userid);

    public void onInitCrossService();

}
