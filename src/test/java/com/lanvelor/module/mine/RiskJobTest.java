package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.id;
import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.toast;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.garsatix.manager.net.NetService;
import com.lanvelor.R;
import com.lanvelor.module.main.MainActivity;
import com.lanvelor.module.mine.page.RiskCertActivity;
import com.melrivel.common.dialog.RiskAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Risk control: an account that two people reported is asked on the main screen to lift the block by
 * a face check. The face SDK's stand-in cannot check a face, so the check ends in its failure and the block stays.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskJobTest {

    @Test
    public void reportedManIsSentFromTheMainScreenToAFaceCheckThatCannotPassHere() throws Exception {
        String man = id(login("13900000321", 0));
        report(man, "13900000322", "13900000323");
        login("13900000321", 0);
        MineSession.appStart();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup()
                // the main screen starts its work once its window has the focus
                .windowFocusChanged(true).get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RiskAlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.tip_commit).performClick();

        RiskCertActivity page = MineSession.next(main, RiskCertActivity.class);
        waitFor(() -> "检测失败：-1--face check not available".equals(toast()));
        assertFalse(page.isFinishing());
        assertTrue(NetService.getInstance().startAppRisk().blockingFirst().getData().isAuth_face_check());
    }

    @Test
    public void anAccountThatNoOneReportedIsToldItNeedsNoCheck() throws Exception {
        login("13900000324", 0);
        RiskCertActivity page = Robolectric.buildActivity(RiskCertActivity.class).setup().get();
        waitFor(() -> "账号无需验证".equals(toast()));
        assertTrue(page.isFinishing());
    }

    /** Each reporter rates the account with a bad tag (id 4: the first bad tag of the rating dialog). */
    private static void report(String target, String... reporters) throws Exception {
        for (String phone : reporters) {
            login(phone, 1);
            assertEquals(200, NetService.getInstance().feedbackAdd(target, 0, "1", "", "4").blockingFirst().getCode());
        }
    }
}
