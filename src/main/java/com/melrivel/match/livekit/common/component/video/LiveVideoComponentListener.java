/*
 * Declares the callbacks a video component uses to pass taps, card requests, ranking lists and
 * join-state changes back to its host. It holds no logic, so the implementing class decides what
 * each event does.
 */
package com.melrivel.match.livekit.common.component.video;

import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;

import java.util.List;

/**
 * Most callbacks carry no arguments, so the implementer must already hold any state it needs. Only
 * the user card, report, ranking-list, guardian-data and join-switch events pass data along.
 */
public interface LiveVideoComponentListener {

    //男嘉宾点击红娘按钮
    void onVideoComponentMasterVideoClick();

    //女嘉宾点击红娘按钮
    void onVideoComponentWheatGirlVideoClick();

    //男嘉宾点击
    void onVideoComponentWheatManVideoClick();

    //点击其他看房相亲
    void onVideoComponentOtherMatchVideoClick();

    //点击看房相亲信息
    void onVideoComponentShowMatchCardInfo();

    //点击麦上用户的名片
    void onVideoComponentWheatUserOrGirlInfo(String name, String url, String id, boolean pressOrMore);

    //点击麦上男嘉宾的名片
    void onVideoComponentShowManWheatCardInfo();

    //点击麦上女嘉宾的名片
    void onVideoComponentShowGirlWheatCardInfo();

    //点击其他看房相亲名片
    void onVideoComponentShowOtherMatchCardInfo();

    //红娘充值
    void onVideoComponentRecharge();

    //红娘申请上麦
    void onVideoComponentApplyWheat();

    //红娘发送礼物
    void onVideoComponentGirlGiftClick();

    //红娘分享
    void onVideoComponentGirlLike();

    //观众分享
    void onVideoComponentMasterLike();
    //观众举报
    void onVideoComponentReport(String matchId);
    //观众查看房间更多信息
    void onVideoComponentReportView();
    //观众查看守护礼物
    void onVideoComponentShowUserGuardianView(List<MatchSortBean> mMatchSortBeanList);
    //红娘守护排名
    void onVideoComponentShowGirlGuardianView(List<MatchSortBean> mMatchSortBeanList);

    //跳转直聊界面
    void onVideoComponentPushGirlGuardianData(MatchSortListBean matchSortListBean);

    //跳转观众界面
    void onVideoComponentPushUserGuardianData(MatchSortListBean matchSortListBean);

    //跳转其他用户界面
    void onVideoComponentPushMatchGuardianData(MatchSortListBean matchSortListBean);
    //当嘉宾切换上麦或未上麦的时候
    //0为上麦切换换为未上麦，1为未上麦切换为上麦
    void onVideoComponentJoinSwitch(int joinState,int matchType);
    void onVideoComponentChangeRoom();
    //展示相亲列表
    void  onVideoComponentShowMatchGuardianView(List<MatchSortBean> mMatchSortBeanList);
    //展示观众列表
    void onVideoComponentShowUserListView();
    //展示女宾列表
    void onVideoComponentShowGirlListView();

    void onVideoComponentCrossTimerEnd();
}
