/*
 * Builds a two-button dialog from a caller-supplied title and commit label, with no message, and
 * forwards each button to its callback. The title and commit setters only store values, and
 * create() reads them once while building the view, so they must be called first; later calls
 * change nothing shown. The listener, by contrast, is read at click time.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Asks whether to leave (or retry) the video chat: the title is the question, the commit button's
 * text is the caller's. Both buttons close the dialog before the listener hears of it.
 */
public class VideoExitDialog extends BaseCommonDialog {

    public VideoExitDialog(Context context) {
        super(context);
    }

    public interface CustomDialogButtonClickLisener {
        void onCommit(VideoExitDialog dialog);

        void onCancel(VideoExitDialog dialog);
    }

    public static class Builder {
        private final VideoExitDialog dialog;
        private String title;
        private String commitText;
        private CustomDialogButtonClickLisener listener;

        public Builder(Context context) {
            dialog = new VideoExitDialog(context);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCommitText(String commitText) {
            this.commitText = commitText;
            return this;
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener listener) {
            this.listener = listener;
            return this;
        }

        public VideoExitDialog create(boolean cancelable) {
            // Labels are resolved through the dialog's own Context, so the Builder keeps no
            // Context of its own.
            Context context = dialog.getContext();
            // A null commitText falls back to the confirm string: setCommitText("Retry") labels
            // the button Retry, while never calling it shows the confirm label. The cancel label
            // is always the fixed resource.
            View view = dialog.tip(title, null, context.getText(R.string.cancel_common),
                    commitText != null ? commitText : context.getText(R.string.confirm_common));
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCommit(dialog);
                    }
                }
            });
            view.findViewById(R.id.tip_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel(dialog);
                    }
                }
            });
            // Passing false makes the user pick one of the two buttons.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
