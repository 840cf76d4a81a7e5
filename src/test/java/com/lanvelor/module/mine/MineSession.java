package com.lanvelor.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.user.LoginBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import io.rong.imkit.RongIM;
import org.robolectric.Robolectric;

/** Accounts of the backend stand-in logged in as the app does it, and the screens they open. */
final class MineSession {
    private MineSession() {
    }

    /** Logs the phone in with the code the stand-in sent it; a new phone registers with the sex given (0 man, 1 woman). */
    static LoginBean login(String phone, int sex) throws Exception {
        NetService net = NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        LoginBean login = net.userphoneLogin(phone, Backend.smsCode(phone), 0, "", "").blockingFirst();
        assertEquals(200, login.getCode());
        if (login.getData().getIsfirst()) {
            login = net.sexDoChoice(sex, login.getData().getUser().getUserToken(), "26", "新人" + phone.substring(7), "", "", "")
                    .blockingFirst();
            assertEquals(200, login.getCode());
        }
        com.android.baselibrary.widget.TapGuards.forget(); // a fresh app: no tap of the test before is remembered
        UserStorage.getInstance().login(login);
        appStart();
        RongIM.connect(UserStorage.getInstance().getRongYunToken(), null); // as MainActivity.initIM
        return login;
    }

    /** The program's start after login or consent (MyApplication.initPrivacySDK: the IM, the local database, the call SDK). */
    static void appStart() {
        com.lanvelor.MyApplication.getInstance().initPrivacySDK();
    }

    /** The backend id of the logged-in account. */
    static String id(LoginBean login) {
        return String.valueOf(login.getData().getGirl() != null ? login.getData().getGirl().getId()
                : login.getData().getUser().getId());
    }

    /** Runs the main looper, its clock 50 ms on each round, until the condition holds (requests answer on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static <T extends Activity> T start(Class<T> page) {
        return Robolectric.buildActivity(page).setup().get();
    }

    /** Starts the screen that the activity opened last, with the intent it was given. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (ToastUtil draws it in its own view; a plain toast has none). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : t.getView() == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                : String.join("", texts(t.getView()));
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
