/*
 * Builds a recommendation card dialog from one RecommendInfo and routes its taps to a single
 * optional listener. The Builder creates the dialog in its constructor, its setters only store the
 * info and the listener, and create() fills the card and attaches every handler, so both setters
 * must run before create(). The commit and head handlers dismiss first and then report, while the
 * cancel button reports before it dismisses. Back-key cancels and dismissals arrive through the
 * dialog's own cancel and dismiss listeners.
 */
package com.melrivel.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.melrivel.common.R;
import com.melrivel.common.entity.home.HomeRecommendBean;

/**
 * Recommends one host who waits for a video chat: her head, name, region and the invitation.
 * Like HomeMatchRecommendDialog, onCommit gets index 0 from the commit button and 1 from the head;
 * the cancel button reports onCancel, the back key onBackClick, and every dismissal onDismiss.
 */
public class HomeSingleRecommendDialog extends BaseCommonDialog {

    public HomeSingleRecommendDialog(Context context) {
        super(context);
    }

    public interface CustomDialogButtonClickLisener {
        void onCommit(HomeSingleRecommendDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo, int index);

        void onCancel();

        void onBackClick();

        void onDismiss();
    }

    /**
     * Skipping super.dismiss() while the activity is finishing also means the OnDismissListener
     * set in create() does not fire, so onDismiss is not reported in that case.
     */
    @Override
    public void dismiss() {
        // A finishing activity's window is going anyway.
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public static class Builder {
        private final HomeSingleRecommendDialog dialog;
        private HomeRecommendBean.RecommendInfo recommendInfo;
        private CustomDialogButtonClickLisener listener;

        public Builder(Context context) {
            dialog = new HomeSingleRecommendDialog(context);
        }

        public Builder setRecommendInfo(HomeRecommendBean.RecommendInfo recommendInfo) {
            this.recommendInfo = recommendInfo;
            return this;
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Reads the head image, name and region straight from recommendInfo, so calling create()
         * before setRecommendInfo throws a NullPointerException. The message and both button
         * labels come from resources, not from the info.
         */
        public HomeSingleRecommendDialog create() {
            Context context = dialog.getContext();
            View view = dialog.card(recommendInfo.getHead_img(), recommendInfo.getName(),
                    context.getText(R.string.single_recommend_message_common), recommendInfo.getRegion(),
                    context.getText(R.string.refuse_common), context.getText(R.string.go_see_common));
            view.findViewById(R.id.tip_commit).setOnClickListener(commit(0));
            view.findViewById(R.id.card_image).setOnClickListener(commit(1));
            // The cancel button calls dismiss() rather than cancel(), so it reports onCancel and
            // then the dismissal, but never onBackClick.
            view.findViewById(R.id.tip_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dialog.dismiss();
                }
            });
            // Fires when the dialog is cancelled, such as by the back key, which
            // setCancelable(true) allows. Dialog.cancel() also dismisses, so onDismiss follows
            // onBackClick.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (listener != null) {
                        listener.onBackClick();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * One factory serves both the commit button (index 0) and the head image (index 1). The
         * listener receives the dialog after dismiss() has been called, along with the
         * recommendInfo held by the builder.
         */
        private View.OnClickListener commit(final int index) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCommit(dialog, recommendInfo, index);
                    }
                }
            };
        }
    }
}
