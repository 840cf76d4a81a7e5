/*
 * Declares the network requests of the live video room as void, fire-and-forget calls. Only
 * requestSendRedPacket takes a callback, so no other method hands a result back to its caller. The
 * order code calls methods with these names (requestCreatePrepaid, requestGroupLevel,
 * requestUpdateGroupInfo) on the room context's presenter.
 */
package com.melrivel.match.livekit.mode.video.presenter.network;

import com.garsatix.manager.base.BaseCallBack;
import com.melrivel.calllib.bean.CallMsgCmdBean;

public interface LiveVideoNetWorkProtocol {
    /**
     * The one request here that reports its outcome directly, through the BaseCallBack passed in.
     */
    void requestSendRedPacket(int amount, int packetSize, int packetType, BaseCallBack callBack);

    void requestGetSoundGift(CallMsgCmdBean messagebean , long giftId, int giftNum);
    //增加视频申请
    void requestUserApplyUserOrGirl(int user_id, int apply_type, boolean canFreeCard);
    void requestLeftVideoPayUserOrGirl();
    void requestCreatePrepaid();
    void requestAgoraRecordConfig(int time, String channelName, String callId);
    /**
     * Two overloads share this name. The four-argument form adds canFreeCard. Its second boolean
     * is a change-on-wheat type, while in the three-argument form the second boolean says whether
     * the target is a user.
     */
    void requestAddApplyUserOrGirl(String user_id, boolean chageOnWheatType, int type, boolean canFreeCard);
    void requestAddApplyUserOrGirl(String user_id, boolean isUser, int type);
    void requestAgreeOnVideoUserOrGirl(boolean girl);
    void requestDisAgreeOnVideoUserOrGirl(int type);
    void requestMasterLeftRoomData();
    void requestUserLeftLink(String channleName);
    void requestGroupAliPay(String groupId);
    void requestGroupWechatPay(String groupId);
    void requestGroupLevel(String groupId , boolean isJoin);
    void requestUserVersion(String whatId);

    void requestKitOutUser(String blackId , int reasonType);

    void requestUploadOnLineHistory(int onlineType , int onlineTime);

    void requestCreateExclusiveRoom(String message);

    void requestGetRoomUserNum2(String message);

    /**
     * Takes two channel names and a call id, unlike requestGetRoomUserNum2, which takes a single
     * message string.
     */
    void requestGetRoomUserNum1(String channel1 , String callId , String channel2);

    void requestGiveOnLike(String channel1 , String callId , String channel2);

    void requestLinkLeft(String callId);

    void requestReportUser(int type , int target , int reasonType , String Message);

    void requestGetSpeechToken(CallMsgCmdBean callMsgCmdBean);

    void requestGetJoinUserName(String callId);

    void requestVoiceSetting();

    void requestGetRoomInfoById(String roomId);


    void requestGetInviteRoomData();

    void requestFetchChangeSex(String mCallChannelId);

    void requestFetchUnUseCard();

    void requestAddInviteUserOrGirl(String blackId, int typeColor);

    void  requestGetGroupMembersList(String groupId);


    void  requestUpdateGroupInfo(String groupId , boolean canSendMessage);
}
