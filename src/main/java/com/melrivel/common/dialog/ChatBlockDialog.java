/*
 * Shows a full-screen, non-cancelable notice that a chat is blocked, which only its single button
 * closes. The Builder inflates the layout into a themed ChatBlockDialog. create() then wires the
 * button and picks the message text from the ad flag and the chat type, so setType and setAdType
 * must be called before create(). The dialog keeps its host Activity so that dismiss() can skip
 * closing once that Activity is finishing.
 */
package com.melrivel.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.baselibrary.R;

public class ChatBlockDialog extends Dialog {
    /**
     * Host activity, kept so dismiss() can check isFinishing(). Both constructors cast the
     * context, so a non-Activity context throws ClassCastException.
     */
    private Activity activity;
    public ChatBlockDialog(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public ChatBlockDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    @Override
    public void show(){
        super.show();
        // These settings are applied after super.show(). A width and height of -1 equal
        // MATCH_PARENT, and with the decor padding zeroed the layout fills the whole window,
        // centered.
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
            super.dismiss();
        }
    }

    public static class Builder{
        private ChatBlockDialog dialog;
        private View dialogView;
        private Button commitBtn;
        private TextView contentView;
        private int type = 0;
        private boolean isAdType = false;

        public Builder(final Context context){
            dialog = new ChatBlockDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            dialogView = inflater.inflate(R.layout.dialog_chat_block_layout, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }

        public Builder setType(int type){
            this.type = type;
            return this;
        }

        public Builder setAdType(boolean adType){
            this.isAdType = adType;
            return this;
        }

        public ChatBlockDialog create(){
            commitBtn = (Button) dialogView.findViewById(R.id.btn_commit);
            contentView = (TextView) dialogView.findViewById(R.id.tv_content);
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The ad flag wins over the type: setAdType(true) with setType(1) still shows the ad
            // text.
            if(isAdType){
                contentView.setText(dialog.activity.getResources().getString(R.string.block_chat_ad));
            }else{
                // type 0 is a private chat, anything else a group chat
                if(type==0){
                    contentView.setText(dialog.activity.getResources().getString(R.string.block_chat_private));
                }else{
                    contentView.setText(dialog.activity.getResources().getString(R.string.block_chat_group));
                }
            }
            dialog.setContentView(dialogView);
            // Kept non-cancelable, so the back key does not close it and the commit button is the
            // only way out.
            dialog.setCancelable(false);

            return dialog;
        }
    }
}
