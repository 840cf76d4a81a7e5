/*
 * Declares what a party-mode view must offer, on top of the lifecycle contract it extends. It
 * covers muting users, refreshing seat, guardian-ranking and screen state for the user, girl and
 * master seats, and applying room skins. It also covers red packets, the recommend component, and
 * handing out the containers that video is drawn into.
 */
package com.melrivel.match.livekit.mode.party.impview.protocol;

import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.info.MatchAngleUserInfo;
import com.melrivel.common.entity.match.info.MatchNumDataBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.livekit.mvp.protocol.lifecycle.LiveImpViewLifeCycleProtocol;

public interface LivePartyImpViewProtocol extends LiveImpViewLifeCycleProtocol {

    /**
     * Takes the agora user id as a String, as most per-user methods here do.
     */
    void impViewUserMute(String agoraUserId, boolean mute);

    void impViewRefreshMicBtnState(boolean openMic);
    void impViewRefreshSelfMouseState(boolean open);

    //男嘉宾appid
    void impViewUpdateUserByAgoraUserId(String agoraUserId);

    //更新守护排行数据
    void impViewUpdateUserGuardianForData(MatchSortListBean listBean);

    //获取男嘉宾页面的麦上用户排序数据
    void impViewRequestUserGuardianByAgoraUserId(String agoraUserId,String sendChatId,boolean isKnap);

    //男嘉宾屏幕截图
    void impViewScreenShot(String agoraUserId,int screen_type);

    //女嘉宾appid
    void impViewUpdateGirlByAgoraUserId(String agoraUserId);
    //刷新守护排行数据
    void impViewUpdateGirlGuardianForData(MatchSortListBean listBean);
    //获取女嘉宾页面的麦上用户排序数据
    void impViewRequestGirlGuardianByAgoraUserId(String agoraUserId, String sendChatId, boolean isKnap);
    //刷新显示状态
    void impViewShowGirlScreenType(boolean isOpened,String note);
    void impViewShowUserScreenType(boolean isOpened,String note);

    /**
     * One of the few methods here that returns a value: the sort data held for the given chat id.
     */
    MatchSortListBean impViewSortListByUser(String agoraChatId);

    void impViewRefreshFirstSortData(String agoraChatId);
    
    void impViewRefreshRoomUserNumber(MatchNumDataBean bean);

    void impViewRefreshRoomSortData();

    void impViewUpdateMyVideoSelfInfo();

    /**
     * Takes a numeric uid rather than the String agora id used elsewhere, and builds a
     * MatchAngleUserInfo from it.
     */
    MatchAngleUserInfo impViewNewAngleUser(long uid);

    void impViewRedPacketList();

    void impViewRedPacketUpdateTimeByDialog();

    void impViewRefreshPrice(int price);

    void impViewShowRecommendComponent();

    void impViewHiddenRecommendComponent();

    void impViewStopAngleSticker();

    /**
     * These four skin methods all take the same RoomSkinBean, so one bean can drive the video, its
     * update, the background and the down action.
     */
    void impViewSkinVideo(MatchRoomInfoBean.RoomSkinBean bean);
    void impViewSkinVideoUpdate(MatchRoomInfoBean.RoomSkinBean bean);
    void impViewSkinBg(MatchRoomInfoBean.RoomSkinBean bean);
    void impViewSkinDown(MatchRoomInfoBean.RoomSkinBean bean);

    void impViewShowMasterScreenType(boolean isHome);

    //刷新座位信息
    void  impViewUpdateMasterInfo(String agoraUserId,String userName,String headimage);
    //刷新主持位信息
    void  impViewUpdateMasterGuardianForData(MatchSortListBean matchSortBean);
    void impViewRequestMasterGuardianByAgoraUserId(String masterId, String guardianId, boolean isOnline);

    void impViewRefreshAngleStatus(int status);
    //默认静音
    void  impViewDefaultMute(boolean isMute);

    /**
     * Containers are looked up by position, and the valid range is left to the implementer; the
     * master seat has a single container and takes no position.
     */
    FrameLayout girlVideoView(int position);
    FrameLayout manVideoView(int position);
    FrameLayout masterVideoView();
    /**
     * Returns a SurfaceView rather than a FrameLayout container.
     */
    SurfaceView  surfaceVideoView(int position);

}
