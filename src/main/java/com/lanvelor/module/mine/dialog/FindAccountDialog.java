/*
 * Centered full-width dialog that shows the account contacts it was given and offers two ways
 * forward. Confirm calls onToFindAccount and cancel calls onToLogin, each after dismissing. The wx
 * and phone setters must run before create, which reads them once to fill and reveal the matching
 * text views. The constructor makes the dialog non-cancelable, but create makes it cancelable.
 * dismiss does nothing while the Activity given to the themed constructor is finishing.
 */
package com.lanvelor.module.mine.dialog;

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
import android.widget.TextView;

import com.lanvelor.R;

/**
 * describe:找回账号弹窗
 */
public class FindAccountDialog extends Dialog {

    /**
     * Null when built with the one-argument constructor, which turns off the finishing check in
     * dismiss.
     */
    private Activity activity;

    public FindAccountDialog(Context context) {
        super(context);
    }

    public FindAccountDialog(Context context, int theme) {
        super(context, theme);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public static class Builder {
        private String wx, phone;
        private FindAccountDialog dialog;
        private View layout;

        /**
         * The setters may be called in any order, but only values set before create are shown.
         */
        public Builder setWx(String wx) {
            this.wx = wx;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder(Context context) {
            dialog = new FindAccountDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_find_account, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private FindAccountDialogListener iFindAccountDialogListener;

        public Builder setFindAccountDialogListener(FindAccountDialogListener listener) {
            iFindAccountDialogListener = listener;
            return this;
        }

        public FindAccountDialog create() {
            Button commitBtn = (Button) layout.findViewById(R.id.f_commit_btn);
            Button cancelBtn = (Button) layout.findViewById(R.id.f_cancel_btn);
            TextView wxView = (TextView) layout.findViewById(R.id.f_wx_view);
            TextView phoneView = (TextView) layout.findViewById(R.id.f_phone_view);

            // A view is revealed only for a non-empty value, with a fixed label appended. A null
            // or empty value leaves the view with the visibility it has in the layout.
            if (!TextUtils.isEmpty(wx)) {
                wxView.setVisibility(View.VISIBLE);
                wxView.setText(wx + "（微信）");
            }
            if (!TextUtils.isEmpty(phone)) {
                phoneView.setVisibility(View.VISIBLE);
                phoneView.setText(phone + "（手机号）");
            }
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then tells the listener to go to account recovery.
                    dialog.dismiss();
                    if (iFindAccountDialogListener != null) {
                        iFindAccountDialogListener.onToFindAccount();
                    }
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel is not a plain close here: it dismisses and then calls onToLogin.
                    dialog.dismiss();
                    if (iFindAccountDialogListener != null) {
                        iFindAccountDialogListener.onToLogin();
                    }
                }
            });
            dialog.setContentView(layout);
            // This overrides the false set in the constructor. A back press then dismisses without
            // calling either callback.
            dialog.setCancelable(true);
            return dialog;
        }
    }

    public interface FindAccountDialogListener {
        void onToFindAccount();

        void onToLogin();
    }

}
