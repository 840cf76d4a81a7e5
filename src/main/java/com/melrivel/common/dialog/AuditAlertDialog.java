/*
 * Builds a one-button tip dialog with fixed review texts; the button only dismisses.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Tells the user that the profile passed review. One button closes it.
 */
public class AuditAlertDialog extends BaseCommonDialog {

    public AuditAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AuditAlertDialog dialog;

        public Builder(Context context) {
            dialog = new AuditAlertDialog(context);
        }

        public AuditAlertDialog create() {
            // A cancel id of 0 becomes null text, which hides the cancel button and leaves one
            // button.
            View view = dialog.tip(R.string.audit_title_common, R.string.audit_message_common, 0, R.string.know_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Cancelable, so the back key closes it as well.
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
