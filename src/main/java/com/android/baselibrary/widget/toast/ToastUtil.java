package com.android.baselibrary.widget.toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.android.baselibrary.BaseApplication;

/**
 * The app's toasts (MyToast), shown on the main thread from any thread. A new toast replaces the
 * one showing.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** No gravity given: the toast sits above the bottom spacing. */
    private static final int NO_GRAVITY = -1;
    private static Toast sToast;

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, NO_GRAVITY);
    }

    /**
     * At the given gravity (Gravity.CENTER ...), without the bottom spacing.
     */
    public static void showToast(String msg, int gravity) {
        show(msg, Toast.LENGTH_SHORT, gravity);
    }

    /**
     * Two lines: the message and what to do about it.
     */
    public static void showToast(String msg, String tip) {
        show(msg + "\n" + tip, Toast.LENGTH_SHORT, NO_GRAVITY);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG, NO_GRAVITY);
    }

    public static void showLongToast(String msg, String tip) {
        show(msg + "\n" + tip, Toast.LENGTH_LONG, NO_GRAVITY);
    }

    /**
     * A long toast in the middle of the screen, for what the user must not miss.
     */
    public static void showImpactToast(String msg) {
        show(msg, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    public static void dismissToast() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                    sToast = null;
                }
            }
        });
    }

    private static void show(final String msg, final int duration, final int gravity) {
        if (TextUtils.isEmpty(msg) || BaseApplication.getInstance() == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                MyToast toast = new MyToast(BaseApplication.getInstance())
                        .setTextContent(msg)
                        .setYDDuration(duration);
                if (gravity != NO_GRAVITY) {
                    toast.setGravity(gravity);
                } else {
                    toast.setCenterGravity();
                }
                sToast = toast;
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
