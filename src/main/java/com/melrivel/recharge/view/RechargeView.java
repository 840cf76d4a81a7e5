/*
 * View callbacks for the recharge flow, extending IBaseView: several payment-launch methods taking
 * order data, a payment URL or a refer string, one failure callback, and a refresh with
 * RechargeBean data.
 */
package com.melrivel.recharge.view;

import com.android.baselibrary.bean.recharge.RechargeBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;

public interface RechargeView extends IBaseView {

    void wexinWap(String data,String refer);

    void openWxPay(OrderBean orderBean);

    void openWxFailed();

    void alipay(String payUrl);

    void qqPay(QQBean orderBean,String refer);

    void refreshRechargeData(RechargeBean rechargeBean);

}
