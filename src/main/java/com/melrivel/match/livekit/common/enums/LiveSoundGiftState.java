/*
 * Source-only int codes for a sound gift result: 1 success, 2 failure.
 */
package com.melrivel.match.livekit.common.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveSoundGiftState {
	int LIVE_SOUND_GIFT_SUCCESS = 1;
	int LIVE_SOUND_GIFT_FAIL = 2;
}
