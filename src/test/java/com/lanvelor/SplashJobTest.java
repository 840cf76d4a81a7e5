package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.lanvelor.splash.WelComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash checks the package's signing certificate first. This build is signed with its
 * own certificate, not the official one: the security notice shows and its button closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

    @Test
    public void aBuildWithoutTheOfficialSignatureIsStoppedAtTheSecurityNotice() throws Exception {
        UserStorage.getInstance().clear();
        StartApp.Screen.signed();
        WelComeActivity splash = Robolectric.setupActivity(WelComeActivity.class);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("安全提示", ((TextView) notice.findViewById(R.id.custom_title)).getText().toString());
        notice.findViewById(R.id.custom_commit_btn).performClick();
        assertTrue(splash.isFinishing());
    }
}
