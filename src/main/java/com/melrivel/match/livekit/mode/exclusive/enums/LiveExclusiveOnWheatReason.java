/*
 * Int constants 0 to 2 that name why a user went on the wheat in exclusive mode: a normal first
 * entry, a normal re-entry, or via the live listener.
 */
package com.melrivel.match.livekit.mode.exclusive.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveExclusiveOnWheatReason{

    int LIVE_EXCLUSIVE_ON_WHEAT_NORMAL = 0;
    int LIVE_EXCLUSIVE_ON_WHEAT_AGAIN_NORMAL = 1;
    int LIVE_EXCLUSIVE_ON_WHEAT_LIVE_LISTENER = 2;

}
