/*
 * Builds a two-button tip whose buttons both go through select(), which dismisses and reports a
 * fixed type. The dialog is not cancelable, so the user must press one of the buttons.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Asks a girl account that is not certified whether it is in fact a boy: onSelectedSex(0) changes
 * the account to a boy (which logs it out), onSelectedSex(1) keeps it a girl.
 */
public class SexChangeDialog extends BaseCommonDialog {

    public SexChangeDialog(Context context) {
        super(context);
    }

    public interface SexSelDialogListener {
        void onSelectedSex(int type);
    }

    public static class Builder {
        private final SexChangeDialog dialog;
        private SexSelDialogListener listener;

        public Builder(Context context) {
            dialog = new SexChangeDialog(context);
        }

        public Builder setSexSelDialogListener(SexSelDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public SexChangeDialog create() {
            View view = dialog.tip(R.string.sex_change_title_common, R.string.sex_change_message_common,
                    R.string.sex_change_boy_common, R.string.sex_change_girl_common);
            // tip_cancel carries the label passed third to tip(), and tip_commit the label passed
            // fourth.
            view.findViewById(R.id.tip_cancel).setOnClickListener(select(0));
            view.findViewById(R.id.tip_commit).setOnClickListener(select(1));
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * Each call captures its own type, so one factory serves both buttons. With no listener, a
         * press only closes the dialog.
         */
        private View.OnClickListener select(final int type) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSelectedSex(type);
                    }
                }
            };
        }
    }
}
