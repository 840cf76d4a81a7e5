/*
 * Drives a draw screen for a draw id that the caller stores first. fetchLotteryInfo loads the
 * draw's details, and reward(count) performs count draws; both report to the view held by the base
 * presenter. Each request first checks the stored id and, when it is null or empty, shows a toast
 * asking the user to reopen instead of sending anything. onDestroy cancels requests still in
 * flight.
 */
package com.garsatix.mediator.centercall.fishgame.presenter;

import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.mediator.centercall.fishgame.listener.IGameView;

public class GamePresenter extends BasePresenter<IGameView> {
    /**
     * Must be set through setLucky_draw_id before either request; null and "" both count as
     * missing.
     */
    private String lucky_draw_id;

    public void setLucky_draw_id(String lucky_draw_id) {
        this.lucky_draw_id = lucky_draw_id;
    }

    public String getLucky_draw_id() {
        return lucky_draw_id;
    }

    /**
     * 请求抽奖信息
     */
    public void fetchLotteryInfo() {
        try {
            if(TextUtils.isEmpty(getLucky_draw_id())){
                ToastUtil.showToast("宝箱信息异常，请重新打开");
                return;
            }
            BaseCallBack callBack = new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    LotteryInfoBean data = (LotteryInfoBean) object;
                    // The reply is passed on only while the base presenter's iView is not null.
                    if (iView != null) iView.onRefreshInfo(data);
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean data = (BaseBean) object;

                }

                @Override
                public void onNetWorkError(String eMsg) {
                }
            };
            requestDateNew(NetService.getInstance().getLotteryInfo(getLucky_draw_id()),"", callBack);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 抽奖
     * @param count
     */
    public void reward(int count) {
        try {
            if(TextUtils.isEmpty(getLucky_draw_id())){
                ToastUtil.showToast("宝箱信息异常，请重新打开");
                return;
            }
            BaseCallBack callBack = new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    LotteryResultBean data = (LotteryResultBean) object;
                    // count is handed back with the result so the view knows how many draws this
                    // reply covers, e.g. reward(10) ends in onDrawResult(data, 10).
                    iView.onDrawResult(data,count);
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean data = (BaseBean) object;
                    iView.onDrawFail(data.getMsg());
                }

                @Override
                public void onNetWorkError(String eMsg) {
                    // Network errors and the OpensnsException path below both report the same
                    // "-1004" string, so the view sees one code for either case.
                    iView.onDrawFail("-1004");
                }
            };
            requestDateNew(NetService.getInstance().lotteryReward(count,getLucky_draw_id()),"", callBack);
        } catch (OpensnsException e) {
            iView.onDrawFail("-1004");
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
