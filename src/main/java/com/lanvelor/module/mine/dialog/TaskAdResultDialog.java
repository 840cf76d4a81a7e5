/*
 * Shows a centred, full-width dialog that displays an integer price. It closes on a tap on the
 * backdrop, on the close label, or outside the window, and on the back key. The Builder creates
 * the themed dialog and attaches the inflated layout up front, and setPrice stores the number.
 * create() then binds the listeners, writes the price into its text view and turns cancelation on.
 * Because create() reads price only when it runs, setPrice must be called before create() to take
 * effect.
 */
package com.lanvelor.module.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvelor.R;

public class TaskAdResultDialog extends Dialog {
    public TaskAdResultDialog(Context context) {
        super(context);
    }

    public TaskAdResultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TaskAdResultDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void show() {
        super.show();
        // This is adjusted after super.show() so the window attributes exist. The result is full
        // width, wrap-content height, centred, with the decor padding removed.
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
        private TaskAdResultDialog dialog;
        private View layout;
        /**
         * Stays 0 when setPrice is never called, so the dialog then shows "0".
         */
        private int price;

        public Builder(Context context) {
            dialog = new TaskAdResultDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_task_ad_result, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams
                            .MATCH_PARENT));
        }

        public Builder setPrice(int price) {
            this.price = price;
            return this;
        }

        public TaskAdResultDialog create() {

            View viewRoot = layout.findViewById(R.id.view_root);
            View adContent = layout.findViewById(R.id.ad_content);
            TextView tvPrice = (TextView) layout.findViewById(R.id.ad_price);
            TextView tvClose = (TextView) layout.findViewById(R.id.btn_ad_close);

            viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The empty listener makes the content card clickable, so taps inside it are consumed
            // instead of reaching viewRoot, whose listener dismisses.
            adContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {}
            });
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Concatenating with "" turns the int into text (a price of 25 displays "25"). Passing
            // the int to setText(int) would instead treat it as a string resource id.
            tvPrice.setText("" + price);

            dialog.setContentView(layout);
            // This reverses the setCancelable(false) from the constructor, and outside touches
            // also close the dialog.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
