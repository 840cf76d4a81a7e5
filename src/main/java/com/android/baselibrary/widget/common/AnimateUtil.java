/*
 * Maps a Gravity constant to slide animation resources, choosing the enter or exit variant by
 * animIn.
 */
package com.android.baselibrary.widget.common;

import android.view.Gravity;

import com.android.baselibrary.R;

public class AnimateUtil {

	private static final int INVALID = -1;

	public static int getAnimationResource(int gravity, boolean animIn) {
		// Gravity is matched exactly, so combined flags such as BOTTOM | CENTER_HORIZONTAL fall
		// through to INVALID; FILL ignores animIn.
		switch (gravity) {
			case Gravity.BOTTOM:
				return animIn ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
			case Gravity.FILL:
				return R.anim.slide_fill;
			case Gravity.CENTER:
				return animIn ? R.anim.slide_in : R.anim.slide_out;
		}

		return INVALID;
	}
	public static int getAnimationQuickBottomResource(boolean animIn) {

				return animIn ? R.anim.slide_in_quick_bottom : R.anim.slide_out_quick_bottom;
	}
}
