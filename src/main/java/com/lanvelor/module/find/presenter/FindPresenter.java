/*
 * Presenter for the find screen that issues network requests through NetService and pushes each
 * result into the attached IFindView. The two user-driven fetches, random match and waiting-user
 * lookup, wrap the request in a loading dialog and end by calling resetRandomType, whatever the
 * outcome, so the view can clear its pending random selection. The random-view and banner fetches
 * run without a dialog and report failures only to the log, if at all. startCallPhone checks for
 * an existing call session before telling the view to start a random call. A checked
 * OpensnsException from building a request is printed and otherwise swallowed, so the view gets no
 * callback in that case.
 */
package com.lanvelor.module.find.presenter;

import android.util.Log;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.find.iview.IFindView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.common.entity.home.HomeRandomBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.home.WaitGirlListBean;
import com.melrivel.common.entity.match.list.MatchBannerListBean;

public class FindPresenter extends BasePresenter<IFindView> {

    /**
     * Free-minute count copied from the most recent successful fetchRandomView response; it stays
     * 0 until that request succeeds.
     */
    private int freemin = 0;

    public void fetchRandomMatch() {

        try {
            // The dialog opened here is closed as the first step of each of the three callbacks,
            // so success, server failure and network error all dismiss it.
            iView.showDialogLoading("");
            requestDateNoLog(NetService.getInstance().fetchFirstLoginRoom(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.hideDialogLoading();
                    HomeMatchBean bean = (HomeMatchBean) data;
                    if (iView != null) {
                        iView.refreshRandomMatch(bean);
                        // Called on every outcome after the result is delivered, so the view's
                        // random selection is reset whether or not a room was found.
                        iView.resetRandomType();
                    }
                }

                @Override
                public void onFaild(Object data) {
                    iView.hideDialogLoading();
                    if (iView != null) {
                        // 0 marks a server-side failure; the network-error path below passes 1 so
                        // the view can tell the two apart.
                        iView.refreshRandomMatchFail(0);
                        iView.resetRandomType();
                    }
                }

                @Override
                public void onNetWorkError(String message) {
                    iView.hideDialogLoading();
                    if (iView != null) {
                        iView.refreshRandomMatchFail(1);
                        iView.resetRandomType();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches behave the same: with no active call session the type is passed straight to
     * gotoRandomCallBack, otherwise the selection is reset and a toast is shown instead of
     * starting a call.
     */
    public void startCallPhone(int type) {
        if (type == 0) {
            if (!CallCheckUtil.hasCallSession()) {
                iView.gotoRandomCallBack(type);
            } else {
                iView.resetRandomType();
                ToastUtil.showToast("正在直播中");
            }
        } else {
            if (!CallCheckUtil.hasCallSession()) {
                iView.gotoRandomCallBack(type);
            } else {
                iView.resetRandomType();
                ToastUtil.showToast("正在直播中");
            }
        }
    }

    public void fetchGirlLive() {
        try {
            iView.showDialogLoading("");
            // This is the only request in the class whose subscription is kept in mSubscription;
            // the others discard the value returned by requestDateNoLog.
            mSubscription = requestDateNoLog(NetService.getInstance().listWaitGirl(""), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.hideDialogLoading();
                    WaitGirlListBean bean = (WaitGirlListBean) data;
                    // Only the first entry of the waiting list is shown; a null data object or an
                    // empty list produces refreshRandomSinglePro(null) rather than a failure
                    // callback.
                    if (bean.getData()!=null && bean.getData().getList().size() > 0) {
                        iView.refreshRandomSinglePro(bean.getData().getList().get(0));
                    } else {
                        iView.refreshRandomSinglePro(null);
                    }
                    iView.resetRandomType();
                }

                @Override
                public void onFaild(Object data) {
                    iView.hideDialogLoading();
                    iView.refreshRandomSingleProFail(0);
                    iView.resetRandomType();
                }

                @Override
                public void onNetWorkError(String message) {
                    iView.hideDialogLoading();
                    iView.refreshRandomSingleProFail(1);
                    iView.resetRandomType();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchRandomView() {
        try {
            requestDateNoLog(NetService.getInstance().randomView(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    HomeRandomBean bean = (HomeRandomBean) data;
                    // freemin is cached before the view is refreshed, so it already holds the new
                    // value when refreshRandomCallBack runs.
                    freemin = bean.getData().getFreemin();
                    iView.refreshRandomCallBack(bean);
                }

                @Override
                public void onFaild(Object data) {
                    // Server failures for the random view are only logged, and network errors are
                    // ignored, so the view keeps whatever it showed before.
                    Log.e(data.toString(), data.toString());
                }

                @Override
                public void onNetWorkError(String message) {

                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取banner
     */
    public void fetchBanner() {


        try {
            // The banner refreshes only when both the response bean and its data are non-null;
            // failures leave the current banner unchanged.
            requestDateNoLog(NetService.getInstance().fetchFindBanner(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchBannerListBean bean = (MatchBannerListBean) data;
                    if (bean != null && bean.getData() != null) {
                        iView.refreshBanner(bean.getData().getBanners());
                    }
                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {

    }
}
