package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * The intimacy with one user: the user's head and name, what intimacy is, and (when the two have
 * had a call) that calls raise it fastest.
 */
public class CustomIntimacyInfoDialog extends BaseCommonDialog {

    public CustomIntimacyInfoDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final CustomIntimacyInfoDialog dialog;
        private String headUrl;
        private String nickName;
        private boolean showCall;

        public Builder(Context context) {
            dialog = new CustomIntimacyInfoDialog(context);
        }

        public Builder setUserHead(String headUrl, String nickName) {
            this.headUrl = headUrl;
            this.nickName = nickName;
            return this;
        }

        public Builder setShowCall(boolean showCall) {
            this.showCall = showCall;
            return this;
        }

        public CustomIntimacyInfoDialog create() {
            Context context = dialog.getContext();
            View view = dialog.card(headUrl, nickName, context.getText(R.string.intimacy_message_common),
                    showCall ? context.getText(R.string.intimacy_call_common) : null,
                    null, context.getText(R.string.know_common));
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
