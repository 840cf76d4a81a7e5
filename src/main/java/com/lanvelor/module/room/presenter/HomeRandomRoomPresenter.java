/*
 * Fetches one random match room and reports back to the view through onFetchHomeMatchRoom or
 * showNetError. The request is chosen by user type: normal users get one endpoint and all other
 * types get the second. Both branches share the same callback handling. Each callback first hides
 * the loading dialog when an activity was given, then forwards either the room or an error
 * message. An exception while building the request is handled in the same way as a failed request.
 */
package com.lanvelor.module.room.presenter;

import com.lanvelor.module.room.iview.IHomeRandomRoomView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.home.HomeMatchBean;

public class HomeRandomRoomPresenter extends BasePresenter<IHomeRandomRoomView> {

    /**
     * baseActivity may be null, and then no dialog is touched. showLoading only controls showing:
     * the dialog is hidden on every outcome whenever an activity is given.
     */
    public void fetchHomeMatchRoom(BaseActivity baseActivity, boolean showLoading) {
        try {
            if (baseActivity != null && showLoading) {
                baseActivity.showDialogLoading("");
            }
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNoLog(NetService.getInstance().homeMatchRandomRoom(), new BaseCallBack() {
                    @Override
                    public void onNetWorkError(String s) {
                        if (baseActivity != null) {
                            baseActivity.hideDialogLoading();
                        }
                        // A network error carries a fixed message, while onFaild passes an empty
                        // one so the view falls back to its own text.
                        iView.showNetError("网络连接失败,请检查网络", 0);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (baseActivity != null) {
                            baseActivity.hideDialogLoading();
                        }
                        HomeMatchBean matchBean = (HomeMatchBean) o;
                        // A response with no data or no room is reported as an error with a "no
                        // room" message rather than as a success.
                        if (matchBean.getData() == null || matchBean.getData().getRoom() == null) {
                            iView.showNetError("暂无直播间", 0);
                            return;
                        }
                        iView.onFetchHomeMatchRoom(matchBean.getData().getRoom(),matchBean.getData().getVedio());
                    }

                    @Override
                    public void onFaild(Object o) {
                        if (baseActivity != null) {
                            baseActivity.hideDialogLoading();
                        }
                        iView.showNetError("", 0);
                    }
                });
            } else {
                // Other user types use the second endpoint, with callbacks matching the branch
                // above.
                requestDateNoLog(NetService.getInstance().homeMatchGirlRandomRoom(), new BaseCallBack() {
                    @Override
                    public void onNetWorkError(String s) {
                        if (baseActivity != null) {
                            baseActivity.hideDialogLoading();
                        }
                        iView.showNetError("网络连接失败,请检查网络", 0);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (baseActivity != null) {
                            baseActivity.hideDialogLoading();
                        }
                        HomeMatchBean matchBean = (HomeMatchBean) o;
                        if (matchBean.getData() == null || matchBean.getData().getRoom() == null) {
                            iView.showNetError("暂无直播间", 0);
                            return;
                        }
                        iView.onFetchHomeMatchRoom(matchBean.getData().getRoom(),matchBean.getData().getVedio());
                    }

                    @Override
                    public void onFaild(Object o) {
                        if (baseActivity != null) {
                            baseActivity.hideDialogLoading();
                        }
                        iView.showNetError("", 0);
                    }
                });
            }
        } catch (OpensnsException e) {
            // A request that cannot be built still ends in showNetError with an empty message, so
            // the view is never left waiting.
            e.printStackTrace();
            if (baseActivity != null) {
                baseActivity.hideDialogLoading();
            }
            iView.showNetError("", 0);
        }
    }

    /**
     * The presenter has no fields of its own, so nothing is released here.
     */
    @Override
    public void onDestroy() {

    }
}
