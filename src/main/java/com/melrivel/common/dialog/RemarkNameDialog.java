/*
 * Builds an edit dialog from dialog_remark_common whose commit handler trims the input, checks its
 * length and reports it. The setters and the hint passed to create() shape only the field's
 * initial state. The listener hears only a successful commit, never a cancel.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.common.R;

/**
 * Edits the remark shown instead of a user's nickname. The field starts with the current remark
 * and hints the nickname; an empty commit clears the remark. At most MAX_LENGTH characters.
 */
public class RemarkNameDialog extends BaseCommonDialog {

    /**
     * Limit on the trimmed remark, counted in String.length() chars. The same value is inserted
     * into the too-long toast.
     */
    static final int MAX_LENGTH = 16;

    public RemarkNameDialog(Context context) {
        super(context);
    }

    public interface NikeNameDialogLisenter {
        void onNickNameClick(String nickName);
    }

    public static class Builder {
        private final RemarkNameDialog dialog;
        private String nickName;
        private String remarkName;
        private NikeNameDialogLisenter listener;

        public Builder(Context context) {
            dialog = new RemarkNameDialog(context);
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder setRemarkName(String remarkName) {
            this.remarkName = remarkName;
            return this;
        }

        public Builder setmNikeNameDialogLisenter(NikeNameDialogLisenter listener) {
            this.listener = listener;
            return this;
        }

        public RemarkNameDialog create(String hint) {
            View view = dialog.inflate(R.layout.dialog_remark_common);
            final EditText editText = (EditText) view.findViewById(R.id.remark_edit);
            // An empty or null hint falls back to nickName.
            editText.setHint(TextUtils.isEmpty(hint) ? nickName : hint);
            // Prefills the current remark and puts the cursor at its end. With no remark the field
            // stays empty and shows the hint.
            if (!TextUtils.isEmpty(remarkName)) {
                editText.setText(remarkName);
                editText.setSelection(remarkName.length());
            }
            view.findViewById(R.id.tip_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming first means surrounding spaces do not count: "  Anna  " becomes
                    // "Anna", length 4. An all-space entry becomes the empty string and is
                    // reported as is.
                    String remark = editText.getText().toString().trim();
                    // At 17 characters the toast shows and the return keeps the dialog open for
                    // editing; 16 characters pass.
                    if (remark.length() > MAX_LENGTH) {
                        ToastUtil.showToast(dialog.getContext().getString(R.string.remark_too_long_common, MAX_LENGTH));
                        return;
                    }
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onNickNameClick(remark);
                    }
                }
            });
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
