package com.melrivel.match.livekit.common.component.skin.uitl;

import android.graphics.drawable.GradientDrawable;

/**
 * Turns a skin's gradient angle (degrees, as android:angle counts them: 0 left to right, 90 bottom
 * to top) into the orientation of a {@link GradientDrawable}. Angles are taken modulo 360 and
 * rounded to the nearest 45 degrees.
 */
public class AngleUitls {

    private static final GradientDrawable.Orientation[] ORIENTATIONS = {
            GradientDrawable.Orientation.LEFT_RIGHT,
            GradientDrawable.Orientation.BL_TR,
            GradientDrawable.Orientation.BOTTOM_TOP,
            GradientDrawable.Orientation.BR_TL,
            GradientDrawable.Orientation.RIGHT_LEFT,
            GradientDrawable.Orientation.TR_BL,
            GradientDrawable.Orientation.TOP_BOTTOM,
            GradientDrawable.Orientation.TL_BR,
    };

    public static GradientDrawable.Orientation getAngle(int angle) {
        int normal = ((angle % 360) + 360) % 360;
        return ORIENTATIONS[Math.round(normal / 45f) % 8];
    }
}
