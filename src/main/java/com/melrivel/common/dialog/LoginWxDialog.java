/*
 * Builds a two-button tip and maps commit to onWeChatClick and cancel to onCloseClick through one
 * optional listener. Both handlers dismiss first and call back second, and the login itself
 * happens in the listener.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Offers the WeChat login. Closing it reports onCloseClick.
 */
public class LoginWxDialog extends BaseCommonDialog {

    public LoginWxDialog(Context context) {
        super(context);
    }

    public interface CustomDialogButtonClickLisener {
        void onWeChatClick();
        void onCloseClick();
    }

    public static class Builder {
        private final LoginWxDialog dialog;
        private CustomDialogButtonClickLisener listener;

        public Builder(Context context) {
            dialog = new LoginWxDialog(context);
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener listener) {
            this.listener = listener;
            return this;
        }

        public LoginWxDialog create() {
            // Unlike the one-button tips, this passes cancel_common as the cancel label, and
            // tip_cancel gets a handler below.
            View view = dialog.tip(R.string.login_wx_title_common, R.string.login_wx_message_common, R.string.cancel_common, R.string.login_wx_commit_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onWeChatClick();
                    }
                }
            });
            view.findViewById(R.id.tip_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCloseClick();
                    }
                }
            });
            // The back key closes the dialog without onCloseClick, because no cancel or dismiss
            // listener is set; only the cancel button reports closing.
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
