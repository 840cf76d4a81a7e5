/*
 * View contract that receives the order returned when WeChat payment for a VIP is requested.
 */
package com.garsatix.manager.vip.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.recharge.OrderBean;

public interface IVipManagerView extends IBaseView {

    void onWeixin(OrderBean orderBean);

}
