package com.melrivel.match.livekit.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.user.LoginBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backend.Backend;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Shared steps of the room tests: sign a seeded account in, wait for the stand-in's answers. */
final class RoomTests {

    /** The seeded accounts (stubs/server seed.json). */
    static final String GIRL_XIAOYU = "13800000001";
    static final String GIRL_ANRAN = "13800000002";
    static final String MAN_AJIE = "13800000004";
    static final String MAN_LAOZHOU = "13800000005";
    static final String MAN_DAFANG = "13800000006";

    private RoomTests() {
    }

    /**
     * Signs in by phone code as LoginPresenter does, makes the account the current user and
     * connects it to the IM stand-in as the app does after login.
     */
    static LoginBean login(String phone) throws Exception {
        NetService net = NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        LoginBean login = net.userphoneLogin(phone, Backend.smsCode(phone), 0, "", "").blockingFirst();
        assertEquals(200, login.getCode());
        freshTaps();
        freshPopViews();
        // the previous account signs out of the call SDK and the IM as the app's logout does
        if (com.melrivel.calllib.adapter.CallAdapterEventManager.getInstance().getAdapterIM() != null) {
            com.melrivel.calllib.bussiness.CallWorkService.getInstance().logout();
        }
        RongIM.getInstance().logout();
        UserStorage.getInstance().login(login);
        // the program's start after login or consent (the IM, the local database, the call SDK), then
        // the IM connection as MainActivity makes it
        com.lanvelor.MyApplication.getInstance().initPrivacySDK();
        IMServiceManager.getInstance().imServerAutoConnectAndProgress(UserStorage.getInstance().getRongYunToken(), true, "room");
        await(() -> UserStorage.getInstance().getRongYunUserId().equals(RongIM.getInstance().getCurrentUserId()));
        return login;
    }

    /** Before a room screen opens: no call session or join mode left from an earlier room. */
    static void callSdk() {
        com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils.getInstance().reInitJoinType();
        com.melrivel.calllib.bussiness.CallWorkService.getInstance().clearSession();
        org.robolectric.Shadows.shadowOf(com.android.baselibrary.BaseApplication.getInstance()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Clears the taps that the double-tap guards (BaseCommon's statics, which outlive a test)
     * remember, as in a fresh process: a tap in the test before must not swallow this test's tap.
     */
    static void freshTaps() throws Exception {
        com.android.baselibrary.widget.TapGuards.forget();
    }

    /** The room pop view manager (a singleton that keeps the last test's dialogs) starts anew. */
    static void freshPopViews() throws Exception {
        java.lang.reflect.Field f = com.melrivel.match.livekit.common.manager.LivePopViewManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The id of the room that openOwnRoom opened last. */
    static String ownRoomId;

    /**
     * Signs the matchmaker in with the call SDK started (as MyApplication) and opens her own video
     * room as MatchMainFragment does after the create request: LiveMatchManager starts the page.
     */
    static com.melrivel.match.livekit.mode.video.page.MatchCallActivity openOwnVideoRoom(String phone, String title) throws Exception {
        return (com.melrivel.match.livekit.mode.video.page.MatchCallActivity) openOwnRoom(phone, title, false);
    }

    /** The same for a multi-guest party room (LiveMatchManager.matchPartyStart). */
    static android.app.Activity openOwnRoom(String phone, String title, boolean party) throws Exception {
        callLogin(phone);
        com.melrivel.match.liveapi.LiveService live = com.melrivel.match.liveapi.LiveService.getInstance();
        com.melrivel.common.entity.match.MatchCreatBean created = (party ? live.girlCreatePartyRoom(title) : live.girlCreateRoom(title, 0, 0)).blockingFirst();
        assertEquals(200, created.getCode());
        ownRoomId = String.valueOf(created.getData().getRoom().getId());
        androidx.appcompat.app.AppCompatActivity from = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        UserStorage me = UserStorage.getInstance();
        String[] args = {created.getData().getRoom().getName(), created.getData().getChannel_name(), ownRoomId,
                String.valueOf(me.getRongYunUserId()), me.getNickName(), me.getHeaderImg()};
        if (party) {
            com.melrivel.match.livekit.core.LiveMatchManager.matchPartyStart(from, true, args[0], args[1], args[2], args[3], args[4], args[5]);
        } else {
            com.melrivel.match.livekit.core.LiveMatchManager.matchMakerStart(from, true, args[0], args[1], args[2], args[3], args[4], args[5]);
        }
        android.content.Intent open = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        Class<? extends android.app.Activity> page = party ? com.melrivel.match.livekit.mode.party.MatchPartyActivity.class
                : com.melrivel.match.livekit.mode.video.page.MatchCallActivity.class;
        return org.robolectric.Robolectric.buildActivity(page, open).setup().get();
    }

    /** Signs in with the room permissions granted and no call session left. */
    private static void callLogin(String phone) throws Exception {
        login(phone);
        com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils.getInstance().reInitJoinType();
        com.melrivel.calllib.bussiness.CallWorkService.getInstance().clearSession();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The girl opens a video room (by request: her page is not started); the guest enters it as the
     * room search does (LiveMatchManager.matchMakerStart, not as host, with the host's IM id).
     */
    static com.melrivel.match.livekit.mode.video.page.MatchCallActivity enterVideoRoom(String girl, String title, String guest) throws Exception {
        return enterVideoRoom(girl, title, guest, () -> null);
    }

    /** The same, with what others do in her room (ownRoomId) before the guest enters it. */
    static com.melrivel.match.livekit.mode.video.page.MatchCallActivity enterVideoRoom(String girl, String title, String guest,
            Callable<?> beforeHeEnters) throws Exception {
        login(girl);
        String host = UserStorage.getInstance().getRongYunUserId();
        com.melrivel.common.entity.match.MatchCreatBean created = com.melrivel.match.liveapi.LiveService.getInstance().girlCreateRoom(title, 0, 0).blockingFirst();
        assertEquals(200, created.getCode());
        ownRoomId = String.valueOf(created.getData().getRoom().getId());
        beforeHeEnters.call();
        callLogin(guest);
        androidx.appcompat.app.AppCompatActivity from = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.melrivel.match.livekit.core.LiveMatchManager.matchMakerStart(from, false, "", created.getData().getChannel_name(), ownRoomId, host, "", "");
        android.content.Intent open = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        return org.robolectric.Robolectric.buildActivity(com.melrivel.match.livekit.mode.video.page.MatchCallActivity.class, open).setup().get();
    }

    /** Registers a new man (no coins) by phone code and sex choice, as the login pages do. */
    static void newMan(String phone, String nickname) throws Exception {
        NetService net = NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        LoginBean login = net.userphoneLogin(phone, Backend.smsCode(phone), 0, "", "").blockingFirst();
        UserStorage.getInstance().tempLogin(login);
        LoginBean chosen = net.sexDoChoice(0, login.getData().getUser().getUserToken(), "25", nickname, "", "", "").blockingFirst();
        assertEquals(200, chosen.getCode());
        login.setData(chosen.getData());
        UserStorage.getInstance().login(login);
    }

    /** A number field of the seeded account in the stand-in's state (balance, earnings), read as the server holds it. */
    static int account(String phone, String field) throws Exception {
        Object store = RoomScreenMsgJobTest.field(System.getProperties().get("duochat.backend"), "store");
        Object a = store.getClass().getMethod("byPhone", String.class).invoke(store, phone);
        return a.getClass().getField(field).getInt(a);
    }

    /** Registers a new woman (a host) by phone code and sex choice, as the login pages do. */
    static void newWoman(String phone, String nickname) throws Exception {
        NetService net = NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        LoginBean login = net.userphoneLogin(phone, Backend.smsCode(phone), 0, "", "").blockingFirst();
        UserStorage.getInstance().tempLogin(login);
        assertEquals(200, net.sexDoChoice(1, login.getData().getUser().getUserToken(), "24", nickname, "", "", "").blockingFirst().getCode());
    }

    /** What another person's app posts with that person's token (token: usertoken or girltoken, as RequestHelper puts it); the reply. */
    static String post(String tokenKey, String token, String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Backend.start() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write((tokenKey + "=" + token + "&" + form).getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Runs the main looper until the condition holds (requests answer on the IO threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out; last toast: " + toast());
    }

    /** Whether a shown text view under root reads the text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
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

    /** The shown view under root whose text (or a child's text) reads text, or null. */
    static View withText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The shown row of a list whose text view nameId reads name, or null. */
    static View row(androidx.recyclerview.widget.RecyclerView list, int nameId, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(nameId);
            if (v instanceof TextView && name.contentEquals(((TextView) v).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text of the last toast (ToastUtil shows its own view; a plain toast has none). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : t.getView() == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                : ((TextView) t.getView().findViewById(com.melrivel.match.R.id.message)).getText().toString();
    }
}
