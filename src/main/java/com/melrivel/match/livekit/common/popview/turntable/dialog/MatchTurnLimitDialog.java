/*
 * Shows a full-screen dialog with a transparent background, two lines of text and a confirm button
 * that closes it. The nested Builder inflates the layout and creates the dialog in its
 * constructor, takes both texts through setText, and binds the views in create. show applies the
 * window size, background and animation after the base show. dismiss does nothing while the owning
 * activity is finishing.
 */
package com.melrivel.match.livekit.common.popview.turntable.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrivel.callkit.module.turntable.dialog.SingleDialogBuilder;
import com.melrivel.match.R;

public class MatchTurnLimitDialog extends Dialog {

    private Activity activity;

    /**
     * Leaves activity null, so the finishing check in dismiss never applies to dialogs built this
     * way.
     */
    public MatchTurnLimitDialog(Context context) {
        super(context);
    }

    public MatchTurnLimitDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The cast throws ClassCastException unless the context is an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(), so they are applied again on every
        // show.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Dismissing while the host activity is finishing returns without closing.
        if (activity!=null && activity.isFinishing()){
            return;
        }
        super.dismiss();
    }

    /**
     * 获取次数不够弹框,简单的文本提示弹框
     */
    public static class Builder extends SingleDialogBuilder {

        private Context mContext;
        private MatchTurnLimitDialog dialog;
        private View layout_2;

        private TextView tv_title, tv_tip;

        private String text1,text2;

        public Builder(Context context) {
            this.mContext = context;
            // Uses the themed constructor, so the context given to the Builder must be an
            // Activity.
            dialog = new MatchTurnLimitDialog(context, R.style.transparent_dialog);
            // Not cancelable while being built; create turns on back-key cancel but keeps outside
            // taps from closing it.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_match_turn_limit, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }


        /**
         * 设置文本内容
         * @param text1
         * @param text2
         * @return
         */
        public Builder setText(String text1,String text2) {
            this.text1 = text1;
            this.text2 = text2;
            return this;
        }

        /**
         * Wires the confirm button to dismiss and fills both text views, then returns the same
         * dialog instance the Builder holds.
         */
        public MatchTurnLimitDialog create() {
            layout_2.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tv_title = layout_2.findViewById(R.id.tv_text1);
            tv_tip = layout_2.findViewById(R.id.tv_text2);

            // Null or empty texts leave the layout's own text in place.
            if (!TextUtils.isEmpty(text1)){
                tv_title.setText(text1);
            }
            if (!TextUtils.isEmpty(text2)){
                tv_tip.setText(text2);
            }


            // Sets the same inflated view again as the dialog's only content.
            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }
}
