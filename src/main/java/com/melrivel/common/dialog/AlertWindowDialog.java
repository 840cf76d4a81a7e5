/*
 * Builds a non-cancelable two-button tip dialog whose title defaults to the overlay-permission
 * text; each button goes to its own listener, which then owns closing the dialog.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Asks for the overlay (or background start) permission. Both buttons report to their listener
 * with the open dialog: index 1 for the positive button, 0 for the negative one.
 */
public class AlertWindowDialog extends BaseCommonDialog {

    public AlertWindowDialog(Context context) {
        super(context);
    }

    public interface PermissonDialogButtonClickLisener {
        void click(AlertWindowDialog dialog, int index);
    }

    public static class Builder {
        private final AlertWindowDialog dialog;
        /**
         * Null keeps the default title; the message is always the fixed permission text.
         */
        private String title;
        private String positiveText;
        private String negativeText;
        private PermissonDialogButtonClickLisener positiveListener;
        private PermissonDialogButtonClickLisener negativeListener;

        public Builder(Context context) {
            dialog = new AlertWindowDialog(context);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * A null text hides this button through setText; the listener may be null.
         */
        public Builder setPositiveButton(String text, PermissonDialogButtonClickLisener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, PermissonDialogButtonClickLisener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public AlertWindowDialog create() {
            Context context = dialog.getContext();
            // tip hides any part whose text is null, so a button that is never set is removed from
            // the dialog.
            View view = dialog.tip(title != null ? title : context.getText(R.string.alert_window_title_common),
                    context.getText(R.string.alert_window_message_common), negativeText, positiveText);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener the dialog stays open and the listener gets it so it can
                    // dismiss it; without one the button only closes it.
                    if (positiveListener != null) {
                        positiveListener.click(dialog, 1);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.tip_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The negative button follows the same rule, with index 0.
                    if (negativeListener != null) {
                        negativeListener.click(dialog, 0);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Not cancelable, so the back key cannot close it.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
