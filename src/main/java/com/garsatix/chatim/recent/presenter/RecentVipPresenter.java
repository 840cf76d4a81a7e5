/*
 * Runs the VIP purchase flow: it loads the VIP offer data for the view, holds the pay channel and
 * price the user picked, and turns that price into a payment request. Every pay method reads the
 * stored price's id as payId and tags the request with getClickFrom(). Each then hands the
 * server's payment payload to the view: an Alipay form body, WeChat wap data, a WeChat order or a
 * QQ bean. setTempPriceItem must be called before any pay method, because each one calls
 * getTempPriceItem().getId() with no null check.
 */
package com.garsatix.chatim.recent.presenter;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.chatim.recent.iview.IRecentVipView;
import com.garsatix.manager.base.AlipayFormListener;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;
import com.melrivel.common.entity.recharge.WXWapBean;

public class RecentVipPresenter extends BasePresenter<IRecentVipView> {

    /**
     * Stored and returned for the view. None of the pay methods in this class read it.
     */
    private VipInfoBean.PayChannel tempChannelItem;
    /**
     * The price the user selected. Its id becomes the payId of every pay request, so it must be
     * set before a pay method runs.
     */
    private VipInfoBean.Prices tempPriceItem;

    public void setTempChannelItem(VipInfoBean.PayChannel tempChannelItem) {
        this.tempChannelItem = tempChannelItem;
    }

    public VipInfoBean.PayChannel getTempChannelItem() {
        return tempChannelItem;
    }

    public void setTempPriceItem(VipInfoBean.Prices tempPriceItem) {
        this.tempPriceItem = tempPriceItem;
    }

    public VipInfoBean.Prices getTempPriceItem() {
        return tempPriceItem;
    }

    /**
     * Requests the VIP offer data with an empty loading tag and casts the result to VipInfoBean.
     * iView is checked for null before the data is passed on. Failure and network-error callbacks
     * do nothing, so the view gets no call in those cases.
     */
    public void getRechareVipData() {
        try {
            requestDateNew(NetService.getInstance().vipInfo(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    VipInfoBean info = (VipInfoBean) result;
                    if (iView != null) {
                        iView.onVipRechareData(info);
                    }
                }

                @Override
                public void onFaild(Object result) {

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
     * Nothing is torn down here, and no pending request is cancelled.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Unlike the other pay methods, this one shows the loading dialog itself and goes through
     * getAlipayForm, which returns a form body string. Both the success and failure paths hide the
     * dialog. On failure the message is also shown as a toast.
     */
    public void vipAlipay() {
        // For example, a selected price with id 12 gives payId "12".
        final String payId = String.valueOf(getTempPriceItem().getId());
        try {
            iView.showDialogLoading("");
            getAlipayForm(NetService.getInstance().vipAlipay(payId, getClickFrom()), new AlipayFormListener() {
                @Override
                public void calback(String formBody) {
                    iView.hideDialogLoading();
                    iView.onAliPay(formBody);
                }

                @Override
                public void failed(String msg) {
                    ToastUtil.showToast(msg);
                    iView.hideDialogLoading();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void vipWapWxPay() {
        final String payId = String.valueOf(getTempPriceItem().getId());
        try {
            // Passes "DIALOG_LOADING" as the loading tag, where getRechareVipData passes an empty
            // string.
            requestDateNew(NetService.getInstance().vipWappay(payId, getClickFrom()), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    WXWapBean wxWapBean = (WXWapBean) result;
                    if (iView != null) {
                        // Only getData() of the response goes to the view, not the whole
                        // WXWapBean.
                        iView.onWxWap(wxWapBean.getData());
                    }
                }

                @Override
                public void onFaild(Object result) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void vipWeixinPay() {
        final String payId = String.valueOf(getTempPriceItem().getId());
        try {
            // Same payId and click source as the other pay methods. The whole OrderBean is passed
            // to the view unchanged.
            requestDateNew(NetService.getInstance().vipWeixinPay(payId, getClickFrom()), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    OrderBean orderBean = (OrderBean) result;
                    if (iView != null) {
                        iView.onWeixin(orderBean);
                    }
                }

                @Override
                public void onFaild(Object result) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void vipQQPay() {
        final String payId = String.valueOf(getTempPriceItem().getId());
        try {
            // QQ variant: the QQBean result is forwarded as is, and failures are silent just as in
            // the WeChat methods.
            requestDateNew(NetService.getInstance().vipQQpay(payId, getClickFrom()), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    QQBean qqbean = (QQBean) result;
                    if (iView != null) {
                        iView.onQQPay(qqbean);
                    }
                }

                @Override
                public void onFaild(Object result) {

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
     * The fixed source tag "visit_info" is sent with every pay request from this presenter. The
     * method is public and not final, so a subclass can override it to change the tag.
     */
    public String getClickFrom() {
        return "visit_info";
    }
}
