/*
 * Builds a non-cancelable dialog that reports a choice as an int to SexSelDialogListener. The
 * Builder makes its one dialog in the constructor, and the listener may be set before or after
 * create(), because each click reads the listener field when it happens.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Confirms the sex chosen at registration, which can't be changed later: onSelectedSex(0) for a
 * boy, onSelectedSex(1) for a girl. Either button closes the dialog first.
 */
public class SexSelDialog extends BaseCommonDialog {

    public SexSelDialog(Context context) {
        super(context);
    }

    public interface SexSelDialogListener {
        void onSelectedSex(int type);
    }

    public static class Builder {
        private final SexSelDialog dialog;
        private SexSelDialogListener listener;

        public Builder(Context context) {
            dialog = new SexSelDialog(context);
        }

        public Builder setSexSelDialogListener(SexSelDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public SexSelDialog create() {
            View view = dialog.tip(R.string.sex_sel_title_common, R.string.sex_sel_message_common,
                    R.string.sex_boy_common, R.string.sex_girl_common);
            // The cancel-side button reports 0 and the commit-side button 1; swapping these two
            // lines swaps what the listener receives.
            view.findViewById(R.id.tip_cancel).setOnClickListener(select(0));
            view.findViewById(R.id.tip_commit).setOnClickListener(select(1));
            // With cancel off, back and outside taps do nothing, so the user can leave only
            // through a button.
            dialog.setCancelable(false);
            return dialog;
        }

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
