/*
 * Master-only room operations that the video room presenter calls, implemented by
 * LiveVideoMasterOperationImp.
 */
package com.melrivel.match.livekit.mode.video.presenter.masterop;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.melrivel.common.entity.match.info.MatchInviteUser;

import java.util.ArrayList;

public interface LiveVideoMasterOperationProtocol {

    boolean onKicked(String userId, int role_type);

    /**
     * The implementation reads type 0 as the male slot and the last int as the guest's age.
     */
    void initiativeAllowOnWheat(int type, String userId, String userName, String userHead, VipStatusBean.Data data, int position);

    boolean onDownWheat(String userId);

    boolean isCanSendMoreInvitationMsg(String userIds, String tips);

    /**
     * The implementation treats the second argument as the single invite target's id.
     */
    boolean isCanSendMoreFreeInvitationMsg(String userIds, String userID);

    void onMessageToBand(String userID);

    void onMessageToCancelBand(String userID);

    void sendMessageToInvitation(ArrayList<MatchInviteUser> userIds, int sex);
}
