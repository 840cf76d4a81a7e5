/*
 * Shows a centered, full-width prompt built from an inflated layout, with one row that dismisses
 * and notifies a listener and a button that only dismisses. The Builder creates the dialog in its
 * constructor, and create wires both clicks and returns that same instance, so setListener may be
 * called before or after create.
 */
package com.garsatix.manager.adolescent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garsatix.manager.R;

public class AdolescentDialog extends Dialog {
    public AdolescentDialog(Context context) {
        super(context);
    }

    public AdolescentDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // Runs after super.show() so the window is set up; the dialog then spans the screen width
        // at the height of its content, with no decor padding.
        super.show();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

    }

    public interface AdolescentDialogListener {
        void onEnter();
    }

    public static class Builder {
        private View layout;
        private AdolescentDialog dialog;
        private AdolescentDialogListener listener;

        public Builder setListener(AdolescentDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder(Context context) {
            dialog = new AdolescentDialog(context, R.style.MyDialog);
            // The dialog starts non-cancelable here, but create() sets it cancelable again, so a
            // dialog obtained through create can be dismissed with back.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_adolescent, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public AdolescentDialog create() {
            LinearLayout textView = (LinearLayout) layout.findViewById(R.id.ll_enter);
            Button tvCommit = (Button) layout.findViewById(R.id.tv_commit);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // If setListener was never called, tapping the row only closes the dialog.
                    if (listener != null) {
                        listener.onEnter();
                    }
                }
            });

            tvCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Sets the same layout again as the content view, replacing what was added in the
            // constructor.
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }
    }


}
