/*
 * Shows the greeting-feature rules with a confirm button that stays disabled during a countdown.
 * create() fills the text, disables the button and starts a Timer that ticks once a second. Each
 * tick posts to the main thread, which updates the label and, at zero, calls stopTimer() to enable
 * the button and cancel the timer. Confirm dismisses the dialog and then calls onCommit().
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrivel.common.R;

import java.util.Timer;
import java.util.TimerTask;

public class HelloDialog extends Dialog {
    public HelloDialog(Context context) {
        super(context);
    }

    public HelloDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        //设置宽度为屏宽, 居中显示。
        final Window window = getWindow();
        final WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int padding = 0;
        getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        window.setAttributes(wlp);
    }

    public static class Builder {

        private HelloDialog dialog;
        private View layout;

        private TextView mCommitView;

        private HelloDialogListener listener;

        private Handler mainHandler;

        /**
         * Seconds left in the countdown. It is read and changed only inside the main-thread
         * runnable posted by each tick.
         */
        private long fiveTime = 5L;
        private Timer mBroadcastTimer;
        private BroadcastTimerTask mBroadcastTimerTask;

        public Builder(Context context) {
            dialog = new HelloDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            // In the platform Dialog, enabling cancel on outside touch also sets cancelable back
            // to true, so the back key can close this dialog too.
            dialog.setCanceledOnTouchOutside(true);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_hello, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * The Timer runs on its own thread, so view updates go through this lazily created Handler
         * on the main looper.
         */
        private Handler getMainHandler() {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }

        public Builder setListener(HelloDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public HelloDialog create() {
            StringBuilder sb = new StringBuilder();
            sb.append("1.上线打招呼功能的初衷是为提高男女交友匹配的效率。").append("\n\n")
                    .append("2.禁止提交涉黄、涉政、低俗等违法违规信息，一经发现立即封号处理！").append("\n\n")
                    .append("3.禁止提交虚假、骚扰、欺诈、广告等信息，一经发现立即封号处理！").append("\n\n")
                    .append("4.所有招呼需要人工审核，通过之后可以发送，未通过的招呼不可发送。").append("\n\n")
                    .append("5.我们有明确的频次和数量限制，以确保该功能不会被滥用。因为平台男女比例悬殊，我们会控制男女打招呼频次和数量，双方略有不同（如果男女打招呼频次数量一致，会造成女用户被过度打扰）。");

            TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
            tvContent.setText(sb.toString());

            mCommitView = (TextView) layout.findViewById(R.id.tv_commit);

            mCommitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCommit();
                    }
                }
            });

            dialog.setContentView(layout);
            // The button starts disabled and half-transparent before the first tick, so it cannot
            // be pressed during the countdown.
            refreshCommitState(false);
            //开始计时
            startTimer();
            return dialog;
        }

        private void refreshCommitState(boolean isCommit) {
            if (isCommit) {
                // mutate() gives this view its own drawable copy, so the alpha change does not
                // spread to other views that share the same background.
                mCommitView.getBackground().mutate().setAlpha(255);
                mCommitView.setTextColor(Color.parseColor("#FF2F2F36"));
                mCommitView.setEnabled(true);
            } else {
                mCommitView.setTextColor(Color.parseColor("#802F2F36"));
                mCommitView.getBackground().mutate().setAlpha(255 / 2);
                mCommitView.setEnabled(false);
            }
        }

        //启动计时器
        private void startTimer() {
            // The null check stops a second create() call from starting a second timer while the
            // first one is still running.
            if (mBroadcastTimer == null) {
                // Timer(true) runs on a daemon thread. A delay of 0 and a period of 1000 ms make
                // the first tick fire immediately and then once each second.
                mBroadcastTimer = new Timer(true);
                mBroadcastTimerTask = new BroadcastTimerTask();
                mBroadcastTimer.schedule(mBroadcastTimerTask, 0, 1000);
            }
        }

        private void stopTimer() {
            // The label and enabled state are set even when the timer is already null, so this
            // call always leaves the button usable.
            mCommitView.setText("确认");
            refreshCommitState(true);
            if (mBroadcastTimer != null) {
                // Both the task and the timer are cancelled, and the field is cleared so
                // startTimer() could build a new one. fiveTime is not reset, though, so a
                // restarted timer would stop on its first tick.
                mBroadcastTimerTask.cancel();
                mBroadcastTimer.cancel();
                mBroadcastTimer = null;
            }
        }

        /**
         * Trace from fiveTime 5: the tick at 0 s shows "确认(5S)" and drops the value to 4. Ticks
         * continue down to the 4 s tick, which shows "(1S)" and drops it to 0. The tick at 5 s
         * shows "(0S)" and then calls stopTimer(), so the button unlocks after about five seconds
         * and six ticks.
         */
        private class BroadcastTimerTask extends TimerTask {
            @Override
            public void run() {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mCommitView.setText("确认(" + fiveTime + "S)");
                        if (fiveTime > 0) {
                            fiveTime--;
                        } else {
                            stopTimer();
                        }
                    }
                });
            }
        }
    }

    /**
     * Called after the confirm button dismisses the dialog, which is only possible once the
     * countdown has finished.
     */
    public interface HelloDialogListener {
        void onCommit();
    }
}
