/*
 * Marker event with no data, identified only by its type and TAG.
 */
package com.melrivel.common.event;

public class WeixinLoginBackEvent {
    public static final String TAG = "WeixinLoginBackEvent";
}
