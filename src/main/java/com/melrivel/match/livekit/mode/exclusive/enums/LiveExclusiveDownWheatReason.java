/*
 * Int constants numbered 0 to 4 that name why a user left the wheat in exclusive mode. The
 * annotation is kept in source only, so it gives no check at runtime.
 */
package com.melrivel.match.livekit.mode.exclusive.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveExclusiveDownWheatReason{

    int LIVE_EXCLUSIVE_DOWN_BY_SERVICE_LISTEN = 0;
    int LIVE_EXCLUSIVE_DOWN_BY_SELF = 1;
    int LIVE_EXCLUSIVE_DOWN_BY_MEDIA_ERROR = 2;
    int LIVE_EXCLUSIVE_DOWN_BY_MASTER = 3;
    int LIVE_EXCLUSIVE_DOWN_BY_KIT_OUT = 4;

}
