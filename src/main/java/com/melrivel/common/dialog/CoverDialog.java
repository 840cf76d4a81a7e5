/*
 * Builds a card dialog with the picture and a fixed title, and hands the address back to the
 * listener on confirm.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Shows a picture (its address is the builder's title) and asks to use it as the cover.
 */
public class CoverDialog extends BaseCommonDialog {

    public CoverDialog(Context context) {
        super(context);
    }

    public interface CoverDialogLisenter {
        void onCommit(String url);
    }

    public static class Builder {
        private final CoverDialog dialog;
        /**
         * The picture address, given through setTitle; it is shown as an image, not written as a
         * title.
         */
        private String url;
        private CoverDialogLisenter listener;

        public Builder(Context context) {
            dialog = new CoverDialog(context);
        }

        public Builder setTitle(String url) {
            this.url = url;
            return this;
        }

        public Builder setmCoverDialogLisenter(CoverDialogLisenter listener) {
            this.listener = listener;
            return this;
        }

        public CoverDialog create() {
            Context context = dialog.getContext();
            // A null address leaves the image hidden; the title is always the fixed cover string.
            View view = dialog.card(url, context.getText(R.string.cover_title_common), null, null,
                    context.getText(R.string.cancel_common), context.getText(R.string.confirm_common));
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then reports the same address that was shown.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCommit(url);
                    }
                }
            });
            // Cancel and the back key close it with no callback.
            view.findViewById(R.id.tip_cancel).setOnClickListener(new View.OnClickListener() {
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
