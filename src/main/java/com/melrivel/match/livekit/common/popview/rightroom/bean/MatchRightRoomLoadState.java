/*
 * Load states of a tab. With SOURCE retention the annotation exists only in source, where it marks
 * which int values a field should hold.
 */
package com.melrivel.match.livekit.common.popview.rightroom.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MatchRightRoomLoadState {
	int LOADING = 0;
	int SUCCESS = 1;
	int ERROR = 2;
}
