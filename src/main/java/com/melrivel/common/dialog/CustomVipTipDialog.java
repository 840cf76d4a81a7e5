/*
 * A full-width, centred two-button tip dialog built from dialog_vip_tip_layout by its nested
 * Builder. Setters store the message, the two labels and a listener. create wires both buttons,
 * fills in the labels with fallbacks and the message if set, and returns the dialog as cancelable.
 * The negative button notifies the listener and closes the dialog. The positive button only
 * notifies the listener and leaves the dialog open.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * 系统弹框
 */
public class CustomVipTipDialog extends Dialog {

    public CustomVipTipDialog(Context context) {
        super(context);
    }

    public CustomVipTipDialog(Context context, int theme) {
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

    /**
     * cancel comes from the negative button before the dialog closes. click receives the dialog
     * and 1 for the positive button.
     */
    public interface CustomMainDialogButtonClickLisener{
        public void cancel();
        public void click(CustomVipTipDialog dialog, int which);
    }

    public static class Builder {
        private String message,positiveButtonText,negativeButtonText;
        private View contentLayout;
        private CustomVipTipDialog dialog;
        public CustomMainDialogButtonClickLisener customMainDialogButtonClickLisener;

        /**
         * The dialog exists from construction with the MyDialog style and is not cancelable. The
         * layout is added without a parent, so the explicit MATCH_PARENT by WRAP_CONTENT params
         * size it.
         */
        public Builder(Context context) {
            dialog = new CustomVipTipDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            contentLayout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.dialog_vip_tip_layout, null);
            dialog.addContentView(contentLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        /**
         * 设置按钮显示字样
         */
        public Builder setPositiveButton(String positiveButtonText) {
            this.positiveButtonText=positiveButtonText;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText) {
            this.negativeButtonText=negativeButtonText;
            return this;
        }

        //Message内容
        public Builder setMessage(String message) {
            this.message=message;
            return this;
        }

        public Builder setCustomMainDialogButtonClickLisener(CustomMainDialogButtonClickLisener customMainDialogButtonClickLisener) {
            this.customMainDialogButtonClickLisener=customMainDialogButtonClickLisener;
            return this;
        }

        /**
         * Each call re-attaches listeners and rewrites the labels on the same inflated layout, so
         * settings changed between calls take effect. A null message keeps the layout's own text.
         * Back presses can close the dialog only after this runs.
         */
        public CustomVipTipDialog create(){
            contentLayout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the positive tap passes 1. The dialog stays open unless the listener
                    // dismisses it, and a listener must be set before this button is tapped.
                    customMainDialogButtonClickLisener.click(dialog, 1);
                }
            });
            contentLayout.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is notified before dismiss, so it still sees the dialog
                    // showing.
                    if (customMainDialogButtonClickLisener!=null){
                        customMainDialogButtonClickLisener.cancel();
                    }
                    dialog.dismiss();
                }
            });
            // A null label falls back to 是 for the positive button and 否 for the negative one.
            if (positiveButtonText != null) {
                ((Button) contentLayout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
            } else {
                ((Button) contentLayout.findViewById(R.id.positiveButton)).setText("是");
            }
            if (negativeButtonText != null) {
                ((Button) contentLayout.findViewById(R.id.negativeButton)).setText(negativeButtonText);
            } else {
                ((Button) contentLayout.findViewById(R.id.negativeButton)).setText("否");
            }

            if (message != null) {
                ((TextView) contentLayout.findViewById(R.id.message)).setText(message);
            }

            dialog.setContentView(contentLayout);
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
