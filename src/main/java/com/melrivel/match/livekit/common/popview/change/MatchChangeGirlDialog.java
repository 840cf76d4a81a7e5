/*
 * Builds a confirm dialog with a ten-second countdown that asks the user to accept or decline a
 * change, and reports the outcome through MatchChangeListener. The Builder inflates the layout,
 * and create() wires both buttons, starts the countdown animator and installs a dismiss listener.
 * Every close goes through dismiss. The dismiss listener then uses the shared isAgree flag and the
 * dialog's isAutoClose setting to decide whether to report a rejection. The countdown starts in
 * create(), not in show().
 */
package com.melrivel.match.livekit.common.popview.change;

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
import android.widget.TextView;

import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;

public class MatchChangeGirlDialog extends Dialog {
    private Activity activity;
    /**
     * When true, a close that is not an accept, such as the cancel button or the countdown ending,
     * does not call onRejectClick.
     */
    private boolean isAutoClose = false;

    /**
     * Leaves activity null, so dismiss never skips when the dialog is built this way.
     */
    public MatchChangeGirlDialog(Context context) {
        super(context);
    }

    public MatchChangeGirlDialog(Context context, int theme) {
        super(context, theme);
        // The cast needs an Activity context, and this is the constructor the Builder uses.
        activity = (Activity) context;
    }

    public void setAutoClose(boolean autoClose) {
        isAutoClose = autoClose;
    }

    public boolean isAutoClose() {
        return isAutoClose;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() on every show: it centers the window, makes it full width with
        // content height, and removes decor padding so the layout reaches both screen edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // While the host activity is finishing, dismiss does nothing, so the dismiss listener does
        // not run and no rejection is reported.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * 自定义dialog
     */
    public static class Builder extends MatchDialogBuilder {
        private MatchChangeGirlDialog dialog;
        public MatchChangeListener changeListener;
        private View layout;
        /**
         * Set only by the accept button and read by the dismiss listener to tell an accept from
         * any other close; create() resets it.
         */
        private boolean isAgree=false;

        public Builder(Context context) {
            dialog = new MatchChangeGirlDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_match_change_girl, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setMatchChangeListener(MatchChangeListener changeListener) {
            this.changeListener = changeListener;
            return this;
        }

        public MatchChangeGirlDialog create() {
            isAgree=false;
            final TextView tv_time= (TextView) layout.findViewById(R.id.tv_time);
            // 设置提交按钮监听
            layout.findViewById(R.id.match_nomal_commit_btn).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Must be set before dismiss(), because dismiss triggers the dismiss
                            // listener, which would otherwise report a rejection ahead of the
                            // accept.
                            isAgree=true;
                            dialog.dismiss();
                            if (changeListener != null) {
                                changeListener.onAgreeClick(dialog);
                            }
                        }
                    });
            // 设置取消按钮监听
            layout.findViewById(R.id.match_nomal_cancel_btn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

            // Linear count from 9 to 0 over 10000 ms, with integer truncation. At 5 s the fraction
            // 0.5 gives 9 - 4.5 = 4.5, shown as 4. The value 0 appears once the fraction passes
            // 8/9, about 8.9 s in.
            final ValueAnimator animator= ValueAnimator.ofInt(9, 0);
            animator.setInterpolator(new TimeInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    return input;
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    String temp=String.valueOf(animation.getAnimatedValue());
                    if(temp!=null){
                        int number=Integer.valueOf(String.valueOf(animation.getAnimatedValue()));
                        tv_time.setText(number+"");
                        if(number==0){
                            // Reaching 0 closes the dialog; the dismiss listener then cancels this
                            // animator and, unless the user accepted or auto-close is set, reports
                            // a rejection.
                            dialog.dismiss();
                        }
                    }
                }
            });
            animator.setDuration(10000);
            animator.start();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Stops the countdown on any close so it no longer updates the hidden view or
                    // calls dismiss again.
                    animator.cancel();
                    if(!isAgree&&!dialog.isAutoClose()&&changeListener != null) {
                        changeListener.onRejectClick(dialog);
                    }
                }
            });
            dialog.setContentView(layout);
            // Back key and outside taps are both disabled, so only the two buttons or the
            // countdown can end the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }


    public interface MatchChangeListener {
        void onAgreeClick(MatchChangeGirlDialog dialog);

        void onRejectClick(MatchChangeGirlDialog dialog);
    }
}
