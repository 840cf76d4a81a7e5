/*
 * Source-only annotation grouping five string codes, "0" through "4", which are compared as
 * strings rather than ints.
 */
package com.melrivel.common.live;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveMatchType {
    String LIVE_MATCH = "0";
    String LIVE_AUDIO = "1";
    String LIVE_SINGLE_PRO = "2";
    String LIVE_PARTY = "3";
    String LIVE_EXCLUSIVE = "4";
}
