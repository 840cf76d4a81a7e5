/*
 * Builds a card dialog from a promoted room: the builder keeps the room and one listener, and
 * create fills the card from the room's host and pair-card flag, then routes the picture, the two
 * buttons and a system cancel to separate callbacks. Each button and the picture dismiss before
 * they call the listener.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.melrivel.common.R;
import com.melrivel.common.entity.home.AdRoomBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;

/**
 * Invites the user into a blind-date room that the feed promotes: the host's head and name, and a
 * free date when the user holds a pair card. onCommit gets index 0 from the commit button and 1
 * from the head; cancel reports onCancel, the back key onBackClick.
 */
public class AdMatchRecommendDialog extends BaseCommonDialog {

    public AdMatchRecommendDialog(Context context) {
        super(context);
    }

    public interface CustomDialogButtonClickLisener {
        void onCommit(AdMatchRecommendDialog dialog, AdRoomBean bean, int clickIndex);

        void onBackClick();

        void onCancel(AdMatchRecommendDialog dialog);
    }

    public static class Builder {
        private final AdMatchRecommendDialog dialog;
        private AdRoomBean roomBean;
        private CustomDialogButtonClickLisener listener;

        public Builder(Context context) {
            dialog = new AdMatchRecommendDialog(context);
        }

        /**
         * Must be set before create, which reads its data.
         */
        public Builder setRecommendInfo(AdRoomBean roomBean) {
            this.roomBean = roomBean;
            return this;
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener listener) {
            this.listener = listener;
            return this;
        }

        public AdMatchRecommendDialog create() {
            Context context = dialog.getContext();
            // A missing host leaves both the image address and the title null, so card hides both
            // parts.
            MatchNewUserBean host = roomBean.getData().getDto();
            // The pair-card flag picks both the message and the commit label: the free-date texts
            // when true, the video and go-see texts otherwise.
            boolean card = roomBean.getData().isHas_pair_card();
            View view = dialog.card(host != null ? host.getHeadImg() : null, host != null ? host.getName() : null,
                    context.getText(card ? R.string.match_free_message_common : R.string.match_video_message_common), null,
                    context.getText(R.string.refuse_common),
                    context.getText(card ? R.string.match_free_commit_common : R.string.go_see_common));
            // The button and the picture share one handler shape and differ only by the index the
            // listener receives.
            view.findViewById(R.id.tip_commit).setOnClickListener(commit(0));
            view.findViewById(R.id.card_image).setOnClickListener(commit(1));
            view.findViewById(R.id.tip_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel(dialog);
                    }
                }
            });
            // Dismissing through the buttons does not fire this listener, because Dialog calls it
            // only on cancel, so onBackClick and onCancel never both report the same close.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (listener != null) {
                        listener.onBackClick();
                    }
                }
            });
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * Captures the index as final so each returned listener reports its own value; both
         * handlers read roomBean and listener at click time, not when they are made.
         */
        private View.OnClickListener commit(final int index) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCommit(dialog, roomBean, index);
                    }
                }
            };
        }
    }
}
