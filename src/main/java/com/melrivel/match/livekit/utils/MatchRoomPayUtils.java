/*
 * Starts recharge payments from a match room, either Alipay by opening AlipayActivity with the
 * amount, or WeChat Pay by sending a PayReq built from a server order. Both paths store the
 * caller's pay state in PayStateInstance before handing control to the payment screen or to
 * WeChat. Failures are reported with toasts or a printed stack trace, and nothing is returned to
 * the caller.
 */
package com.melrivel.match.livekit.utils;

import android.os.Bundle;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.pay.PayStateInstance;
import com.melrivel.recharge.page.AlipayActivity;

/**
 * Describe : Match Match_room_pay_Utils
 */

public class MatchRoomPayUtils {

    /**
     * The amount is passed to AlipayActivity under the bundle key "form".
     */
    public static void startAliPay(BaseActivity baseActivity, String money, String payState) {
        PayStateInstance.getInstance().setState(payState);
        Bundle bundle = new Bundle();
        bundle.putString("form", money);
        baseActivity.openActivity(AlipayActivity.class, bundle);
    }

    /**
     * Requires a non-null app id in the order. The pay state is set only after the WeChat install
     * check passes, so both toast branches leave the earlier state untouched.
     */
    public static void startWechatPay(final BaseActivity baseActivity, final OrderBean payOrderBean, String state) {
        if (payOrderBean.getData().getAppId() != null) {
            IWXAPI wxAPI = WXAPIFactory.createWXAPI(baseActivity, payOrderBean.getData().getAppId());
            if (isWXAppInstalledAndSupported(wxAPI)) {
                // Any exception while building or sending the request is printed and swallowed,
                // and the user gets no toast.
                try {
                    PayStateInstance.getInstance().setState(state);
                    PayReq req = new PayReq();
                    req.appId = payOrderBean.getData().getAppId();
                    req.partnerId = payOrderBean.getData().getPartnerId();
                    req.prepayId = payOrderBean.getData().getPrepayId();
                    req.packageValue = payOrderBean.getData().getPackageValue();
                    req.nonceStr = payOrderBean.getData().getNonceStr();
                    req.timeStamp = payOrderBean.getData().getTimeStamp();
                    req.sign = payOrderBean.getData().getSign();
                    wxAPI.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast("您的当前手机没有安装微信或者更新微信");
            }
        } else {
            ToastUtil.showToast("支付异常");
        }
    }

    /**
     * Returns isWXAppInstalled() alone; no WeChat version or API-support check is made.
     */
    private static boolean isWXAppInstalledAndSupported(IWXAPI wxAPI) {
        if (wxAPI.isWXAppInstalled()) {
            return true;
        } else {
            return false;
        }
    }
}
