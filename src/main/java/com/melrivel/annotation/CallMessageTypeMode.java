/*
 * Source-only annotation that holds four string constants naming message type modes; the base mode
 * is the default mode used by CallMessageNumType.
 */
package com.melrivel.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CallMessageTypeMode {

    public static final String MESSAGE_BASE_TYPE_MODE = "message_base_type_mode";
    public static final String MESSAGE_VIDEO_TYPE_MODE ="message_video_type_mode";
    public static final String MESSAGE_AUDIO_TYPE_MODE ="message_audio_type_mode";
    public static final String MESSAGE_SP_TYPE_MODE ="message_single_pro_type_mode";
}
