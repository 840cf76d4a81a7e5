/*
 * Carries no data; its class and TAG are its whole content.
 */
package com.melrivel.common.event;

public class LoginOutBySexEvent {

    public static final String TAG = LoginOutBySexEvent.class.getSimpleName();
}
