/*
 * Source-retained annotation of three int codes naming how a user goes on wheat: normal, again, or
 * by live listener.
 */
package com.melrivel.match.livekit.mode.video.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveVideoOnWheatReason {
    int LIVE_ON_WHEAT_NORMAL = 0;
    int LIVE_ON_WHEAT_AGAIN = 1;
    int LIVE_ON_WHEAT_LIVE_LISTENER = 2;


}
