/*
 * Int constants 0 to 2 that name how the user backed out of an exclusive-mode page: by the system
 * back action, by navigation back, or by the empty-state back.
 */
package com.melrivel.match.livekit.mode.exclusive.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveExclusiveLeavePopReason{

    int LIVE_EXCLUSIVE_LEAVE_SYSTEM_BACK = 0;
    int LIVE_EXCLUSIVE_LEAVE_NAV_BACK = 1;
    int LIVE_EXCLUSIVE_LEAVE_EMPTY_BACK = 2;

}
