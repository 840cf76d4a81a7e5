/*
 * Shows a fixed one-button tip with no listener: the know button only dismisses, and the back key
 * may close it as well since it is cancelable.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * The reward for completing the profile for the first time.
 */
public class MainFirstMakeMoneyDialog extends BaseCommonDialog {

    public MainFirstMakeMoneyDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final MainFirstMakeMoneyDialog dialog;

        public Builder(Context context) {
            dialog = new MainFirstMakeMoneyDialog(context);
        }

        /**
         * The Builder has no setters, so create() needs nothing beyond the context given to its
         * constructor.
         */
        public MainFirstMakeMoneyDialog create() {
            View view = dialog.tip(R.string.first_money_title_common, R.string.first_money_message_common, 0, R.string.know_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
