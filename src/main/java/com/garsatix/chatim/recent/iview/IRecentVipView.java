/*
 * Callbacks that deliver VIP recharge data and, for each payment channel, the order result: a
 * WeChat order, an Alipay order string, a QQ pay bean or a WeChat wap URL.
 */
package com.garsatix.chatim.recent.iview;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;

public interface IRecentVipView extends IBaseView {

    public void onVipRechareData(VipInfoBean bean);
    public void onWeixin(OrderBean orderBean);
    public void onAliPay(String aplipayOrder);
    public void onQQPay(QQBean qqBean);
    public void onWxWap(String url);
}
