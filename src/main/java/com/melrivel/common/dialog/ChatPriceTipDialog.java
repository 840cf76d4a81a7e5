/*
 * Asks the user to confirm a priced chat action with commit and cancel buttons, and reports the
 * outcome as a boolean when the dialog goes away. Both buttons only dismiss; the commit button
 * first raises the Builder's isSend flag. The single dismiss listener passes that flag to
 * OnChatPriceListener and then clears it. Because the report comes from the dismiss listener,
 * closing by the back key also reports false.
 */
package com.melrivel.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.android.baselibrary.R;

public class ChatPriceTipDialog extends Dialog {
    /**
     * Host activity for the isFinishing() check. The constructors cast the context, so it must be
     * an Activity.
     */
    private Activity activity;

    public ChatPriceTipDialog(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public ChatPriceTipDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    @Override
    public void show(){
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = -1;
        layoutParams.height = -1;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss(){
        // Skip dismissing while the host activity is finishing
        if(activity!=null && activity.isFinishing()){

        }else{
            // Only this branch reaches the dismiss listener. When it is skipped, no outcome is
            // reported and isSend keeps its value.
            super.dismiss();
        }
    }

    public static class Builder{
        private ChatPriceTipDialog dialog;
        private View dialogView;
        private Button commitBtn,cancelBtn;
        private OnChatPriceListener listener;
        /**
         * Only the commit button sets this, and it is cleared after each dismissal is reported.
         */
        private boolean isSend = false;



        public Builder(final Context context){
            dialog = new ChatPriceTipDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            dialogView = inflater.inflate(R.layout.dialog_chat_price_tip_layout, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }

        public Builder setOnChatPriceListener(OnChatPriceListener listener){
            this.listener = listener;
            return this;
        }

        public ChatPriceTipDialog create(){
            commitBtn = (Button) dialogView.findViewById(R.id.custom_commit_btn);
            cancelBtn = (Button) dialogView.findViewById(R.id.custom_cancel_btn);
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before dismiss() so the dismiss listener sees true.
                    isSend = true;
                    dialog.dismiss();
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No flag change here: the cancel path reports whatever isSend holds, which is
                    // false after any earlier report.
                    dialog.dismiss();
                }
            });
            // Report whether the commit button closed the dialog
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(listener!=null){
                        listener.onChatPriceClick(isSend);
                    }
                    isSend = false;
                }
            });

            dialog.setContentView(dialogView);
            // Re-enabled after the constructor's setCancelable(false), so the back key cancels.
            // Cancelling goes through dismiss and reports false.
            dialog.setCancelable(true);

            return dialog;
        }


    }

    /**
     * isCommit is true only when the commit button started the dismissal.
     */
    public interface OnChatPriceListener{
        void onChatPriceClick(boolean isCommit);
    }
}
