package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.MyApplication;
import com.melrivel.common.entity.user.LoginBean;

import java.util.concurrent.Callable;

import backend.Backend;
import io.rong.imkit.RongIM;

/** A seeded account of the backend stand-in, logged in as the app does it, and on the IM stand-in. */
public final class ImSession {
    private ImSession() {
    }

    /** Logs the phone in with the code the stand-in sent it, starts the app's SDKs and connects the IM. */
    public static LoginBean login(String phone) throws Exception {
        NetService net = NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        LoginBean login = net.userphoneLogin(phone, Backend.smsCode(phone), 0, "", "").blockingFirst();
        assertEquals(200, login.getCode());
        // the previous account's IM session ends as the app's logout ends it
        RongIM.getInstance().logout();
        com.android.baselibrary.widget.TapGuards.forget(); // a fresh app: no tap of the test before is remembered
        // nor the home's switches: they are off until the home loads them (HomeJobs.homeSwitches)
        com.garsatix.manager.user.ActionManager.getInstance().saveActionData(new com.melrivel.common.entity.home.AppAction());
        UserStorage.getInstance().login(login);
        // the program's start after login or consent: the IM and its message types, the IM user cache, the database
        MyApplication.getInstance().initPrivacySDK();
        // as MainActivity.initIM (MainActivity.java:1040): the IM connection
        IMServiceManager.getInstance().imServerAutoConnectAndProgress(UserStorage.getInstance().getRongYunToken(), true, "test");
        waitFor(() -> UserStorage.getInstance().getRongYunUserId().equals(RongIM.getInstance().getCurrentUserId()));
        return login;
    }

    /** The IM id of a seeded account, as its login answers it (the app drops chats with ids that the backend does not know). */
    public static String imId(String phone) throws Exception {
        NetService net = NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        return net.userphoneLogin(phone, Backend.smsCode(phone), 0, "", "").blockingFirst().getRongYunUserId();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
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
}
