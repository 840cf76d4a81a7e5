/*
 * Full-screen dialog announcing one draw's catch. The Builder takes the draw result, the draw id
 * and an optional listener, and create() fills the title, fish image, prize image and prize name
 * from the first prize in the result. The cancel button only closes the dialog; the next button
 * closes it and then hands the dialog and draw id to the listener's onNextDraw. Dismiss is skipped
 * while the host activity is finishing.
 */
package com.garsatix.mediator.centercall.fishgame.result;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.garsatix.mediator.R;
import com.melrivel.common.AppCommon;

public class FishGameResultDialog extends Dialog {
    /**
     * Set only by the two-argument constructor, which therefore needs an Activity context;
     * create() also passes it to ScreenUtils and Glide, so the Builder relies on that constructor.
     */
    private Activity activity;

    public FishGameResultDialog(Context context) {
        super(context);
    }

    public FishGameResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();

        // Applied after super.show() so these are the last window settings written: centered, full
        // width and height, transparent, unpadded.
        WindowManager.LayoutParams window = getWindow().getAttributes();
        window.gravity = Gravity.CENTER;
        window.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(window);
    }

    @Override
    public void dismiss() {
        if (activity != null && activity.isFinishing()) return;
        super.dismiss();
    }


    public static class Builder {
        private ResultDialogListener listener;
        private FishGameResultDialog dialog;
        /**
         * Despite its name this holds the plain Context passed to the Builder; the cast Activity
         * lives in dialog.activity.
         */
        private Context activity;

        private View contentView;
        private TextView tv_title;
        private FrameLayout bgView;
        private ImageView iv_fish;
        private ImageView iv_result_one;
        private TextView tv_gift_name;
        private TextView btn_cancel;
        private TextView btn_next;
        private LotteryResultBean resultBean;
        private String luck_draw_id;



        public Builder(Context context) {
            this.activity = context;

            dialog = new FishGameResultDialog(context, R.style.transparent_dialog);
            dialog.setCancelable(false);
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = layoutInflater.inflate(R.layout.dialog_fish_result, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setLuckDrawId(String luck_draw_id) {
            this.luck_draw_id = luck_draw_id;
            return this;
        }

        public Builder setOnResultListener(ResultDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setResultInfo(LotteryResultBean resultBean) {
            this.resultBean = resultBean;
            return this;
        }

        /**
         * setResultInfo must be called first with a result holding at least one prize, since every
         * displayed field reads prize index 0.
         */
        public FishGameResultDialog create() {
            tv_title = contentView.findViewById(R.id.tv_title);
            iv_fish = contentView.findViewById(R.id.iv_fish);
            iv_result_one = contentView.findViewById(R.id.iv_result_one);
            btn_cancel = contentView.findViewById(R.id.btn_cancel);
            btn_next = contentView.findViewById(R.id.btn_next);
            tv_gift_name = contentView.findViewById(R.id.tv_gift_name);

            bgView = contentView.findViewById(R.id.fl_bg_view);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
            // The background frame's height follows the screen width at a fixed ratio. For
            // example, a 1080-pixel-wide screen gives 1080 × 1.56 = 1684.8, which the cast
            // truncates to 1684. The params object is changed in place before the dialog is shown.
            layoutParams1.height = (int) (ScreenUtils.getScreenWidth(dialog.activity)* 1.56);


            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks for which AppCommon.isFastDoubleNewClick returns true, given this
                    // button's id and 800, are ignored.
                    if (AppCommon.isFastDoubleNewClick(v.getId(), 800)){
                        return;
                    }
                    // The dialog is dismissed before the listener runs, so the listener receives
                    // an already-dismissed dialog together with the draw id.
                    dialog.dismiss();
                    if (listener != null) listener.onNextDraw(dialog,luck_draw_id);
                }
            });

            tv_title.setText("恭喜你！钓到了"+resultBean.getData().getPrizes().get(0).getFish_name());
            Glide.with(dialog.activity).load(resultBean.getData().getPrizes().get(0).getFish_url()).into(iv_fish);
            // The prize image goes through GlideUtils with default_img passed for both drawable
            // arguments, while the fish image above loads with no fallback.
            GlideUtils.getInstance().LoadContextBitmap(activity,resultBean.getData().getPrizes().get(0).getImg_url(),iv_result_one,R.drawable.default_img,R.drawable.default_img);
            tv_gift_name.setText(resultBean.getData().getPrizes().get(0).getName());
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }
    }



    /**
     * Callback for the next-draw button; the id is the value given to setLuckDrawId, or null if it
     * was never set.
     */
    public interface ResultDialogListener {
        void onNextDraw(FishGameResultDialog dialog,String id);
    }

}
