/*
 * Shows a centered, full-width dialog where the user picks one of two options, stored as type 0 or
 * 1, and reports the choice to a listener on submit. The Builder inflates the layout into the
 * dialog when it is constructed. create() then wires the two option views and the submit and
 * cancel buttons, and returns the dialog. setType and setSdkTestDialogListener must be called
 * before create(), and a listener is required because submit calls it directly.
 */
package com.android.baselibrary.widget.test;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.baselibrary.R;

public class SdkTestDialog extends Dialog {
    public SdkTestDialog(Context context) {
        super(context);
    }

    public SdkTestDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public interface SdkTestDialogListener {
        void onChangeSdk(int type);
    }

    public static class Builder {
        private SdkTestDialog dialog;
        private View layout;

        /**
         * Any value other than 0 is displayed as the second option selected, following the else
         * branch in updateView().
         */
        private int type = 0; // 0:声网，1：腾讯

        private TextView test1View;
        private TextView test2View;


        public Builder(Context context) {
            dialog = new SdkTestDialog(context, R.style.MyDialog);
            // The dialog stays non-cancelable while it is being built, and create() turns
            // cancelling back on at its end.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_test_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private SdkTestDialogListener iSdkTestDialogListener;

        public Builder setSdkTestDialogListener(SdkTestDialogListener iSdkTestDialogListener) {
            this.iSdkTestDialogListener = iSdkTestDialogListener;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }


        public SdkTestDialog create() {
            test1View = layout.findViewById(R.id.test1);
            test2View = layout.findViewById(R.id.test2);
            // Draws the initial labels from the type given to setType; for example, setType(1)
            // marks the second option as selected.
            updateView();
            test1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only updates the Builder's field and the labels, and nothing reaches
                    // the listener until submit is pressed.
                    type = 0;
                    updateView();
                }
            });
            test2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = 1;
                    updateView();
                }
            });
            Button btn_submit = layout.findViewById(R.id.test_commit_btn);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the current selection, for example 1 after test2 was tapped, and
                    // then closes the dialog.
                    iSdkTestDialogListener.onChangeSdk(type);
                    dialog.dismiss();
                }
            });

            Button btn_cancel = layout.findViewById(R.id.test_cancel_btn);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the dialog without notifying the listener, so the earlier
                    // choice stays in effect.
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }

        private void updateView() {
            // Exactly one label carries the selected marker, and both labels are rewritten on each
            // call so switching options clears the old marker.
            if (type == 0) {//声网
                test1View.setText("声网（选中）");
                test2View.setText("腾讯TRTC");
            } else {//腾讯
                test2View.setText("腾讯TRTC（选中）");
                test1View.setText("声网");
            }
        }
    }
}
