/*
 * Drives the settings screen and the pages it opens through real activities under Robolectric,
 * each test first logging an account in with MineSession.login against the test backend.
 * MineSession.next chains the screens: it takes the intent the previous activity started and
 * builds the next activity from it, so each click that opens a page must come before its next
 * call. Each flow checks its outcome in the app (toast text, UserStorage login state, stored
 * phone) and, where the backend must have changed, by sending an SMS and logging the phone in
 * again to read the login result. Asynchronous answers are awaited with waitFor, which advances
 * the main looper.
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

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.R;
import com.lanvelor.module.main.MainActivity;
import com.lanvelor.module.mine.dialog.SexEditSuccessDialog;
import com.lanvelor.module.mine.page.BindPhoneActivity;
import com.lanvelor.module.mine.page.ChangePhoneActivity;
import com.lanvelor.module.mine.page.SexPhoneEditActivity;
import com.lanvelor.module.setting.page.AccountCancelActivity;
import com.lanvelor.module.setting.page.AccountEndActivity;
import com.lanvelor.module.setting.page.MoreActivity;
import com.melrivel.common.dialog.SexChangeDialog;

import java.time.Duration;

import backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings page, change phone, change sex by SMS (or as a girl not yet verified), account cancel and log upload. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobTest {

    @Test
    public void boundPhoneIsChangedToANewOneWithItsCode() throws Exception {
        login("13900000251", 0);
        // The phone is stored before MoreActivity is built, so the page sees a phone in
        // UserStorage when it fills the bound label asserted next.
        UserStorage.getInstance().setUserPhone("13900000251");
        MoreActivity more = start(MoreActivity.class);
        assertEquals("已绑定", text(more, R.id.tv_bind));
        more.findViewById(R.id.bind_phone).performClick();
        ChangePhoneActivity change = next(more, ChangePhoneActivity.class);
        change.findViewById(R.id.btn_commit).performClick();
        BindPhoneActivity bind = next(change, BindPhoneActivity.class);

        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000252");
        bind.findViewById(R.id.code_text_view).performClick();
        // The tap only sends the SMS request, which the backend answers on another thread, so
        // Backend.smsCode stays null for the new phone until the request arrives; reading it
        // earlier would type nothing.
        waitFor(() -> Backend.smsCode("13900000252") != null);
        ((EditText) bind.findViewById(R.id.et_phone_code)).setText(Backend.smsCode("13900000252"));
        bind.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "绑定成功".equals(toast()));
        assertEquals("13900000252", UserStorage.getInstance().getUserPhone());
        // userphoneLogin needs a code the backend issued, hence a fresh sendSms; isfirst false
        // shows the new phone now reaches the existing account instead of registering a new one.
        NetService.getInstance().sendSms("13900000252").blockingFirst();
        assertFalse(NetService.getInstance().userphoneLogin("13900000252", Backend.smsCode("13900000252"), 0, "", "")
                .blockingFirst().getData().getIsfirst());
    }

    @Test
    public void hostChangesSexWithHerPhoneCodeAndIsLoggedOut() throws Exception {
        MineSession.appStart();
        login("13900000253", 1);
        UserStorage.getInstance().setUserPhone("13900000253");
        MoreActivity more = start(MoreActivity.class);
        more.findViewById(R.id.sex_edit_btn).performClick();
        SexPhoneEditActivity sex = next(more, SexPhoneEditActivity.class);

        ((EditText) sex.findViewById(R.id.et_phone)).setText("13900000253");
        // login already requested a code for this phone, so checking for a non-null code would
        // pass at once; the test keeps the old one and waits until the tap has issued a different
        // code, which it then enters.
        final String loginCode = Backend.smsCode("13900000253");
        sex.findViewById(R.id.code_text_view).performClick();
        waitFor(() -> !loginCode.equals(Backend.smsCode("13900000253")));
        ((EditText) sex.findViewById(R.id.et_phone_code)).setText(Backend.smsCode("13900000253"));
        sex.findViewById(R.id.btn_commit).performClick();
        // The commit leads to a dialog only after the backend answers, so the test waits for one
        // that holds commit_btn rather than for any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserStorage.getInstance().isLogin());
        NetService.getInstance().sendSms("13900000253").blockingFirst();
        // MineSession.login registered this phone with sex 1, so type 0 at a fresh login shows the
        // backend changed the sex, not only the app.
        assertEquals(0, NetService.getInstance().userphoneLogin("13900000253", Backend.smsCode("13900000253"), 0, "", "")
                .blockingFirst().getData().getType());
    }

    /** For a girl not yet verified: the main page asks whether she is a man after all; she says so and is one at her next login. */
    @Test
    public void anUnverifiedGirlWhoIsAManIsOneAtHerNextLogin() throws Exception {
        MineSession.appStart();
        login("13900000256", 1);
        // The dialog is awaited only after the window is given focus, as the main screen starts
        // its checks on focus.
        Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SexChangeDialog && d.isShowing()));
        // Other dialogs may be shown as well, so the test picks the SexChangeDialog by type
        // instead of taking the latest dialog.
        Dialog ask = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SexChangeDialog).findFirst().get();
        ask.findViewById(R.id.tip_cancel).performClick(); // 0: a man
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SexEditSuccessDialog));
        NetService.getInstance().sendSms("13900000256").blockingFirst();
        assertEquals(0, NetService.getInstance().userphoneLogin("13900000256", Backend.smsCode("13900000256"), 0, "", "")
                .blockingFirst().getData().getType());
    }

    @Test
    public void accountCancelWaitsOutItsNoticeThenLogsOut() throws Exception {
        MineSession.appStart();
        login("13900000254", 0);
        MoreActivity more = start(MoreActivity.class);
        more.findViewById(R.id.acount_edit_btn).performClick();
        AccountCancelActivity cancel = next(more, AccountCancelActivity.class);
        cancel.findViewById(R.id.account_commit_btn).performClick();
        // The first tap starts no page while the notice still runs.
        assertTrue(shadowOf(cancel).getNextStartedActivity() == null);

        // idleFor moves the main looper's clock 16 seconds ahead without real waiting, which lets
        // the notice on the same looper run out; the same tap then opens AccountEndActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        cancel.findViewById(R.id.account_commit_btn).performClick();
        AccountEndActivity end = next(cancel, AccountEndActivity.class);
        end.findViewById(R.id.account_btn).performClick();
        // Checked right after the click with no looper run, so the logout has to happen within the
        // click itself.
        assertFalse(UserStorage.getInstance().isLogin());
    }

    @Test
    public void logUploadSendsTheLogsAndSaysSo() throws Exception {
        login("13900000255", 0);
        MoreActivity more = start(MoreActivity.class);
        more.findViewById(R.id.more_upload_back).performClick();
        // The upload answers on another thread, so the test waits for the success toast instead of
        // checking it at once.
        waitFor(() -> "上传成功".equals(toast()));
    }
}
