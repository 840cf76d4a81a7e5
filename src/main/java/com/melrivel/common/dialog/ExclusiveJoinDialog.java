/*
 * A full-width, centred join dialog built from dialog_exclusive_layout that needs an Activity as
 * its context. Neither button closes the dialog: taps are only forwarded to the listener, which
 * decides what to do. The cancel button can be hidden at build time. Dismissal is ignored while
 * the owning activity is finishing.
 */
package com.melrivel.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.android.baselibrary.R;

/**
 * 系统弹框
 */
public class ExclusiveJoinDialog extends Dialog {

    /**
     * Both constructors cast the context, so a context that is not an Activity throws
     * ClassCastException here.
     */
    private Activity activity;

    public ExclusiveJoinDialog(Context context) {
        super(context);
        activity = (Activity)context;
    }

    public ExclusiveJoinDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity)context;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * A dismiss requested while the activity is finishing is dropped, and the dialog's state is
     * left unchanged.
     */
    @Override
    public void dismiss() {
        if(activity != null && activity.isFinishing()) return;
        super.dismiss();
    }

    /**
     * Called by the commit and cancel buttons. Neither call is followed by a dismiss, so the
     * implementer must close the dialog itself.
     */
    public interface CustomDialogButtonClickLisener{
        void onCommit(ExclusiveJoinDialog dialog);
        void onCancel(ExclusiveJoinDialog dialog);
    }

    public static class Builder {

        private View contentLayout;
        private ExclusiveJoinDialog dialog;
        private CustomDialogButtonClickLisener customDialogButtonClickLisener;
        private boolean isShowCancel;

        public Builder(Context context) {
            dialog = new ExclusiveJoinDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            contentLayout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.dialog_exclusive_layout, null);
            dialog.addContentView(contentLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener customDialogButtonClickLisener) {
            this.customDialogButtonClickLisener = customDialogButtonClickLisener;
            return this;
        }

        /**
         * Stores the flag before the private create reads it. Both buttons call the listener
         * without checking it, so one is expected before either is tapped.
         */
        public ExclusiveJoinDialog create(boolean isShowCancel){
            this.isShowCancel = isShowCancel;
            create();
            return dialog;
        }

        private void create(){

            ((Button) contentLayout.findViewById(R.id.custom_commit_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialogButtonClickLisener.onCommit(dialog);
                }
            });

            // Only the false case touches visibility, so the cancel button otherwise keeps the
            // layout's visibility or the one left by an earlier create(false). Its listener is
            // attached in both cases.
            if (!isShowCancel) contentLayout.findViewById(R.id.custom_cancel_btn).setVisibility(View.GONE);
            contentLayout.findViewById(R.id.custom_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialogButtonClickLisener.onCancel(dialog);
                }
            });
            dialog.setContentView(contentLayout);
            dialog.setCancelable(true);
        }
    }
}
