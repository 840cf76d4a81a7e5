/*
 * Stateless event; TAG mirrors the simple class name.
 */
package com.melrivel.common.event;

public class UpdatePhraseEvent {

    public static final String TAG = UpdatePhraseEvent.class.getSimpleName();
}
