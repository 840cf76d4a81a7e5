/*
 * Int codes 0 to 2 for how a user came onto the wheat.
 */
package com.melrivel.match.livekit.mode.party.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only: it marks int values and does nothing at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LivePartyOnWheatReason {

    /**
     * 被提麦
     */
    int LIVE_ON_WHEAT_NORMAL = 0;

    /**
     * 被再次上麦
     */
    int LIVE_ON_WHEAT_AGAIN = 1;
    /**
     * 被听众遇让上麦
     */
    int LIVE_ON_WHEAT_LIVE_LISTENER = 2;

}
