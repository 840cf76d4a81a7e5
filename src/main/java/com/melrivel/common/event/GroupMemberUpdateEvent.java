/*
 * No payload; only the type and the TAG name constant exist.
 */
package com.melrivel.common.event;

public class GroupMemberUpdateEvent {
    public static final String TAG = GroupMemberUpdateEvent.class.getSimpleName();
}
