/*
 * Builds a dialog with a commit button and a cancel text through the nested Builder and shows it
 * centred at full width. showNoBalanceDialog chains Builder construction, listener setup, create
 * and show. create must run before show, because it attaches the click handlers and sets the final
 * content view. Either button dismisses the dialog before telling the optional listener which one
 * was pressed.
 */
package com.melrivel.callkit.widget.nobalance;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melrivel.callkit.R;

public class SingleNoBalanceDialog extends Dialog {

    public SingleNoBalanceDialog(Context context) {
        super(context);
    }

    public SingleNoBalanceDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        /**
         * One dialog per Builder; create returns this same instance, so calling create twice
         * rewires and returns the same object.
         */
        private SingleNoBalanceDialog dialog;
        private View layout_2;
        private SingleNoBalanceDialogListener iSingleNoBalanceDialogListener;

        public Builder setSingleNoBalanceDialogListener(SingleNoBalanceDialogListener iSingleNoBalanceDialogListener) {
            this.iSingleNoBalanceDialogListener = iSingleNoBalanceDialogListener;
            return this;
        }

        public Builder(Context context) {
            dialog = new SingleNoBalanceDialog(context, R.style.MyDialog);
            // This stays false only until create, which sets it back to true, so the dialog that
            // is shown can still be cancelled with the back key.
            dialog.setCancelable(false);

            //布局2
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the LayoutParams passed below decide its size within
            // the dialog.
            layout_2 = inflater.inflate(R.layout.dialog_single_no_balance, null);

            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public SingleNoBalanceDialog create() {
            Button sn_commit_btn = layout_2.findViewById(R.id.sn_commit_btn);
            sn_commit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal happens before the callback, so a listener that opens another
                    // screen does so with this dialog already closing.
                    dialog.dismiss();
                    if (iSingleNoBalanceDialogListener != null)
                        iSingleNoBalanceDialogListener.onClickCommit();
                }
            });

            TextView sn_cancel_btn = layout_2.findViewById(R.id.sn_cancel_btn);
            sn_cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (iSingleNoBalanceDialogListener != null)
                        iSingleNoBalanceDialogListener.onClickCancel();
                }
            });

            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            return dialog;
        }

    }


    @Override
    public void show() {
        super.show();
        // Window attributes are adjusted after super.show(), and the decor padding is cleared, so
        // the content spans the full width at its wrapped height.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    /**
     * Builds, wires and shows a dialog in one call. The listener may be null, in which case both
     * buttons only dismiss.
     */
    public static void showNoBalanceDialog(Context context, SingleNoBalanceDialogListener iSingleNoBalanceDialogListener) {
        new SingleNoBalanceDialog.Builder(context)
                .setSingleNoBalanceDialogListener(iSingleNoBalanceDialogListener)
                .create().show();
    }


    /**
     * Each method runs once per matching click, after the dialog has been dismissed.
     */
    public interface SingleNoBalanceDialogListener {
        void onClickCommit();

        void onClickCancel();
    }
}
