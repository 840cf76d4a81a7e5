package com.melrivel.match.livekit.mode.audio.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *房间退出的原因
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LiveAudioLeaveDestroyReason {
    //自动直接退出
    int LIVE_AUDIO_DESTROY_BY_AUTO_DIRECTLY = 0x0;
    //被踢出退出
    int LIVE_AUDIO_DESTROY_BY_MASTER_KIT_OUT = 0x1;
    //进人详情退出
    int LIVE_AUDIO_DESTROY_BY_GOTO_USER_DETAIL = 0x2;
    //主动退出房间
    int LIVE_AUDIO_DESTROY_BY_INITIATIVE = 0x3;
    //一对一时关闭房间
    int LIVE_AUDIO_DESTROY_BY_ONE_TO_ONE = 0x4;
}
