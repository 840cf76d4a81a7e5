/*
 * Builds a centered, full-width dialog with a commit button and a cancel button from the
 * dialog_open_notification layout. After create() wires the buttons and makes the dialog
 * cancelable, cancel dismisses it and commit passes it to the caller's listener, which must close
 * it if needed. show() resizes the window once it is shown, and dismiss() is skipped while the
 * Activity is finishing.
 */
package com.garsatix.chatim.chat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garsatix.chatim.R;

public class OpenNotificationDialog extends Dialog  {


    /**
     * This stays null with the one-argument constructor, and then dismiss() is never held back.
     */
    private Activity activity;

    public OpenNotificationDialog(Context context) {
        super(context);
    }

    /**
     * Casts the context, so it must be an Activity. The Builder uses this constructor with the
     * MyDialog theme.
     */
    public OpenNotificationDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    public static class Builder {
        private View layout;
        private OpenNotificationDialog dialog;
        /**
         * Read at tap time rather than at create(), so a listener set after create() still
         * receives later taps.
         */
        public NomalButtonClickLisener nomalCommitClickLisener;


        public Builder(Context context) {
            // 初始化dialog数据
            dialog = new OpenNotificationDialog(context, R.style.MyDialog);
            // 设置默认不可取消
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 加载自定义dialog布局
            layout = inflater.inflate(R.layout.dialog_open_notification, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        public Builder setCommitClickLisener(NomalButtonClickLisener nomalCommitClickLisener) {
            this.nomalCommitClickLisener = nomalCommitClickLisener;
            return this;
        }

        public OpenNotificationDialog create() {
            layout.findViewById(R.id.match_nomal_commit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nomalCommitClickLisener != null) {
                        nomalCommitClickLisener.click(dialog);
                    }
                }
            });

            layout.findViewById(R.id.match_nomal_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a showing dialog is dismissed, and taps on a hidden one do nothing.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

            dialog.setContentView(layout);
            // Cancelable is false from the Builder's constructor until this line.
            dialog.setCancelable(true);
            return dialog;
        }
    }

    @Override
    public void show() {
        super.show();
        // These are set after super.show(), once the window exists: centered, full width, content
        // height and no decor padding.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;


        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        if (null != activity) {
            if (activity.isFinishing()) {
                return;
            }
        }

        super.dismiss();
    }


    /**
     * 点击按钮
     */
    public interface NomalButtonClickLisener {
        /**
         * Gets the dialog itself, so the handler can dismiss it.
         */
        void click(OpenNotificationDialog dialog);
    }

}
