/*
 * Source-only int constants for the player state, letting a plain int field be annotated and
 * checked by tools against these seven values.
 */
package com.garsatix.uikit.audio.player;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 信息音频播放状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface InfoAudioState {
    public static final int NOTING = 0;
    public static final int DURATION_ING = 1;   //获取时长
    public static final int DURATION_FINISH = 2;    //获取成功
    public static final int PLAYING = 3;    //播放中
    public static final int PAUSE = 4;
    public static final int STOP = 5;
    public static final int ERROR = 6;
}
