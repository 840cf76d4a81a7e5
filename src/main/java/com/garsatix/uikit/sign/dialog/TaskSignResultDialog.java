/*
 * Builds a dialog that shows one reward: an image loaded through GlideUtils plus a title and
 * content text from a SignResultBean.SignReward. The Builder constructor creates the dialog with
 * the MyDialog style, leaves it non-cancelable and attaches dialog_task_sign_result. setSignInfo
 * stores the reward. create then binds the views, makes the root and the button dismiss the
 * dialog, fills in the reward and enables cancelling. setSignInfo must come before create, which
 * reads signData with no null check.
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
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.garsatix.uikit.R;
import com.garsatix.uikit.sign.bean.SignResultBean;

public class TaskSignResultDialog extends Dialog {
    public TaskSignResultDialog(Context context) {
        super(context);
    }

    public TaskSignResultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TaskSignResultDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Centers the window at full width and wrap-content height, and clears the decor padding, each
     * time the dialog is shown.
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


    public static class Builder {
        private TaskSignResultDialog dialog;
        private View contentLayout;
        private SignResultBean.SignReward signData;

        public Builder(Context context) {
            dialog = new TaskSignResultDialog(context, R.style.MyDialog);
            // The dialog stays non-cancelable until create switches cancel and outside-touch
            // cancel on.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_task_sign_result, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentLayout = layout;
        }

        public Builder setSignInfo(SignResultBean.SignReward signData) {
            this.signData = signData;
            return this;
        }

        public TaskSignResultDialog create() {
            View rootView = contentLayout.findViewById(R.id.view_root);
            View contentView = contentLayout.findViewById(R.id.sign_content);
            ImageView sign_btn = contentLayout.findViewById(R.id.sign_btn);
            ImageView image_view = contentLayout.findViewById(R.id.image_view);
            TextView text_view = contentLayout.findViewById(R.id.text_view);
            TextView text_content = contentLayout.findViewById(R.id.text_content);
            // Taps on the root outside sign_content close the dialog, while the empty handler
            // below swallows taps on the content itself.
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


            // The button only dismisses the dialog; no callback is raised.
            sign_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The image loads with the dialog's context. A null signData throws
            // NullPointerException here, after the click handlers are already attached.
            GlideUtils.getInstance().LoadContextBitmap(dialog.getContext(), signData.getReward_img(), image_view, 0, 0);
            text_view.setText(signData.getReward_title());
            text_content.setText(signData.getReward_content());
            // Cancelling is enabled only now, after every view has been filled, so back and
            // outside taps can close the finished dialog.
            dialog.setContentView(contentLayout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }


    }
}
