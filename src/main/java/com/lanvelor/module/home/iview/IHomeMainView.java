/*
 * View contract for the main home screen. It covers update checks and the random match flow, from
 * animation through an assistant's recommendation to a match success or failure. It also takes
 * page jump results, scroll ads and entry into a video room.
 */
package com.lanvelor.module.home.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.call.WaitVideoBean;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.common.entity.home.HomeRandomBean;
import com.melrivel.common.entity.home.HomeScrollAdBean;
import com.melrivel.common.entity.home.UserListDataBean;

import java.util.List;

public interface IHomeMainView extends IBaseView {


	//检测更新
	void refreshUploadAppList(List<String> uploadList, boolean isMustUpdate);
	//重置随机状态
	void resetRandomType();
	//刷新随机动画
	void refreshRandomAction(boolean isVideo, boolean isRandom);
	//更新随机数据
	void refreshRandomCallBack(HomeRandomBean homeRandomBean);
	//随机匹配请求失败
	void refreshRandomFail();
	//匹配中，小助手推荐一个主播
	void refreshRandomSinglePro(UserListDataBean userListDataBean);
	//小助手推荐推荐失败
	void refreshRandomSingleProFail(int state);

	//匹配成功
	void refreshRandomMatch(HomeMatchBean homeMatchBean);
	//匹配失败
	void refreshRandomMatchFail(int state);

	//跳转页面请求回调
	void gotoRandomCallBack(int state);

	//刷新首页滚动广告
	void refreshScrollAd(List<HomeScrollAdBean.HomeScrollAdItemBean> homeScrollAdBeanList);

    /**
     * Unlike the IHomeUserView version, this one also passes whether the user is VIP.
     */
    void addVideoRoomSuccess(WaitVideoBean waitVideoBean, boolean isVip);

	/**
	 * Takes no arguments, so the call itself is the only signal the view gets.
	 */
	void addVideoRoomRecordVideo();
}
