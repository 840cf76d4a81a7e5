/*
 * No fields beyond TAG, which getSimpleName computes once at class initialization.
 */
package com.melrivel.common.event;

public class BalanceRefreshSuccessEvent {

    public static final String TAG = BalanceRefreshSuccessEvent.class.getSimpleName();
}
