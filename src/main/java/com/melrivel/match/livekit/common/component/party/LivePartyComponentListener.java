/*
 * Lists the events LivePartyComponent raises to its host: taps on cards, videos and guardian lists
 * of the match tile and user tiles, report and user-list requests, slot applications, mute
 * changes, and forwarding of guardian ranking data.
 */
package com.melrivel.match.livekit.common.component.party;

import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;

import java.util.List;

/**
 * LivePartyComponent fills onVideoComponentWheatUserOrGirlInfo with live user id, sex, agora id
 * and video flag in that order, and passes the tile's agoraId to the girl and man card and video
 * callbacks; forwarded data with index 1 or 4 both reach onVideoComponentPushGirlGuardianData.
 */
public interface LivePartyComponentListener {
    /*
    * 点击麦位展示个人信息
    * */
    void onVideoComponentShowGirlWheatCardInfo(String liveUserId);
    /*
    * 点击男嘉宾展示个人信息
    * */
    void onVideoComponentShowManWheatCardInfo(String liveUserId);
    /*
    * 点击女嘉宾视频
    * */
    void onVideoComponentWheatGirlVideoClick(String liveUserId);
    /*
    * 点击男嘉宾视频
    * */
    void onVideoComponentWheatManVideoClick(String liveUserId);
    /*
    * 打开匹配列表
    * */
    void onVideoComponentShowUserListView();
    /*
    * 申请麦位
    * */
    void onVideoComponentApplyWheat();

    void onVideoComponentGirlGiftClick(String liveUserId);
    /*
    * 点击主持展示个人信息
    * */
    void onVideoComponentShowMatchCardInfo();
    /*
    * 点击主持展示守护列表
    * */
    void onVideoComponentShowMatchGuardianView(List<MatchSortBean> maps,String sortUserId);
    /*
    * 点击女嘉宾展示守护列表
    * */
    void onVideoComponentShowGirlGuardianView(List<MatchSortBean> maps,String sortUserId,String userId);
    /*
    * 点击男嘉宾展示守护列表
    * */
    void onVideoComponentShowManGuardianView(List<MatchSortBean> maps,String sortUserId,String userId);
    /*
    * 上传主持守护列表
    * */
    void onVideoComponentPushMatchGuardianData(MatchSortListBean packSortListList);
    /*
    * 上传女嘉宾守护
    * */
    void onVideoComponentPushGirlGuardianData(MatchSortListBean packSortListList);
    /*
    * 上传男嘉宾爱送列表
    * */
    void onVideoComponentPushUserGuardianData(MatchSortListBean packSortListList);
    /*
    * 点击主播视频
    * */
    void onVideoComponentMasterVideoClick();
    /*
    * 举报
    * */
    void onVideoComponentReportView();
    /*
    * 麦位信息和他人展示
    * */
    void onVideoComponentWheatUserOrGirlInfo(String agoraUserId, String liveUserId, String name, boolean isWheat);
    /*
    * 静音主播
    * */
    void onVideoComponentMute(String masterKey,boolean isMute);
    /*
    * 实时更新主播爱送排序
    * */
    void onVideoComponentUpdateAngleData(MatchSortListBean packSortListItem);
    /*
    * 点击开启按钮
    * */
    void onVideoComponentAngleOpenClick();
    /*
    * 点击说明按钮
    * */
    void onVideoComponentAngleUrlClick();
}
