/*
 * Signal with no state; only its type and TAG carry meaning.
 */
package com.melrivel.common.event;

/**
 * 收到呼叫，接受呼叫
 */
public class AcceptCallEvent {

    public static final String TAG = AcceptCallEvent.class.getSimpleName();
}
