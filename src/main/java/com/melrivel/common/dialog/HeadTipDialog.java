/*
 * Shows a full-screen prompt to upload an avatar and reports, on dismissal, whether the upload
 * button was chosen. The Builder inflates the layout, create() wires both buttons to dismiss, and
 * a dismiss listener passes the isUpload flag to OnHeadTipListener. dismiss() is skipped while the
 * owning activity is finishing.
 */
package com.melrivel.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.melrivel.common.entity.call.ActiveGirlBean;

public class HeadTipDialog extends Dialog {

    private Activity activity;

    public HeadTipDialog(Context context) {
        super(context);
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        activity = (Activity) context;
    }

    public HeadTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        //设置宽高为全屏, 居中显示。
        final Window window = getWindow();
        final WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        int padding = 0;
        getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        window.setAttributes(wlp);
    }

    @Override
    public void dismiss() {
        if (activity != null) {
            // While the activity is finishing, this call returns without dismissing, so the
            // dismiss listener does not fire from it.
            if (activity.isFinishing()) return;
        }
        super.dismiss();
    }

    public static class Builder {
        /**
         * isUpload stays false for cancel, the back key and outside touches. Nothing resets it, so
         * once upload has been clicked, every later dismissal of this dialog reports true.
         */
        private boolean isUpload = false;

        private HeadTipDialog dialog;
        private View layout;
        private ActiveGirlBean girlBean;

        private TextView btn_cancel;
        private TextView btn_upload;

        private OnHeadTipListener listener;

        public Builder setOnHeadTipListener(OnHeadTipListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder(Context context) {
            dialog = new HeadTipDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_head_tip_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public HeadTipDialog create() {

            btn_upload = (TextView) layout.findViewById(R.id.btn_upload);
            btn_cancel = (TextView) layout.findViewById(R.id.btn_cancel);

            //取消
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            //上传头像
            btn_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag must be set before dismiss(), because dismissing runs the dismiss
                    // listener that reads it.
                    isUpload = true;
                    dialog.dismiss();
                }
            });

            //消失
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.dialogDismiss(isUpload);
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(true);

            return dialog;
        }
    }

    public interface OnHeadTipListener {
        void dialogDismiss(boolean isUpload);
    }
}
