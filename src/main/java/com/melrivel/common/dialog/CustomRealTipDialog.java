/*
 * A full-width, centred tip dialog built from dialog_real_tip_layout by its nested Builder. create
 * wires the close icon to dismiss, and wires the action button to dismiss and then report the tap
 * through OnRealClick. It also lets back presses and outside touches cancel the dialog, which the
 * constructor had disabled.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.baselibrary.R;

/**
 * 系统弹框
 */
public class CustomRealTipDialog extends Dialog {

    public CustomRealTipDialog(Context context) {
        super(context);
    }

    public CustomRealTipDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * After each super.show() the window is forced to full width, wrap height and centre gravity,
     * with decor padding cleared.
     */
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
        private CustomRealTipDialog dialog;
        private OnRealClick realClick;

        public Builder(Context context) {
            dialog = new CustomRealTipDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            contentLayout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_real_tip_layout, null);
            dialog.addContentView(contentLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setRealClick(OnRealClick realClick) {
            this.realClick = realClick;
            return this;
        }

        /**
         * Attaches the handlers and only then makes the dialog cancelable by back press and by
         * touches outside its window.
         */
        public CustomRealTipDialog create(){
            // 拦截内容区域的点击
            contentLayout.findViewById(R.id.dialog_content_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            contentLayout.findViewById(R.id.icon_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Dismisses first and then passes the same, already dismissed dialog to the callback.
            // With no callback set, the button only closes the dialog.
            contentLayout.findViewById(R.id.btn_real).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (realClick != null){
                        realClick.onRealClick(dialog);
                    }
                }
            });

            dialog.setContentView(contentLayout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

    /**
     * Receives the dialog after the action button has dismissed it.
     */
    public interface OnRealClick{
        void onRealClick(CustomRealTipDialog dialog);
    }
}
