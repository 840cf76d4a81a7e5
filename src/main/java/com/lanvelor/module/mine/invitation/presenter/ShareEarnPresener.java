/*
 * Drives the earnings screen through three requests: loading earnings, withdrawing, and updating
 * the Ali account with an account string and a name. Each method reads the user type from
 * UserStorage and calls the girl-prefixed NetService endpoint for MARK_USER, or the user-prefixed
 * one otherwise. On success the response is cast and sent to the matching IShareEarnView callback.
 * Failure and network-error callbacks are empty, so the view hears only of success.
 */
package com.lanvelor.module.mine.invitation.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.lanvelor.module.mine.invitation.iview.IShareEarnView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.WithDrawBean;

public class ShareEarnPresener extends BasePresenter<IShareEarnView> {
	@Override
	public void onDestroy() {
		
	}
	/**
	 * strAccount and strName are passed to the endpoint unchanged, with no empty or null check
	 * here.
	 */
	public void updateAliAccount(final String strAccount, final String strName) {
		try {
			if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
				requestDateNew(NetService.getInstance().girlPromoteUpdate(strAccount, strName), "DIALOG_LOADING", new BaseCallBack() {
					@Override
					public void onSuccess(Object model) {
						// Success carries no data to the view; the response model is not read.
						iView.updateAliAccountSuccess();
					}

					@Override
					public void onFaild(Object model) {

					}

					@Override
					public void onNetWorkError(String error) {

					}
				});
			} else {
				requestDateNew(NetService.getInstance().userPromoteUpdate(strAccount, strName), "DIALOG_LOADING", new BaseCallBack() {
					@Override
					public void onSuccess(Object model) {
						BaseBean baseBean = (BaseBean) model;
						iView.updateAliAccountSuccess();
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
			e.printStackTrace();
		}
	}

	/**
	 * The withdrawal request carries no arguments, and the WithDrawBean from the response is
	 * passed to refreshWithDraw.
	 */
	public void withdrawAlipay() {
		try {
			if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
				requestDateNew(NetService.getInstance().girlWithdraw(), "DIALOG_LOADING", new BaseCallBack() {
					@Override
					public void onSuccess(Object model) {
						WithDrawBean bean = (WithDrawBean) model;
						iView.refreshWithDraw(bean);
					}

					@Override
					public void onFaild(Object model) {

					}

					@Override
					public void onNetWorkError(String error) {

					}
				});
			} else {
				requestDateNew(NetService.getInstance().userWithdraw(), "DIALOG_LOADING", new BaseCallBack() {
					@Override
					public void onSuccess(Object model) {
						WithDrawBean bean = (WithDrawBean) model;
						iView.refreshWithDraw(bean);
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
			e.printStackTrace();
		}
	}

	/**
	 * This uses the same branching as the other methods. Either endpoint's response is cast to
	 * ShareEarnBean, so both must return that type or the cast throws.
	 */
	public void getEarningList() {
		try {
			if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
				requestDateNew(NetService.getInstance().girlPromote(), "DIALOG_LOADING", new BaseCallBack() {
					@Override
					public void onSuccess(Object model) {
						ShareEarnBean shareEarnBean = (ShareEarnBean) model;
						iView.refreshEaringView(shareEarnBean);
					}

					@Override
					public void onFaild(Object model) {

					}

					@Override
					public void onNetWorkError(String error) {

					}
				});
			} else {
				requestDateNew(NetService.getInstance().userPromote(), "DIALOG_LOADING", new BaseCallBack() {
					@Override
					public void onSuccess(Object model) {
						ShareEarnBean shareEarnBean = (ShareEarnBean) model;
						iView.refreshEaringView(shareEarnBean);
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
			// An OpensnsException from request setup is printed and swallowed, leaving the view
			// without any callback.
			e.printStackTrace();
		}
	}

}
