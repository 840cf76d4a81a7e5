/*
 * Declares the view-side contract for the exclusive match mode, on top of the lifecycle callbacks
 * inherited from LiveImpViewLifeCycleProtocol. Nearly every method is a void command that the
 * caller pushes into the view: join status, user and guardian info keyed by Agora ids, screen and
 * loading toggles, the exclusive timer, price and balance, skins and red packets. Four methods
 * instead hand data back to the caller: three FrameLayout video containers and the current
 * exclusive time.
 */
package com.melrivel.match.livekit.mode.exclusive.impview.protocol;

import android.widget.FrameLayout;

import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.info.MatchNumDataBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.livekit.mvp.protocol.lifecycle.LiveImpViewLifeCycleProtocol;

public interface LiveExclusiveMatchImpViewProtocol extends LiveImpViewLifeCycleProtocol {

    void impViewUpdateJoinStatus(int joinStatus, int join_chance);

    void impViewUpdateGirlByAgoraUserId(String userAgoraId);

    void impViewUpdateUserByAgoraUserId(String userAgoraId);

    void impViewUpdateMasterInfo(String nickName, String face, String userId);

    void impViewRefreshRoomUserNumber(MatchNumDataBean matchNumDataBean);

    /**
     * The three video accessors return FrameLayout containers, one per participant role, so the
     * caller can place each role's video into the view.
     */
    FrameLayout manVideoView();

    FrameLayout girlVideoView();

    FrameLayout masterVideoView();

    void impViewAddChannelMatchZanMsg();

    void impViewAddChannelGirlZanMsg();

    void impViewAddChannelGirlFriendMsg();

    void impViewScreenShot(String filePath, int type);

    void impViewUserMute(boolean isMuteA);

    void impViewShowGirlScreenType(boolean isShow);

    void impViewShowMasterScreenType(boolean isShow);

    void impViewShowUserScreenType(boolean isShow);

    /**
     * The tip method takes an int time, while impViewUpdateExclusiveTime takes a long. The
     * signatures alone do not tie the two to the same unit or range.
     */
    void impViewShowExclusiveTimeTip(int time);

    void impViewShowExclusiveTime(boolean isShow);

    void impViewUpdateExclusiveTime(long time);

    void impViewHiddenExclusiveTime();

    /**
     * Apart from the three layout getters, this is the only method here that reads state out of
     * the view rather than pushing it in.
     */
    long impViewGetExclusiveTime();

    void impViewUserWheatLoading(boolean isShow);

    void impViewGirlWheatLoading(boolean isShow);

    void impViewUpdateUserGuardianForData(MatchSortListBean bean);

    void impViewUpdateGirlGuardianForData(MatchSortListBean bean);

    void impViewUpdateMasterGuardianForData(MatchSortListBean bean);

    /**
     * Both guardian request methods take a masterUserId alongside an Agora id and a follow flag.
     * The girl variant pairs the user's Agora id with the master's user id.
     */
    void impViewRequestMasterGuardianByAgoraUserId(String masterAgoraId, String masterUserId, boolean isFollow);

    void impViewUpdateExclusivePrice(int price);

    void impViewUpdateExclusiveBalance(boolean isSuccess);

    void impViewRequestGirlGuardianByAgoraUserId(String userAgoraId, String masterUserId, boolean isFollow);

    void impViewRefreshBalance();

    void impViewUpdateMyVideoSelfInfo();

    void impViewSkinBg(MatchRoomInfoBean.RoomSkinBean skinBean);

    void impViewSkinVideo(MatchRoomInfoBean.RoomSkinBean skinBean);

    void impViewSkinVideoUpdate(MatchRoomInfoBean.RoomSkinBean skinBean);

    void impViewSkinDown(MatchRoomInfoBean.RoomSkinBean skinBean);

    void impViewRefreshPrice(int price);

    void impViewRequestCheckPairCard(String agoraMasterId, String agoraUserId);

    void impViewRedPacketList();

    void impViewRedPacketUpdateTimeByDialog();

}
