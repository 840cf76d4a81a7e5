/*
 * Callbacks the gift presenter uses to hand fetched gift lists, balance refreshes, backpack data,
 * target user details and first-recharge offers to the screen.
 */
package com.melrivel.gifts.presenter;

import com.android.baselibrary.bean.gifts.GiftNewBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.gifts.GiftBagBean;

public interface IGiftListView extends IBaseView {


    /**  刷新礼物数据 */
    void onGiftRefreshData(GiftNewBean giftBasicsBeanList);

    /** 刷新余额 */
    void onGiftRefreshBalance();

    /**  刷新个人背包信息值 */
    void onGiftRefreshBagValuesData(GiftBagBean bagBean);

    // 刷新用户信息
    void onGiftRefreshUserInfo(String name,String headImg);


    /**
     * Receives the first-recharge list fetched for a given type.
     */
    void onFirstRechargeRefreshData(FirstRechargeBean bean);
}
