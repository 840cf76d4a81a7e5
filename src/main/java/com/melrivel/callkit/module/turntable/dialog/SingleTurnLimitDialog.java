/*
 * Shows a full-screen transparent dialog with two text lines and a confirm button that closes it.
 * The nested Builder creates the dialog in the transparent style and inflates the layout; create
 * then wires the button, fills any non-empty texts and sets the cancel rules. show resizes the
 * window after the base show, and dismiss is skipped while the owning Activity is finishing.
 */
package com.melrivel.callkit.module.turntable.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrivel.callkit.R;

public class SingleTurnLimitDialog extends Dialog {

    /**
     * Set only by the two-argument constructor; with the one-argument form it stays null, so
     * dismiss always goes ahead.
     */
    private Activity activity;

    public SingleTurnLimitDialog(Context context) {
        super(context);
    }

    public SingleTurnLimitDialog(Context context, int res) {
        super(context, res);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show so that they apply to the created window;
        // setAttributes at the end applies them.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Dismissing while the Activity is finishing is skipped, so the dialog is left to close
        // with its window.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public static class Builder extends SingleDialogBuilder{
        private SingleTurnLimitDialog dialog;
        private Context mContext;
        private View layoutView;
        private TextView tv_title;
        private TextView tv_tip;
        private String text1,text2;

        public Builder(Context context){
            this.mContext=context;
            // The Builder always uses the two-argument constructor, so its dialogs get the
            // finishing check in dismiss.
            dialog=new SingleTurnLimitDialog(context,R.style.transparent_dialog);
            // Not cancelable while building; create later allows the back key but still blocks
            // touches outside.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutView=inflater.inflate(R.layout.dialog_single_turn_limit,null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * Null or empty texts leave the layout's own text unchanged, because create skips them.
         */
        public Builder setText(String text1, String text2) {
            this.text1 = text1;
            this.text2 = text2;
            return this;
        }

        /**
         * Each call wires the button again and reapplies the texts to the same dialog instance.
         */
        public SingleTurnLimitDialog create(){
            layoutView.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tv_title = (TextView) layoutView.findViewById(R.id.tv_text1);
            tv_tip = (TextView) layoutView.findViewById(R.id.tv_text2);
            if (!TextUtils.isEmpty(text1)){
                tv_title.setText(text1);
            }
            if (!TextUtils.isEmpty(text2)){
                tv_tip.setText(text2);
            }
            dialog.setContentView(layoutView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
