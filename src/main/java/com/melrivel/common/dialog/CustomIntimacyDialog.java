/*
 * Builds a two-button tip dialog with fixed intimacy texts; each button dismisses and then calls
 * its own listener method.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Explains intimacy: it grows with gifts and chats, which its two buttons start.
 */
public class CustomIntimacyDialog extends BaseCommonDialog {

    public CustomIntimacyDialog(Context context) {
        super(context);
    }

    public interface OnIntimacyClickListener {
        void onGift();
        void onTextChat();
    }

    public static class Builder {
        private final CustomIntimacyDialog dialog;
        private OnIntimacyClickListener listener;

        public Builder(Context context) {
            dialog = new CustomIntimacyDialog(context);
        }

        /**
         * Clicks read this field when they happen, so it may also be set after create.
         */
        public Builder setOnIntimacyClickListener(OnIntimacyClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CustomIntimacyDialog create() {
            // The commit button leads to the gift callback and the cancel button to the text-chat
            // one, so neither button is a plain close.
            View view = dialog.tip(R.string.intimacy_title_common, R.string.intimacy_message_common, R.string.intimacy_cancel_common, R.string.intimacy_commit_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        // The listener is optional; without it, either button only closes the
                        // dialog.
                        listener.onGift();
                    }
                }
            });
            view.findViewById(R.id.tip_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onTextChat();
                    }
                }
            });
            // Cancelable: the back key closes it without calling either method.
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
