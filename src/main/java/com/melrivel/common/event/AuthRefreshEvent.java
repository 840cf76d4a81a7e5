/*
 * Carries nothing; TAG follows the class name through getSimpleName, surviving renames.
 */
package com.melrivel.common.event;

public class AuthRefreshEvent {
    public static final String TAG = AuthRefreshEvent.class.getSimpleName();
}
