package com.lanvelor.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.MyApplication;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.common.entity.user.LoginBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backend.Backend;

/** Steps of the home, profile, find and recommend job tests: seeded accounts, a host page, waiting. */
public final class HomeJobs {

    public static final String GIRL_XIAOYU = "13800000001";
    public static final String USER_AJIE = "13800000004";

    private HomeJobs() {
    }

    /** Signs the phone in by SMS code as LoginCodeActivity does; the account becomes the current user. */
    public static LoginBean login(String phone) throws Exception {
        NetService net = NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        LoginBean login = net.userphoneLogin(phone, Backend.smsCode(phone), 0, "", "").blockingFirst();
        assertEquals(200, login.getCode());
        com.android.baselibrary.widget.TapGuards.forget(); // a fresh app: no tap of the test before is remembered
        UserStorage.getInstance().login(login);
        // the program's start after login or consent (MyApplication.initPrivacySDK: the IM, the local database, the call SDK)
        MyApplication.getInstance().initPrivacySDK();
        return login;
    }

    /** The home's switches (AppAction) loaded as the app's start loads them (a user's home page, a girl's MainActivity). */
    public static void homeSwitches() throws Exception {
        com.garsatix.manager.user.ActionManager.getInstance().saveActionData(NetService.getInstance().getHomeMainAction().blockingFirst().getData());
    }

    /** The backend id of a seeded account (signs it in; sign the test's own account in afterwards). */
    public static String id(String phone) throws Exception {
        login(phone);
        return String.valueOf(UserStorage.getInstance().getUid());
    }

    /** No call and no room under way, as after leaving one (the room pages that the tests enter never open). */
    public static void notInARoom() {
        CallSwitchModeUtils.getInstance().reInitJoinType();
        CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
    }

    /** A page holding the fragment under the tag, added the way MainActivity adds its tabs. */
    public static AppCompatActivity host(Fragment fragment, String tag) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, tag).commitNow();
        return host;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The laid-out row, in any list of id listId under root, whose text view textId shows text; or null. */
    public static View rowWithText(View root, int listId, int textId, String text) {
        if (root instanceof RecyclerView && root.getId() == listId && root.isAttachedToWindow()) {
            RecyclerView list = (RecyclerView) root;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                View name = list.getChildAt(i).findViewById(textId);
                if (name instanceof TextView && text.contentEquals(((TextView) name).getText())) {
                    return list.getChildAt(i);
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = rowWithText(((ViewGroup) root).getChildAt(i), listId, textId, text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The word over a button: the text that its parent draws next, over it (a word that lets taps through). */
    public static String wordOver(View button) {
        ViewGroup parent = (ViewGroup) button.getParent();
        return ((TextView) parent.getChildAt(parent.indexOfChild(button) + 1)).getText().toString();
    }

    /** A finger's tap on the middle of the view, through its window laid out at the display's size (what lies over it takes it). */
    public static void tap(View view) {
        finger(view, 0);
    }

    /** A finger that lands on the middle of the view and pulls down by dy px, through the laid-out window. */
    public static void pull(View view, int dy) {
        finger(view, dy);
    }

    private static void finger(View view, int dy) {
        onScreen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10 && dy != 0; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * step, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Whether the view is seen: the window, laid out at the display's size and drawn, changes near its top left corner
     * (an eighth in) when the view is hidden; under another view it changes nothing. Needs native graphics.
     */
    public static boolean seen(View view) {
        onScreen(view);
        int visibility = view.getVisibility();
        int shown = drawnAt(view);
        view.setVisibility(View.INVISIBLE);
        int hidden = drawnAt(view);
        view.setVisibility(visibility);
        return shown != hidden;
    }

    private static int drawnAt(View view) {
        View window = view.getRootView();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(shot));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return shot.getPixel(at[0] + view.getWidth() / 8, at[1] + view.getHeight() / 8);
    }

    /** Whether the row is on the screen when its window is laid out at the display's size, as the device lays it out. */
    public static boolean onScreen(View row) {
        View window = row.getRootView();
        for (View v = row; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            v.forceLayout();
        }
        android.util.DisplayMetrics screen = window.getResources().getDisplayMetrics();
        window.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, screen.widthPixels, screen.heightPixels);
        android.graphics.Rect shown = new android.graphics.Rect();
        return row.isAttachedToWindow() && row.getGlobalVisibleRect(shown) && !shown.isEmpty();
    }
}
