/*
 * Source-retained int constants for the two bubble sides: right is 0, left is 1.
 */
package com.garsatix.manager.im.datamanager.bubble;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BubbleType {
    int RIGHT_BUBBLE = 0;
    int LEFT_BUBBLE = 1;
}
