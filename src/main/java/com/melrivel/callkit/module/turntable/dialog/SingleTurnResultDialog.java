/*
 * Shows a full-screen dialog with the prizes from a turntable draw and offers another draw of the
 * same size. The nested Builder takes the result bean and a listener, and create() picks the
 * layout: one prize image when the count is 1, a grid of all prizes otherwise. The next-draw
 * button closes the dialog and hands it and the count to ResultDialogListener.
 */
package com.melrivel.callkit.module.turntable.dialog;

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

import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.util.GlideUtils;
import com.garsatix.mediator.centercall.turntable.adapter.TurnResultAdapter;
import com.melrivel.callkit.R;

public class SingleTurnResultDialog extends Dialog {

    private Activity activity;

    public SingleTurnResultDialog(Context context) {
        super(context);
    }

    /**
     * The context must be an Activity, because it is cast for the finishing check in dismiss().
     */
    public SingleTurnResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        // Window settings are applied after super.show(), giving a centred, full-screen,
        // transparent window without decor padding.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        if((activity == null) || !activity.isFinishing()){
            super.dismiss();
        }
    }


    public static class Builder extends SingleDialogBuilder {

        private Activity activity;
        private SingleTurnResultDialog dialog;
        private View layout_2;

        private ImageView iv_close;
        private RelativeLayout rl_result_one;
        private ImageView iv_result_one;

        private GridView gv_result;
        private ImageView iv_next;

        private TurnResultBean resultBean;

        private TurnResultAdapter adapter;

        private ResultDialogListener listener;

        /**
         * The Activity is kept for the image loader and the grid adapter that create() uses.
         */
        public Builder(Activity context) {
            activity = context;
            dialog = new SingleTurnResultDialog(activity, R.style.transparent_dialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_single_turn_result, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setOnResultListener(ResultDialogListener listener){
            this.listener = listener;
            return this;
        }

        public Builder setResultInfo(TurnResultBean bean){
            this.resultBean = bean;
            return this;
        }

        /**
         * setResultInfo() must be called first, because create() reads the count and prizes of
         * resultBean without a null check.
         */
        public SingleTurnResultDialog create() {

            iv_close = layout_2.findViewById(R.id.iv_close);
            rl_result_one = layout_2.findViewById(R.id.rl_result_one);
            iv_result_one = layout_2.findViewById(R.id.iv_result_one);
            gv_result = layout_2.findViewById(R.id.gv_result);
            iv_next = layout_2.findViewById(R.id.iv_next);

            // Creates the grid adapter that the multi-prize branch below fills, so it must run
            // before that branch.
            initGridView(activity);

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            iv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback, and the count passed is the one
                    // from this result, so after a 10-prize result the listener receives 10.
                    dialog.dismiss();
                    if(listener != null){
                        listener.onNextDraw(dialog, resultBean.getData().getCount());
                    }
                }
            });

            // A count of exactly 1 loads the first prize's image, so the prize list needs at least
            // one entry; any other count fills the grid with every prize and hides the single view
            // with INVISIBLE, which still keeps its space in the layout.
            if(resultBean.getData().getCount() == 1){
                rl_result_one.setVisibility(View.VISIBLE);
                gv_result.setVisibility(View.GONE);

                GlideUtils.getInstance().LoadContextBitmap(activity, resultBean.getData().getPrizes().get(0).getImg_url(), iv_result_one, R.drawable.default_img, R.drawable.default_img);
            }else{
                rl_result_one.setVisibility(View.INVISIBLE);
                gv_result.setVisibility(View.VISIBLE);

                adapter.setData(resultBean.getData().getPrizes());
            }

            // Sets the layout as the content view, then allows the back key to cancel but not a
            // touch outside the dialog.
            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private void initGridView(Activity context) {
            adapter = new TurnResultAdapter(context);
            gv_result.setAdapter(adapter);
        }
    }

    /**
     * Called after the result dialog is dismissed, with that dialog and the count of the draw it
     * showed.
     */
    public interface ResultDialogListener{
        void onNextDraw(SingleTurnResultDialog dialog, int count);
    }
}
