/*
 * Callbacks through which results and events reach a main-screen view. It extends IBaseView, so
 * implementers also meet that base contract.
 */
package com.lanvelor.module.main.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.home.HomeRecommendBean;
import com.melrivel.common.entity.home.HomeRecommendRightBean;
import com.melrivel.common.entity.home.HomeVipRewardBean;
import com.melrivel.common.entity.home.RegressRewardBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.task.TaskRedBean;

import java.util.List;

public interface IMainView extends IBaseView {
    void onNoCheckPermission();

    /**
     * This method and onLeftRecommend are the only two that also carry a requestId string
     * alongside their data.
     */
    void onFetchHomeMatchRoom(MatchRoomInfo room, String requestId);

    void onRequestAdList();

    void refreshUploadAppList(List<String> appList, boolean isAdd);

    void onRiskAlert();

    void onLeftRecommend(HomeRecommendBean recommendBean, boolean isRefresh, String requestId, int actionType);

    void onLeftRecommendFail();

    void onRefreshRecommend(HomeRecommendRightBean recommendRightBean);

    void onSexChangeAlert();

    /**
     * Receives the new sex as an int.
     */
    void onChangeSexSuccess(int sex);
    void onRefreshVipReward(HomeVipRewardBean vipRewardBean);

    void onRefreshState(String state);

    void onRegressRoom(RegressRewardBean.Data roomInfo);
    void onRedInfo(TaskRedBean mTaskRedBean);
}
