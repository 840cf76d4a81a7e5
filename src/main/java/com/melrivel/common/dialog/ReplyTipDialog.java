/*
 * Shows a fixed one-button tip whose button only dismisses. No listener is offered, and the back
 * key may close it as well.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Explains how the automatic reply to new messages works.
 */
public class ReplyTipDialog extends BaseCommonDialog {

    public ReplyTipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final ReplyTipDialog dialog;

        public Builder(Context context) {
            dialog = new ReplyTipDialog(context);
        }

        public ReplyTipDialog create() {
            // 0 is passed for the cancel label, and only tip_commit is wired.
            View view = dialog.tip(R.string.reply_tip_title_common, R.string.reply_tip_message_common, 0, R.string.know_common);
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
