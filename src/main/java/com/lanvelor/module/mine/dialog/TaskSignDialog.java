/*
 * Shows a dialog with a weekly sign-in view and a sign button that reports taps to the caller, and
 * it can refresh its data while open. The Builder creates the themed dialog and attaches the
 * layout. setSignInfo and the listener setter store state, and create() finds the views, wires the
 * clicks and renders the list and button image. updateInfo reuses the view references that
 * create() saved, so it must only be called after create(). The isSignFinish flag is shared by the
 * rendering and by the button handler, so once it is true, button taps are ignored.
 */
package com.lanvelor.module.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvelor.R;
import com.garsatix.uikit.sign.SignWeekView;
import com.garsatix.uikit.sign.bean.SignDataBean;
import com.melrivel.common.AppCommon;

import java.util.ArrayList;
import java.util.List;

public class TaskSignDialog extends Dialog {
    public TaskSignDialog(Context context) {
        super(context);
    }

    public TaskSignDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TaskSignDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void show() {
        super.show();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);

    }

    public void dismiss() {
        super.dismiss();
    }

    public static class Builder {
        private TaskSignDialog dialog;
        private View layout;
        /**
         * Starts as an empty list so create() can render even if setSignInfo is never called.
         * setSignInfo swaps in the caller's list reference as given.
         */
        private List<SignDataBean> signDataBeans = new ArrayList<>();
        private boolean isSignFinish = false;
        /**
         * sign_view and commit_btn are kept as fields, unlike the other views, because updateInfo
         * needs them after create() has returned. They are null until then.
         */
        private SignWeekView sign_view;
        private ImageView commit_btn;
        private SignDialogClickLisener signDialogClickLisener;

        public Builder(Context context) {
            dialog = new TaskSignDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_task_sign, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams
                            .MATCH_PARENT));
        }

        public Builder setSignDialogClickLisener(SignDialogClickLisener signDialogClickLisener) {
            this.signDialogClickLisener = signDialogClickLisener;
            return this;
        }

        /**
         * The values are only stored here; nothing changes on screen until create() or updateInfo
         * renders them.
         */
        public Builder setSignInfo(List<SignDataBean> signDataBeans, boolean isSignFinish) {
            this.signDataBeans = signDataBeans;
            this.isSignFinish = isSignFinish;
            return this;
        }

        public TaskSignDialog create() {

            View viewRoot = layout.findViewById(R.id.view_root);
            View adContent = layout.findViewById(R.id.sign_content);
            View tvClose =  layout.findViewById(R.id.sign_close);
            commit_btn =  layout.findViewById(R.id.sign_btn);
            sign_view =  layout.findViewById(R.id.sign_view);

            viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The empty listener consumes taps inside the content card so they don't fall through
            // to viewRoot, which would dismiss the dialog.
            adContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {}
            });
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Taps pass three gates in order. They are ignored once signing is finished, and
            // ignored when AppCommon.isFastDoubleNewClick returns true for this view id with 800.
            // Otherwise they are forwarded to the listener if one is set. The dialog is not
            // dismissed here; the caller can push new state through updateInfo.
            commit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at tap time, so a finished state set later by updateInfo
                    // takes effect on the next tap.
                    if (isSignFinish) {
                        return;
                    }
                    if (AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                        return;
                    }
                    if (signDialogClickLisener != null) {
                        signDialogClickLisener.onSignClick();
                    }
                }
            });
            sign_view.setSignList(signDataBeans);
            // The button image follows the finished flag. updateInfo repeats this same choice, so
            // the two must stay in step.
            if (isSignFinish) {
                commit_btn.setImageResource(R.mipmap.ic_sign_finish_btn);
            } else {
                commit_btn.setImageResource(R.mipmap.ic_sign_btn);
            }

            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /**
         * Closes the dialog held by this builder, for callers that kept the builder rather than
         * the returned dialog.
         */
        public void dismiss() {
            dialog.dismiss();
        }

        /**
         * Replaces the stored state and re-renders the list and button image in place without
         * rebuilding the dialog. It relies on the view fields that create() assigned.
         */
        public void updateInfo(List<SignDataBean> signInfoList, boolean signFinish) {
            this.signDataBeans = signInfoList;
            this.isSignFinish = signFinish;

            sign_view.setSignList(signDataBeans);
            if (isSignFinish) {
                commit_btn.setImageResource(R.mipmap.ic_sign_finish_btn);
            } else {
                commit_btn.setImageResource(R.mipmap.ic_sign_btn);
            }
        }
    }

    public interface SignDialogClickLisener {
        public void onSignClick();
    }
}
