/*
 * Source-retained int constants for the reconnect overlay's states. The annotation marks int
 * fields and parameters that hold one of them.
 */
package com.melrivel.match.livekit.common.component.reconnect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveReconnectState {

    int LIVE_RECONNECT_NONE = 0;
    int LIVE_RECONNECT_ING = 1 ;
    int LIVE_RECONNECT_FIRST_FAILED = 2;
    int LIVE_RECONNECT_END_FAILED = 3;

}
