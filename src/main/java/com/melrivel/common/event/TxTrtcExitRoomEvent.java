/*
 * Signal class with no payload beyond the TAG name string.
 */
package com.melrivel.common.event;

public class TxTrtcExitRoomEvent {

    public static final String TAG = TxTrtcExitRoomEvent.class.getSimpleName();

}
