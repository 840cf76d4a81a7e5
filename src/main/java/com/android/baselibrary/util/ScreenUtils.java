/*
 * Converts between dp, sp and pixels using the context's display density, reads the screen and
 * status bar sizes, and formats a number to two decimals.
 */
package com.android.baselibrary.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Screen sizes and dp/px conversions.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Full physical height, including the status and navigation bars.
     */
    public static int getScreenAllHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // Without a window manager, the display-metrics height is returned instead, and that
            // height can leave out the bars.
            return getScreenHeight(context);
        }
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds a positive value to the nearest pixel: 3 dp at density
        // 2.75 gives 8.25 + 0.5 = 8.75, cut to 8.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * A text size given in dp, in the pixels a TextPaint takes.
     */
    public static int dip2sp(Context context, float dpValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // scaledDensity includes the user's font scale, so the same dp gives more pixels when
        // system text is enlarged.
        return (int) (dpValue * metrics.scaledDensity + 0.5f);
    }

    /**
     * Two decimals, the rest cut off (not rounded): 12.3456 gives "12.34", 3 gives "3.00".
     */
    public static String twoDecimalNoHalf(double value) {
        // Going through String.valueOf keeps the short decimal form of the double, such as 2.675
        // rather than its long binary expansion, so 2.675 gives "2.67".
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.DOWN).toPlainString();
    }
}
