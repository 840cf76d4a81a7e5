/*
 * Builds a cancelable dialog whose single button closes it and then tells
 * OnVideoUserChatTipListener via onKnow. Back and outside taps also close it but skip onKnow, so a
 * caller counting acknowledgements sees only button presses.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * The user side's reminder of the video chat rules; its button reports that it was read.
 */
public class VideoUserChatTipDialog extends BaseCommonDialog {

    public VideoUserChatTipDialog(Context context) {
        super(context);
    }

    public interface OnVideoUserChatTipListener {
        void onKnow();
    }

    public static class Builder {
        private final VideoUserChatTipDialog dialog;
        private OnVideoUserChatTipListener listener;

        public Builder(Context context) {
            dialog = new VideoUserChatTipDialog(context);
        }

        /**
         * Stored in the Builder and read when the button is pressed, so its order relative to
         * create() does not matter; null means no callback.
         */
        public Builder setOnVideoUserChatTipListener(OnVideoUserChatTipListener listener) {
            this.listener = listener;
            return this;
        }

        public VideoUserChatTipDialog create() {
            View view = dialog.tip(R.string.video_user_tip_title_common, R.string.video_user_tip_message_common, 0, R.string.video_user_tip_commit_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onKnow();
                    }
                }
            });
            // With true here, onKnow is not guaranteed to run before the dialog goes away.
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
