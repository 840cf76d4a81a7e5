/*
 * Static UI helpers: three click-debounce checks and builders for the permission and alert
 * dialogs. Each debounce check keeps its own last-call time in a static field shared by every
 * caller in the process, so calls from different screens affect each other. Each check reads the
 * clock and overwrites the stored time on every call. Only showNomalAlert records its dialog, in a
 * weak reference, so that a later showNomalAlert can dismiss it before showing the next one.
 */
package com.android.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;

import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.dialog.PermissonMicDialog;
import com.android.baselibrary.widget.dialog.PermissonTipDialog;

import java.lang.ref.WeakReference;

public class BaseCommon {
    private static long lastClickTime;
    private static long lastClickNewTime;
    private static long lastClickDialogime;
    private static int lastViewId=0;
    private static String lastDialogName="";

    /**
     * Returns true when no more than time ms passed since the previous call; the first call is
     * false because lastClickTime starts at 0. The time is stored even on true, so a run of quick
     * taps stays blocked: with time 500, calls at 0, 300 and 700 ms give false, true, true, since
     * 700 - 300 = 400.
     */
    public static boolean isFastDoubleClick(long time) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > time) {
            lastClickTime = currentTime;
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }
    public static boolean isFastDoubleNewClick(int viewId,long time) {
        long currentTime = System.currentTimeMillis();
        // A different view id zeroes the stored time, so the first tap on a new view always
        // passes; only repeated taps on the same id within time return true.
        if (lastViewId != viewId) {
            lastClickNewTime = 0;
        }
        lastViewId = viewId;
        if (currentTime - lastClickNewTime > time) {
            lastClickNewTime = currentTime;
            return false;
        }
        lastClickNewTime = currentTime;
        return true;
    }

    public static boolean isFastDoubleDialogClick(String laDialogName,long time) {
        long currentTime = System.currentTimeMillis();
        // Same per-key reset as above, keyed by dialog name compared with equals.
        if (!lastDialogName.equals(laDialogName)) {
            lastClickDialogime = 0;
        }
        lastDialogName = laDialogName;
        if (currentTime - lastClickDialogime > time) {
            lastClickDialogime = currentTime;
            return false;
        }
        lastClickDialogime = currentTime;
        return true;
    }

    /**
     * Unlike the two methods below, this one does not call show(); it returns the built dialog
     * without displaying it.
     */
    public static PermissonDialog showPermissonDialog(Context context, int permissionType, String content, PermissonDialog.PermissonDialogButtonClickLisener clickLisener) {
        PermissonDialog.Builder buider = new PermissonDialog.Builder(context);
        PermissonDialog dialog = buider
                .setTitle(content)
                .setPermissionType(permissionType)
                .createTwoButtonDialog();

        buider.setPositiveButton("去开启", clickLisener)
                .setNegativeButton("放弃", clickLisener)
                .creatButton();
        return dialog;
    }

    public static PermissonMicDialog showPermissonByMicDialog(Context context, PermissonMicDialog.PermissonDialogButtonClickLisener clickLisener) {
        PermissonMicDialog.Builder buider = new PermissonMicDialog.Builder(context);
        PermissonMicDialog dialog = buider
                .setTitle("需要以下权限，以正常使用语音简介功能")
                .createTwoButtonDialog();

        buider.setPositiveButton("去开启", clickLisener)
                .setNegativeButton("放弃", clickLisener)
                .creatButton();
        dialog.show();
        return dialog;
    }

    public static PermissonTipDialog showPermissonTipDialog(Context context, int permissionType) {
        PermissonTipDialog dialog = new PermissonTipDialog.Builder(context)
                .setPermissionType(permissionType)
                .create();
        dialog.show();
        return dialog;
    }

    public static void showNomalAlert(Context context, String message, String content, boolean backPress, CustomDialog.CustomDialogButtonClickLisener clickLisener) {
        // Dismisses the previous alert if it is still showing, so at most one alert from this
        // method is tracked at a time.
        dismissDialog();
        CustomDialog mAlert = new CustomDialog.Builder(context)
                .setTitle(message)
                .setMessage(content)
                .setCustomDialogButtonClickLisener(clickLisener)
                .create(backPress);
        mAlert.show();
        // The weak reference keeps the static field from holding the dialog, and the Context it
        // was built with, reachable.
        currentDialog = new WeakReference<Dialog>(mAlert);
    }

    private static WeakReference<Dialog> currentDialog;

    private static void dismissDialog() {
        // currentDialog is cleared only when a showing dialog was dismissed; otherwise it stays
        // until the next showNomalAlert replaces it.
        if (currentDialog != null && currentDialog.get() != null && currentDialog.get().isShowing()) {
            currentDialog.get().dismiss();
            currentDialog = null;
        }
    }

}
