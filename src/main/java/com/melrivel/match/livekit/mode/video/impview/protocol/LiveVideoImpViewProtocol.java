/*
 * Declares the callbacks a video room view must provide on top of the shared lifecycle protocol,
 * so other code can drive the screen through this interface alone. The calls fall into groups:
 * refreshing seat and master info, guardian requests and updates per role, channel messages, cross
 * counters and pricing, skin changes, pager state, and getters for the FrameLayout each role's
 * video is drawn into. Every method is abstract, so an implementation must supply all of them.
 */
package com.melrivel.match.livekit.mode.video.impview.protocol;

import android.view.View;
import android.widget.FrameLayout;

import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.info.MatchNumDataBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.livekit.mvp.protocol.lifecycle.LiveImpViewLifeCycleProtocol;

public interface LiveVideoImpViewProtocol extends LiveImpViewLifeCycleProtocol {
    void impViewUpdateMyVideoSelfInfo();

    //红包列表刷新
    void impViewRedPacketList();

    //红包更新本地时间
    void impViewRedPacketUpdateTimeByDialog();

    void impViewHiddenRecommendComponent();

    void impViewShowRecommendComponent();

    void impViewShowMasterScreenType(boolean result);

    void impViewShowMasterOtherScreenType(boolean result);

    void impViewShowGirlScreenType(boolean result);

    void impViewShowUserScreenType(boolean result);

    void impViewUpdateMasterInfo(String nickName, String avatar, String agoraUserId);

    void onRefreshScrollIndexInfo();

    void onSetRoomIdIndex();


    /**
     * The request methods take the play index and seat index as strings. The guardian variants add
     * a needRefresh flag, with one method for each role.
     */
    void impViewRequestCheckPairCard(String playIndex, String WheatIndex);

    void impViewRequestUserGuardianByAgoraUserId(String playIndex, String WheatIndex, boolean needRefresh);

    void impViewRequestMasterGuardianByAgoraUserId(String playIndex, String WheatIndex, boolean needRefresh);

    void impViewRequestGirlGuardianByAgoraUserId(String playIndex, String WheatIndex, boolean needRefresh);


    void impViewUpdateUserGuardianForData(MatchSortListBean sortListBean);

    void impViewUpdateMasterGuardianForData(MatchSortListBean sortListBean);

    void impViewUpdateGirlGuardianForData(MatchSortListBean sortListBean);

    void impViewShowInPutComponentCrossBtn(boolean showFlag);

    void impViewUpdateMatchOtherByAgoraUserId(String agoraID);

    void impViewAddChannelMatchZanMsg();

    void impViewAddChannelMatchLinkMsg();

    void impViewAddChannelGirlFriendMsg();

    void impViewAddChannelGirlZanMsg();

    void impViewCheckUpdateCrossNum();

    void impViewClearCrossNum();

    void impViewAddCrossNum();

    void impViewShowChangeRoomBtn(boolean showFlag);

    void impViewPagerIndex(int index);

    void impViewRefreshOnCrossStop();

    void impViewRefreshOnCrossSuccess(int price);

    void impViewRefreshPrice(int price);

    void impViewScreenShot(String roomId, int masterId);

    void impViewRefreshRoomUserNumber(MatchNumDataBean dataBean);

    void impViewUpdateUserByAgoraUserId(String agoraUserId);

    void impViewUpdateGirlByAgoraUserId(String agoraUserId);

    void impViewPagerScrollStateChanged(int state);

    /**
     * Returns the layout that hosts the master's video. The girl, man and other-master roles each
     * have their own getter below.
     */
    FrameLayout masterVideoView();

    FrameLayout girlVideoView();

    FrameLayout manVideoView();

    FrameLayout otherMasterVideoView();

    boolean impViewPagerDragging();

    int impViewCurrentIndex();

    void impViewSkinBg(MatchRoomInfoBean.RoomSkinBean roomSkinBean);

    void impViewSkinVideo(MatchRoomInfoBean.RoomSkinBean roomSkinBean);

    void impViewSkinDown(MatchRoomInfoBean.RoomSkinBean roomSkinBean);

    void impViewSkinVideoUpdate(MatchRoomInfoBean.RoomSkinBean roomSkinBean);

    void impViewUserMute(boolean isCross);

    void onShowTransformSvga();

    /**
     * Has the same parameter list as ViewPager.PageTransformer.transformPage: the page view and
     * its float position.
     */
    void onTransformPage(View page, float position);

}
