/*
 * Builds a one-button tip whose commit tap dismisses the dialog and then passes it to onGoDetail.
 * Opening the details is up to the listener.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Only matchmakers can open a room: the commit button opens the recruiting details.
 */
public class MatchCreatTipDialog extends BaseCommonDialog {

    public MatchCreatTipDialog(Context context) {
        super(context);
    }

    public interface CustomDialogButtonClickLisener {
        void onGoDetail(MatchCreatTipDialog dialog);
    }

    public static class Builder {
        private final MatchCreatTipDialog dialog;
        private CustomDialogButtonClickLisener listener;

        public Builder(Context context) {
            dialog = new MatchCreatTipDialog(context);
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener listener) {
            this.listener = listener;
            return this;
        }

        public MatchCreatTipDialog create() {
            // 0 stands in for the cancel label's resource id, and only tip_commit receives a
            // handler.
            View view = dialog.tip(R.string.match_create_title_common, R.string.match_create_message_common, 0, R.string.match_create_commit_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onGoDetail(dialog);
                    }
                }
            });
            // Back-key cancelling closes it without calling the listener, so onGoDetail runs only
            // for the button.
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
