/*
 * Fetches one page of call history and chooses the endpoint by the stored user type: NOMAL_USER
 * accounts call callUserList and all others call callGirlList. Both branches use identical
 * callbacks. A success result is cast to HistoryBean and passed to resultCallBack, while a server
 * failure or network error goes to showNetError with type 0.
 */
package com.garsatix.chatim.history.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.chatim.history.iview.IHistoryView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.home.HistoryBean;

public class HistoryPresenter extends BasePresenter<IHistoryView> {
	public void fetchListData(int page) {

		try {
			//请求通话记录
			if (UserStorage.getInstance().getUserType() ==  UserType.NOMAL_USER ) {
				requestDateNew(NetService.getInstance().callUserList(page), "", new BaseCallBack() {
					@Override
					public void onSuccess(Object obj) {
						HistoryBean historyBean = (HistoryBean) obj;
						iView.resultCallBack(historyBean);
					}

					@Override
					public void onFaild(Object obj) {
						BaseBean base = (BaseBean) obj;
						// Server failures pass an empty message, and only network errors forward
						// their text.
						iView.showNetError("", 0);
					}

					@Override
					public void onNetWorkError(String msg) {
						iView.showNetError(msg, 0);
					}
				});
			} else {

				requestDateNew(NetService.getInstance().callGirlList(page), "", new BaseCallBack() {
					@Override
					public void onSuccess(Object obj) {
						HistoryBean historyBean = (HistoryBean) obj;
						iView.resultCallBack(historyBean);
					}

					@Override
					public void onFaild(Object obj) {
						BaseBean base = (BaseBean) obj;
						iView.showNetError("", 0);
					}

					@Override
					public void onNetWorkError(String msg) {
						iView.showNetError(msg, 0);
					}
				});
			}
		} catch (OpensnsException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onDestroy() {
		// Cancels outstanding requests when the screen is destroyed.
		cancelRequest();
	}
}
