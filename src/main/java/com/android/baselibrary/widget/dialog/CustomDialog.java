/*
 * Builds a centered, full-width confirm dialog from dialog_normal_layout. The Builder inflates the
 * layout into a new CustomDialog and collects the title, message and button text, and
 * create(boolean) writes them into the views and wires the commit and cancel buttons to one
 * listener that receives the dialog. The buttons do not dismiss the dialog themselves, so the
 * listener decides whether to close it. show applies the window sizing after the dialog is shown.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * description：自定义dialog
 */

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * Created in the Builder constructor, so each Builder yields one dialog, and calling
         * create again reconfigures that same instance.
         */
        private CustomDialog dialog;
        private View layout;
        private String title, message;
        private String commitText;
        private CustomDialogButtonClickLisener customDialogButtonClickLisener;

        private boolean isShowCancel;

        public Builder(Context context) {
            dialog = new CustomDialog(context, R.style.MyDialog);
            // Not cancelable until create runs, which turns cancelling back on.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_normal_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        public Builder setCommitText(String commitText) {
            this.commitText = commitText;
            return this;
        }


        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener customDialogButtonClickLisener) {
            this.customDialogButtonClickLisener = customDialogButtonClickLisener;
            return this;
        }

        public CustomDialog create(boolean isShowCancel) {
            this.isShowCancel = isShowCancel;
            create();
            return dialog;
        }

        /**
         * A null title or message, or an empty commit text, leaves the text set in the layout.
         */
        private void create() {
            if (message != null) {
                ((TextView) layout.findViewById(R.id.custom_message)).setText(message);
            }
            if (title != null) {
                ((TextView) layout.findViewById(R.id.custom_title)).setText(title);
            }

            Button button = (Button) layout.findViewById(R.id.custom_commit_btn);
            if (!TextUtils.isEmpty(commitText)) {
                button.setText(commitText);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialogButtonClickLisener.onCommit(dialog);
                }
            });

            // The cancel button is only hidden, so the click listener set below is still attached.
            if (!isShowCancel) {
                layout.findViewById(R.id.custom_cancel_btn).setVisibility(View.GONE);
            }

            layout.findViewById(R.id.custom_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialogButtonClickLisener.onCancel(dialog);
                }
            });


            dialog.setContentView(layout);
            // Back-press and outside-touch cancelling become possible here, overriding the false
            // set in the constructor.
            dialog.setCancelable(true);

        }

    }

    @Override
    public void show() {
        super.show();
        // The window attributes are set after super.show so the full-width, wrap-content size and
        // zero decor padding apply to the shown window.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    public interface CustomDialogButtonClickLisener {
        void onCommit(CustomDialog dialog);

        void onCancel(CustomDialog dialog);
    }

}
