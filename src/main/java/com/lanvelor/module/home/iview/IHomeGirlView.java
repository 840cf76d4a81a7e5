/*
 * View contract for a paged user list screen. List results come with paging figures and a banner
 * info. The other callbacks cover list failures, the user's province, random match data and page
 * jumps, a banner list and a polled match room.
 */
package com.lanvelor.module.home.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.home.HomeRandomBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;

import java.util.List;

public interface IHomeGirlView extends IBaseView {

	//列表地区刷新
	void refreshListCallBack(List<UserListDataBean> dataList, Boolean isLoadMore, int totalPage, long pageSize, MatchBannerInfo matchBean);
	/**
	 * onListFail and onListNetError both carry a message and a state code, so the view can handle
	 * a failed request apart from a network error.
	 */
	void onListFail(String message, int state);
	void onListNetError(String message, int state);

	//刷新用户省和详细地址
	void refreshProvinceCallBack(String province, String provinceName);

	//刷新随机数据
	void refreshRandomCallBack(HomeRandomBean homeRandomBean);
	/**
	 * Carries only an int state for the random page jump, and no meaning for each value is fixed
	 * here.
	 */
	void gotoRandomCallBack(int state);

    void refreshBanner(MatchBannerListBean matchBannerListBean);

    /**
     * The matchId and isAdd flag come with the room info, and IHomeUserView declares the same
     * signature.
     */
    void onFetchHomeMatchRoom(MatchRoomInfo matchRoomInfo, String matchId, boolean isAdd);
}
