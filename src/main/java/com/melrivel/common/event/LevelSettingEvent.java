/*
 * Marker class that carries nothing but the TAG name constant.
 */
package com.melrivel.common.event;

public class LevelSettingEvent {

    public static final String TAG = LevelSettingEvent.class.getSimpleName();
}
