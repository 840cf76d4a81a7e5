/*
 * Requests a WeChat payment order for a commodity and pay type through the network service and
 * hands the resulting OrderBean to the attached view's onWeixin, which is the only outcome the
 * view is told about.
 */
package com.garsatix.manager.vip.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.vip.iview.IVipManagerView;
import com.melrivel.common.entity.recharge.OrderBean;

/**
 * Description: VIP具体管理类
 */

public class VipManagerPresenter extends BasePresenter<IVipManagerView> {


    /**
     * 调起微信支付
     */
    public void vipWeixinPay(String commodityId, String payType) {
        try {
            // The request runs through requestDateNew with the DIALOG_LOADING mode; the failure
            // and network-error callbacks are empty, so on those paths the view receives nothing.
            requestDateNew(NetService.getInstance().vipWeixinPay(commodityId, payType),
                    "DIALOG_LOADING", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // The success payload is cast straight to OrderBean, and delivery is
                            // skipped when no view is attached.
                            OrderBean orderBean = (OrderBean) o;
                            if (iView != null) {
                                iView.onWeixin(orderBean);
                            }
                        }

                        @Override
                        public void onFaild(Object o) {

                        }

                        @Override
                        public void onNetWorkError(String eMsg) {

                        }
                    });
        } catch (OpensnsException e) {
            // An OpensnsException raised while building the request is only printed, and no
            // callback fires.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }
}
