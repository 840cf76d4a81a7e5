/*
 * Enum of call page kinds, each built with an int code from 0 to 4 in declaration order, equal to
 * its ordinal().
 */
package com.melrivel.callkit.base.enums;

public enum CallPageType {
    SINGLE_RANDOM_WAIT_VIEW(0),
    SINGLE_NOMAL_WAIT_VIEW(1),
    SINGLE_NOMAL_INGOING_VIEW(2),
    SINGLE_AUDIO_VIEW(3),
    SINGLE_VIDEO_VIEW(4);
    private int type;

    CallPageType(int type) {
        this.type=type;
    }
}
