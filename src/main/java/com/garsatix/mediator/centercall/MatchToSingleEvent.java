/*
 * Event type that has no state beyond its TAG string.
 */
package com.garsatix.mediator.centercall;

public class MatchToSingleEvent {

    public static final String TAG = "MatchToSingleEvent";
}
