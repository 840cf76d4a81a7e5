/*
 * Declares the network requests a party room presenter issues: mic list fetch and update, apply,
 * invite and agree flows for going on video, speech tokens and sound gifts, group payments and
 * membership, reports, recording config, red packets and room user counts. Every method returns
 * void. Only getWheatList, updateWheatList and requestSendRedPacket take an object that the result
 * is handed to: roomData or callBack.
 */
package com.melrivel.match.livekit.mode.party.presenter.network;

import com.garsatix.manager.base.BaseCallBack;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.livekit.mode.party.presenter.imp.PartyWheatListImp;
import com.melrivel.match.livekit.mode.party.presenter.imp.PartyWheatUpdateImp;

public interface LivePartyNetWorkProtocol {

    /**
     * 获取当前在线用户列表
     *
     * @param RoomId
     */
    void getWheatList(String RoomId, PartyWheatListImp roomData);

    void updateWheatList(String RoomId, String type, PartyWheatUpdateImp roomData);

    /**
     * Overloaded; the other form is the same without isChatSquare.
     */
    void requestAddApplyUserOrGirl(final String referrer, final String applyType, final String useToolType, final boolean isChatSquare);

    void requestAddApplyUserOrGirl(final String referrer, final String applyType, final String useToolType);

    void requestAgreeOnVideoUserOrGirl(final boolean isFree, final int reject_consume);

    void requestDisAgreeOnVideoUserOrGirl();

    void requestAddInviteUserOrGirl(final String rongyun_ids, final int isBatch);

    void requestLeftVideoPayUserOrGirl();

    void requestGetSpeechToken(CallMsgCmdBean msgCmdBean);

    void requestGetSoundGift(CallMsgCmdBean giftCmdBean, final long giftId, final int version);

    void requestGroupWechatPay(String groupNum);

    void requestGroupAliPay(String groupNum);

    void requestGetJoinUserName(String content);

    void requestGiveOnLike(String messageId, String rongyunId, String fromId);

    void requestFetchChangeSex(final String byRongYunId);

    void requestGetGroupMembersList(String NewGroupId);

    void requestGetInviteRoomData();

    void requestUpdateGroupInfo(final String groupId, final boolean isAdd);

    void requestGroupLevel(final String groupId, final boolean isAdd);

    void requestKitOutUser(String reason, int count);

    void requestVoiceSetting();

    /**
     * One of two variants for the room user count: this one takes a channel id and a record type,
     * while requestGetRoomUserNum2 takes no arguments.
     */
    void requestGetRoomUserNum1(String channelId, String recordType);

    void requestGetRoomUserNum2();

    void requestOpenAngle();

    void requestReportUser(int userId, int targetId, int reportId, String referrer);

    void requestUploadOnLineHistory();

    void requestAgoraRecordConfig(final int roomType, final String channel, final String recordType);

    void requestMasterLeftRoomData(int closeMode);

    /**
     * amount, count and type describe the red packet, and the outcome is reported through
     * callBack.
     */
    void requestSendRedPacket(int amount, int count, int type, BaseCallBack callBack);

    void requestUserApplyUserOrGirl(final int freeFrequency, final boolean isFreeCall);
}
