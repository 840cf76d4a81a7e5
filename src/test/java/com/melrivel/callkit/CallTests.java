package com.melrivel.callkit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.adapter.CallAdapterEventManager;
import com.melrivel.calllib.bean.message.CallNewInviteMessage;
import com.melrivel.calllib.bean.message.CallSTerminateMessage;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.entity.user.LoginBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;

import backend.Backend;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Shared steps of the call tests: sign an account in as the app does, wait for answers. */
final class CallTests {

    /** Seeded accounts of the backend stand-in (stubs/server seed.json). */
    static final String GIRL_XIAOYU = "13800000001";
    static final String MAN_AJIE = "13800000004";

    private static boolean observing;

    private CallTests() {
    }

    /** Signs in by phone code as LoginPresenter does, then starts the call SDK and its login as MyApplication does. */
    static LoginBean login(String phone) throws Exception {
        return login(phone, null);
    }

    /** As login(phone); a new account (nickname given) picks its sex and name first, as the choice page does. */
    static LoginBean login(String phone, String newNickname) throws Exception {
        // the ring tones play on the device's media player: a one-second sound here
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        NetService net = NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        LoginBean login = net.userphoneLogin(phone, Backend.smsCode(phone), 0, "", "").blockingFirst();
        assertEquals(200, login.getCode());
        if (newNickname != null) {
            UserStorage.getInstance().tempLogin(login);
            LoginBean chosen = net.sexDoChoice(0, login.getData().getUser().getUserToken(), "25", newNickname, "", "", "").blockingFirst();
            assertEquals(200, chosen.getCode());
            login.setData(chosen.getData());
        }
        if (CallAdapterEventManager.getInstance().getAdapterIM() != null) {
            CallWorkService.getInstance().logout(); // the last account signs out first, as AccountManager does
        }
        RongIM.getInstance().logout();
        login.setIsChoicSex(true); // as LoginPresenter once the sex is known
        UserStorage.getInstance().login(login);
        // as MyApplication and MainActivity: the IM with the call messages, the local database,
        // the IM connection, then the call SDK and its signalling login
        RongIM.init(RuntimeEnvironment.getApplication());
        if (IMUserCacheManager.getInstance() == null) {
            IMUserCacheManager.init(); // as IMAppContext, which MyApplication starts
        }
        RongIM.registerMessageType(CallSTerminateMessage.class);
        RongIM.registerMessageType(CallNewInviteMessage.class);
        if (DBOprationManager.getInstance().getSession() == null) {
            DBOprationManager.getInstance().initDB(RuntimeEnvironment.getApplication());
        }
        IMServiceManager.getInstance().imServerAutoConnectAndProgress(UserStorage.getInstance().getRongYunToken(), true, "test");
        await(() -> UserStorage.getInstance().getRongYunUserId().equals(RongIM.getInstance().getCurrentUserId()));
        if (CallAdapterEventManager.getInstance().getAdapterIM() == null) {
            CallWorkService.getInstance().initCallSDK(); // once a process, as MyApplication
        }
        CallWorkService.getInstance().automaticLogin();
        if (!observing) {
            // once a process, as MyApplication (the call pages' listener and the call observers)
            // and MainActivity (the video chat's listener)
            observing = true;
            CallModuleObserve.getInstance().onCreate();
            CallModuleObserve.getInstance().startVideoProBackObserve();
        }
        return login;
    }

    /** Runs the main looper until the condition holds (requests answer on the IO threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // the main looper's clock goes on with the wait: the call pages post delayed steps
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Whether a shown text view under root reads the text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The other side's device: its own signalling (RTM) client, signed in under the other user's call id. */
    static final class Peer implements RtmCallEventListener {
        final RtmClient client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", null);
        volatile RemoteInvitation invitation;
        volatile String refusal;
        volatile boolean accepted;

        Peer(String callId) {
            client.login("", callId, null);
            client.getRtmCallManager().setEventListener(this);
        }

        public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) { }
        public void onLocalInvitationAccepted(LocalInvitation invitation, String response) { accepted = true; }
        public void onLocalInvitationRefused(LocalInvitation invitation, String response) { refusal = String.valueOf(response); }
        public void onLocalInvitationCanceled(LocalInvitation invitation) { }
        public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) { }
        public void onRemoteInvitationReceived(RemoteInvitation invitation) { this.invitation = invitation; }
        public void onRemoteInvitationAccepted(RemoteInvitation invitation) { }
        public void onRemoteInvitationRefused(RemoteInvitation invitation) { }
        public void onRemoteInvitationCanceled(RemoteInvitation invitation) { this.invitation = null; }
        public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) { }
    }
}
