/*
 * Builds a centered, full-width confirm/cancel dialog from the dialog_chat_read layout. A caller
 * creates a Builder, optionally sets a title and a commit listener, then calls create() and
 * show(). create() wires both buttons and makes the dialog cancelable, and show() resizes the
 * window once it is up. Cancel dismisses the dialog, while commit hands the dialog to the
 * listener, which decides whether to close it.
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
import android.widget.TextView;

import com.garsatix.chatim.R;

public class ChatReadDialog extends Dialog {


    /**
     * Only the themed constructor sets this field. While it is null, dismiss() is never held back.
     */
    private Activity activity;

    public ChatReadDialog(Context context) {
        super(context);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The Builder always
     * uses this constructor with the MyDialog theme.
     */
    public ChatReadDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    public static class Builder {
        private View layout;
        private ChatReadDialog dialog;
        private String title;
        /**
         * The click handler reads this field at tap time rather than at create(), so a listener
         * set after create() still receives later taps.
         */
        public ChatNomalButtonClickLisener chatNomalCommitClickLisener;

        public Builder(Context context) {
            // 初始化dialog数据
            dialog = new ChatReadDialog(context, R.style.MyDialog);
            // 设置默认不可取消
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 加载自定义dialog布局
            layout = inflater.inflate(R.layout.dialog_chat_read, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMatchNamalCommitClickLisener(ChatNomalButtonClickLisener chatNomalCommitClickLisener) {
            this.chatNomalCommitClickLisener = chatNomalCommitClickLisener;
            return this;
        }

        public ChatReadDialog create() {
            // With a null title, the title view keeps whatever text the layout gives it.
            if (title != null) {
                TextView titleView = layout.findViewById(R.id.match_nomal_title);
                titleView.setText(title);
            }
            // 确认按钮
            layout.findViewById(R.id.match_nomal_commit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Commit does not dismiss the dialog by itself, and with no listener set the
                    // button does nothing.
                    if (chatNomalCommitClickLisener != null) {
                        chatNomalCommitClickLisener.click(dialog);
                    }
                }
            });

            layout.findViewById(R.id.match_nomal_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isShowing check means a tap on a dialog that is not showing does not
                    // call dismiss().
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

            dialog.setContentView(layout);
            // Cancelable stays false from the Builder's constructor until the end of create(),
            // after both buttons are wired.
            dialog.setCancelable(true);
            return dialog;
        }
    }

    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show(), once the window exists. The dialog is
        // centered and spans the screen width at its content height, and clearing the decor
        // padding lets the content reach the window edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;


        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // dismiss() is skipped while the Activity is finishing.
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
    public interface ChatNomalButtonClickLisener {
        /**
         * Receives the dialog itself, so the handler can dismiss it or read from it.
         */
        void click(ChatReadDialog dialog);
    }
}
