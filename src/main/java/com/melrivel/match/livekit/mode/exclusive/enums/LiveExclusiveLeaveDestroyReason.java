/*
 * Int constants numbered 0 to 12 that name why an exclusive-mode room was destroyed on leaving.
 * The causes include the master leaving, hang-up, refusal, media, channel, join and wheat
 * failures, and opening a user's detail. The annotation is kept in source only, so any int can be
 * passed where it is used.
 */
package com.melrivel.match.livekit.mode.exclusive.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveExclusiveLeaveDestroyReason{

    int LIVE_EXCLUSIVE_DESTROY_BY_MASTER_LEAVE = 0;
    int LIVE_EXCLUSIVE_DESTROY_BY_DOWN_WHEAT_LEAVE = 1;
    int LIVE_EXCLUSIVE_DESTROY_BY_AUTO_DIRECTLY = 2;
    int LIVE_EXCLUSIVE_DESTROY_BY_ONE_TO_ONE = 3;
    int LIVE_EXCLUSIVE_DESTROY_BY_MEDIA_ERROR = 4;
    int LIVE_EXCLUSIVE_DESTROY_BY_GOTO_USER_DETAIL = 5;
    int LIVE_EXCLUSIVE_DESTROY_BY_SYSTEM_OUT = 6;
    int LIVE_EXCLUSIVE_DESTROY_BY_HANG_UP = 7;
    int LIVE_EXCLUSIVE_DESTROY_BY_REFUSE = 8;
    int LIVE_EXCLUSIVE_DESTROY_BY_DOWN_OR_KIT_OUT = 9;
    int LIVE_EXCLUSIVE_DESTROY_BY_CHANEL_ERROR = 10;
    int LIVE_EXCLUSIVE_DESTROY_BY_WHEAT_FAIL = 11;
    int LIVE_EXCLUSIVE_DESTROY_BY_JOIN_ERR = 12;

}
