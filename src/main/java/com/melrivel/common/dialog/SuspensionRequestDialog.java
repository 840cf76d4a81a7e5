/*
 * Builds a two-button dialog whose clicks go to the two methods of CustomDialogButtonClickLisener,
 * each after dismissing the dialog. create(cancelable) decides whether back and outside taps may
 * close it; such a close reaches neither callback, since only the button handlers call the
 * listener.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Asks for the permission to show over other apps, which the call screens need in the background.
 */
public class SuspensionRequestDialog extends BaseCommonDialog {

    public SuspensionRequestDialog(Context context) {
        super(context);
    }

    /**
     * Both methods receive the dialog the Builder created, already dismissed by the time they run.
     */
    public interface CustomDialogButtonClickLisener {
        void onCommit(SuspensionRequestDialog dialog);
        void onCancel(SuspensionRequestDialog dialog);
    }

    public static class Builder {
        private final SuspensionRequestDialog dialog;
        private CustomDialogButtonClickLisener listener;

        public Builder(Context context) {
            dialog = new SuspensionRequestDialog(context);
        }

        /**
         * May be set before or after create(), since the handlers read the field on click; with a
         * null listener the buttons only dismiss.
         */
        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener listener) {
            this.listener = listener;
            return this;
        }

        public SuspensionRequestDialog create(boolean cancelable) {
            View view = dialog.tip(R.string.suspension_title_common, R.string.suspension_message_common, R.string.cancel_common, R.string.suspension_commit_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCommit(dialog);
                    }
                }
            });
            view.findViewById(R.id.tip_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel(dialog);
                    }
                }
            });
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
