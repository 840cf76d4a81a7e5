package com.melrivel.callkit.base.enums;

/**
 * Which kind of call is billed: normal or random audio, normal, random or "pro" video. The type
 * is the call record's object_type (0 voice, 1 video, 3 random voice, 4 random video, 5 video chat).
 */
public enum CallScoreType {
    AUDIO_NOAML(0),
    AUDIO_RANDOM(3),
    VEDIO_NOAML(1),
    VEDIO_RANDOM(4),
    VEDIO_PRO(5);

    private final int type;

    CallScoreType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
