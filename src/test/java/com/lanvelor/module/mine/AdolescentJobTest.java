/*
 * Drives adolescent mode through its pages: the mode page starts a password page, a four-digit
 * code typed there opens a second password page that asks for it again, and matching codes turn
 * the mode on while logging the user out. A fresh mode page then reads the mode as on, and its tap
 * starts a password page that refuses a wrong code and takes the same code to turn the mode off,
 * log back in and start the main page. The login flag and the mode flag are checked only after
 * each toast has shown, so the page's work has finished before they are read.
 */
package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.next;
import static com.lanvelor.module.mine.MineSession.start;
import static com.lanvelor.module.mine.MineSession.text;
import static com.lanvelor.module.mine.MineSession.toast;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garsatix.manager.adolescent.AdolescentManager;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.R;
import com.lanvelor.module.main.MainActivity;
import com.lanvelor.module.setting.page.AdolescentActivity;
import com.lanvelor.module.setting.page.AdolescentPwActivity;
import com.lanvelor.module.setting.widget.AdolescentCodeEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adolescent mode: set and confirm its password (which logs out), then enter it to leave. */
@RunWith(RobolectricTestRunner.class)
public class AdolescentJobTest {

    /** Types the code and taps the page's button, its double-tap guard (800 ms on the same id) remembering no tap before. */
    private static void enter(AdolescentPwActivity page, String code) throws InterruptedException {
        // The code must have at least four characters, or substring throws; only the first four
        // are used, one per box.
        AdolescentCodeEditView edit = page.findViewById(R.id.v_edit);
        edit.code0.setText(code.substring(0, 1));
        edit.code1.setText(code.substring(1, 2));
        edit.code2.setText(code.substring(2, 3));
        edit.code3.setText(code.substring(3, 4));
        // Without this, a second enter() on the same page within 800 ms, as with the wrong code
        // then the right one below, would be taken as a double tap and ignored.
        com.android.baselibrary.widget.TapGuards.forget();
        page.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void passwordTurnsTheModeOnAndTheSamePasswordTurnsItOff() throws Exception {
        MineSession.appStart();
        login("13900000261", 0);
        AdolescentActivity mode = start(AdolescentActivity.class);
        assertEquals("青少年模式未开启", text(mode, R.id.tv_state));
        mode.findViewById(R.id.tv_commit).performClick();
        // The set page and the confirm page are the same activity class, so each is taken in turn
        // as the one its predecessor started.
        AdolescentPwActivity set = next(mode, AdolescentPwActivity.class);
        enter(set, "1234");
        AdolescentPwActivity confirm = next(set, AdolescentPwActivity.class);
        assertEquals("确认密码", text(confirm, R.id.tv_text1));
        enter(confirm, "1234");
        waitFor(() -> "开启成功".equals(toast()));
        // Turning the mode on logs the user out, so the later turn-off test runs with no login.
        assertFalse(UserStorage.getInstance().isLogin());
        assertTrue(AdolescentManager.getInstance().isEnable());

        // A new page instance is started so the label is read from the now-enabled state, not from
        // the old page.
        mode = start(AdolescentActivity.class);
        assertEquals("青少年模式已开启", text(mode, R.id.tv_state));
        mode.findViewById(R.id.tv_commit).performClick();
        AdolescentPwActivity close = next(mode, AdolescentPwActivity.class);
        // The same page stays open after a wrong code, so the right code is entered on it again.
        enter(close, "4321");
        waitFor(() -> "密码错误".equals(toast()));
        enter(close, "1234");
        waitFor(() -> "关闭成功".equals(toast()));
        assertTrue(UserStorage.getInstance().isLogin());
        assertFalse(AdolescentManager.getInstance().isEnable());
        // Closing the mode starts the main page from the password page itself.
        assertEquals(MainActivity.class.getName(), shadowOf(close).getNextStartedActivity().getComponent().getClassName());
    }
}
