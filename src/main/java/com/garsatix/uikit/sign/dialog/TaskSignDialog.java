/*
 * Builds a dialog that shows a week of sign-in tiles and a sign button, and refreshes it in place.
 * The Builder constructor creates the dialog with the MyDialog style and attaches
 * dialog_task_sign. setSignInfo and setSignDialogClickLisener only store values. create wires the
 * clicks, pushes the list into the SignWeekView and chooses the button image. updateInfo reuses
 * views found in create, so create must run before it.
 */
package com.garsatix.uikit.sign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.baselibrary.widget.BaseCommon;
import com.garsatix.uikit.R;
import com.garsatix.uikit.sign.SignWeekView;
import com.garsatix.uikit.sign.bean.SignDataBean;

import java.util.ArrayList;
import java.util.List;

public class TaskSignDialog extends Dialog {
    public TaskSignDialog(Context context) {
        super(context);
    }

    public TaskSignDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TaskSignDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * After the base show, the window is centered, full width and wrap-content height, with its
     * decor padding cleared so the layout can reach the screen edges. These settings are applied
     * again on every show.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Called when the sign button is tapped while signing is not finished and the tap passes the
     * repeat-click check.
     */
    public interface SignDialogClickLisener {
        void onSignClick();
    }

    public static class Builder {
        private TaskSignDialog dialog;
        private View contentLayout;
        private SignDialogClickLisener signDialogClickLisener;
        private SignWeekView sign_view;
        private ImageView commit_btn;
        /**
         * Starts as an empty list, so calling create without setSignInfo passes SignWeekView a
         * size it accepts and leaves the tiles untouched.
         */
        private List<SignDataBean> signDataBeans = new ArrayList<>();
        private boolean isSignFinish = false;

        public Builder(Context context) {
            dialog = new TaskSignDialog(context, R.style.MyDialog);
            // The dialog stays non-cancelable while being built; create turns on both cancel and
            // cancel-on-outside-touch.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_task_sign, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentLayout = layout;
        }

        public Builder setSignDialogClickLisener(SignDialogClickLisener signDialogClickLisener) {
            this.signDialogClickLisener = signDialogClickLisener;
            return this;
        }

        /**
         * The list must be empty or hold seven beans, or create throws IllegalArgumentException
         * from SignWeekView.
         */
        public Builder setSignInfo(List<SignDataBean> signDataBeans, boolean isSignFinish) {
            this.signDataBeans = signDataBeans;
            this.isSignFinish = isSignFinish;
            return this;
        }

        public TaskSignDialog create() {
            View rootView = contentLayout.findViewById(R.id.view_root);
            View contentView = contentLayout.findViewById(R.id.sign_content);
            commit_btn = contentLayout.findViewById(R.id.sign_btn);
            sign_view = contentLayout.findViewById(R.id.sign_view);
            // A tap on the root area around the content dismisses the dialog.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // consumes taps on the content so they don't reach the dismissing root view
                }
            });

            contentLayout.findViewById(R.id.sign_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // isSignFinish is read when the tap happens, so a later updateInfo changes how taps
            // are handled. A tap reaches the listener only when
            // BaseCommon.isFastDoubleNewClick(id, 800) returns false and a listener is set.
            commit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSignFinish) {
                        return;
                    }
                    if (!BaseCommon.isFastDoubleNewClick(v.getId(), 800)) {
                        if (signDialogClickLisener != null) {
                            signDialogClickLisener.onSignClick();
                        }
                    }

                }
            });
            // The list is pushed here rather than in setSignInfo, because sign_view is only found
            // in this method.
            sign_view.setSignList(signDataBeans);
            if (isSignFinish) {
                commit_btn.setImageResource(R.mipmap.ic_sign_finish_btn);
            } else {
                commit_btn.setImageResource(R.mipmap.ic_sign_btn);
            }
            dialog.setContentView(contentLayout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }


        /**
         * Works even before create, since the constructor already made the dialog.
         */
        public void dismiss() {
            dialog.dismiss();
        }

        /**
         * This fails with NullPointerException if create has not run, because sign_view and
         * commit_btn are only assigned there. The same empty-or-seven rule applies to the list.
         */
        public void updateInfo(List<SignDataBean> signDataBeans, boolean isSignFinish) {
            this.signDataBeans = signDataBeans;
            this.isSignFinish = isSignFinish;
            sign_view.setSignList(signDataBeans);
            if (isSignFinish) {
                commit_btn.setImageResource(R.mipmap.ic_sign_finish_btn);
            } else {
                commit_btn.setImageResource(R.mipmap.ic_sign_btn);
            }
        }

    }
}
