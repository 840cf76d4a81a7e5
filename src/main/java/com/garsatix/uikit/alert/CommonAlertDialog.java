/*
 * Shows a centred, non-cancellable alert built from a layout with a title, a message and one
 * confirm button. The static show helpers pass a title, a message and an optional listener into
 * the Builder. Its create method inflates the layout, fills the two text views and wires the
 * button. Tapping confirm dismisses the dialog first and then calls the listener's onClickCommit,
 * if one was given. The overridden show resizes the window to full width after the dialog is
 * displayed.
 */
package com.garsatix.uikit.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garsatix.uikit.R;

/**
 * 封装的公共dialog
 */

public class CommonAlertDialog extends Dialog {

    public CommonAlertDialog(Context context) {
        super(context);
    }

    public CommonAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Window attributes are applied after super.show(), so they take effect on the displayed
     * window: centre gravity, full width, height wrapping the content, and 20 pixels of horizontal
     * padding on the decor view.
     */
    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(20, 0, 20, 0);
        getWindow().setAttributes(params);
    }


    /**
     * 展示简单提示信息
     */
    public static void show(Context context, String title, String msg) {
        // Passes a null listener, so confirm only dismisses the dialog.
        new CommonAlertDialog.Builder(context)
                .setTitle(title)
                .setMsg(msg)
                .setICommonAlertDialogListener(null)
                .create()
                .show();
    }


    public static void show(Context context, String title, String msg, final ICommonAlertDialogListener iCommonAlertDialogListener) {
        new CommonAlertDialog.Builder(context)
                .setTitle(title)
                .setMsg(msg)
                .setICommonAlertDialogListener(iCommonAlertDialogListener)
                .create()
                .show();
    }


    /**
     * 建造者模式
     */
    public static class Builder {

        private Context context;
        private String title;
        private String msg;
        private ICommonAlertDialogListener iICommonAlertDialogListener;


        /**
         * Holds the last dialog made by create, which the confirm handler dismisses.
         */
        private CommonAlertDialog dialog;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setICommonAlertDialogListener(ICommonAlertDialogListener iCommonAlertDialogListener) {
            this.iICommonAlertDialogListener = iCommonAlertDialogListener;
            return this;
        }


        /**
         * 创建dialog
         */
        public CommonAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Uses the library's Dialog style; the layout is inflated with a null parent and sized
            // through the params given below.
            dialog = new CommonAlertDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_common_alert, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //标题
            ((TextView) layout.findViewById(R.id.da_title)).setText(title);
            //内容
            ((TextView) layout.findViewById(R.id.da_content)).setText(msg);
            //确认按钮
            ((TextView) layout.findViewById(R.id.da_commit_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling the listener, so the callback runs with the dialog
                    // already closing.
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    if (iICommonAlertDialogListener != null) {
                        iICommonAlertDialogListener.onClickCommit();
                    }
                }
            });

            dialog.setContentView(layout);
            // The back key and taps outside the dialog do not close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }
    }
}
