/*
 * Source-retained annotation of five int codes, zero to four, naming why someone goes down wheat:
 * master, kit out, self, media error or live listener.
 */
package com.melrivel.match.livekit.mode.video.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveVideoDownWheatReason {
    int LIVE_DOWN_BY_KIT_OUT = 1;
    int LIVE_DOWN_BY_MASTER = 0;
    int LIVE_DOWN_BY_Self = 2;
    int LIVE_DOWN_BY_MEDIA_ERROR = 3;
    int LIVE_DOWN_BY_LIVE_LISTENER = 4;
}
