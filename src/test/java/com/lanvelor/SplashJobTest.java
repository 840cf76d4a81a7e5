package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.lanvelor.splash.WelComeActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * the splash checks the package's signing certificate first. This build is signed with its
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

    /** the start after the privacy consent brings the analytics SDK (Umeng) up, without its failure toast over the screen. */
    @Test
    public void theStartBringsTheAnalyticsSdkUpWithoutAFailureToast() throws Exception {
        UserStorage.getInstance().setAgreePrivacy(true);
        MyApplication.getInstance().initPrivacySDK(); // what the consent starts
        assertTrue(UMConfigure.getInitStatus());
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"));
    }
}
