/*
 * Shows a turntable draw result in a full-screen dialog. Callers give the Builder the result and
 * an optional listener, then call create(), which shows a count of one as a single prize image and
 * any other count as a grid of prizes. The close icon only dismisses; the next button dismisses
 * and then passes the dialog and the result's count to the listener.
 */
package com.melrivel.match.livekit.common.popview.turntable.dialog;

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

import androidx.annotation.NonNull;

import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.util.GlideUtils;
import com.garsatix.mediator.centercall.turntable.adapter.TurnResultAdapter;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;

public class MatchTurnResultDialog extends Dialog {
    /**
     * Null unless the themed constructor ran; when set, dismiss() is skipped while that activity
     * is finishing.
     */
    private Activity activity;




    public MatchTurnResultDialog(@NonNull Context context) {
        super(context);
    }

    public MatchTurnResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Throws ClassCastException unless the context is an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        // Attributes are applied after super.show() so they act on the shown window: full screen,
        // transparent background and no decor padding.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();//获得窗口参数
        layoutParams.gravity = Gravity.CENTER;//设置对话框居中显示
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;// 高度
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        if(activity != null && activity.isFinishing()){
            return;
        }
        super.dismiss();
    }

    /**
     * setResultInfo() must be called before create(), which reads the result's data and prizes
     * without null checks.
     */
    public static class Builder extends MatchDialogBuilder {


        private Activity activity;
        private MatchTurnResultDialog dialog;

        private ImageView iv_close;
        private RelativeLayout rl_result_one;
        private ImageView iv_result_one;
        private GridView  gv_result;
        private ImageView iv_next;
        private View  layout;
        private TurnResultBean resultBean;
        private TurnResultAdapter adapter;
        private ResultDialogListener listener;

        public Builder(Activity context) {
            this.activity = context;

            dialog = new MatchTurnResultDialog(context, R.style.transparent_dialog);
            dialog.setCancelable(false);
            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.dialog_turn_result, null);
            // 将自定义的布局文件设置给dialog
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setOnResultListener(ResultDialogListener listener){
            this.listener = listener;
            return this;
        }

        public Builder setResultInfo(TurnResultBean resultBean){
            this.resultBean = resultBean;
            return this;
        }

        /**
         * The grid adapter is made in initGridView() before the count check, because the
         * multi-prize branch fills it.
         */
        public MatchTurnResultDialog create() {


            iv_close = layout.findViewById(R.id.iv_close);
            rl_result_one = layout.findViewById(R.id.rl_result_one);
            iv_result_one = layout.findViewById(R.id.iv_result_one);
            gv_result = layout.findViewById(R.id.gv_result);
            iv_next = layout.findViewById(R.id.iv_next);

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
                    // The dialog is dismissed before the listener runs, so the listener gets an
                    // already dismissed dialog; with no listener the button only closes the
                    // dialog.
                    dialog.dismiss();
                    if(listener != null){
                        listener.onNextDraw(dialog,resultBean.getData().getCount());
                    }
                }
            });


            // Example: a count of 1 shows only the image of prize 0, with default_img as both
            // placeholder and error image; a count of 3 hides the single view as INVISIBLE, so it
            // still takes layout space, and gives all prizes to the grid.
            if(resultBean.getData().getCount() == 1){
                rl_result_one.setVisibility(View.VISIBLE);
                gv_result.setVisibility(View.GONE);
                GlideUtils.getInstance().LoadContextBitmap(activity, resultBean.getData().getPrizes().get(0).getImg_url(),iv_result_one,R.drawable.default_img,R.drawable.default_img);
            }else {
                rl_result_one.setVisibility(View.INVISIBLE);
                gv_result.setVisibility(View.VISIBLE);
                adapter.setData(resultBean.getData().getPrizes());
            }



            dialog.setContentView(layout);
            dialog.setCancelable(true);// 使dialog可以使用返回键
            dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失;
            return dialog;
        }

        private void initGridView(Activity context) {
            adapter = new TurnResultAdapter(context);
            gv_result.setAdapter(adapter);
        }


    }

    /**
     * Notified by the next button with the dialog and the count from the shown result.
     */
    public interface ResultDialogListener{
        void onNextDraw(MatchTurnResultDialog dialog, int count);
    }
}
