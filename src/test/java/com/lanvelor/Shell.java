package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.module.login.page.LoginActivity;
import com.lanvelor.module.login.page.LoginCodeActivity;
import com.melrivel.common.entity.user.LoginBean;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** Test steps of the app shell: a seeded account logged in as the app does it, and waiting for answers. */
final class Shell {
    private Shell() {
    }

    /** Logs the phone in with the code that the backend stand-in sent it. */
    static LoginBean login(String phone) throws Exception {
        NetService net = NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        LoginBean login = net.userphoneLogin(phone, Backend.smsCode(phone), 0, "", "").blockingFirst();
        assertEquals(200, login.getCode());
        com.android.baselibrary.widget.TapGuards.forget(); // a fresh app: no tap of the test before is remembered
        UserStorage.getInstance().login(login);
        // as MyApplication.onCreate does at a start with a stored login
        MyApplication.getInstance().initPrivacySDK();
        return login;
    }

    /**
     * Opens the login page as the splash does (the app's privacy consent given, the login agreement not yet ticked), ticks it, goes
     * to the SMS-code page, asks for a code and enters the one the backend sent, and taps log in.
     * Returns the code page; the page it opens is its next started activity.
     */
    static LoginCodeActivity codeLogin(String phone, boolean rightCode) throws Exception {
        UserStorage.getInstance().clear();
        UserStorage.getInstance().setAgreePrivacy(true);
        UserStorage.getInstance().setAgreePrivacyLogin(false);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.iv_agreement).performClick();
        com.android.baselibrary.widget.TapGuards.forget(); // the button's guard (isFastDoubleDialogClick "login", 800 ms) spans tests
        login.findViewById(R.id.code_button).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), next.getComponent().getClassName());

        LoginCodeActivity code = Robolectric.buildActivity(LoginCodeActivity.class, next).setup().get();
        ((EditText) code.findViewById(R.id.phone_edit_view)).setText(phone);
        String before = Backend.smsCode(phone);
        code.findViewById(R.id.code_text_view).performClick();
        waitFor(() -> Backend.smsCode(phone) != null && !Backend.smsCode(phone).equals(before));
        ((EditText) code.findViewById(R.id.code_edit_view)).setText(rightCode ? Backend.smsCode(phone) : "000000");
        code.findViewById(R.id.code_login_btn).performClick();
        return code;
    }

    /** Starts the page once the activity has opened it (pages it opened before, for a result, are passed over). */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> page) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(from).getNextStartedActivity()) {
                found[0] = page.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(page, found[0]).setup();
    }

    /** Runs the main looper, its clock 50 ms on each round, until the condition holds (requests answer on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The text of the last toast (ToastUtil's or a plain one), or null. */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                : ((android.widget.TextView) toast.getView().findViewById(com.android.baselibrary.R.id.message)).getText().toString();
    }

    /** The row view at position of a list that has been laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
