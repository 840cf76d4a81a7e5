/*
 * Builds a cancelable acknowledgement dialog with fixed title, message and button text; the class
 * itself offers no callback for the close.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * The girl side's reminder of the video chat rules, shown when she enters video chat.
 */
public class VideoChatTipDialog extends BaseCommonDialog {

    public VideoChatTipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final VideoChatTipDialog dialog;

        public Builder(Context context) {
            dialog = new VideoChatTipDialog(context);
        }

        public VideoChatTipDialog create() {
            // The third argument is 0 rather than a cancel label, and tip_cancel is given no click
            // handler here.
            View view = dialog.tip(R.string.video_chat_tip_title_common, R.string.video_chat_tip_message_common, 0, R.string.know_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Cancelable, so back and outside taps close it just as the button does.
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
