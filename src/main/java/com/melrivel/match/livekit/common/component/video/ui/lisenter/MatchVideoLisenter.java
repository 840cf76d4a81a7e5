package com.melrivel.match.livekit.common.component.video.ui.lisenter;

import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;

import java.util.List;

/**
 * 包含直播视频VideoView的点击事件及 状态切换瞬间的
 */
public interface MatchVideoLisenter {
    /**
     * 点击头像 or 昵称
     *
     * @param uid
     */
    void onClickHead(String uid, String nickName, String headPic, int sex);

    /**
     * 报名 爆灯
     */
    void onMatchApply();

    /**
     * 点击赞
     *
     * @param uid
     */
    void onClickZan(String uid, String nickName, String headPic, int sex);

    /**
     * 点击礼物
     *
     * @param uid
     */
    void onClickGift(String uid, String nickName, String headPic, int sex);

    /**
     * 点击守护
     */
    void onClickGudian(List<MatchSortBean> sortList, String uid, String nickName, String headPic, int sex);

    /**
     * 打开 互动弹窗
     *
     * @param uid
     */
    void onClickScreen(String uid, String nickName, String headPic, int sex);

    /**
     * 添加好友
     *
     * @param uid
     */
    void onClickAddFriend(String uid, String nickName, String headPic, int sex);

    /**
     * 举报
     *
     * @param uid
     */
    void onClickReport(String uid);

    /**
     * 转发守护数据
     *
     * @param index
     */
    void onForwardingGuardianData(MatchSortListBean sortListBean, int index);

    /**
     * 点击切换视频位置 !
     *
     * @param state 0 ：恢复到原来位置  1: 男生位置  2 ： 女生位置
     */
    void onClickJoinSwitch(int state, int sex);

    /**
     * 点击 主持人 女嘉宾 男嘉宾等
     *
     * @param uid
     */
    void onFetchVideoUserInfo(String roomId, String uid, String headPic, int sort, boolean isPush);
    /**
     * 点击不同的id 获取直播匹配宝箱数据走
     */
    void matchOnClickAddUsersWithType(int currentUseState);
}
