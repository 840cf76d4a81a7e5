/*
 * A non-cancelable warning dialog whose button counts down from 119 seconds. Pressing the button
 * dismisses it, and reaching 0 calls MatchWarnListener.onCloseRoom with the dialog. Builder
 * inflates the layout in its constructor, and create wires the button, starts the countdown
 * animator and ties its cancellation to the dialog's dismiss listener. The countdown starts in
 * create, not in show, so any time spent before show comes out of the two minutes.
 */
package com.melrivel.match.livekit.common.popview.warn;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;

public class MatchOperationWarnDialog extends Dialog {
    /**
     * Set only by the themed constructor; with the one-argument constructor it stays null, so
     * dismiss is never skipped.
     */
    private Activity activity;

    public interface MatchWarnListener {
        void onCloseRoom(MatchOperationWarnDialog dialog);
    }

    public MatchOperationWarnDialog(Context context) {
        super(context);
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public MatchOperationWarnDialog(Context context, int themeId) {
        super(context, themeId);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        // Every show makes the window full-width and centred with content height, and removes the
        // decor padding so the layout reaches the screen edges.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void dismiss() {
        // Dismissing after the activity is destroyed is skipped, and then the dismiss listener
        // does not run either.
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        super.dismiss();
    }

    public static class Builder extends MatchDialogBuilder {
        private MatchOperationWarnDialog dialog;
        private View layoutView;
        public MatchWarnListener matchWarnListener;

        /**
         * Builds the dialog with the MyDialog theme, so the context must be an Activity, and adds
         * the inflated layout at full width.
         */
        public Builder(Context context) {
            dialog = new MatchOperationWarnDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutView = inflater.inflate(R.layout.dialog_match_operation_warn, null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setMatchWarnListener(MatchWarnListener matchWarnListener) {
            this.matchWarnListener = matchWarnListener;
            return this;
        }


        public MatchOperationWarnDialog create() {
            // The layout must contain match_warn_btn; this button both shows the countdown and
            // dismisses the dialog.
            Button warn_btn = layoutView.findViewById(R.id.match_warn_btn);
            warn_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                }
            });
            // Counts down from 119 to 0 over two minutes; at 0 the listener closes the room
            ValueAnimator animator = ValueAnimator.ofInt(119, 0);
            // Identity interpolation keeps the countdown linear: each unit lasts about 120000 /
            // 119 ≈ 1008 ms, and halfway, at 60 s, the value is 119 - 59.5 = 59.5, shown as 59.
            animator.setInterpolator(new TimeInterpolator() {
                @Override
                public float getInterpolation(float v) {

                    return v;
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (String.valueOf(animation.getAnimatedValue()) != null) {
                        // The animated value is an Integer; going through String.valueOf and
                        // Integer.valueOf yields the same int.
                        int time = Integer.valueOf(String.valueOf(animation.getAnimatedValue())).intValue();
                        warn_btn.setText("我在正常开播(" + time + "s)");
                        // The listener field is read on every frame, so setting it after create
                        // still works. Int values truncate, so 0 holds for the last second or so,
                        // so the animator is cancelled on the first 0 and onCloseRoom is called once.
                        if (time == 0 && matchWarnListener != null) {
                            animation.cancel();
                            matchWarnListener.onCloseRoom(dialog);
                        }
                    }

                }
            });
            animator.setDuration(2*60*1000);
            animator.start();
            // Stopping the animator on dismiss keeps onCloseRoom from firing after the user has
            // confirmed with the button.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    animator.cancel();
                }
            });
            dialog.setContentView(layoutView);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }
}
