/*
 * Empty marker class whose TAG constant is its simple name.
 */
package com.melrivel.common.event;

public class GroupChatFinishEvent {
    public static final String TAG = GroupChatFinishEvent.class.getSimpleName();
}
