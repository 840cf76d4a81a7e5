/*
 * Centered, full-width help dialog built by Builder from diglog_match_help, with a single button
 * that dismisses it. The Builder inflates the layout in its constructor, and create wires the
 * button and returns the dialog as cancelable.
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
import android.widget.Button;

import com.melrivel.match.R;

public class MatchHelpDialog extends Dialog {
    /**
     * Set only by the themed constructor, which requires an Activity context; otherwise it stays
     * null.
     */
    private Activity activity;

    public MatchHelpDialog(Context context) {
        super(context);
    }

    public MatchHelpDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped while the owning activity is finishing.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // Window sizing is applied after super.show().
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }


    public static class Builder {
        private MatchHelpDialog dialog;
        private View layout;

        public Builder(Context context) {
            dialog = new MatchHelpDialog(context, R.style.MyDialog);
            // Not cancelable until create switches it to cancelable.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.diglog_match_help, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public MatchHelpDialog create() {
            Button btn = layout.findViewById(R.id.match_help_commit_btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses unconditionally; this dialog has no listener callback.
                    dialog.dismiss();
                }
            });
            // Sets the inflated layout again as the content, replacing the copy added in the
            // constructor.
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
