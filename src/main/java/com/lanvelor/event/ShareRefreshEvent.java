/*
 * Payload-free event type that exposes only its TAG string constant.
 */
package com.lanvelor.event;

public class ShareRefreshEvent {

    public static final String TAG = "ShareRefreshEvent";
}
