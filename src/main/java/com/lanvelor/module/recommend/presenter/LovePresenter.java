/*
 * Loads the love list through the shared network service and hands the outcome to the attached
 * view. getLoveList starts one request whose callback casts the response to LoveBean and passes
 * its inner list to onRefreshList. Server failures and network errors both go to showNetError with
 * code 0. onDestroy cancels requests through the base presenter.
 */
package com.lanvelor.module.recommend.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.lanvelor.module.recommend.iview.ILoveView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.recommend.LoveBean;

public class LovePresenter extends BasePresenter<ILoveView> {

	public void getLoveList() {
		try {
			requestDateNew(NetService.getInstance().getLoveListV2(), "", new BaseCallBack() {
				@Override
				public void onSuccess(Object bean) {
					LoveBean demoBean = (LoveBean) bean;
					iView.onRefreshList(demoBean.getData().getList());
				}

				@Override
				public void onFaild(Object bean) {
					BaseBean baseBean = (BaseBean) bean;
					iView.showNetError("", 0);
				}

				@Override
				public void onNetWorkError(String message) {
					iView.showNetError(message, 0);
				}
			});
		} catch (OpensnsException e) {
			// A signing exception is only printed, so the view gets no callback at all in that
			// case.
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		cancelRequest();
	}
}
