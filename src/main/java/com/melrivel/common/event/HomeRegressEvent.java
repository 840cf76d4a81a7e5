/*
 * Stateless signal class; TAG holds its simple class name.
 */
package com.melrivel.common.event;

public class HomeRegressEvent {
    public static final String TAG = HomeRegressEvent.class.getSimpleName();
}
