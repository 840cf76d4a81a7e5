/*
 * Event object with no fields; its type alone is the signal.
 */
package com.melrivel.common.event;

public class RemarkUpdateEvent {
}
