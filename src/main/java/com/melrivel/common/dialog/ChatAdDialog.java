/*
 * Builds a card dialog with fixed chat-ad texts and the ad's picture; the builder keeps the ad and
 * the listener, and only the commit button reports, after dismissing.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;
import com.melrivel.common.entity.home.ChatAdBean;

/**
 * Offers the chat page's ad with its picture. The commit button hands the ad to the listener.
 */
public class ChatAdDialog extends BaseCommonDialog {

    public ChatAdDialog(Context context) {
        super(context);
    }

    public interface CustomDialogButtonClickLisener {
        void onCommit(ChatAdDialog dialog, ChatAdBean.AdInfoBean adBean);
    }

    public static class Builder {
        private final ChatAdDialog dialog;
        private ChatAdBean.AdInfoBean adBean;
        private CustomDialogButtonClickLisener listener;

        public Builder(Context context) {
            dialog = new ChatAdDialog(context);
        }

        /**
         * Optional: with no ad the card shows no picture and the listener receives null.
         */
        public Builder setAdBean(ChatAdBean.AdInfoBean adBean) {
            this.adBean = adBean;
            return this;
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener listener) {
            this.listener = listener;
            return this;
        }

        public ChatAdDialog create() {
            Context context = dialog.getContext();
            // The picture address is read only when an ad is set; a null address makes card hide
            // the image view.
            View view = dialog.card(adBean != null ? adBean.getAd_img() : null, context.getText(R.string.chat_ad_title_common),
                    context.getText(R.string.chat_ad_message_common), null,
                    context.getText(R.string.cancel_common), context.getText(R.string.chat_ad_commit_common));
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, so the dialog is already closed when onCommit runs; the
                    // dialog itself is still passed along.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCommit(dialog, adBean);
                    }
                }
            });
            // Cancel and the back key close it without any callback.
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
