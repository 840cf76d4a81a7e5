/*
 * Drives the VIP screen: fetches VIP status and the recharge price list, starts orders through
 * Alipay, WeChat (WAP and in-app) and QQ payment endpoints, and after a payment polls the status
 * for a short while. Payment calls read the price id from the item stored with setTempPriceItem
 * and send the click_from source along. Status queries share one vipSubscription, and each new
 * query disposes a pending one. Polling needs initTask first, because its Timer thread posts each
 * status check and the timeout message to mHandler. A VipOrderCheckLisener is told when polling
 * starts, stops and runs out.
 */
package com.lanvelor.module.mine.Presenter;

import android.os.Handler;
import android.os.Message;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.mine.view.IVipView;
import com.garsatix.manager.base.AlipayFormListener;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;
import com.melrivel.common.entity.recharge.WXWapBean;

import java.util.Timer;
import java.util.TimerTask;

public class VipPresenter extends BasePresenter<IVipView> {
    private VipOrderCheckLisener mVipOrderCheckLisener;
    private Handler mHandler;
    private Timer mVipTimer = new Timer();
    private VipTask mVipTask;
    //剩余检测次数
    private int inTime = 2;
    /**
     * Set by every status response: true when the data status is 0. Once it is true,
     * getVipOrderState skips the query and stops polling.
     */
    private boolean isVip = false;

    /**
     * Shared by getVipState, getNolodeingVipState and getVipOrderState. Each disposes a
     * still-pending subscription before starting its own, so only the latest of these queries
     * delivers a result.
     */
    private Subscription vipSubscription;
    private String click_from = "";

    private VipInfoBean.Prices tempPriceItem;
    private VipInfoBean.PayChannel tempChannelItem;

    public VipPresenter(){
        super();
    }

    public void initTask(){

        // The no-argument Handler binds to the Looper of the thread calling initTask. VipTask
        // relies on it to move work off the Timer thread, so this must run before
        // startVipOrderCheck.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Message 1 is sent by VipTask once the polling budget is spent without a VIP
                    // status.
                    case 1:
                        //超时提示订单还未查询到
                        if (mVipOrderCheckLisener != null) {
                            mVipOrderCheckLisener.onEndMsg();
                        }
                        break;
                }
            }
        };
    }

    public void setClickFrom(String click_from){
        this.click_from = click_from;
    }
    public String getClickFrom(){
        return click_from;
    }

    public VipInfoBean.Prices getTempPriceItem() {
        return tempPriceItem;
    }

    public void setTempPriceItem(VipInfoBean.Prices tempPriceItem) {
        this.tempPriceItem = tempPriceItem;
    }

    public VipInfoBean.PayChannel getTempChannelItem() {
        return tempChannelItem;
    }

    public void setTempChannelItem(VipInfoBean.PayChannel tempChannelItem) {
        this.tempChannelItem = tempChannelItem;
    }


    public void setmVipOrderCheckLisener(VipOrderCheckLisener lisener) {
        mVipOrderCheckLisener = lisener;
    }

    public void getVipState() {
        if (vipSubscription != null && !vipSubscription.isDisposed()) {
            vipSubscription.dispose();
        }
        try {
            // Shows the loading dialog and always passes the status to the view. A status of 0 is
            // treated as VIP.
            vipSubscription = requestDateNew(NetService.getInstance().vipGet(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    VipStatusBean baseBean = (VipStatusBean) object;
                    if (iView != null) {
                        iView.onVipState(baseBean);
                    }
                    if (baseBean.getData().getStatus() == 0) {
                        isVip = true;
                    } else {
                        isVip = false;
                    }
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    public void getNolodeingVipState() {
        if (vipSubscription != null && !vipSubscription.isDisposed()) {
            vipSubscription.dispose();
        }
        try {
            // Quiet variant: no loading dialog, and the view is notified only when the status is
            // 0, so a non-VIP result changes isVip alone.
            vipSubscription = requestDateNew(NetService.getInstance().vipGet(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    VipStatusBean baseBean = (VipStatusBean) object;
                    if (baseBean.getData().getStatus() == 0) {
                        if (iView != null) {
                            iView.onVipState(baseBean);
                        }
                        isVip = true;
                    } else {
                        isVip = false;
                    }
                }

                @Override
                public void onFaild(Object object) {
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
     * Runs on mHandler's thread for each polling tick. A status of 0 ends polling before the view
     * is told; otherwise isVip stays false and the next tick queries again.
     */
    private void getVipOrderState() {
        //未开通再请求，否则不请求
        if (!isVip) {
            if (vipSubscription != null && !vipSubscription.isDisposed()) {
                vipSubscription.dispose();
            }
            try {
                vipSubscription = requestDateNew(NetService.getInstance().vipGet(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        VipStatusBean baseBean = (VipStatusBean) object;
                        if (baseBean.getData().getStatus() == 0) {
                            stopVipOrderCheck();
                            if (iView != null) {
                                iView.onVipState(baseBean);
                            }
                            isVip = true;
                        } else {
                            isVip = false;
                        }
                    }

                    @Override
                    public void onFaild(Object object) {
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            stopVipOrderCheck();
        }

    }

    //开始检测 Vip状态的计时器
    public void startVipOrderCheck() {

        // inTime equals 2 only when no polling run is active, because each tick lowers it and
        // stopVipOrderCheck resets it. A call made during a run therefore does nothing.
        if (inTime == 2) {
        } else {
            return;
        }

        // Stopping first resets inTime and drops any old task and timer, so the null check below
        // always creates a fresh Timer and schedules a new VipTask. It also fires onStop before
        // onStart.
        stopVipOrderCheck();

        if (mVipTask == null) mVipTask = new VipTask();
        if (mVipTimer == null) {
            mVipTimer = new Timer();
            // The first tick runs at once, then every 2000 ms.
            mVipTimer.schedule(mVipTask, 0, 2000);
        }
        if (mVipOrderCheckLisener != null) {
            mVipOrderCheckLisener.onStart();
        }
    }

    /**
     * Worked example with inTime at 2: the tick at 0 ms lowers it to 1 and checks status, and the
     * tick at 2000 ms lowers it to 0 and checks again. The tick at 4000 ms lowers it to -1, sends
     * message 1 for onEndMsg and stops, which resets inTime to 2. A run therefore makes at most
     * two status checks.
     */
    private class VipTask extends TimerTask {
        @Override
        public void run() {
            inTime--;
            if (inTime > -1) {
                // The status request and its view callbacks are posted to mHandler rather than
                // made on the Timer thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getVipOrderState();
                    }
                });
            } else {
                mHandler.sendEmptyMessage(1);
                stopVipOrderCheck();
            }
        }
    }

    /**
     * Also called on VIP success and on timeout. Resetting inTime to 2 is what lets
     * startVipOrderCheck begin a new run.
     */
    private void stopVipOrderCheck() {
        inTime = 2;
        if (mVipTask != null) {
            mVipTask.cancel();
            mVipTask = null;
        }
        if (mVipTimer != null) {
            mVipTimer.cancel();
            mVipTimer = null;
        }

        if (mVipOrderCheckLisener != null) {
            mVipOrderCheckLisener.onStop();
        }
    }

    @Override
    public void onDestroy() {
    }


    /**
     * 领取对对卡
     *
     */
    public void takePairCard() {
        try {
            requestDateNew(NetService.getInstance().takePairCard(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    iView.onReceiveCardSuccess();
                }

                @Override
                public void onFaild(Object object) {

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
     * 获取会员充值列表
     */
    public void getRechareVipData() {
        try {
            requestDateNew(NetService.getInstance().vipInfo(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    VipInfoBean userInfoBean = (VipInfoBean) object;
                    if (iView != null) {
                        iView.onVipRechareData(userInfoBean);
                    }
                }

                @Override
                public void onFaild(Object object) {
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
     * 支付宝支付
     */
    public void vipAlipay(){
        // Precondition: setTempPriceItem must have been called, since the id is read from that
        // item. The same holds for the other payment methods.
        final String price_id = String.valueOf(getTempPriceItem().getId());

        try {
            iView.showDialogLoading("");
            // Alipay goes through getAlipayForm instead of requestDateNew, so the dialog is shown
            // and hidden here, and calback hands the received url to the view.
            getAlipayForm(NetService.getInstance().vipAlipay(price_id,getClickFrom()), new AlipayFormListener() {
                @Override
                public void calback(String url) {
                    iView.hideDialogLoading();
                    iView.onAliPay(url);
                }

                @Override
                public void failed(String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                    iView.hideDialogLoading();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信WAP充值
     */
    public void vipWapWxPay(){
        final String price_id = String.valueOf(getTempPriceItem().getId());
        try {
            // WAP payment passes only the data part of WXWapBean to the view, while the in-app
            // WeChat call below passes the whole OrderBean.
            requestDateNew(NetService.getInstance().vipWappay(price_id,getClickFrom()),"DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    WXWapBean callBean = (WXWapBean)object;
                    if (iView != null) {
                        iView.onWxWap(callBean.getData());
                    }
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    public void vipWeixinPay(){
        final String price_id = String.valueOf(getTempPriceItem().getId());
        try {
            requestDateNew(NetService.getInstance().vipWeixinPay(price_id,getClickFrom()),"DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    OrderBean callBean = (OrderBean)object;
                    if (iView != null) {
                        iView.onWeixin(callBean);
                    }
                }

                @Override
                public void onFaild(Object object) {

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
     * QQ支付
     */
    public void vipQQPay(){
        final String price_id = String.valueOf(getTempPriceItem().getId());
        try {
            requestDateNew(NetService.getInstance().vipQQpay(price_id,getClickFrom()),"DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    QQBean qqBean = (QQBean) object;
                    if (iView != null) {
                        iView.onQQPay(qqBean);
                    }
                }

                @Override
                public void onFaild(Object object) {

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
     * Unlike stopVipOrderCheck, this leaves inTime as it is and does not call the listener's
     * onStop, but it also disposes a pending status query.
     */
    public void stopTimer() {
        if (mVipTask != null) {
            mVipTask.cancel();
            mVipTask = null;
        }

        if (mVipTimer != null) {
            mVipTimer.cancel();
            mVipTimer = null;
        }

        if (vipSubscription != null && !vipSubscription.isDisposed()) {
            vipSubscription.dispose();
        }
    }

    /**
     * Callbacks for a polling run: onStart after a run is scheduled, onStop whenever
     * stopVipOrderCheck runs, and onEndMsg when the run ends without a VIP status.
     */
    public interface VipOrderCheckLisener {

        void onStart();
        void onStop();
        void onEndMsg();
    }


}
