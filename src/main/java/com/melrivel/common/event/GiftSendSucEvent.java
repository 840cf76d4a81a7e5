/*
 * Holds no data; its identity is the class itself plus TAG.
 */
package com.melrivel.common.event;

public class GiftSendSucEvent {
    public static final String TAG = GiftSendSucEvent.class.getSimpleName();
}
