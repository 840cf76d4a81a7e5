package com.melrivel.callkit.base.enums;

/**
 * Which kind of call is billed: normal or random audio, normal, random or "pro" video.
 */
public enum CallScoreType {
    AUDIO_NOAML,
    AUDIO_RANDOM,
    VEDIO_NOAML,
    VEDIO_RANDOM,
    VEDIO_PRO
}
