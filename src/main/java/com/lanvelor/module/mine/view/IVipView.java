/*
 * Callbacks for opening a membership. They carry recharge data and membership status, then
 * per-channel payment data (a WeChat WAP URL, a WeChat order, an Alipay order string and a QQ
 * order) and card receipt success.
 */
package com.lanvelor.module.mine.view;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;

/**
 * description:开通会员
 */

public interface IVipView extends IBaseView {

    void onVipRechareData(VipInfoBean info);

    void onVipState(VipStatusBean vipStatusBean);

    void onWxWap(String url);

    void onWeixin(OrderBean orderBean);

    void onAliPay(String orderBean);

    void onQQPay(QQBean qqBean);

    void onReceiveCardSuccess();
}
