package com.melrivel.callkit.config;

/**
 * Whether a call screen was opened to call out or to take an incoming call. The screens get the
 * name in the intent extra "callAction" and read it back with valueOf.
 */
public enum SingleCallAction {
    ACTION_OUTGOING_CALL,
    ACTION_INCOMING_CALL;

    public String getName() {
        return name();
    }
}
