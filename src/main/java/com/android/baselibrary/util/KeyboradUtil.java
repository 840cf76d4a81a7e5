package com.android.baselibrary.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Soft keyboard: open, close and whether it was last opened.
 */
public class KeyboradUtil {

    /** Set when the keyboard is opened through this class, cleared when it is closed. */
    private static boolean isShow = false;

    public static void openKeybord(View editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        isShow = true;
    }

    public static void closeKeybord(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        isShow = false;
    }

    public static boolean isShowKetbord() {
        return isShow;
    }

    /**
     * The input method manager keeps the last focused views; they are cleared so that a closed
     * activity is not held.
     */
    public static void fixFocusedViewLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] fields = {"mServedView", "mNextServedView"};
        for (String name : fields) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(imm, null);
            } catch (Throwable ignored) {
            }
        }
    }
}
