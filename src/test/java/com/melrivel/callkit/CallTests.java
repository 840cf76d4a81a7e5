package com.melrivel.callkit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.turntable.down.TurnDownQueue;
import com.lanvelor.MyApplication;
import com.lanvelor.account.AccountManager;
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

    private CallTests() {
    }

    /** Signs in by phone code through the app's login path (LoginActivity, LoginPresenter, the code page, MainActivity). */
    static LoginBean login(String phone) throws Exception {
        return login(phone, null);
    }

    /** As login(phone); a new account (nickname given) picks its sex and name first, as the choice page does. */
    static LoginBean login(String phone, String newNickname) throws Exception {
        // the ring tones play on the device's media player: a one-minute sound here (the player's
        // shadow schedules a looping sound's next turn twice at each end, so a short one that loops
        // for seconds of the looper's clock swamps the main looper with its events)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        if (UserStorage.getInstance().isLogin()) {
            logout(); // the last account signs out first
        }
        com.android.baselibrary.widget.TapGuards.forget(); // a fresh app: no tap of the test before is remembered
        // nor the home's switches: they are off until the home loads them (HomeJobs.homeSwitches)
        com.garsatix.manager.user.ActionManager.getInstance().saveActionData(new com.melrivel.common.entity.home.AppAction());
        // the program's start once the privacy terms are agreed (LoginActivity): the IM, the database, the call SDK, its observers
        MyApplication.getInstance().initPrivacySDK();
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
        login.setIsChoicSex(true); // as LoginPresenter once the sex is known
        UserStorage.getInstance().login(login);
        // as the code page's loginSuccess: the call signalling login and the incoming-call observer
        AccountManager.getInstance().setShowKickout(true);
        UserStorage user = UserStorage.getInstance();
        CallWorkService.getInstance().login(user.getRongYunUserId(), user.getToken(), user.getUserType());
        DBOprationManager.getInstance().openDB();
        CallModuleObserve.getInstance().startObserveByLogining();
        // as MainActivity: the IM connection and the video chat's listener
        IMServiceManager.getInstance().imServerAutoConnectAndProgress(user.getRongYunToken(), true, "test");
        await(() -> user.getRongYunUserId().equals(RongIM.getInstance().getCurrentUserId()));
        CallModuleObserve.getInstance().startVideoProBackObserve();
        return login;
    }

    /**
     * Signs the account out as the app's logout does (MineFragment.normalLoginOut, AccountManager). Each test ends with it:
     * the signalling client, the IM and the stored user live on in the process into the next test's application. The
     * turntable's prize pictures, queued at each call's start, finish downloading first: a download that outlived the
     * test found the next test's preferences empty (NPE in TurnDownQueue.addUrlCache), and the app's crash handler
     * ended the JVM.
     */
    static void logout() {
        try {
            java.lang.reflect.Field queued = TurnDownQueue.class.getDeclaredField("cacheLists");
            queued.setAccessible(true);
            java.util.List<?> downloads = (java.util.List<?>) queued.get(TurnDownQueue.getInstance());
            for (long end = System.currentTimeMillis() + 10000; !downloads.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        DBOprationManager.getInstance().closeDB();
        CallWorkService.getInstance().logout();
        IMServiceManager.getInstance().setLogout(true);
        IMServiceManager.getInstance().onDestroy();
        RongIM.getInstance().logout();
        CallModuleObserve.getInstance().stopAndReleaseTimer();
        UserStorage.getInstance().systemLogout(false, false);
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
