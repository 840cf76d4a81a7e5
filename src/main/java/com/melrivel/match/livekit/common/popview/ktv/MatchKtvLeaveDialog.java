/*
 * A yes/no dialog for leaving a KTV room, with an optional custom message. The Builder inflates
 * the layout and reads the message from setContent at create() time. Cancel dismisses the dialog,
 * while commit passes the dialog to the listener, which then decides whether to dismiss it. show()
 * centers the window at full width with wrapped height, and dismiss() is ignored while the owning
 * activity is finishing. The usual order is Builder, setContent and listener setters, create(),
 * then show().
 */
package com.melrivel.match.livekit.common.popview.ktv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.match.R;

public class MatchKtvLeaveDialog extends Dialog {

    /**
     * This constructor leaves activity null, which disables the finishing check in dismiss().
     */
    public MatchKtvLeaveDialog(Context context) {
        super(context);
    }

    private Activity activity;

    /**
     * This constructor casts the context to Activity, so it needs an Activity context.
     */
    public MatchKtvLeaveDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
    }

    @Override
    public void show() {

        super.show();

        // Applied after each show: centered, full width, wrapped height, with decor padding
        // removed so the content spans edge to edge.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = LinearLayout.LayoutParams.MATCH_PARENT;
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }

    @Override
    public void dismiss() {
        // No dismissal while the activity is finishing; the window is torn down with it.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * Called from the commit button with the dialog itself, since commit leaves dismissal to the
     * receiver.
     */
    public interface MatchCloseDialogLisenter {

        public void onCommit(MatchKtvLeaveDialog mCloseDialog);

    }

    public static class Builder {

        private MatchKtvLeaveDialog dialog;
        private View layout;
        private Button commitBtn, cancelBtn;
        private String content;
        private TextView contentView;

        public Builder setiMatchCloseDialogLisenter(MatchCloseDialogLisenter matchCloseDialogLisenter) {
            this.iMatchCloseDialogLisenter = matchCloseDialogLisenter;
            return this;
        }

        private MatchCloseDialogLisenter iMatchCloseDialogLisenter;


        /**
         * The dialog is kept non-cancelable until create() has wired the buttons.
         */
        public Builder(Context context) {
            dialog = new MatchKtvLeaveDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_match_ktv_leave, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Takes effect only if called before create(), which is where the text is applied.
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public MatchKtvLeaveDialog create() {

            commitBtn = (Button) layout.findViewById(R.id.match_out_commit_btn);
            cancelBtn = (Button) layout.findViewById(R.id.match_out_cancel_btn);

            contentView = (TextView) layout.findViewById(R.id.tv_content);

            // Null or empty content keeps whatever text the layout defines for tv_content.
            if(!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            }


            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so setting it after create() still
                    // works.
                    if (iMatchCloseDialogLisenter != null) {
                        iMatchCloseDialogLisenter.onCommit(dialog);
                    }
                }
            });

            // This replaces the content the constructor added with the same layout, so it is
            // attached only once.
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }

    }
}
