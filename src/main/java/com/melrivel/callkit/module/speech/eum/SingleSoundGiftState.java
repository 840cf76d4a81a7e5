/*
 * Source-retained int constants that mark whether a spoken gift verification passed or failed.
 */
package com.melrivel.callkit.module.speech.eum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SingleSoundGiftState {
    int LIVE_SOUND_GIFT_SUCCESS = 1;//语音验证成功
    int LIVE_SOUND_GIFT_FAIL = 2;//语音验证失败
}
