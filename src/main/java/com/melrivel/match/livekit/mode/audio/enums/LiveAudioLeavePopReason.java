package com.melrivel.match.livekit.mode.audio.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *房间退出的原因
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LiveAudioLeavePopReason {
    //点击的返回键
    int LIVE_AUDIO_LEAVE_SYSTEM_BACK = 0x0;
    //点击的其他页面按钮跳入后返回
    int LIVE_AUDIO_LEAVE_NAV_BACK = 0x1;
    //点击退出房间或者整个房间都是空的
    int LIVE_AUDIO_LEAVE_EMPTY_BACK = 0x2;
    //因为重连而结束的Activity
    int LIVE_AUDIO_LEAVE_RECONNECT_BACK = 0x3;
}
