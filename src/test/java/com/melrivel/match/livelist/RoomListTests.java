package com.melrivel.match.livelist;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.MyApplication;
import com.melrivel.common.entity.user.LoginBean;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Shared steps of the room list tests: sign a seeded account in, wait, read a view's texts. */
final class RoomListTests {

    static final String GIRL_XIAOYU = "13800000001";
    static final String GIRL_ANRAN = "13800000002";
    static final String MAN_AJIE = "13800000004";
    static final String MAN_LAOZHOU = "13800000005";

    private RoomListTests() {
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
        // the previous account signs out of the call SDK and the IM as the app's logout does
        if (com.melrivel.calllib.adapter.CallAdapterEventManager.getInstance().getAdapterIM() != null) {
            CallWorkService.getInstance().logout();
        }
        RongIM.getInstance().logout();
        UserStorage.getInstance().login(login);
        // the program's start after login (MyApplication.initPrivacySDK: the IM, the local database, the call SDK), then as
        // MainActivity: the call session and the IM connection
        MyApplication.getInstance().initPrivacySDK();
        CallSwitchModeUtils.getInstance().reInitJoinType();
        CallWorkService.getInstance().clearSession();
        IMServiceManager.getInstance().imServerAutoConnectAndProgress(UserStorage.getInstance().getRongYunToken(), true, "room");
        await(() -> UserStorage.getInstance().getRongYunUserId().equals(RongIM.getInstance().getCurrentUserId()));
        return login;
    }

    /** Forgets the taps that the double-tap guards (BaseCommon's statics) remember, as a fresh process does. */
    static void freshTaps() throws Exception {
        com.android.baselibrary.widget.TapGuards.forget();
    }

    /** Registers a new man (no coins) by phone code and sex choice, as the login pages do, and signs him in. */
    static void newMan(String phone, String nickname) throws Exception {
        NetService net = NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        LoginBean login = net.userphoneLogin(phone, Backend.smsCode(phone), 0, "", "").blockingFirst();
        UserStorage.getInstance().tempLogin(login);
        assertEquals(200, net.sexDoChoice(0, login.getData().getUser().getUserToken(), "25", nickname, "", "", "").blockingFirst().getCode());
        login(phone);
    }

    /** The text of the last toast (ToastUtil shows its own view; a plain toast has none). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : t.getView() == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : ((TextView) t.getView().findViewById(com.melrivel.match.R.id.message)).getText().toString();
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
        fail("timed out");
    }

    /** A number field of the seeded account in the stand-in's state (balance, earnings), read as the server holds it. */
    static int account(String phone, String field) throws Exception {
        Object backend = System.getProperties().get("duochat.backend");
        java.lang.reflect.Field f = backend.getClass().getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(backend);
        Object a = store.getClass().getMethod("byPhone", String.class).invoke(store, phone);
        return a.getClass().getField(field).getInt(a);
    }

    /** The shown room row of the rooms list whose host name reads name, or null. */
    static View row(View list, String name) {
        if (!(list instanceof RecyclerView)) {
            return null;
        }
        RecyclerView rooms = (RecyclerView) list;
        for (int i = 0; i < rooms.getChildCount(); i++) {
            View v = rooms.getChildAt(i).findViewById(com.melrivel.match.R.id.match_list_text_view);
            if (v instanceof TextView && name.contentEquals(((TextView) v).getText())) {
                return rooms.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps a row of a list the way a finger does (the lists take taps through a touch listener). */
    static void tap(View row) {
        View list = (View) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
