/*
 * Holds integer message priority codes, from 0 for default to 3 for low; with SOURCE retention the
 * annotation is discarded at compile time.
 */
package com.melrivel.calllib.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CallCmdPriority {
    //消息优先级
    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_PRIORITY_HIGH = 1;
    public static final int V2TIM_PRIORITY_NORMAL = 2;
    public static final int V2TIM_PRIORITY_LOW = 3;
}
