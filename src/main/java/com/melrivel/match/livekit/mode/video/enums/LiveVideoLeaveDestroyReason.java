/*
 * Source-retained annotation of ten int codes, zero to nine, each naming why a video room is left
 * or destroyed, such as master leave, media error or room end.
 */
package com.melrivel.match.livekit.mode.video.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveVideoLeaveDestroyReason {
    int LIVE_DESTROY_BY_MASTER_LEAVE = 0;
    int LIVE_DESTROY_BY_AUTO_DIRECTLY = 1;
    int LIVE_DESTROY_BY_RIGHT_RECOMMEND = 2;
    int LIVE_DESTROY_BY_CHANEL_ERROR = 3;
    int LIVE_DESTROY_BY_ONE_TO_ONE = 4;
    int LIVE_DESTROY_BY_SYSTEM_OUT = 5;
    int LIVE_DESTROY_BY_GOTO_USER_DETAIL = 6;
    int LIVE_DESTROY_BY_MEDIA_ERROR = 7;
    int LIVE_DESTROY_BY_KIT_OUT = 8;
    int LIVE_DESTROY_BY_ROOM_END = 9;

}
