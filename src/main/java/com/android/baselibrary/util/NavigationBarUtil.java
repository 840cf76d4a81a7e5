package com.android.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;

/**
 * The navigation bar's height where it takes room from the page, else 0.
 */
public class NavigationBarUtil {

    public static int getNavigationBarHeightIfRoom(Context context) {
        Activity activity = findActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int screenHeight = ScreenUtils.getScreenAllHeight(context);
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int barHeight = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        // The bar takes room when the window ends above the screen's bottom by about its height.
        return barHeight > 0 && screenHeight - visible.bottom >= barHeight ? barHeight : 0;
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
