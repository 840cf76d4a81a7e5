/*
 * Shows a full-screen notice about a chat image that the user can only close with its commit
 * button, then reports that press to an optional OnChatCommitListener. The Builder inflates the
 * layout into a themed dialog, and create() binds the button. The click handler reads the
 * Builder's listener field at the moment of the press, not when create() runs.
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

import com.android.baselibrary.R;

public class ChatImageGreenDialog extends Dialog {
    /**
     * Host activity for the isFinishing() check in dismiss(). A non-Activity context makes the
     * constructor cast throw.
     */
    private Activity activity;

    public ChatImageGreenDialog(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public ChatImageGreenDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    @Override
    public void show(){
        super.show();
        // Uses the same window setup as the other chat dialogs: -1 is MATCH_PARENT for both sides,
        // and the decor padding is cleared.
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
        private ChatImageGreenDialog dialog;
        private View dialogView;
        private Button commitBtn;
        private OnChatCommitListener listener;


        public Builder(final Context context){
            dialog = new ChatImageGreenDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            dialogView = inflater.inflate(R.layout.dialog_chat_image_green_layout, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }

        public Builder setOnChatCommitListener(OnChatCommitListener listener){
            this.listener = listener;
            return this;
        }

        public ChatImageGreenDialog create(){
            commitBtn = (Button) dialogView.findViewById(R.id.btn_commit);
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then notifies. The listener still runs when dismiss() was
                    // skipped because the activity is finishing.
                    dialog.dismiss();
                    if(listener!=null){
                        listener.onCommitClick();
                    }
                }
            });

            dialog.setContentView(dialogView);
            // Non-cancelable, so the back key leaves the dialog open.
            dialog.setCancelable(false);

            return dialog;
        }
    }

    /**
     * Callback for the commit button, called after the dismiss request.
     */
    public interface OnChatCommitListener{
        void onCommitClick();
    }
}
