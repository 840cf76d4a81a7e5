/*
 * Full-screen, non-cancelable confirmation that holds an amount set on the Builder and hands it
 * back on confirm. The Builder constructor inflates and attaches the layout, and create wires the
 * buttons and returns the dialog. Confirm dismisses and then passes the stored amount to the
 * listener, while cancel only dismisses. The amount is passed through as given, with no checks
 * here.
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

import com.lanvelor.R;

public class ExchangeConfirmDialog extends Dialog {


    public ExchangeConfirmDialog(Context context) {
        super(context);
    }

    public ExchangeConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ExchangeConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        // Both sizes are MATCH_PARENT and the decor padding is zero, so the window covers the
        // whole screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static class Builder {
        /**
         * Defaults to 0 when setExchangeNum is never called. The confirm click reads the field at
         * click time, so a value set after create still takes effect.
         */
        private int exchange_num;
        private ExchangeConfirmDialog dialog;
        private View layout;

        public Builder(Context context) {
            dialog = new ExchangeConfirmDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_exchange_confirm, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
        }

        private ExchangeDialogClickLisener exchangeDialogClickLisener;

        public Builder setExchangeDialogClickLisener(ExchangeDialogClickLisener exchangeDialogClickLisener) {
            this.exchangeDialogClickLisener = exchangeDialogClickLisener;
            return this;
        }

        public Builder setExchangeNum(int num) {
            this.exchange_num = num;
            return this;
        }

        public ExchangeConfirmDialog create() {
            View rootView = layout.findViewById(R.id.view_root);
            Button commitBtn = (Button) layout.findViewById(R.id.commit_btn);
            Button cancelBtn = (Button) layout.findViewById(R.id.cancel_btn);
            // The root gets a click handler with no action, so taps on it do nothing.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback, so the listener receives an
                    // already closed dialog.
                    dialog.dismiss();
                    if (exchangeDialogClickLisener != null) {
                        exchangeDialogClickLisener.onExchangeClick(dialog, exchange_num);
                    }
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            // setCancelable(false) is set in both the constructor and create, so back press never
            // closes it and only the two buttons do.
            dialog.setCancelable(false);
            return dialog;
        }
    }

    public interface ExchangeDialogClickLisener {
        void onExchangeClick(ExchangeConfirmDialog dialog, int num);
    }
}
