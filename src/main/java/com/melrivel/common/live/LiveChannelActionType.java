/*
 * Source-only annotation that holds the int codes 0, 1 and 2 as named constants.
 */
package com.melrivel.common.live;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveChannelActionType {
    int MSG_ALL = 0;
    int MSG_ONLY = 1;
    int MSG_GIFT = 2;

}
