/*
 * Declares the audio room's server requests, covering KTV and songs, mic seat applications, bans
 * and kicks, leaving the room, red packets, group members and info, likes, payment, gifts and
 * group level. Every method returns void, so its outcome has to come back through some other path.
 * The exception is requestSendRedPacket, which takes a BaseCallBack.
 */
package com.melrivel.match.livekit.mode.audio.presenter.network;

import com.garsatix.manager.base.BaseCallBack;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.lrcview.bean.MusicInfoBean;

public interface LiveAudioNetWorkProtocol {
    void requestOpenKtv();

    void requestVoiceSetting();

    void requestSongDetail(MusicInfoBean musicBean);

    void requestSongDetailById(String sessionId);

    void requestSwitchMusic(MusicInfoBean musicBean, int flag);

    void requestKtvSongList(final boolean isNetWork);

    void requestAddMusic(MusicInfoBean musicBean);

    void requestResumeMusic();

    void requestCloseKtv();

    void requestGetSpeechToken(CallMsgCmdBean callMsgCmdBean);

    void requestAgreeOnVoice(String userName);

    void requestUserLeftVoice();

    void requestDisagreeOnVedio(String userId);

    void requestUserApplyUserOrGirl(int flag, boolean isApply, boolean notify);


    void requestAddOrDelBan(boolean state);

    void requestFetchJoinUserName(String joinUserId);

    void requestLeftRoom();

    void requestVoiceRoomToVoice(String userId);

    void requestKitOutUser(String userId,int type);

    void requestUploadOnLineHistory();

    void requestMasterAddOrDelBan(boolean addBan,String userId);

    /**
     * This is the only request here that takes a callback; pack type, money and count are passed
     * alongside it.
     */
    void requestSendRedPacket(int packType, int packMoney, int packNum, BaseCallBack callBack);

    void requestGetGroupMembersList(String roomId);

    void requestUpdateGroupInfo(String roomId, boolean messageReceived);

    void requestGiveOnLike(String userId, String giveUserId, String type, String returnType);

    void requestGroupWechatPay(String orderInfo);

    void requestGroupAliPay(String orderInfo);

    void requestGetSoundGift(CallMsgCmdBean current, long preGiftId, int count);

    void requestGroupLevel(String userId, boolean b);
}
