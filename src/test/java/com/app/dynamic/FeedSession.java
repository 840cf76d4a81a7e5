package com.app.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.MyApplication;
import com.melrivel.common.entity.user.LoginBean;

import java.util.concurrent.Callable;

import backend.Backend;
import org.robolectric.shadows.ShadowToast;

/** Test session of the feed, gift, recharge and girl-centre jobs: a seeded account logged in as the app does it. */
public final class FeedSession {
    private FeedSession() {
    }

    /** Logs the phone in with the code that the backend stand-in sent it. */
    public static LoginBean login(String phone) throws Exception {
        NetService net = NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        LoginBean login = net.userphoneLogin(phone, Backend.smsCode(phone), 0, "", "").blockingFirst();
        assertEquals(200, login.getCode());
        com.android.baselibrary.widget.TapGuards.forget(); // a fresh app: no tap of the test before is remembered
        // nor the home's switches: they are off until the home loads them (HomeJobs.homeSwitches)
        com.garsatix.manager.user.ActionManager.getInstance().saveActionData(new com.melrivel.common.entity.home.AppAction());
        UserStorage.getInstance().login(login);
        // the program's start after login or consent: the IM, the local database and the call SDK (the gift panels fill the IM's user cache)
        MyApplication.getInstance().initPrivacySDK();
        return login;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The text of the last toast (ToastUtil shows it in its own view). */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    /** Whether a toast of ToastUtil in this test read the text (others, such as an SDK's, may have come after it). */
    public static boolean toasted(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Toast toast : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && text.contentEquals(((TextView) toast.getView().findViewById(R.id.message)).getText())) {
                return true;
            }
        }
        return false;
    }

    /** Lays a view out on a phone-sized screen, so lists bind their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
