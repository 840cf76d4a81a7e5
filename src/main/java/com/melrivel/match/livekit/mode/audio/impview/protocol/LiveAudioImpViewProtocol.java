/*
 * Declares the calls an audio live room makes into its UI. These cover rank and fire figures,
 * guard sorting, host and microphone state, KTV music control, skins, host animations and red
 * packet lists. It extends the lifecycle protocol, so an implementer also carries those callbacks.
 * The interface itself holds no state and fixes no call order.
 */
package com.melrivel.match.livekit.mode.audio.impview.protocol;

import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.livekit.mvp.protocol.lifecycle.LiveImpViewLifeCycleProtocol;

import java.util.List;

public interface LiveAudioImpViewProtocol extends LiveImpViewLifeCycleProtocol {

    void impViewNavBarRefreshListData(List<MatchSortBean> dataList,long count); //刷新榜单时间和数据
    void impViewRefreshVoiceListView(); //刷新语聊列表
    void impViewRefreshMuteListView(); //刷新禁言列表
    void impViewRefreshNormalListView(); //刷新正常列表

    //刷新热度和排行
    void impViewRefreshFireAndRankData(int fire,String rank,boolean isShow);
    /**
     * Second fire and rank refresh, which takes fire as a long and rank as a ready string, with no
     * visibility flag, unlike the int version above.
     */
    void impViewRefreshFireAndRankDataUI(long fire,String rankStr);
    void impViewRefreshGudianSort(boolean isHideGuard,String guardId);
    void impViewNavBarRefreshGudianSort(String guardId);

    void impViewRefreshMasterData(String userId,String nickname,String icon);
    void impViewRefreshMasterFire(String fire);
    void impViewRefreshSelfMouseState(boolean isOpen);
    void impViewRefreshMicBtnState(boolean isOpen);
    void impViewRefreshMasterMoueState(boolean isOpen);

    void impViewRefreshNotKtvView();
    void impViewRefreshKtvBtnView();
    void impViewOpenKtv();
    void impViewCloseKtv();
    void impViewChangeMusic(MusicInfoBean musicInfoBean);
    /**
     * Takes the same roomId and isMaster pair that LiveAudioImpViewHelper passes to
     * LiveAudioComponent.setRoomId when it renders the audio component.
     */
    void impViewAudioComponentSetRoomId(String roomId,boolean isMaster);
    void impViewUpdateMusicCount(int musicCount);
    void impViewSwitchMusic();
    void impViewUpdateLrcStatus(int status);


    void impViewShowMasterDefault(); //显示主持不在的时候默认数据
    void impViewStartMasterAnimation(String giftId); //主持来了动画
    void impViewRefreshAnimationListView(); //刷新动画显示

    void impViewSkinBg(MatchRoomInfoBean.RoomSkinBean roomSkinBean); //设置背景
    void impViewSkinDown(MatchRoomInfoBean.RoomSkinBean roomSkinBean); //设置挂件
    void impViewSkinVideo(MatchRoomInfoBean.RoomSkinBean roomSkinBean); //设置视频

    void impViewRedPacketList(); //刷新红包列表
    void impViewRedPacketUpdateTimeByDialog(); //刷新弹框


}
