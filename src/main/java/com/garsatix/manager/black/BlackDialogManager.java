/*
 * Shows a black-cancel dialog through a process-wide singleton and keeps at most one dialog it
 * created on screen. showBlackCancelDialog first checks the weakly held previous dialog. If that
 * dialog is still showing for the same context, the call does nothing. If it is showing for
 * another context, it is dismissed. In either of the other cases a new dialog is built, shown and
 * remembered.
 */
package com.garsatix.manager.black;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.garsatix.manager.black.dialog.BlackCancelDialog;

import java.lang.ref.WeakReference;

public class BlackDialogManager {

    private static BlackDialogManager instance;
    /**
     * A weak reference lets the dialog be garbage collected, so get() may return null even when
     * the field is set.
     */
    private WeakReference<Dialog> mBlackDialog;

    public static BlackDialogManager getInstance() {
        synchronized (BlackDialogManager.class) {
            if (instance == null) {
                instance = new BlackDialogManager();
            }
        }
        return instance;
    }

    public void showBlackCancelDialog(Context context, String userId, BlackCancelDialog.OnBlackCancelListener listener) {
        if (mBlackDialog != null && mBlackDialog.get() != null && mBlackDialog.get().isShowing()) {
            if (isSameContext(mBlackDialog.get().getContext(), context)) {
                return;
            } else {
                mBlackDialog.get().dismiss();
                mBlackDialog = null;
            }
        }

        BlackCancelDialog blackCancelDialog = new BlackCancelDialog.Builder(context)
                .setUserId(userId)
                .setOnBlackCancelListener(listener)
                .create();
        blackCancelDialog.show();
        mBlackDialog = new WeakReference<>(blackCancelDialog);
    }

    /**
     * Returns true when context is dialogContext or any base context reached by unwrapping
     * ContextWrappers; the match is by reference identity, not equals().
     */
    private static boolean isSameContext(Context dialogContext, Context context) {
        Context c = dialogContext;
        while (c != null) {
            if (c == context) {
                return true;
            }
            c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null;
        }
        return false;
    }

}
