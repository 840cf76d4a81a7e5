/*
 * Fetches the banner list for a given type and hands it to the attached view. The request goes
 * through requestDateNoLog. On success, the result is cast to the banner list bean and its banners
 * are passed to the view, while failures and network errors are ignored. cancelRequest disposes
 * the pending subscription if it is still live, and onDestroy calls it.
 */
package com.melrivel.callkit.module.banner.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.callkit.module.banner.iview.ISingleBannerView;
import com.melrivel.common.entity.match.list.MatchBannerListBean;

public class SingleBannerPresenter extends BasePresenter<ISingleBannerView> {
	
	public void getBannerList(int type){
		
		try {
			requestDateNoLog(NetService.getInstance().getSingleBannerList(type), new BaseCallBack() {
				@Override
				public void onSuccess(Object result) {
					MatchBannerListBean bannerListBean = (MatchBannerListBean) result;
					if(bannerListBean !=null){
						iView.refreshBannerData(bannerListBean.getData().getBanners());
					}
				}
				
				@Override
				public void onFaild(Object result) {
					
				}
				
				@Override
				public void onNetWorkError(String msg) {
					
				}
			});
		} catch (OpensnsException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	
	@Override
	public void cancelRequest() {
		if (mSubscription != null && !mSubscription.isDisposed()) {
			mSubscription.dispose();
		}
	}
	
	@Override
	public void onDestroy() {
		cancelRequest();
	}
}
