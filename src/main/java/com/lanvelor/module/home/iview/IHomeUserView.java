/*
 * View contract for a home user list. Paged list results come with a banner info, and only a
 * network error has its own failure callback. The rest carry the user's province, a status update,
 * polled match room data, scroll ads, a video room entry and a banner list.
 */
package com.lanvelor.module.home.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.call.WaitVideoBean;
import com.melrivel.common.entity.home.HomeScrollAdBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;

import java.util.List;

public interface IHomeUserView extends IBaseView {

	//列表地区刷新
	void refreshListCallBack(List<UserListDataBean> dataList, Boolean isLoadMore, int totalPage, long pageSize, MatchBannerInfo bannerInfo);
	/**
	 * There is no onListFail here, unlike IHomeGirlView, which has both.
	 */
	void onListNetError(String message, int state);

	/**
	 * Same signature as the province callback in IHomeGirlView: a province value and its display
	 * name.
	 */
	void refreshProvinceCallBack(String province, String provinceName);

	//更新用户状态
	void onUpdateAction();
	//轮询返回
	void onFetchHomeMatchRoom(MatchRoomInfo matchRoomInfo, String matchId, boolean isAdd);

    void refreshScrollAd(List<HomeScrollAdBean.HomeScrollAdItemBean> homeScrollAdBeanList);

    /**
     * Takes only the WaitVideoBean, without the VIP flag that IHomeMainView passes.
     */
    void addVideoRoomSuccess(WaitVideoBean waitVideoBean);

    void refreshBanner(MatchBannerListBean matchBannerListBean);
}
