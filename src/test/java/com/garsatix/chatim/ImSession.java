package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.user.LoginBean;

import java.util.concurrent.Callable;

import backend.Backend;
import io.rong.imkit.RongIM;
import org.robolectric.RuntimeEnvironment;

/** A seeded account of the backend stand-in, logged in as the app does it, and on the IM stand-in. */
final class ImSession {
    private ImSession() {
    }

    /** Logs the phone in with the code the stand-in sent it and connects the IM with its token. */
    static LoginBean login(String phone) throws Exception {
        NetService net = NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        LoginBean login = net.userphoneLogin(phone, Backend.smsCode(phone), 0, "", "").blockingFirst();
        assertEquals(200, login.getCode());
        UserStorage.getInstance().login(login);
        RongIM.init(RuntimeEnvironment.getApplication());
        RongIM.connect(UserStorage.getInstance().getRongYunToken(), null);
        return login;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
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
