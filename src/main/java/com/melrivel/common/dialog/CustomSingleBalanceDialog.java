/*
 * A full-width, centred balance dialog from dialog_single_banlance_layout that offers a recharge
 * and a cancel button. The Builder wires the buttons and a dismiss listener that share the
 * isRecharge flag. This lets the caller hear either onRechargeClick or onDismissClick for one
 * showing, but not a dismissal that follows a recharge tap. Back presses and outside touches are
 * enabled only once create runs.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.baselibrary.R;

/**
 * 系统弹框
 */
public class CustomSingleBalanceDialog extends Dialog {

    public CustomSingleBalanceDialog(Context context) {
        super(context);
    }

    public CustomSingleBalanceDialog(Context context, int theme) {
        super(context, theme);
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

    public static class Builder {

        private View contentLayout;
        private CustomSingleBalanceDialog dialog;
        private OnSingleBalanceClick singleBalanceClick;
        /**
         * Set by the recharge button and cleared by the dismiss listener, so it marks only the
         * next dismissal. Example: tapping recharge sets it to true; when the dialog is later
         * dismissed, the listener sees true, resets it to false and stays silent. Tapping cancel
         * instead leaves it false, so onDismissClick fires.
         */
        private boolean isRecharge = false;

        public Builder(Context context) {
            dialog = new CustomSingleBalanceDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            contentLayout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_single_banlance_layout, null);
            dialog.addContentView(contentLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setOnSingleBalanceClick(OnSingleBalanceClick onSingleBalanceClick) {
            this.singleBalanceClick = onSingleBalanceClick;
            return this;
        }

        public CustomSingleBalanceDialog create(){
            // 拦截内容区域的点击
            contentLayout.findViewById(R.id.dialog_content_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Does not dismiss the dialog, so closing it after a recharge is left to
            // onRechargeClick or the caller.
            contentLayout.findViewById(R.id.btn_recharge).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isRecharge = true;
                    if (singleBalanceClick != null) {
                        singleBalanceClick.onRechargeClick(dialog);
                    }
                }
            });

            contentLayout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Every dismissal passes through here, whether from btn_cancel, a back press, an
            // outside touch or a later dismiss call. The parameter shadows the field, hence
            // Builder.this.dialog to hand the typed dialog to the callback.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isRecharge) {
                        isRecharge = false;
                    } else {
                        if (singleBalanceClick != null) {
                            singleBalanceClick.onDismissClick(Builder.this.dialog);
                        }
                    }
                }
            });

            dialog.setContentView(contentLayout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

    public interface OnSingleBalanceClick{
        void onRechargeClick(CustomSingleBalanceDialog dialog);
        void onDismissClick(CustomSingleBalanceDialog dialog);
    }
}
