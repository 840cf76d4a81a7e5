/*
 * Declares the room master's actions in exclusive mode, each checked by the implementation and
 * then passed to the message manager or presenter.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.masterop;

import com.android.baselibrary.bean.person.VipStatusBean;

import java.util.ArrayList;

public interface LiveExclusiveMasterOperationProtocol {
    /**
     * The boolean methods return false when one of the implementation's checks fails.
     */
    boolean onKicked(String targetUserId, int time);
    boolean isCanSendMoreInvitationMsg(String userIds, String masterUserId);
    void initiativeAllowOnWheat(int sex,String targetUserId,String targetName,String targetHead, VipStatusBean.Data vipStatusBeanData);
    boolean onDownWheat(String targetUserId);
    boolean isCanSendMoreFreeInvitationMsg(String userIds, String masterUserId);
    void onMessageToBand(String targetUserId);
    void onMessageToCancelBand(String targetUserId);
    void sendMessageToInvitation(ArrayList<String> userIds,int sex);
    boolean onWheatTimeOut(String targetUserId);
}
