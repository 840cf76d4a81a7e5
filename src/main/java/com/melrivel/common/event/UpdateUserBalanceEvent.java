/*
 * Marker event with no data, identified only by its type and TAG.
 */
package com.melrivel.common.event;

public class UpdateUserBalanceEvent {
    public static final String TAG = "UpdateUserBalanceEvent";
}
