/*
 * Checks 21 activities whose names are built from seven kinds and three suffixes. Each must be
 * declared in the manifest as not exported, must start under Robolectric after a login, and must
 * show the app name in a visible text view of its window. The recursive shows helper walks the
 * decor view tree to look for that text.
 */
package com.lanvelor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** M: each of the 21 placeholder screens is in the manifest and shows its one layout. */
@RunWith(RobolectricTestRunner.class)
public class PlaceholderJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyPlaceholderStartsAndShowsTheAppName() throws Exception {
        // Logs a seeded account in through the test backend before any of the screens starts.
        Shell.login("13800000001");
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        String appName = BaseApplication.getInstance().getString(R.string.app_name);
        int count = 0;
        for (String kind : new String[]{"Audio", "City", "Dynamic", "Match", "Message", "Party", "Video"}) {
            for (String n : new String[]{"", "One", "Two"}) {
                // For kind Audio, suffix One gives ChatAudioOneActivity and the empty suffix gives
                // ChatAudioActivity.
                Class<? extends Activity> c = (Class<? extends Activity>)
                        Class.forName("com.pelvobex.duochat.index.Chat" + kind + n + "Activity");
                // getActivityInfo throws NameNotFoundException for an activity that the manifest
                // does not declare, which fails the test.
                ActivityInfo info = pm.getActivityInfo(new android.content.ComponentName(BaseApplication.getInstance(), c), 0);
                assertTrue(info.name, !info.exported);
                Activity activity = Robolectric.buildActivity(c, new Intent()).setup().get();
                assertTrue(c.getName(), shows(activity.getWindow().getDecorView(), appName));
                count++;
            }
        }
        // Seven kinds times three suffixes gives 21.
        assertTrue(count == 21);
    }

    /**
     * Searches depth first and returns true at the first TextView whose text equals the string and
     * that isShown, so a match that is hidden itself or sits under a hidden parent does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
