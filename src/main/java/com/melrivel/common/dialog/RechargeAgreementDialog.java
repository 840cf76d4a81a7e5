/*
 * Builds a one-button tip whose message view is also clickable. The commit button dismisses and
 * reports onCommitClick, while a tap on the message reports onAgreeLinkClick and leaves the dialog
 * open.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Asks to accept the recharge agreement before paying; tapping the message opens the agreement.
 */
public class RechargeAgreementDialog extends BaseCommonDialog {

    public RechargeAgreementDialog(Context context) {
        super(context);
    }

    public interface OnRechargeAgreeClickListener {
        void onCommitClick();

        void onAgreeLinkClick();
    }

    public static class Builder {
        private final RechargeAgreementDialog dialog;
        private OnRechargeAgreeClickListener listener;

        public Builder(Context context) {
            dialog = new RechargeAgreementDialog(context);
        }

        public Builder setOnRechargeAgreeClickListener(OnRechargeAgreeClickListener listener) {
            this.listener = listener;
            return this;
        }

        public RechargeAgreementDialog create() {
            View view = dialog.tip(R.string.recharge_agree_title_common, R.string.recharge_agree_message_common, 0, R.string.recharge_agree_commit_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCommitClick();
                    }
                }
            });
            // No dismiss here: the dialog stays up while the listener handles the link. Without a
            // listener the tap does nothing.
            view.findViewById(R.id.tip_message).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAgreeLinkClick();
                    }
                }
            });
            // The back key closes the dialog with neither callback, so the caller receives no
            // answer in that case.
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
