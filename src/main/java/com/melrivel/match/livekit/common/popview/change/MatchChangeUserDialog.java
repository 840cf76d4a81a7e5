/*
 * Shows a countdown dialog offering a switch to another user. It checks the stored balance before
 * accepting and reports accept, reject or no-balance through MatchChangeListener. The Builder
 * inflates the layout. create() wires the buttons, starts a ten-second animator counting 9 down to
 * 0, and sets a dismiss listener. That listener cancels the animator and reports a rejection
 * unless the accept button was pressed or isAutoClose is set. Because the countdown begins in
 * create(), any time that passes before show() is taken out of it.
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

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;

public class MatchChangeUserDialog extends Dialog {

    private Activity activity;
    /**
     * Lets the caller suppress onRejectClick for closes other than the accept button, such as the
     * countdown running out.
     */
    private boolean isAutoClose = false;

    /**
     * Leaves activity null, so the finishing check in dismiss never applies.
     */
    public MatchChangeUserDialog(Context context) {
        super(context);
    }

    public MatchChangeUserDialog(Context context, int theme) {
        super(context, theme);
        // The cast needs an Activity context, and the Builder uses this constructor.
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
        // Applied after super.show() each time the dialog is shown: centered, full width, content
        // height, and no decor padding.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // If the host activity is finishing, the dialog is left as is and the dismiss listener is
        // not triggered, so no outcome is reported from that call.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * 自定义dialog
     */
    public static class Builder extends MatchDialogBuilder {
        private MatchChangeUserDialog dialog;
        public MatchChangeListener changeListener;
        private View layout;
        /**
         * Shared between the button handlers and the dismiss listener; true means the accept
         * button was pressed, including when the balance check then fails.
         */
        private boolean isAgree=false;

        public Builder(Context context) {
            dialog = new MatchChangeUserDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_match_change_user, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setMatchChangeListener(MatchChangeListener changeListener) {
            this.changeListener = changeListener;
            return this;
        }

        public MatchChangeUserDialog create() {
            isAgree=false;
            final TextView tv_time= (TextView) layout.findViewById(R.id.tv_time);
            // 设置提交按钮监听
            layout.findViewById(R.id.match_nomal_commit_btn).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Set first on both branches so the dismiss below is not taken as a
                            // rejection; a low balance therefore yields only onNoBalance, never
                            // onRejectClick.
                            isAgree=true;
                            // A balance of 59 takes this branch: a toast, then dismiss, then
                            // onNoBalance. A balance of 60 or more dismisses and calls
                            // onAgreeClick.
                            if(UserStorage.getInstance().getBlance()<60){
                                ToastUtil.showToast("余额不足3分钟无法跳转");
                                dialog.dismiss();
                                if (changeListener != null) {
                                    changeListener.onNoBalance(dialog);
                                }
                            }else{
                                dialog.dismiss();
                                if (changeListener != null) {
                                    changeListener.onAgreeClick(dialog);
                                }
                            }
                        }
                    });
            // 设置取消按钮监听
            layout.findViewById(R.id.match_nomal_cancel_btn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isAgree is still false here, so the dismiss listener reports
                            // onRejectClick unless auto-close is set.
                            dialog.dismiss();
                        }
                    });
            // Counts 9 down to 0 linearly over 10000 ms. Each digit shows for about 1.1 s because
            // values truncate; for example, at 2.5 s the value is 9 - 2.25 = 6.75, shown as 6.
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
                            // Hitting 0 ends the offer through the same dismiss path as cancel, so
                            // it counts as a rejection unless auto-close was set.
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
                    // Cancelling here stops further ticks after any kind of close.
                    animator.cancel();
                    if(!isAgree&&!dialog.isAutoClose()&&changeListener != null) {
                        changeListener.onRejectClick(dialog);
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            // With cancel and outside-tap closing both off, only the buttons or the countdown
            // close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }


    public interface MatchChangeListener {
        void onAgreeClick(MatchChangeUserDialog dialog);

        void onRejectClick(MatchChangeUserDialog dialog);

        void onNoBalance(MatchChangeUserDialog dialog);
    }
}
