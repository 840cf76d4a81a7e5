/*
 * A confirmation dialog for closing a KTV session. The Builder inflates the layout and wires two
 * buttons: cancel dismisses the dialog, and commit hands the dialog to a listener. The listener
 * decides what to do, including whether to dismiss. Callers build, set the listener, call
 * create(), then show(). show() stretches the window to full width and centers it, and dismiss()
 * does nothing while the owning activity is finishing.
 */
package com.melrivel.match.livekit.common.popview.ktv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.match.R;

public class MatchKtvCloseDialog extends Dialog {

    /**
     * With this constructor activity stays null, so the finishing check in dismiss() never
     * applies.
     */
    public MatchKtvCloseDialog(Context context) {
        super(context);
    }

    private Activity activity;

    /**
     * The context is cast to Activity, so this constructor needs an Activity context; the Builder
     * always uses it.
     */
    public MatchKtvCloseDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
    }

    @Override
    public void show() {

        super.show();

        // Sizing is reapplied on every show: centered, full screen width, height wrapping the
        // content. Clearing the decor padding lets the content reach both screen edges.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = LinearLayout.LayoutParams.MATCH_PARENT;
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }

    @Override
    public void dismiss() {
        // While the hosting activity is finishing, dismissal is skipped and the window goes down
        // with the activity.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * The dialog is passed in because commit does not dismiss it by itself.
     */
    public interface MatchCloseDialogLisenter {

        public void onCommit(MatchKtvCloseDialog mCloseDialog);

    }

    public static class Builder {

        private MatchKtvCloseDialog dialog;
        private View layout;
        private Button commitBtn, cancelBtn;
        private TextView lodingView;

        public Builder setiMatchCloseDialogLisenter(MatchCloseDialogLisenter matchCloseDialogLisenter) {
            this.iMatchCloseDialogLisenter = matchCloseDialogLisenter;
            return this;
        }

        private MatchCloseDialogLisenter iMatchCloseDialogLisenter;


        /**
         * The dialog is held non-cancelable until create() finishes wiring it.
         */
        public Builder(Context context) {
            dialog = new MatchKtvCloseDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_match_ktv_close, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * The listener field is read inside the click handler, so a listener set after create()
         * still receives the commit.
         */
        public MatchKtvCloseDialog create() {

            commitBtn = (Button) layout.findViewById(R.id.match_out_commit_btn);
            cancelBtn = (Button) layout.findViewById(R.id.match_out_cancel_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iMatchCloseDialogLisenter != null) {
                        iMatchCloseDialogLisenter.onCommit(dialog);
                    }
                }
            });

            // setContentView with the same layout replaces what the constructor added, so the
            // layout ends up attached once.
            dialog.setContentView(layout);
            // Once wired, the dialog becomes cancelable, for example by the back key.
            dialog.setCancelable(true);
            return dialog;
        }

    }
}
