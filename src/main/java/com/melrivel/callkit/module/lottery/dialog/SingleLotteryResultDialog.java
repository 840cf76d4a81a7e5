/*
 * Shows the prizes from a lottery draw in a full-screen, transparent dialog, built through the
 * nested Builder. Callers pass a draw id, a listener and the result with its draw count, then call
 * create(). create() chooses between a single-prize panel with a count and a grid of all prizes.
 * The next button dismisses the dialog and asks the listener to draw again with the same count and
 * id. setResultInfo must precede create(), which reads the result without a null check.
 */
package com.melrivel.callkit.module.lottery.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.android.baselibrary.util.GlideUtils;
import com.garsatix.mediator.centercall.lottery.adapter.LotteryResultAdapter;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.turntable.dialog.SingleDialogBuilder;

public class SingleLotteryResultDialog extends Dialog {
    /**
     * Set only by the themed constructor, which the Builder always uses, so dismiss is skipped
     * while that activity is finishing.
     */
    private Activity activity;

    public SingleLotteryResultDialog(@NonNull Context context) {
        super(context);
    }

    public SingleLotteryResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取对话框当前的参值；
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度为全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setBackgroundDrawable(new ColorDrawable(0));  // 设置window背景（dialog设置只有内容有背景）；
        getWindow().setWindowAnimations(R.style.transparent_dialog); // 设置window弹出和关闭时的动画效果；
        getWindow().getDecorView().setPadding(0, 0, 0, 0); // 设置window本身没有padding;

        getWindow().setAttributes(lp);
    }


    @Override
    public void dismiss() {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * The third argument is the draw id set on the Builder, and the dialog passed in has already
     * been asked to dismiss.
     */
    public interface ResultDialogListener {
        void onNextDraw(SingleLotteryResultDialog dialog, int drawCount, String prize_id);
    }

    public static class Builder extends SingleDialogBuilder {

        /**
         * Defaults to a single draw when setResultInfo is never called.
         */
        private int drawCount = 1;
        private Activity activity;
        private SingleLotteryResultDialog dialog;
        private View dialogView;
        private ImageView iv_close;
        private ImageView iv_result_one;
        private TextView tv_result_one_num;
        private GridView gv_result;
        private ImageView iv_next;
        private String luck_draw_id;
        private ResultDialogListener listener;
        private RelativeLayout rl_result_one;
        private LotteryResultAdapter adapter;
        private LotteryResultBean resultBean;

        public Builder(Activity activity) {
            this.activity = activity;
            dialog = new SingleLotteryResultDialog(activity, R.style.transparent_dialog);
            dialog.setCancelable(false);

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialogView = inflater.inflate(R.layout.dialog_lottery_result, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setLuckDrawId(String luck_draw_id) {
            this.luck_draw_id = luck_draw_id;
            return this;
        }

        public Builder setOnResultListener(ResultDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setResultInfo(LotteryResultBean resultBean, int drawCount) {
            this.resultBean = resultBean;
            this.drawCount = drawCount;
            return this;
        }

        public SingleLotteryResultDialog create() {
            iv_close = dialogView.findViewById(R.id.iv_close);
            rl_result_one = dialogView.findViewById(R.id.rl_result_one);
            iv_result_one = dialogView.findViewById(R.id.iv_result_one);
            tv_result_one_num = dialogView.findViewById(R.id.tv_result_one_num);
            gv_result = dialogView.findViewById(R.id.gv_result);
            iv_next = dialogView.findViewById(R.id.iv_next);

            // The adapter must exist before the grid branch below fills it.
            initGridView(activity);

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            final int nextDrawCount = drawCount;
            iv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs first. If the activity is finishing, dismiss returns early, but
                    // the listener is still called.
                    dialog.dismiss();
                    if (listener != null) {
                        // The count is taken before the collapse below, so a ten-draw
                        // with one prize sends 10.
                        listener.onNextDraw(dialog, nextDrawCount, luck_draw_id);
                    }
                }
            });

            // ten draws that all yielded the same prize are shown as a single prize x10
            int num = 1;
            // Example: a count of 10 with one prize becomes count 1 and num 10, so the single
            // panel shows "10". A count of 10 with three prizes keeps the grid. This writes the
            // field, so a second create() would see 1.
            if (drawCount == 10 && resultBean.getData().getPrizes().size() == 1) {
                drawCount = 1;
                num = 10;
            }

            // A single draw uses num 1 and the first prize's image, so the prize list must not be
            // empty. Any other count, for example 5, goes to the grid.
            if (drawCount == 1) {
                rl_result_one.setVisibility(View.VISIBLE);
                gv_result.setVisibility(View.GONE);
                tv_result_one_num.setText(num + "");
                GlideUtils.getInstance().LoadContextBitmap(activity, resultBean.getData().getPrizes().get(0).getImg_url(),
                        iv_result_one, R.drawable.default_img, R.drawable.default_img);
            } else {
                // INVISIBLE keeps the single panel's space in the layout, whereas the grid is
                // removed with GONE in the other branch.
                rl_result_one.setVisibility(View.INVISIBLE);
                gv_result.setVisibility(View.VISIBLE);
                adapter.setData(resultBean.getData().getPrizes());
            }

            dialog.setContentView(dialogView);
            // After wiring, the back key may close the dialog, while outside touches are still
            // ignored.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private void initGridView(Activity activity) {
            adapter = new LotteryResultAdapter(activity);
            gv_result.setAdapter(adapter);
        }
    }
}
