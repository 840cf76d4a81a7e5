/*
 * Callback through which the presenter delivers fetched companion details to its view.
 */
package com.melrivel.callkit.module.partner.iview;

import com.melrivel.common.entity.conversation.PartnerInfoBean;

/**
 * @function 回调陪伴详情信息
 */

public interface IPartnerView {
    void onRefreshPartnerDetail(PartnerInfoBean partnerInfoBean);
}
