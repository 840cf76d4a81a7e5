/*
 * Shows a centered dialog with a text field for a nickname, plus cancel and confirm buttons. The
 * Builder collects the title, prefilled name, hint and listener, and create(String) prefills the
 * field and wires the buttons. On confirm, an empty entry or one longer than 16 characters shows a
 * toast and keeps the dialog open; otherwise the dialog closes and the listener receives the text.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;

public class NikeNameDialog extends Dialog {

    public NikeNameDialog(Context context) {
        super(context);
    }

    public NikeNameDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Receives the confirmed nickname; it is not called on cancel or when validation fails.
     */
    public interface NikeNameDialogLisenter {
        /**
         * 返回昵称
         *
         * @param nickName
         */
        void onNickNameClick(String nickName);
    }

    /**
     * Runs after super.show(), then makes the window centered, full width and content height with
     * no decor padding.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public static class Builder {
        private NikeNameDialog dialog;
        private View layout;
        /**
         * Set from defaultName in create and overwritten with the field text on a successful
         * confirm.
         */
        private String nickName;
        private NikeNameDialogLisenter mNikeNameDialogLisenter;
        private String defaultName;
        private String defaultHint;
        private String title;


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDefaultName(String defaultName) {
            this.defaultName = defaultName;
            return this;
        }

        public Builder setDefaultHint(String defaultHint) {
            this.defaultHint = defaultHint;
            return this;
        }


        public Builder setmNikeNameDialogLisenter(NikeNameDialogLisenter mNikeNameDialogLisenter) {
            this.mNikeNameDialogLisenter = mNikeNameDialogLisenter;
            return this;
        }

        public Builder(Context context) {
            // Non-cancelable until create() enables it.
            this.dialog = new NikeNameDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_nick_name, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        /**
         * All setters must be called before this, since their values are read here; a non-empty
         * defaultName takes priority over the defaultNameStr argument for prefilling the field.
         */
        public NikeNameDialog create(String defaultNameStr) {
            final EditText editText = (EditText) layout.findViewById(R.id.dialog_nick_name_view);
            editText.setHint(defaultHint);
            if (StringUtils.isNotEmpty(defaultName)) {
                nickName = defaultName;
                editText.setText(defaultName);
            } else {
                editText.setText(defaultNameStr);
            }

            View dialog_nick_name_cancel = layout.findViewById(R.id.dialog_nick_name_cancel);
            dialog_nick_name_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // With an empty title, the layout's own title text is left in place.
            if (StringUtils.isNotEmpty(title)) {
                TextView textTitle = (TextView) layout.findViewById(R.id.dialog_nick_title_view);
                textTitle.setText(title);
            }

            View nameCommit = layout.findViewById(R.id.dialog_nick_name_commit);
            nameCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editText.getText() != null && editText.getText().toString().length() > 0) {
                        // Length is String.length(), counted in UTF-16 units, so 16 is accepted
                        // and 17 rejected, and a character outside the Basic Multilingual Plane
                        // counts as two.
                        if (editText.getText().toString().length() > 16) {
                            ToastUtil.showToast("最多输入16个字符");
                        } else {
                            dialog.dismiss();
                            nickName = editText.getText().toString();
                            if (mNikeNameDialogLisenter != null) {
                                mNikeNameDialogLisenter.onNickNameClick(nickName);
                            }
                        }
                    } else {
                        // An empty field shows the hint text as the toast, or a fixed prompt when
                        // no hint was set.
                        if (TextUtils.isEmpty(defaultHint)) {
                            ToastUtil.showToast("请输入昵称");
                        } else {
                            ToastUtil.showToast(defaultHint);
                        }
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }

    }
}
