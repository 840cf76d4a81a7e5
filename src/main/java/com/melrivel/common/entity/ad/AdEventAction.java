/*
 * Source-only annotation that groups the int codes for an ad being shown (0) or clicked (1).
 */
package com.melrivel.common.entity.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdEventAction {
    int SHOW = 0;
    int CLICK = 1;
}
