/*
 * Integer codes for the two gift-list layouts, 0 single and 1 live; uses of the annotation are
 * kept in source only.
 */
package com.melrivel.gifts.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GiftViewType {

    int GIFT_LIST_SINGLE_TYPE = 0;

    int GIFT_LIST_LIVE_TYPE = 1;

}
