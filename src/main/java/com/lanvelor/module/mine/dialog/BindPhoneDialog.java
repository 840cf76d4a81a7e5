/*
 * Centered, full-width, non-cancelable prompt built through its Builder. The Builder constructor
 * inflates and attaches the layout, create wires the confirm and cancel buttons, and the caller
 * then shows the returned dialog. Confirm dismisses and then calls onBindPhone, while cancel only
 * dismisses. show resizes the window after the base show, and dismiss does nothing while the
 * owning Activity is finishing.
 */
package com.lanvelor.module.mine.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.lanvelor.R;

/**
 * describe:绑定手机号码弹窗
 */
public class BindPhoneDialog extends Dialog {

    /**
     * Only the two-argument constructor sets this. The one-argument constructor leaves it null, so
     * dismiss then always proceeds.
     */
    private Activity activity;

    public BindPhoneDialog(Context context) {
        super(context);
    }

    public BindPhoneDialog(Context context, int theme) {
        super(context, theme);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show, once the window exists. Zero decor padding
        // lets MATCH_PARENT reach the screen edges.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Returns early instead of dismissing while the Activity is already finishing.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public static class Builder {
        private BindPhoneDialog dialog;
        private View layout;

        public Builder(Context context) {
            dialog = new BindPhoneDialog(context, R.style.MyDialog);
            // Back press does not close it, so only the two buttons can.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_bind_phone, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private BindPhoneDialogListener iBindPhoneDialogListener;

        public Builder setBindPhoneDialogListener(BindPhoneDialogListener listener) {
            iBindPhoneDialogListener = listener;
            return this;
        }

        public BindPhoneDialog create() {
            Button commitBtn = (Button) layout.findViewById(R.id.bp_commit_btn);
            Button cancelBtn = (Button) layout.findViewById(R.id.bp_cancel_btn);
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so the listener sees it
                    // already closed.
                    dialog.dismiss();
                    if (iBindPhoneDialogListener != null) {
                        iBindPhoneDialogListener.onBindPhone();
                    }
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            return dialog;
        }
    }

    public interface BindPhoneDialogListener {
        void onBindPhone();
    }

}
