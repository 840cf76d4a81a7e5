/*
 * Loads lottery box info and performs draws over the network for a lucky draw id that must be set
 * first, then reports to an IMatchLottery view. fetchLotteryInfo stores the info in LotteryStorage
 * and in AppSPUtils under a key built from the id, queues every prize and decoration image for
 * download, and then calls onRefreshInfo. reward asks the server for a number of draws and passes
 * the result, or a failure message, back to the view. With an empty id, both methods show a toast
 * and send nothing.
 */
package com.melrivel.match.livekit.common.popview.lottery.presenter;

import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.lottery.LotteryImageInfo;
import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.bean.lottery.LotteryPrize;
import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.mediator.centercall.lottery.LotteryStorage;
import com.garsatix.mediator.centercall.lottery.down.LotteryDownQueue;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.match.livekit.common.component.LiveBaseComponentPresenter;
import com.melrivel.match.livekit.common.popview.lottery.iview.IMatchLottery;

public class MatchLotteryPresenter extends LiveBaseComponentPresenter {

    private IMatchLottery iMatchLottery;

    /**
     * With a null or empty value, fetchLotteryInfo and reward show a toast and make no request.
     */
    private String lucky_draw_id;

    public void setLucky_draw_id(String lucky_draw_id) {
        this.lucky_draw_id = lucky_draw_id;
    }

    public String getLucky_draw_id() {
        return lucky_draw_id;
    }

    public MatchLotteryPresenter(IMatchLottery iMatchLottery) {
        this.iMatchLottery = iMatchLottery;
    }

    public void fetchLotteryInfo() {
        try {
            if (TextUtils.isEmpty(getLucky_draw_id())) {
                ToastUtil.showToast("宝箱信息异常，请重新打开");
                return;
            }
            // The id is captured when the request is sent, so the response is stored under the id
            // that was asked for even if the setter runs before it arrives.
            String luckId = getLucky_draw_id();
            requestData(NetService.getInstance().getLotteryInfo(getLucky_draw_id()), new BaseCallBack() {
                @Override
                public void onSuccess(Object baseBean) {
                    LotteryInfoBean infoBean = (LotteryInfoBean) baseBean;

                    //更新宝箱基础信息
                    LotteryStorage.getInstance().updateLotteryInfo(infoBean, luckId);
                    // For id "42", the info is saved under "sp_lottery_object_42".
                    AppSPUtils.putObject("sp_lottery_object_" + luckId, infoBean);

                    //添加资源下载
                    if (infoBean.getData() != null && infoBean.getData().getPrizes().size() > 0) {
                        // Each prize image is queued under its prize id as the key.
                        for (int i = 0; i < infoBean.getData().getPrizes().size(); i++) {
                            LotteryPrize lotteryPrize = infoBean.getData().getPrizes().get(i);
                            LotteryDownQueue.getInstance().addDownTask(String.valueOf(lotteryPrize.getId()), lotteryPrize.getImg_url());
                        }
                    }
                    if (infoBean.getData() != null) {
                        if (infoBean.getData().getInfo() != null) {
                            LotteryImageInfo info = infoBean.getData().getInfo();
                            // Decoration images use their own URL string as the key;
                            // String.valueOf turns a null URL into the key "null".
                            LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getBack_big_img_url()), info.getBack_big_img_url());
                            LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getBack_small_img_url()), info.getBack_small_img_url());
                            LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getTop_img_url()), info.getTop_img_url());
                            LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getOne_img_url()), info.getOne_img_url());
                            LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getTen_img_url()), info.getTen_img_url());
                            LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getNor_img_url()), info.getNor_img_url());
                            LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getSel_img_url()), info.getSel_img_url());
                            //抽奖中、历史记录图标
                            LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getLuck_icon()), info.getLuck_icon());
                            LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getLuck_num_url()), info.getLuck_num_url());
                            LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getHistory_icon()), info.getHistory_icon());
                        }
                    }
                    // The view is null-checked here, so info can be fetched without one.
                    if (iMatchLottery != null) {
                        iMatchLottery.onRefreshInfo(infoBean);
                    }
                }

                @Override
                public void onFaild(Object paramT) {
                    BaseBean baseBean = (BaseBean) paramT;
                }

                @Override
                public void onNetWorkError(String exception) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 抽奖
     */
    public void reward(final int count) {
        try {
            if (TextUtils.isEmpty(getLucky_draw_id())) {
                ToastUtil.showToast("宝箱信息异常，请重新打开");
                return;
            }
            // count is sent to the server and handed back to onDrawResult, so the view knows how
            // many draws the result covers.
            requestData(NetService.getInstance().lotteryReward(count, getLucky_draw_id()), new BaseCallBack() {
                @Override
                public void onSuccess(Object baseBean) {
                    LotteryResultBean lotteryResultBean = (LotteryResultBean) baseBean;
                    // Unlike the info fetch, these callbacks do not null-check the view, so reward
                    // requires a non-null IMatchLottery.
                    iMatchLottery.onDrawResult(lotteryResultBean, count);
                }

                @Override
                public void onFaild(Object paramT) {
                    BaseBean baseBean = (BaseBean) paramT;
                    // Server failures pass the server's message, while network errors and the
                    // exception below pass the code "-1004".
                    iMatchLottery.onDrawFail(baseBean.getMsg());
                }

                @Override
                public void onNetWorkError(String exception) {
                    iMatchLottery.onDrawFail("-1004");
                }
            });
        } catch (OpensnsException e) {
            iMatchLottery.onDrawFail("-1004");
            e.printStackTrace();
        }

    }
}
