/*
 * Centered, full-width confirmation dialog built by Builder from dialog_guard_hidden. Its cancel
 * button only dismisses, and its commit button dismisses and then calls the listener's onCommit.
 */
package com.melrivel.match.livekit.common.page.guard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melrivel.match.R;

public class MatchGuardHiddenDialog extends Dialog {

    /**
     * Set only by the themed constructor, which casts the context to Activity. It stays null with
     * the plain constructor, so dismiss then always proceeds.
     */
    private Activity activity;

    public MatchGuardHiddenDialog(Context context) {
        super(context);
    }

    public MatchGuardHiddenDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    public interface MatchGuardHiddenDialogListener {
        void onCommit();
    }

    @Override
    public void dismiss() {
        // Skips dismissing while the owning activity is finishing.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are applied after super.show(). The decor padding is zeroed so the
        // MATCH_PARENT width is not inset.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    public static class Builder {
        private final MatchGuardHiddenDialog dialog;
        public MatchGuardHiddenDialogListener listener;

        private final View layout;

        public Builder(Context context) {
            dialog = new MatchGuardHiddenDialog(context, R.style.MyDialog);
            // Not cancelable while building; create makes it cancelable.
            dialog.setCancelable(false);
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_guard_hidden, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }


        public Builder setListener(MatchGuardHiddenDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public MatchGuardHiddenDialog create() {
            // Buttons are wired in create, so a listener set after create is still read when
            // commit is clicked.
            layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            layout.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Commit dismisses first, then notifies the listener if one is set.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onCommit();
                    }
                }
            });
            // Sets the same inflated layout as content again, replacing the view added by
            // addContentView.
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
