/*
 * Builds a cancelable one-button dialog whose button dismisses it and then calls onKnow on the
 * registered listener. A close by back or an outside tap dismisses without calling onKnow, so the
 * listener hears only of the button.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Shows the user how the video chat works; its button reports that it was read.
 */
public class VideoUserChatTeachDialog extends BaseCommonDialog {

    public VideoUserChatTeachDialog(Context context) {
        super(context);
    }

    public interface OnVideoUserTeachListener {
        void onKnow();
    }

    public static class Builder {
        private final VideoUserChatTeachDialog dialog;
        private OnVideoUserTeachListener listener;

        public Builder(Context context) {
            dialog = new VideoUserChatTeachDialog(context);
        }

        /**
         * Read at click time, so it may be set after create(); when none is set the button just
         * dismisses.
         */
        public Builder setOnVideoUserTeachListener(OnVideoUserTeachListener listener) {
            this.listener = listener;
            return this;
        }

        public VideoUserChatTeachDialog create() {
            View view = dialog.tip(R.string.video_user_teach_title_common, R.string.video_user_teach_message_common, 0, R.string.video_user_teach_commit_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before onKnow means the callback runs with the dialog already
                    // dismissed.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onKnow();
                    }
                }
            });
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
