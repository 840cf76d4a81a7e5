/*
 * Shows a centered, full-width dialog with an optional title and two buttons, built through its
 * Builder. The commit button only hands the dialog to the registered listener, which decides
 * whether to close it. The cancel button closes the dialog itself. Unlike the construction-time
 * setting, create() makes the dialog cancelable, so the back key also closes it.
 */
package com.melrivel.match.livekit.common.popview.chatread;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrivel.match.R;

public class MatchChatReadDialog extends Dialog {

    private Activity activity;

    public MatchChatReadDialog(Context context) {
        super(context);
    }

    public MatchChatReadDialog(Context context, int theme) {
        super(context, theme);
        // Requires an Activity context; the Builder always uses this constructor.
        activity = (Activity) context;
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

    @Override
    public void dismiss() {
        // Skips closing while the host activity is finishing.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * 自定义dialog
     */
    public static class Builder {
        /**
         * Stays null unless setTitle is called; when null, create() leaves the layout's own title
         * text in place.
         */
        private String title;// 标题
        private MatchChatReadDialog dialog;
        public ChatNomalButtonClickLisener chatNomalCommitClickLisener;
        private View layout;

        public Builder(Context context) {
            dialog = new MatchChatReadDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_match_chat_read, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * 设置标题
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置提交按钮监听
         *
         * @param listener
         * @return
         */
        public Builder setMatchNamalCommitClickLisener(ChatNomalButtonClickLisener listener) {
            this.chatNomalCommitClickLisener = listener;
            return this;
        }

        public MatchChatReadDialog create() {
            // Applied only inside create(), so setTitle must be called before create() to take
            // effect.
            if (title != null) {
                ((TextView) layout.findViewById(R.id.match_nomal_title)).setText(title);
            }
            // 设置提交按钮监听
            layout.findViewById(R.id.match_nomal_commit_btn).setOnClickListener(
                    new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The dialog is not dismissed here; without a listener the commit
                            // button does nothing.
                            if (chatNomalCommitClickLisener != null) {
                                chatNomalCommitClickLisener.click(dialog);
                            }
                        }
                    });
            // 设置取消按钮监听
            layout.findViewById(R.id.match_nomal_cancel_btn).setOnClickListener(
                    new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The isShowing check avoids dismissing a dialog that is not on
                            // screen.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
            dialog.setContentView(layout);
            // Overrides the false set in the Builder constructor, so the back key closes this
            // dialog.
            dialog.setCancelable(true);
            return dialog;
        }
    }

    public interface ChatNomalButtonClickLisener {
        void click(MatchChatReadDialog dialog);
    }
}
