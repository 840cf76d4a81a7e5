/*
 * Shows a dialog presenting a sign-in reward: an image loaded through GlideUtils, plus a title and
 * a content text. The Builder creates the themed dialog and attaches the inflated layout.
 * setSignInfo stores the reward object, and create() wires the ways to close and fills the views
 * from that object. create() calls the reward's getters directly, so setSignInfo must be given a
 * non-null reward before create(). A tap on the backdrop, the sign button or outside the window
 * closes the dialog, and so does the back key.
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
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.lanvelor.R;
import com.garsatix.uikit.sign.bean.SignResultBean;

public class TaskSignResultDialog extends Dialog {
    public TaskSignResultDialog(Context context) {
        super(context);
    }

    public TaskSignResultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TaskSignResultDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void show() {
        super.show();
        // Read after super.show() so the window attributes exist, then set to full width,
        // wrap-content height and centred, with the decor padding cleared.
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
        private TaskSignResultDialog dialog;
        private View layout;
        private SignResultBean.SignReward signData;

        public Builder(Context context) {
            dialog = new TaskSignResultDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with a null parent, so match-parent params are supplied when
            // it is attached as content.
            layout = inflater.inflate(R.layout.dialog_task_sign_result, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams
                            .MATCH_PARENT));
        }

        public Builder setSignInfo(SignResultBean.SignReward signReward) {
            this.signData = signReward;
            return this;
        }


        public TaskSignResultDialog create() {

            View viewRoot = layout.findViewById(R.id.view_root);
            View adContent = layout.findViewById(R.id.sign_content);
            ImageView sign_btn =  layout.findViewById(R.id.sign_btn);
            ImageView image_view =  layout.findViewById(R.id.image_view);
            TextView text_view =  layout.findViewById(R.id.text_view);
            TextView text_content =  layout.findViewById(R.id.text_content);

            // Backdrop taps dismiss. The empty listener on the content card below makes it consume
            // taps inside it, so those never reach this handler.
            viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            adContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {}
            });
            // In this dialog the sign button only closes it; nothing is reported back to the
            // caller.
            sign_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Loads the reward image URL or path from signData into image_view using the dialog's
            // context. The two zero arguments are passed to GlideUtils as given.
            GlideUtils.getInstance().LoadContextBitmap(dialog.getContext(), signData.getReward_img(), image_view, 0, 0);
            text_view.setText(signData.getReward_title());
            text_content.setText(signData.getReward_content());

            dialog.setContentView(layout);
            // This undoes the setCancelable(false) from the constructor, so the back key and
            // outside taps also close the dialog.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
