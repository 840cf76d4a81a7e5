/*
 * Full-screen transparent tips dialog whose confirm button is either enabled at once or after a
 * countdown on the main-thread handler. Builder inflates the layout, sizes the background and
 * wires the button in create(). It reports through IFishTipView, on dismiss, whether the confirm
 * button closed the dialog. create() must run before the countdown methods, because they use the
 * button it looks up.
 */
package com.garsatix.mediator.centercall.fishgame.dialog;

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
import com.garsatix.mediator.R;
import com.garsatix.mediator.centercall.fishgame.listener.IFishTipView;

public class FishGameTipsDialog extends Dialog {
    private Activity activity;
    /**
     * This constructor leaves activity null, so dismiss() never skips.
     */
    public FishGameTipsDialog(Context context) {
        super(context);
    }
    /**
     * The context must be an Activity, or the cast throws.
     */
    public FishGameTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(), once the window is showing, so
        // they take effect on this display.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setWindowAnimations(R.style.transparent_dialog); // 添加动画
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped while the owning Activity is finishing.
        if (activity == null || !activity.isFinishing())
            super.dismiss();
    }

    public static class Builder implements View.OnClickListener{
        /** 背景 */
        private FrameLayout bgView;
        private View layoutView;
        private TextView btnCommit;
        private FishGameTipsDialog dialog;
        private Context activity;
        private IFishTipView listener;
        /**
         * Set only by the confirm click, so any other dismissal reports false.
         */
        private boolean isCommit = false;
        private int type;
        private Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * Countdown counter in seconds, lowered once per timer tick.
         */
        private int time = 3;
        public Builder(Context context) {
            this.activity = context;
            // The Builder always uses the two-argument constructor, so dialog.activity is set.
            dialog = new FishGameTipsDialog(context,R.style.transparent_dialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            layoutView = inflater.inflate(R.layout.dialog_fish_game_tip, null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setOnListener(IFishTipView listener) {
            this.listener = listener;
            return this;
        }

        /**
         *
         * @param type 类型:1时确认按钮立即可用,否则倒计时3秒后可用
         * @return
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }
        public FishGameTipsDialog create() {
            btnCommit = layoutView.findViewById(R.id.btn_commit);
            bgView = layoutView.findViewById(R.id.fl_bg_view);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
            // The background height is 1.56 times the screen width; for example, a 1080-pixel-wide
            // screen gives 1684 pixels.
            lp.height = (int) (ScreenUtils.getScreenWidth(dialog.activity) * 1.56);
            if (type == 1){
                btnCommit.setText("确认");
                btnCommit.setAlpha(1);
                btnCommit.setOnClickListener(this);
            }else {
                btnCommit.setText("确认(3s)");
                btnCommit.setAlpha(0.5F);
                btnCommit.setOnClickListener(null);
                // With type other than 1, the button stays disabled and half transparent until the
                // countdown enables it.
                startTimeTask();
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Stopping first clears pending ticks before the listener runs, so no tick
                    // touches the button after dismissal.
                    stopTimeTask();
                    if (listener != null) listener.onDismissClick(isCommit);
                }
            });
            dialog.setContentView(layoutView);
            // This replaces the earlier setCancelable(false), so the back key can close the
            // dialog, which reports isCommit as false.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public void startTimeTask(){
            // The first tick runs one second later, leaving the "3s" label from create() shown
            // until then.
            if (mHandler != null) mHandler.postDelayed(timerRunnable,1000);
        }
        public void stopTimeTask(){
            // Passing null removes every pending callback on this handler, including the
            // self-reposting timer.
            if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
            btnCommit.setText("确认");
            btnCommit.setAlpha(1);
            btnCommit.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_commit){
                // The flag is set before dismiss() so the dismiss listener sees true.
                isCommit = true;
                dialog.dismiss();
            }
        }

        private Runnable timerRunnable = new Runnable() {
            @Override
            public void run() {
                // From 3, ticks at 1, 2 and 3 seconds show 2, 1 and 0. The tick at 4 seconds takes
                // this branch and enables the button.
                if (time <= 0){
                    mHandler.removeCallbacksAndMessages(null);
                    btnCommit.setText("确认");
                    btnCommit.setAlpha(1);
                    btnCommit.setOnClickListener(Builder.this);
                }else {
                    time--;
                    btnCommit.setText("确认("+time+"s)");
                    btnCommit.setOnClickListener(null);
                    // Each tick reposts itself, so the chain continues until this branch stops
                    // reposting or stopTimeTask clears it.
                    mHandler.postDelayed(timerRunnable,1000);
                }
            }
        };
    }
}
