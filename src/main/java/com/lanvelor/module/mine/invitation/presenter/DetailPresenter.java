/*
 * Loads promotion history for the signed-in user and passes it to the IDetailView. The user type
 * from UserStorage picks the endpoint: girlPromoteHistory for MARK_USER and userPromoteHistory
 * otherwise. Both results are cast to DetailBean and handed to refreshDetailData. onDestroy calls
 * cancelRequest from BasePresenter.
 */
package com.lanvelor.module.mine.invitation.presenter;

import com.lanvelor.module.mine.invitation.iview.IDetailView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.DetailBean;

public class DetailPresenter extends BasePresenter<IDetailView> {

	@Override
	public void onDestroy() {
		cancelRequest();
	}

	public void getDetailList() {
		try {
			// The user type is read on every call, so a change in the stored type takes effect on
			// the next load.
			if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
				requestDateNew(NetService.getInstance().girlPromoteHistory(), "DIALOG_LOADING", new BaseCallBack() {
					@Override
					public void onSuccess(Object model) {
						DetailBean detailBean = (DetailBean)model;
						iView.refreshDetailData(detailBean);
					}

					// Failure and network-error callbacks are empty, so only a successful response
					// reaches the view.
					@Override
					public void onFaild(Object model) {

					}

					@Override
					public void onNetWorkError(String error) {

					}
				});
			} else {
				requestDateNew(NetService.getInstance().userPromoteHistory(), "DIALOG_LOADING", new BaseCallBack() {
					@Override
					public void onSuccess(Object model) {
						DetailBean detailBean = (DetailBean)model;
						iView.refreshDetailData(detailBean);
					}

					@Override
					public void onFaild(Object model) {

					}

					@Override
					public void onNetWorkError(String error) {

					}
				});
			}
		} catch (OpensnsException e) {
			// An OpensnsException from setting up the request is only printed, and the view then
			// gets no callback.
			e.printStackTrace();
		}
	}

	
}
