package com.android.baselibrary.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * A system toast that can't bring the app down: on Android 7.1 a toast shown after its window
 * token went away throws; here that error is dropped.
 */
public class ToastCompat {

    private final Toast toast;

    private ToastCompat(Toast toast) {
        this.toast = toast;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(Toast.makeText(context, text, duration));
    }

    public void show() {
        try {
            toast.show();
        } catch (RuntimeException ignored) {
        }
    }
}
