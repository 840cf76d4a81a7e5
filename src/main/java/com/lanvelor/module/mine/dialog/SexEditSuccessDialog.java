/*
 * Shows a confirmation dialog that the user cannot cancel. It is centred, spans the full width,
 * and in the code here its only way out is the commit button. The nested Builder creates the
 * dialog with the MyDialog theme, then inflates and attaches the layout in its constructor.
 * create() wires the clicks and a dismiss listener that forwards to the caller's callback. Any
 * dismissal fires that callback, not only the button, and setting the listener before or after
 * create() both work because the field is read when the dismissal happens.
 */
package com.lanvelor.module.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanvelor.R;

/**
 * 性别修改成功弹窗
 */

public class SexEditSuccessDialog extends Dialog {
    public SexEditSuccessDialog(Context context) {
        super(context);
    }

    public SexEditSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SexEditSuccessDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * super.show() runs first so the window exists and holds its attributes. The width is then
     * stretched to the full screen, the height wraps the content, the window is centred, and the
     * decor padding is cleared so the layout reaches the edges. setAttributes writes the changed
     * params back.
     */
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);

    }

    public void dismiss() {
        super.dismiss();
    }

    public static class Builder {
        private SexEditSuccessDialog dialog;
        private View layout;
        private SexEditSuccessDialogClickLisener sexEditSuccessDialogClickLisener;

        public Builder(Context context) {
            dialog = new SexEditSuccessDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with a null parent, so the root's own layout params are lost;
            // addContentView supplies match-parent params in their place.
            layout = inflater.inflate(R.layout.dialog_sex_edit_success, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        public Builder setSexEditSuccessDialogClickLisener(SexEditSuccessDialogClickLisener sexEditSuccessDialogClickLisener) {
            this.sexEditSuccessDialogClickLisener = sexEditSuccessDialogClickLisener;
            return this;
        }

        public SexEditSuccessDialog create() {

            View viewRoot = layout.findViewById(R.id.view_root);
            Button commit = (Button) layout.findViewById(R.id.commit_btn);

            // This empty listener makes the backdrop swallow taps without closing anything.
            // Together with setCancelable(false), this leaves the commit button as the exit.
            viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing here triggers the dismiss listener below, which is how the
                    // caller's click() gets reached.
                    dialog.dismiss();
                }
            });

            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(sexEditSuccessDialogClickLisener != null) {
                        sexEditSuccessDialogClickLisener.click();
                    }
                }
            });

            // This attaches the same inflated layout again as the content and repeats the
            // non-cancelable setting from the constructor.
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            return dialog;
        }

    }

    /**
     * Called once for each dismissal of the dialog, whatever caused it.
     */
    public interface SexEditSuccessDialogClickLisener {
        void click();
    }
}
