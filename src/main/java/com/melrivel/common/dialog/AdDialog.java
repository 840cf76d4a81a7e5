/*
 * Builds a card dialog showing only the ad picture and a close button; the builder collects the ad
 * and the listener, and create wires the clicks onto the dialog made in the builder's constructor.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;
import com.melrivel.common.entity.person.AdBean;

/**
 * Shows an ad picture from the backend. Tapping it closes the dialog and hands the ad to the
 * listener, which opens its address.
 */
public class AdDialog extends BaseCommonDialog {

    public AdDialog(Context context) {
        super(context);
    }

    public interface AdDialogLisenter {
        void touchAdItem(AdBean adBean);
    }

    public static class Builder {
        private final AdDialog dialog;
        private AdBean adBean;
        private AdDialogLisenter listener;

        public Builder(Context context) {
            dialog = new AdDialog(context);
        }

        /**
         * Must be set before create, which reads the picture address from the ad's data.
         */
        public Builder setmAdBean(AdBean adBean) {
            this.adBean = adBean;
            return this;
        }

        public Builder setAdDialogLisenter(AdDialogLisenter listener) {
            this.listener = listener;
            return this;
        }

        public AdDialog create() {
            View view = dialog.card(adBean.getData().getAd_img(), null, null, null, null,
                    dialog.getContext().getText(R.string.close_common));
            // Tapping the picture closes the dialog first, then reports the same ad; without a
            // listener it only closes.
            view.findViewById(R.id.card_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.touchAdItem(adBean);
                    }
                }
            });
            // The commit button carries the close text here and only dismisses, reporting nothing.
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Cancelable, so the back key closes it too, without any callback.
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
