/*
 * No state; TAG is derived via getSimpleName at class initialization.
 */
package com.melrivel.common.event;

public class ShowRechargeDialogEvent {

    public static final String TAG = ShowRechargeDialogEvent.class.getSimpleName();
}
