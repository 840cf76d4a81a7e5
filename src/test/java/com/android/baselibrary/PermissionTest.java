/*
 * Exercises the permission helpers under Robolectric: which of the three check callbacks fires for
 * a set of permissions, how request results are judged, and what the camera check asks for when
 * nothing is granted. It also checks where the permission tip's settings button leads. Callbacks
 * append short tags to a shared list, so each test asserts on what fired and in which order.
 */
package com.android.baselibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.dialog.PermissonTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Permission checks: which callback a check takes, what is asked again, and the camera probe. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PermissionTest {

    /**
     * One entry per callback, in firing order. JUnit creates a new test instance for each method,
     * so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Tags each callback with the permissions it was handed, joined by commas, so one assertion
     * sees both which branch fired and what it named.
     */
    private final PermissionUtils.PermissionCheckCallBack record = new PermissionUtils.PermissionCheckCallBack() {
        @Override
        public void onHasPermission() {
            calls.add("has");
        }

        @Override
        public void onUserHasAlreadyTurnedDown(String... permission) {
            calls.add("down:" + String.join(",", permission));
        }

        @Override
        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
            calls.add("dontAsk:" + String.join(",", permission));
        }
    };

    @Test
    public void checkNamesOnlyTheMissingPermissionsAndWhetherTheSystemWillAskAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // Only CAMERA is granted, so RECORD_AUDIO is the one missing permission each check below
        // names.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        PermissionUtils.checkMorePermissions(activity, both, record);
        // Robolectric reports no rationale by default, so an ungranted permission lands in the
        // don't-ask branch.
        assertEquals("dontAsk:" + Manifest.permission.RECORD_AUDIO, calls.get(0));

        // With a rationale to show, the same missing permission moves to the turned-down branch
        // instead.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        PermissionUtils.checkMorePermissions(activity, both, record);
        assertEquals("down:" + Manifest.permission.RECORD_AUDIO, calls.get(1));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PermissionUtils.checkMorePermissions(activity, both, record);
        assertEquals("has", calls.get(2));
        // The overload without a callback returns the missing permissions, which is empty once
        // both are granted.
        assertTrue(PermissionUtils.checkMorePermissions(activity, both).isEmpty());
    }

    @Test
    public void resultsCountOnlyWhenEveryOneIsGranted() {
        // An empty result array counts as not passed, so a request that returned no results is
        // never taken for a grant.
        assertFalse(PermissionUtils.isAllPassPermission(new int[0]));
        // A single denial among the results is enough to fail the whole request.
        assertFalse(PermissionUtils.isPermissionRequestSuccess(
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}));
        assertTrue(PermissionUtils.isAllPassPermission(new int[]{PackageManager.PERMISSION_GRANTED}));
    }

    @Test
    public void refusedCameraIsAskedForAgainAndReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh Robolectric activity holds no permissions, so this check goes down the refused
        // path.
        PermissionManager.checkCameraPermisstion(activity, new PermissonCallBack() {
            @Override
            public void hasPermisson() {
                calls.add("has");
            }

            @Override
            public void noHasPermisson() {
                calls.add("no");
            }

            @Override
            public void noHasPermissionAndReject() {
                calls.add("reject");
            }
        });
        // The reject callback fires, and the check also issues a new request, which is read back
        // below.
        assertEquals("reject", calls.get(0));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 11 and the order, storage then camera, are both asserted. Callers matching
        // results by this code or by index depend on them.
        assertEquals(11, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                request.requestedPermissions);
    }

    @Test
    public void settingsButtonOfThePermissionTipOpensTheAppsSettingsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is passed as 1; which tip text that selects is not checked here.
        PermissonTipDialog dialog = BaseCommon.showPermissonTipDialog(activity, 1);
        dialog.findViewById(R.id.btn_setting).performClick();
        // The settings button dismisses the dialog before starting the next page.
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The data URI names this app's package, so the system settings open on this app's own
        // details.
        assertEquals("package:" + activity.getPackageName(), next.getDataString());
    }
}
