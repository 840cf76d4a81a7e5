/*
 * Checks that the test runtime gets its package name, launcher and strings from the built app, and
 * that each library's `R` shares the app's resource ids. A separate test only requires that a
 * native library loads without throwing.
 */
package com.lanvelor;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the build itself holds: the manifest, the resources linked by aapt, R for every package. */
@RunWith(RobolectricTestRunner.class)

public class BuildTest {

    @Test
    public void manifestAndResourcesComeFromTheBuild() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.pelvobex.duochat", app.getPackageName());
        assertEquals("Duochat", app.getString(R.string.app_name));
        // the code's other R packages get the same ids
        assertEquals(R.string.app_name, com.melrivel.match.R.string.app_name);
        assertEquals(R.string.app_name, com.android.baselibrary.R.string.app_name);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one activity of the package answers `MAIN` with `LAUNCHER`.
        assertEquals(1, launchers.size());
        assertEquals("com.lanvelor.splash.WelComeActivity", launchers.get(0).activityInfo.name);
    }

    @Test
    public void nativeStandInLoads() {
        // The test passes as long as this call throws nothing.
        System.loadLibrary("msaoaidsec");
    }
}
