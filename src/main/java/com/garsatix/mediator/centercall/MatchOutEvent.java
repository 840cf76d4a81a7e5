/*
 * Event type that has no state beyond its TAG string.
 */
package com.garsatix.mediator.centercall;

/**
 * 匹配出
 */
public class MatchOutEvent {

    public static final String TAG = "MatchOutEvent";
}
