package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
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

    /** Logs the phone in with the code the stand-in sent it, opens its database and connects the IM. */
    static LoginBean login(String phone) throws Exception {
        NetService net = NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        LoginBean login = net.userphoneLogin(phone, Backend.smsCode(phone), 0, "", "").blockingFirst();
        assertEquals(200, login.getCode());
        // the previous account's IM session ends as the app's logout ends it
        RongIM.getInstance().logout();
        UserStorage.getInstance().login(login);
        // as MyApplication and MainActivity: the local database, then the IM connection
        RongIM.init(RuntimeEnvironment.getApplication());
        // as MyApplication's IMAppContext: the IM user cache, once
        if (IMUserCacheManager.getInstance() == null) {
            IMUserCacheManager.init();
        }
        if (DBOprationManager.getInstance().getSession() == null) {
            DBOprationManager.getInstance().initDB(RuntimeEnvironment.getApplication());
        }
        IMServiceManager.getInstance().imServerAutoConnectAndProgress(UserStorage.getInstance().getRongYunToken(), true, "test");
        waitFor(() -> UserStorage.getInstance().getRongYunUserId().equals(RongIM.getInstance().getCurrentUserId()));
        return login;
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
