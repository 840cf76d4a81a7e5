/*
 * Shows a full-screen tips dialog for the turntable whose confirm button can be held behind a
 * countdown. The Builder inflates the layout in its constructor. create() sizes the background
 * from the screen width, then either enables the button at once (type 1) or dims it and starts a
 * main-thread Handler countdown. A Runnable reposts itself each second and updates the label until
 * time reaches zero and the click listener is restored. On every dismissal the timer is stopped
 * and the listener is told whether the confirm button caused it.
 */
package com.melrivel.callkit.module.turntable.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.turntable.iview.ISingleTurnTipView;

/**
 * Describe:  转盘使用提示弹窗
 */
public class SingleTurnTipsDialog extends Dialog {


    /**
     * Set only by the themed constructor; dismiss skips the call while this activity is finishing.
     */
    private Activity activity;

    public SingleTurnTipsDialog(Context context) {
        super(context);
    }


    public SingleTurnTipsDialog(Context context, int theme) {
        super(context, theme);
        // The cast throws unless context is an Activity.
        activity = (Activity) context;
    }


    @Override
    public void show() {
        // Attributes are set after super.show() so they apply to the newly created window.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }


    @Override
    public void dismiss() {
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
        }
        super.dismiss();
    }

    /**
     * Builder
     */
    public static class Builder extends SingleDialogBuilder implements View.OnClickListener {

        private TextView btnCommit;
        private FrameLayout bgView;
        private Activity activity;
        private SingleTurnTipsDialog dialog;
        private View contentView;
        private ISingleTurnTipView listener;
        //为 1 时可直接确认，否则需倒计时
        private int type;
        /**
         * Set only by the confirm click, so a back-key dismissal reports false.
         */
        private boolean isCommit=false;
        /**
         * Runs on the main looper, so the runnable can update views.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * Never reset, so each builder runs its countdown from 3 once.
         */
        private int time=3;


        /**
         * Each tick counts down first. The label goes 3s (set in create), then 2s, 1s and 0s, and
         * one more second later the button is enabled, about four seconds in all. The alpha stays
         * 0.5 until then.
         */
        private Runnable timerRunnable = new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                if(time<=0){
                    mHandler.removeCallbacksAndMessages(null);
                    btnCommit.setText("确认");
                    btnCommit.setAlpha(1.0f);
                    btnCommit.setOnClickListener(Builder.this);
                }else{
                    time--;
                    btnCommit.setText("确认"+"("+time+"s)");
                    // The listener is cleared on every tick, so clicks do nothing until the final
                    // tick.
                    btnCommit.setOnClickListener(null);
                    mHandler.postDelayed(timerRunnable, 1000);
                }
            }
        };

        public Builder(Activity activity) {
            this.activity = activity;
            dialog = new SingleTurnTipsDialog(activity, R.style.transparent_dialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.single_turnable_tip, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

        }


        public Builder setOnListener(ISingleTurnTipView listener) {
            this.listener = listener;
            return this;
        }

        public Builder setType( int type) {
            this.type = type;
            return this;
        }


        @SuppressLint("SetTextI18n")
        public SingleTurnTipsDialog create() {
            btnCommit = (TextView) contentView.findViewById(R.id.btn_commit);
            bgView = (FrameLayout) contentView.findViewById(R.id.fl_bg_view);

            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) bgView.getLayoutParams();
            // The height is the screen width plus 157dp in pixels. Example: for a 1080px width, if
            // dip2px returns 471, the height is 1551px.
            layoutParams.height= ScreenUtils.getScreenWidth(dialog.activity)+ScreenUtils.dip2px(dialog.activity,157);


            //为 1 时直接可确认，否则倒计时 3 秒
            if(type==1){
                btnCommit.setText("确认");
                btnCommit.setAlpha(1.0f);
                btnCommit.setOnClickListener(this);
            }else{
                btnCommit.setText("确认"+"(3s)");
                btnCommit.setAlpha(0.5f);
                btnCommit.setOnClickListener(null);
                startTimeTask();
            }

            // Stopping here removes pending ticks so the runnable does not update views after the
            // dialog is gone.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //需要停止定时器
                    stopTimeTask();
                    if(listener!=null){
                        listener.onDismissClick(isCommit);
                    }
                }
            });

            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public void startTimeTask(){
            if(mHandler!=null){
                mHandler.postDelayed(timerRunnable, 1000);
            }
        }

        public void stopTimeTask(){
            // Removes every pending message on this handler.
            if(mHandler!=null){
                mHandler.removeCallbacksAndMessages(null);
            }
            // Also re-enables the button, so it is clickable if the dialog is shown again.
            btnCommit.setText("确认");
            btnCommit.setAlpha(1.0f);
            btnCommit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_commit) {
                // isCommit is set before dismiss so the dismiss listener reports true.
                isCommit=true;
                dialog.dismiss();
            }
        }
    }
}
