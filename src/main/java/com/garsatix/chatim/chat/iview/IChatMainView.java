/*
 * View callbacks for the chat main screen: a presenter delivers the user's VIP status and the chat
 * advertisement data through these two methods.
 */
package com.garsatix.chatim.chat.iview;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.home.ChatAdBean;

public interface IChatMainView extends IBaseView {

    /**
     * 获取用户vip信息
     */
    void onVipStatus(VipStatusBean vipStatusBean);


    /**
     * 广告刷新
     */
    void  onRefreshADInfo(ChatAdBean chatAdBean);
}
