/*
 * Integer codes 0 to 3 for the four gift-list tabs; uses of the annotation are kept in source
 * only.
 */
package com.melrivel.gifts.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GiftViewTabType {
    //整体礼物
    int GIFT_LIST_TAB_ALL = 0;
    //守护礼物
    int GIFT_LIST_TAB_LOVE = 1;
    //背包礼物
    int GIFT_LIST_TAB_BACKPACK = 2;
    //特权礼物
    int GIFT_LIST_TAB_PRIVILEGE = 3;


}
