/*
 * Loads one page of pair history through the shared network service and reports it to the attached
 * view. getPairHistoryList sends the page number. The callback casts the response to RecordBean
 * and forwards the page's list, the same page number and the last-page flag. Server failures and
 * network errors both go to showNetError with code 0. onDestroy cancels requests through the base
 * presenter.
 */
package com.lanvelor.module.recommend.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.lanvelor.module.recommend.iview.IRecordView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.recommend.RecordBean;

public class RecordPresenter extends BasePresenter<IRecordView> {

	/**
	 * page is final so the anonymous callback can capture it and return it with the results.
	 */
	public void getPairHistoryList(final int page) {
		try {
			requestDateNew(NetService.getInstance().getPairHistoryListV2(page), "", new BaseCallBack() {
				@Override
				public void onSuccess(Object bean) {
					RecordBean demoBean = (RecordBean) bean;
					iView.onRefreshList(demoBean.getData().getPage().getList(),page,demoBean.getData().getPage().isLastPage());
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
			// A signing exception is only printed, and the view gets no callback.
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		cancelRequest();
	}
}
