package com.garsatix.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.MyApplication;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;

/** A seeded account of the backend stand-in, logged in as the app does it. */
public final class ManagerSession {
    private ManagerSession() {
    }

    public static void login(String phone) throws Exception {
        NetService net = NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        com.melrivel.common.entity.user.LoginBean login = net.userphoneLogin(phone, Backend.smsCode(phone), 0, "", "").blockingFirst();
        assertEquals(200, login.getCode());
        com.android.baselibrary.widget.TapGuards.forget(); // a fresh app: no tap of the test before is remembered
        UserStorage.getInstance().login(login);
        // the program's start after login or consent (MyApplication.initPrivacySDK: the IM, the local database, the call SDK)
        MyApplication.getInstance().initPrivacySDK();
    }

    /**
     * Runs the main looper, its clock moving on (animations), until the condition holds (requests
     * answer on other threads).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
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
}
