/*
 * Fills a single-button card with a letter's image and with names, text and time supplied by the
 * caller, and closes it when that button is tapped. Both setters only store values and create()
 * reads them, so they must run first for the card to show them.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;
import com.melrivel.common.entity.conversation.LoveLetter;

/**
 * Shows a love letter as it was sent: the letter's picture, to whom, its text, and who sent it
 * when.
 */
public class LetterContentDialog extends BaseCommonDialog {

    public LetterContentDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final LetterContentDialog dialog;
        private LoveLetter letter;
        private String text;
        private String receiverName;
        private String senderName;
        private String time;

        public Builder(Context context) {
            dialog = new LetterContentDialog(context);
        }

        public Builder setLetterInfo(LoveLetter letter, String text) {
            this.letter = letter;
            this.text = text;
            return this;
        }

        public Builder setUserInfo(String receiverName, String senderName, String time) {
            this.receiverName = receiverName;
            this.senderName = senderName;
            this.time = time;
            return this;
        }

        public LetterContentDialog create() {
            Context context = dialog.getContext();
            // A null letter leaves the image argument null instead of failing. The recipient line
            // and the sender-with-time line are formatted from string resources, and null is
            // passed where the card takes a cancel label.
            View view = dialog.card(letter != null ? letter.getImg_url() : null,
                    context.getString(R.string.letter_to_common, receiverName), text,
                    context.getString(R.string.letter_from_common, senderName, time),
                    null, context.getText(R.string.close_common));
            // The close label sits on tip_commit, which only dismisses. No listener is offered,
            // and setCancelable(true) lets the back key close the dialog too.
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
