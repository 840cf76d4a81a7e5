/*
 * Int constants for the record panel's states, also usable as a parameter annotation that is kept
 * only in source.
 */
package com.lanvelor.module.mine.widget.record.state;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MineInfoRecordState {
    int NONE = 0;
    int RECORD_ING = 1;
    int RECORD_FINISH = 2;
    int PLAY_ING = 3;
}
