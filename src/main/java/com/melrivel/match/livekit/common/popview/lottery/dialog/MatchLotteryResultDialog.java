/*
 * Full-screen dialog showing the prizes from a lottery draw. It has a close button and a button
 * that asks for another draw of the same size. The Builder takes the result, draw count and draw
 * id. create chooses between a single-prize panel and a grid of prizes. The listener is called
 * after the dialog is dismissed and receives the draw count captured at create time.
 */
package com.melrivel.match.livekit.common.popview.lottery.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.android.baselibrary.util.GlideUtils;
import com.garsatix.mediator.centercall.lottery.adapter.LotteryResultAdapter;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;

public class MatchLotteryResultDialog extends Dialog {

    private Activity activity;


    public MatchLotteryResultDialog(Context context) {
        super(context);
    }

    /**
     * Casts context to Activity so dismiss can be skipped while it is finishing. The one-argument
     * constructor leaves activity null, so that dialog always dismisses.
     */
    public MatchLotteryResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        // Layout params are applied after super.show() so the window fills the screen with no
        // padding.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Dismissing while the activity is finishing does nothing.
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
        }
        super.dismiss();
    }

    /**
     * Receives the dialog, the number of draws to repeat and the draw id when the next button is
     * tapped.
     */
    public interface ResultDialogListener {
        void onNextDraw(MatchLotteryResultDialog dialog, int drawCount, String lotteryId);
    }

    public static class Builder extends MatchDialogBuilder {
        private ResultDialogListener listener;
        private Activity activity;
        private MatchLotteryResultDialog dialog;
        private View contentView;

        private GridView gv_result;
        private LotteryResultAdapter adapter;
        private RelativeLayout rl_result_one;
        private TextView tv_result_one_num;
        private ImageView iv_result_one;

        private ImageView iv_close;
        private ImageView iv_next;

        private String luckDrawId;
        private LotteryResultBean resultBean;
        /**
         * Number of draws the result came from; 1 unless setResultInfo sets another value.
         */
        private int drawCount = 1;

        public Builder(Activity activity) {
            this.activity = activity;
            dialog = new MatchLotteryResultDialog(activity, R.style.transparent_dialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_lottery_result, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setLuckDrawId(String id) {
            this.luckDrawId = id;
            return this;
        }

        public Builder setOnResultListener(ResultDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * create reads the prize list of resultBean, so this must be called before create.
         */
        public Builder setResultInfo(LotteryResultBean resultBean, int drawCount) {
            this.resultBean = resultBean;
            this.drawCount = drawCount;
            return this;
        }

        public MatchLotteryResultDialog create() {
            iv_close = contentView.findViewById(R.id.iv_close);
            rl_result_one = contentView.findViewById(R.id.rl_result_one);
            tv_result_one_num = contentView.findViewById(R.id.tv_result_one_num);
            iv_result_one = contentView.findViewById(R.id.iv_result_one);
            gv_result = contentView.findViewById(R.id.gv_result);
            iv_next = contentView.findViewById(R.id.iv_next);

            initGridView(activity);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Copied before the block below may change drawCount to 1. A ten-draw with one prize
            // therefore still asks for ten draws next.
            final int nextDrawCount = drawCount;
            iv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onNextDraw(dialog, nextDrawCount, luckDrawId);
                    }
                }
            });

            // A ten-draw that returns a single prize is shown as one prize with count 10
            int count = 1;
            if (drawCount == 10 && resultBean.getData().getPrizes().size() == 1) {
                drawCount = 1;
                count = 10;
            }
            // Any drawCount other than 1 uses the grid. A single draw shows only the first prize,
            // and its count text is 1 unless set to 10 above.
            if (drawCount == 1) {
                rl_result_one.setVisibility(View.VISIBLE);
                gv_result.setVisibility(View.GONE);
                tv_result_one_num.setText(count + "");
                GlideUtils.getInstance().LoadContextBitmap(activity, resultBean.getData().getPrizes().get(0).getImg_url(), iv_result_one, R.drawable.default_img, R.drawable.default_img);
            } else {
                // INVISIBLE rather than GONE keeps the single-prize panel's space in the layout.
                rl_result_one.setVisibility(View.INVISIBLE);
                gv_result.setVisibility(View.VISIBLE);
                adapter.setData(resultBean.getData().getPrizes());
            }

            dialog.setContentView(contentView);
            // Back can cancel only once setup is done; outside touches never close it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Must run after gv_result is looked up in create, since it sets the adapter on that grid.
         */
        private void initGridView(Activity activity) {
            adapter = new LotteryResultAdapter(activity);
            gv_result.setAdapter(adapter);
        }
    }
}
