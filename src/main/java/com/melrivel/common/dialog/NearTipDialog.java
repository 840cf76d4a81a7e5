/*
 * A centered, full-width notice dialog whose only wired control, btn_commit, closes it; the
 * Builder inflates the layout, and create() hooks the button and returns the dialog.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melrivel.common.R;

public class NearTipDialog extends Dialog {

    public NearTipDialog(Context context) {
        super(context);
    }

    public NearTipDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Runs after super.show(), then centers the window at full width and wrapped height with the
     * decor padding cleared.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public static class Builder {
        private NearTipDialog dialog;
        private View layout;

        public Builder(Context context) {
            // Stays non-cancelable until create() enables it.
            this.dialog = new NearTipDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_near_tip, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }


        public NearTipDialog create() {

            // dialog.findViewById can already find the button because the constructor attached the
            // layout through addContentView.
            View btn_commit = dialog.findViewById(R.id.btn_commit);

            btn_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }

    }
}
