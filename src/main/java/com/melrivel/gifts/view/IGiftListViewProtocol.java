/*
 * Operations a host uses to drive a gift panel view: initialise it with style, tab and listener,
 * feed it gift data, then refresh tabs, counts, backpack values, balance, the first-recharge
 * entry, user info and loading state.
 */
package com.melrivel.gifts.view;

import android.widget.TextView;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.melrivel.common.entity.gifts.GiftBagBean;

import java.util.List;

public interface IGiftListViewProtocol {



    /**
     * 初始化
     */
    void initData(int viewType, int tabType,IGiftListViewListener listener);

    /**
     * 获取到Bean后对视图的更改
     * @param giftDataList
     * @param vipDataList
     */
    void setGiftBean(List<GiftItemBean> giftDataList,List<GiftItemBean> vipDataList);

    /**
     * 释放礼物控件内存
     */
    void onDestroy();

    /**
     * 更改tab的类型
     */
    void refreshTab(int type);

    /**
     * 更改礼物view礼物所选择的个数
     * @param reset
     */
    void refreshValues(boolean reset);


    /**
     * 显示礼物数据卡入口
     * @return
     */
    TextView getDataCard();


    /**
     * Updates the displayed backpack count for one bag gift to count.
     */
    void refreshGiftBagCount(GiftItemBean bagBean, int count);

    /**
     * 更新用户个人背包信息值
     */
    void refreshBagValues(GiftBagBean giftBagBeans);

    /**
     * 刷新余额
     */
    void refreshBalance();

    /**
     * 设置是否展示首冲
     */
    void setFirstRecharge(FirstRechargeBean bean);


    /**
     * 是否展示首冲入口
     */
    void refreshFirstPayEnter();

    /**
     * 刷新用户信息
     */
    void refreshUserInfo(String name,String headImg);


    /**
     * loading
     */
    void showLoading();

    /**
     * Counterpart of showLoading that hides the loading indicator.
     */
    void hiddenLoading();

}
