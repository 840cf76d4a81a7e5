/*
 * Source-retained int constants for the two companion kinds, used as page indexes.
 */
package com.melrivel.callkit.module.partner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PartnerType {
    int FIRST_LOVE = 0;     // 初爱
    int TRUE_LOVE = 1;      // 真爱
}
