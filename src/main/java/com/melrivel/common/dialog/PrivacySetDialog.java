/*
 * Builds a two-button tip from four caller-supplied strings and routes the buttons to an optional
 * CustomButtonClickListener. The setters only store values, so all texts must be set before
 * create(). The positive button leaves closing to the listener, while the negative button, and the
 * positive one when no listener is set, close the dialog here.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * A privacy setting's confirmation with the caller's texts. The positive button hands the open
 * dialog to click(); the negative one closes it and calls cancel().
 */
public class PrivacySetDialog extends BaseCommonDialog {

    public PrivacySetDialog(Context context) {
        super(context);
    }

    public interface CustomButtonClickListener {
        void click(PrivacySetDialog dialog);

        void cancel();
    }

    public static class Builder {
        private final PrivacySetDialog dialog;
        private String titleText;
        private String contentText;
        private String positiveText;
        private String negativeText;
        private CustomButtonClickListener listener;

        public Builder(Context context) {
            dialog = new PrivacySetDialog(context);
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setPositiveButton(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeButton(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setCustomButtonClickListener(CustomButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PrivacySetDialog create() {
            // negativeText goes where the other dialogs pass the cancel label, and positiveText
            // where they pass the commit label.
            View view = dialog.tip(titleText, contentText, negativeText, positiveText);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener the dialog stays open and click() gets it, so the listener
                    // must call dismiss() itself. Without a listener the tap only closes the
                    // dialog.
                    if (listener != null) {
                        listener.click(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.tip_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then calls cancel(). The back key, by contrast, closes the
                    // dialog with no callback, since no cancel listener is set.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.cancel();
                    }
                }
            });
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
