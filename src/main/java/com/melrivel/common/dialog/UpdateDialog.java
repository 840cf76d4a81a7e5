package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Offers a new version. Built in two steps like CustomMainDialog: createTwoButtonDialog() shows
 * the title and message, then creatButton() wires the buttons. The positive button (skip) reports
 * which = 1, the negative one (update) which = 0; hiddenCancel() leaves only the update button for
 * a forced update, and then the dialog can't be closed otherwise.
 */
public class UpdateDialog extends BaseCommonDialog {

    public UpdateDialog(Context context) {
        super(context);
    }

    public interface UpdateDialogDialogButtonClickLisener {
        void click(UpdateDialog dialog, int which);
    }

    public static class Builder {
        private final UpdateDialog dialog;
        private View view;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private UpdateDialogDialogButtonClickLisener positiveListener;
        private UpdateDialogDialogButtonClickLisener negativeListener;
        private boolean cancelHidden;

        public Builder(Context context) {
            dialog = new UpdateDialog(context);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public UpdateDialog createTwoButtonDialog() {
            view = dialog.tip(title, message, null, null);
            dialog.setCancelable(true);
            return dialog;
        }

        public void hiddenCancel() {
            cancelHidden = true;
            dialog.setCancelable(false);
        }

        public Builder setPositiveButton(String text, UpdateDialogDialogButtonClickLisener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, UpdateDialogDialogButtonClickLisener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public void creatButton() {
            // The skip button sits on the left (tip_cancel), the update button on the right.
            BaseCommonDialog.setText(view, R.id.tip_cancel, cancelHidden ? null : positiveText);
            BaseCommonDialog.setText(view, R.id.tip_commit, negativeText);
            view.findViewById(R.id.tip_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (positiveListener != null) {
                        positiveListener.click(dialog, 1);
                    }
                }
            });
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!cancelHidden) {
                        dialog.dismiss();
                    }
                    if (negativeListener != null) {
                        negativeListener.click(dialog, 0);
                    }
                }
            });
        }
    }
}
