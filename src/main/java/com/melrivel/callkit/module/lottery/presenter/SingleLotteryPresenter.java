/*
 * Loads lottery details and performs draws for one lottery id, reporting to an ISingleLottery
 * view. fetchLotteryInfo caches the fetched info in LotteryStorage and in preferences, and queues
 * its images for download before notifying the view. reward posts a draw of a given count and
 * forwards the result or the failure. Both calls need setLuck_draw_id first; otherwise they show a
 * toast and send nothing. onDestroy cancels pending requests.
 */
package com.melrivel.callkit.module.lottery.presenter;

import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.lottery.LotteryImageInfo;
import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.bean.lottery.LotteryPrize;
import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.mediator.centercall.lottery.LotteryStorage;
import com.garsatix.mediator.centercall.lottery.down.LotteryDownQueue;
import com.melrivel.callkit.module.lottery.iview.ISingleLottery;
import com.melrivel.common.util.AppSPUtils;

public class SingleLotteryPresenter extends BasePresenter {

    private ISingleLottery iMatchLottery;
    private String luck_draw_id;

    public void setLuck_draw_id(String luck_draw_id) {
        this.luck_draw_id = luck_draw_id;
    }

    public String getLuck_draw_id() {
        return luck_draw_id;
    }

    public SingleLotteryPresenter(ISingleLottery iMatchLottery) {
        this.iMatchLottery = iMatchLottery;
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }


    public void fetchLotteryInfo() {
        try {
            if (TextUtils.isEmpty(getLuck_draw_id())){
                ToastUtil.showToast("宝箱信息异常，请重新打开");
                return;
            }
            // The id is captured at request time, so the cache keys match the request even if
            // setLuck_draw_id changes before the response arrives.
            final String luckId = getLuck_draw_id();
            requestDateNoLog(NetService.getInstance().getLotteryInfo(getLuck_draw_id()), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    LotteryInfoBean lotteryInfoBean = (LotteryInfoBean) o;
                    LotteryStorage.getInstance().updateLotteryInfo(lotteryInfoBean,luckId);
                    // Stored under "sp_lottery_object_" plus the id; for example, id 12 gives the
                    // key "sp_lottery_object_12".
                    AppSPUtils.putObject("sp_lottery_object_"+luckId,lotteryInfoBean);
                    // 预下载奖品及宝箱图片
                    if (lotteryInfoBean.getData()!=null&&lotteryInfoBean.getData().getPrizes().size()>0){
                        for (int i = 0; i < lotteryInfoBean.getData().getPrizes().size(); i++) {
                            LotteryPrize lotteryPrize = lotteryInfoBean.getData().getPrizes().get(i);
                            LotteryDownQueue.getInstance().addDownTask(String.valueOf(lotteryPrize.getId()),lotteryPrize.getImg_url());
                        }
                    }
                    if(lotteryInfoBean.getData()!=null&&lotteryInfoBean.getData().getInfo()!=null){
                        LotteryImageInfo info = lotteryInfoBean.getData().getInfo();
                        LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getBack_big_img_url()),info.getBack_big_img_url());
                        LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getBack_small_img_url()),info.getBack_small_img_url());
                        LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getTop_img_url()),info.getTop_img_url());
                        LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getOne_img_url()),info.getOne_img_url());
                        LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getTen_img_url()),info.getTen_img_url());
                        LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getNor_img_url()),info.getNor_img_url());
                        LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getSel_img_url()),info.getSel_img_url());
                        LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getLuck_icon()),info.getLuck_icon());
                        LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getLuck_num_url()),info.getLuck_num_url());
                        LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getHistory_icon()),info.getHistory_icon());
                    }

                    // The view is notified last, after the info is cached and its downloads are
                    // queued.
                    if (iMatchLottery != null) {
                        iMatchLottery.onRefreshInfo(lotteryInfoBean);
                    }
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean baseBean = (BaseBean) o;
                }

                @Override
                public void onNetWorkError(String str) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * count is the number of draws requested and is passed back as draw_num in onDrawResult. "抽奖中"
     * is the loading text shown for the request.
     */
    public void reward(final int count) {
        try {
            if (TextUtils.isEmpty(getLuck_draw_id())){
                ToastUtil.showToast("宝箱信息异常，请重新打开");
                return;
            }
            requestDateNew(NetService.getInstance().lotteryReward(count,getLuck_draw_id()), "抽奖中", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    LotteryResultBean lotteryResultBean = (LotteryResultBean) o;
                    iMatchLottery.onDrawResult(lotteryResultBean,count);
                }

                @Override
                public void onFaild(Object o) {
                    // The server's message goes to the view. Network errors and signing failures
                    // report the code "-1004" instead.
                    BaseBean baseBean = (BaseBean) o;
                    iMatchLottery.onDrawFail(baseBean.getMsg());
                }

                @Override
                public void onNetWorkError(String str) {
                    iMatchLottery.onDrawFail("-1004");
                }
            });
        } catch (OpensnsException e) {
            iMatchLottery.onDrawFail("-1004");
            e.printStackTrace();
        }
    }

}
