/*
 * Screen callbacks for recharging: one delivers recharge data, and the others hand each payment
 * route its order data or report that opening it failed.
 */
package com.melrivel.conversation.iview;

import com.android.baselibrary.bean.recharge.RechargeBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;

public interface ConversationRechargeView extends IBaseView {

    void refreshRechargeData(RechargeBean data);

    void qqPay(QQBean qqBean, String money);

    void alipay(String orderStr);

    void wexinWap(String uri, String money);

    void openWxPay(OrderBean orderBean);

    void openWxFailed();

}
