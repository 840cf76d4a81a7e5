/*
 * Drives the single-user turntable. fecthTurnInfo loads the wheel configuration, stores it in
 * TurnStorage and shared preferences, queues a download for each prize image, and then notifies
 * the view. reward submits a draw for a given count and routes the outcome to the view as a
 * result, a limit prompt or a failure, with a toast shown on most failures. The isInit flag and
 * the count are handed back to the view unchanged, so the view can tell which request a callback
 * answers.
 */
package com.melrivel.callkit.module.turntable.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.mediator.centercall.turntable.TurnStorage;
import com.garsatix.mediator.centercall.turntable.down.TurnDownQueue;
import com.melrivel.callkit.module.turntable.iview.ISingleTurnView;
import com.melrivel.common.util.AppSPUtils;

public class SingleTurnPresenter extends BasePresenter<ISingleTurnView> {
    @Override
    public void onDestroy() {

    }

    /**
     * 获取转盘的数据
     */
    public void fecthTurnInfo(boolean isInit) {
        try {
            requestDateNew(NetService.getInstance().getRouletteInfo(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    TurnTableInfoBean infoBean = (TurnTableInfoBean) response;
                    // The info is cached globally and persisted under "sp_turn_object" before the
                    // view is refreshed, so any reader of the cache already sees the new data when
                    // onRefreshInfo runs.
                    TurnStorage.getInstance().updateTurnInfo(infoBean);
                    AppSPUtils.putObject("sp_turn_object",infoBean);
                    // Guards against a missing data block or an empty prize list before prize
                    // images are queued.
                    if (infoBean.getData() != null && infoBean.getData().getPrizes().size() > 0) {
                        for (int i = 0; i < infoBean.getData().getPrizes().size(); i++) {
                            TurnTableInfoBean.PrizeInfo prizeInfo = infoBean.getData().getPrizes().get(i);
                            // Each prize image is keyed by the prize id turned into a string, so
                            // for example prize 7 is queued as "7" with its img_url.
                            TurnDownQueue.getInstance().addDownTask(prizeInfo.getId()+"",prizeInfo.getImg_url());
                        }
                    }

                    // Only this callback checks that a view is still attached before calling it.
                    if (iView != null) {
                        iView.onRefreshInfo(infoBean, isInit);
                    }
                }

                @Override
                public void onFaild(Object response) {
                    BaseBean bean = (BaseBean) response;
                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }


    }

    /**
     * 提交转盘的次数
     */
    public void reward(int count) {
        try {
            requestDateNoLog(NetService.getInstance().rouletteReward(count), new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    TurnResultBean resultBean = (TurnResultBean) response;
                    // The requested draw count is returned to the view in the position parameter,
                    // so a 10-draw request arrives as position 10.
                    iView.onDrawResult(resultBean, count);
                }

                @Override
                public void onFaild(Object response) {
                    BaseBean bean = (BaseBean) response;
                    // Code 20720 is handled on its own path: the same response is read as a
                    // TurnResultBean, and its txt01 and txt02 become the title and message of the
                    // limit prompt.
                    if (bean.getCode() == 20720) {
                        //提示获取更多抽奖券的弹窗
                        TurnResultBean resultBean = (TurnResultBean) response;
                        iView.onDrawLimit(resultBean.getData().getTxt01(), resultBean.getData().getTxt02());
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                        iView.onDrawFail(bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    // Network failures and signing exceptions both report the fixed code "-1004",
                    // while server failures pass the server message instead.
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    iView.onDrawFail("-1004");
                }
            });
        } catch (OpensnsException e) {
            iView.onDrawFail("-1004");
            e.printStackTrace();
        }
    }


}
