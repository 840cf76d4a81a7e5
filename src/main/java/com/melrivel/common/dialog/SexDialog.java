package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Shown on the login page after a sex change logged the user out: the account has to log in again.
 */
public class SexDialog extends BaseCommonDialog {

    public SexDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final SexDialog dialog;

        public Builder(Context context) {
            dialog = new SexDialog(context);
        }

        public SexDialog create() {
            View view = dialog.tip(R.string.sex_changed_title_common, R.string.sex_changed_message_common, 0, R.string.know_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
