/*
 * Confirmation dialog for removing a user id from the black list, assembled by a Builder that
 * inflates the layout and wires a presenter and two buttons. The commit button passes the user id
 * to BlackCancelPresenter. On success, the view callback shows a toast, dismisses the dialog and
 * notifies the OnBlackCancelListener. The cancel button only dismisses. show() reshapes the window
 * after it appears so that it spans the width, is as tall as its content and is centered.
 */
package com.garsatix.manager.black.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.R;
import com.garsatix.manager.black.iview.IBlackCancelView;
import com.garsatix.manager.black.presenter.BlackCancelPresenter;

public class BlackCancelDialog extends Dialog {
    public BlackCancelDialog(Context context) {
        super(context);
    }

    public BlackCancelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        View v = getWindow().getDecorView();
        // Clearing the decor view's padding lets the MATCH_PARENT width reach the window edges.
        v.setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);

    }

    public static class Builder {
        private View layout;
        private BlackCancelDialog dialog;
        private String userId;
        private BlackCancelPresenter presenter;
        private OnBlackCancelListener listener;

        /**
         * The dialog and its layout exist from construction on, so the setters only store values.
         * Cancelable is false here, but create() sets it back to true.
         */
        public Builder(Context context) {
            dialog = new BlackCancelDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_black_cancel, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setOnBlackCancelListener(OnBlackCancelListener listener) {
            this.listener = listener;
            return this;
        }


        /**
         * The click and success handlers read userId and listener when they run, not when create()
         * runs, so setters called after create() still take effect. Each call makes a new
         * presenter and rebinds both buttons.
         */
        public BlackCancelDialog create() {
            presenter = new BlackCancelPresenter();
            presenter.setIBlackCancelView(new IBlackCancelView() {
                @Override
                public void removeBlackSuccess() {
                    ToastUtil.showToast("移除黑名单成功");
                    dialog.dismiss();
                    if (listener != null) {
                        listener.removeBlackSuccess();
                    }
                }
            });
            layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            layout.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty userId makes removeBlack return without a request, which
                    // leaves the dialog open.
                    presenter.removeBlack(userId);
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }


    }

    public interface OnBlackCancelListener {
        void removeBlackSuccess();
    }

}
