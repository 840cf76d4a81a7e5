/*
 * Builds an info dialog on its own layout, which reuses the tip ids so setText can fill it; the
 * builder keeps the two head addresses and the call flag, and the single button only dismisses.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;
import com.melrivel.common.R;

/**
 * The intimacy with one user: the two heads (the other's and the user's own), what intimacy is,
 * and (when intimacy gates calls) that calls raise it fastest.
 */
public class CustomIntimacyInfoDialog extends BaseCommonDialog {

    public CustomIntimacyInfoDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final CustomIntimacyInfoDialog dialog;
        private String otherHead;
        private String myHead;
        private boolean showCall;

        public Builder(Context context) {
            dialog = new CustomIntimacyInfoDialog(context);
        }

        /** The other's head and the user's own (ConversationActivity passes both). */
        public Builder setUserHead(String otherHead, String myHead) {
            this.otherHead = otherHead;
            this.myHead = myHead;
            return this;
        }

        /**
         * When false, the call line is hidden.
         */
        public Builder setShowCall(boolean showCall) {
            this.showCall = showCall;
            return this;
        }

        public CustomIntimacyInfoDialog create() {
            Context context = dialog.getContext();
            View view = dialog.inflate(R.layout.dialog_intimacy_info_common);
            // Both heads go through the image loader; unlike card, nothing here hides the image
            // view when the address is null.
            head(view, R.id.intimacy_other_head, otherHead);
            head(view, R.id.intimacy_my_head, myHead);
            setText(view, R.id.tip_title, context.getText(R.string.intimacy_title_common));
            setText(view, R.id.tip_message, context.getText(R.string.intimacy_message_common));
            // Null hides the extra line, so the message shows alone unless showCall was set.
            setText(view, R.id.card_extra, showCall ? context.getText(R.string.intimacy_call_common) : null);
            // No cancel text, so the cancel view is hidden and one button remains.
            setText(view, R.id.tip_cancel, null);
            setText(view, R.id.tip_commit, context.getText(R.string.know_common));
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Cancelable, so the back key closes it too.
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * Loads one address into one head view, passing the same placeholder drawable in both
         * drawable slots.
         */
        private void head(View view, int id, String url) {
            GlideUtils.getInstance().LoadContextBitmap(dialog.getContext(), url, (ImageView) view.findViewById(id),
                    R.drawable.image_placeholder_common, R.drawable.image_placeholder_common);
        }
    }
}
