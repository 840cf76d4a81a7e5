/*
 * Builds a one-button, non-cancelable tip dialog with fixed texts; its button dismisses and then
 * calls the listener with the dialog.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * The reward video could not be loaded. Only its button closes it, and the listener decides where to go.
 */
public class CustomAdErrorDialog extends BaseCommonDialog {

    public CustomAdErrorDialog(Context context) {
        super(context);
    }

    public interface OnErrorClick {
        void onBackClick(CustomAdErrorDialog dialog);
    }

    public static class Builder {
        private final CustomAdErrorDialog dialog;
        private OnErrorClick listener;

        public Builder(Context context) {
            dialog = new CustomAdErrorDialog(context);
        }

        public Builder setErrorClick(OnErrorClick listener) {
            this.listener = listener;
            return this;
        }

        public CustomAdErrorDialog create() {
            // A cancel id of 0 hides the cancel button, leaving the single commit button.
            View view = dialog.tip(R.string.ad_error_title_common, R.string.ad_error_message_common, 0, R.string.ad_error_commit_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        // Passes the already dismissed dialog; without a listener the button only
                        // closes it.
                        listener.onBackClick(dialog);
                    }
                }
            });
            // The back key cannot close it, so the button is its only way out and the listener's
            // single chance to act.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
