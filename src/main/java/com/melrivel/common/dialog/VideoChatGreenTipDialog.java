/*
 * Builds a cancelable one-button dialog from fixed string resources; its button only dismisses it,
 * and the class exposes no listener of its own.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * The green reminder to keep the video chat civil; AppCommon hands it a dismiss listener.
 */
public class VideoChatGreenTipDialog extends BaseCommonDialog {

    public VideoChatGreenTipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final VideoChatGreenTipDialog dialog;

        public Builder(Context context) {
            dialog = new VideoChatGreenTipDialog(context);
        }

        public VideoChatGreenTipDialog create() {
            // Passes 0 where the two-button dialogs pass a cancel label, and only tip_commit gets
            // a handler.
            View view = dialog.tip(R.string.video_chat_green_title_common, R.string.video_chat_green_message_common, 0, R.string.know_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Back and outside taps also close it; the button adds nothing beyond dismissing.
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
