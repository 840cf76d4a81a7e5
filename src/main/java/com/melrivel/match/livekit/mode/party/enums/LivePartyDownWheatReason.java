/*
 * Int codes that give the reason a user left the wheat, numbered 0 to 4.
 */
package com.melrivel.match.livekit.mode.party.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention: the annotation is gone after compiling and only marks int parameters.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LivePartyDownWheatReason {

    /**
     * 被提麦
     */
    int LIVE_DOWN_BY_MASTER = 0;

    /**
     * 被踢出
     */
    int LIVE_DOWN_BY_KIT_OUT = 1;
    /**
     * 自己下麦
     */
    int LIVE_DOWN_BY_Self = 2;
    /**
     * 麦上媒体异常
     */
    int LIVE_DOWN_BY_MEDIA_ERROR = 3;

    /**
     * 被听众遇让下麦
     */
    int LIVE_DOWN_BY_LIVE_LISTENER = 4;

}
