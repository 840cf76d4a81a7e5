/*
 * Drives a VIP membership purchase paid through WeChat. A caller sets the activity and a listener,
 * then calls vipWeixinPay; the presenter, wired back to this object as its view, places the order,
 * and onWeixin, the view callback carrying the order, builds a WeChat PayReq, sends it and tells
 * the listener payment started. Loading and error calls are forwarded to the activity only while
 * it exists and is not finishing. One shared instance is held in a static field.
 */
package com.garsatix.manager.vip;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.vip.iview.IVipManagerView;
import com.garsatix.manager.vip.iview.VipManagerListener;
import com.garsatix.manager.vip.presenter.VipManagerPresenter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.pay.PayStateInstance;

/**
 * desc   : 会员购买
 */
public class VipManager implements IVipManagerView {

    /**
     * Checked and set under the class lock, so concurrent first calls still share one instance.
     */
    private static VipManager instance;

    public static VipManager getInstance() {
        synchronized (VipManager.class) {
            if (instance == null) {
                instance = new VipManager();
            }
        }
        return instance;
    }

    private VipManagerPresenter mPresenter;

    /**
     * Created on first use and given this object as its view before being returned, so the
     * presenter's view calls arrive at the methods below.
     */
    private VipManagerPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new VipManagerPresenter();
            mPresenter.setIView(this);
        }
        return mPresenter;
    }

    private VipManagerListener listener;

    public void setVipManagerListener(VipManagerListener listener) {
        this.listener = listener;
    }

    /**
     * Held until replaced; vipWeixinPay and the view forwards check it for null and isFinishing
     * first.
     */
    private BaseActivity mActivity;

    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * With no live activity the order is never requested; only a log line is written.
     */
    public void vipWeixinPay(String vipId, String coupon_id) {
        if (mActivity != null && !mActivity.isFinishing()) {
            getPresenter().vipWeixinPay(vipId, coupon_id);
        } else {
            AsyncBaseLogs.makeLog(getClass(), "weixin pay 请求订单失败，页面已被关闭");
        }
    }

    @Override
    public void showDialogLoading(String msg) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.showDialogLoading(msg);
        }
    }

    @Override
    public void hideDialogLoading() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.hideDialogLoading();
        }
    }

    @Override
    public void showNetError(String msg, int type) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.showNetError(msg, type);
        }
    }

    @Override
    public void onWeixin(OrderBean mOrderBean) {
        // With a null appId no request can be built, so the loading dialog is closed and a toast
        // shown.
        if (mOrderBean.getData().getAppId() != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(mActivity, mOrderBean.getData().getAppId());
            if (isWXAppInstalledAndSupported(api)) {
                try {
                    // The shared pay state is set to VIP before sending, and each request field is
                    // copied one to one from the order data.
                    PayStateInstance.getInstance().setState("VIP");
                    PayReq req = new PayReq();
                    req.appId = mOrderBean.getData().getAppId();
                    req.partnerId = mOrderBean.getData().getPartnerId();
                    req.prepayId = mOrderBean.getData().getPrepayId();
                    req.packageValue = mOrderBean.getData().getPackageValue();
                    req.nonceStr = mOrderBean.getData().getNonceStr();
                    req.timeStamp = mOrderBean.getData().getTimeStamp();
                    req.sign = mOrderBean.getData().getSign();
                    api.sendReq(req);
                    if (listener != null) {
                        listener.onStartPayVip();
                    }
                } catch (Exception e) {
                    // Any exception while building or sending only closes the dialog and is
                    // printed; the listener is not told.
                    hideDialogLoading();
                    e.printStackTrace();
                }

            } else {
                // Without WeChat installed the dialog is closed and the user gets a toast instead
                // of a payment screen.
                hideDialogLoading();
                ToastUtil.showToast("您的当前手机没有安装微信或者更新微信");
            }
        } else {
            hideDialogLoading();
            ToastUtil.showToast("支付异常");
        }
    }

    /**
     * Returns the install check alone.
     */
    private static boolean isWXAppInstalledAndSupported(IWXAPI api) {
        return api.isWXAppInstalled();
    }
}
