// Stand-in for com.zyao89.view.zloading.ZLoadingDialog (ZLoading): builds a dialog with a loading
// view and a hint line in the colours set on it. Written from the app's callers.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ZLoadingDialog {
    private final Context mContext;
    private final int mThemeResId;
    private Z_TYPE mType = Z_TYPE.SINGLE_CIRCLE;
    private int mLoadingColor = Color.BLACK;
    private String mHintText = "";
    private int mHintTextColor = Color.BLACK;
    private int mDialogBackgroundColor = Color.WHITE;
    private Dialog mDialog;

    public ZLoadingDialog(Context context, int themeResId) {
        mContext = context;
        mThemeResId = themeResId;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        mType = type;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        mLoadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        mHintText = text;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        mHintTextColor = color;
        return this;
    }

    public ZLoadingDialog setDialogBackgroundColor(int color) {
        mDialogBackgroundColor = color;
        return this;
    }

    public Dialog create() {
        Dialog dialog = new Dialog(mContext, mThemeResId);
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(mDialogBackgroundColor);
        ZLoadingView loadingView = new ZLoadingView(mContext);
        loadingView.setLoadingBuilder(mType);
        loadingView.setColor(mLoadingColor);
        int size = (int) (48 * density);
        box.addView(loadingView, new LinearLayout.LayoutParams(size, size));
        TextView hint = new TextView(mContext);
        hint.setText(mHintText);
        hint.setTextColor(mHintTextColor);
        hint.setVisibility(mHintText == null || mHintText.isEmpty() ? View.GONE : View.VISIBLE);
        box.addView(hint);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog = dialog;
        return dialog;
    }

    /** Dismisses the dialog last made by create(). */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
