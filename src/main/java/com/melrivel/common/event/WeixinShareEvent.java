/*
 * Marker event with no data, identified only by its type and TAG.
 */
package com.melrivel.common.event;

public class WeixinShareEvent {
    public static final String TAG = "WeixinShareEvent";
}
