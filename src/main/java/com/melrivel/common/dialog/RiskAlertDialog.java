/*
 * Builds a one-button tip whose commit tap dismisses the dialog and then hands it to
 * clickDissolve. The follow-up action lives in the listener.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Warns that the account is under a risk restriction; the commit button leads to lifting it.
 */
public class RiskAlertDialog extends BaseCommonDialog {

    public RiskAlertDialog(Context context) {
        super(context);
    }

    public interface OnRiskClickListener {
        void clickDissolve(RiskAlertDialog dialog);
    }

    public static class Builder {
        private final RiskAlertDialog dialog;
        private OnRiskClickListener listener;

        public Builder(Context context) {
            dialog = new RiskAlertDialog(context);
        }

        public Builder setOnRiskClickListener(OnRiskClickListener listener) {
            this.listener = listener;
            return this;
        }

        public RiskAlertDialog create() {
            // 0 replaces the cancel label id, so tip_commit is the only button wired.
            View view = dialog.tip(R.string.risk_title_common, R.string.risk_message_common, 0, R.string.risk_commit_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.clickDissolve(dialog);
                    }
                }
            });
            // Cancelable, so the back key can close the warning without calling clickDissolve.
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
