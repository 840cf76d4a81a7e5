/*
 * Source-only annotation of int sign-up states: normal 0, succeeded 1, hidden 2, free 3.
 */
package com.melrivel.match.livekit.common.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveApplyState {

	/**
	 正常报名
	 */
	int LIVE_APPLY_NORMAL = 0;
	/**
	 报名成功
	 */
	int LIVE_APPLY_ALREADY = 1;
	/**
	 隐身报名
	 */
	int LIVE_APPLY_HIDDEN = 2;
	/**
	 免费报名
	 */
	int LIVE_APPLY_FREE = 3;
}
