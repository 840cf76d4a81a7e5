/*
 * An EditText cell that intercepts paste: clipboard text with spaces removed goes to the
 * registered listener and the paste is consumed, but only when that text has at least six
 * characters and all of them are digits.
 */
package com.lanvelor.module.setting.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.android.baselibrary.widget.toast.ToastUtil;

public class AdolescentEditItemView extends EditText {

    public AdolescentEditItemView(Context context) {
        super(context);
    }

    public AdolescentEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        if (android.R.id.paste == id) {
            //获取剪切板管理器对象
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            String txt = clipboard.getText().toString();

            txt = txt.replace(" ", "");
            // Shorter text returns false with no toast; for example, "12 34" becomes "1234", which
            // is too short.
            if (txt.length() >= 6) {
                if (isNumeric(txt)) {
                    // A listener must be set before a valid paste, because it is called without a
                    // null check.
                    clipSuccessListener.onClipSuccess(txt);
                    return true;
                } else {
                    ToastUtil.showToast("非纯数字，无法粘贴");
                    return false;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    private boolean isNumeric(String str) {
        // Null or blank input is rejected first, because the * in the regex would also match an
        // empty string.
        if (str == null || "".equals(str.trim())) {
            return false;
        }
        return str.matches("^[0-9]*$");
    }

    private ClipSuccessListener clipSuccessListener;

    public void setOnClipSuccessListener(ClipSuccessListener clipSuccessListener) {
        this.clipSuccessListener = clipSuccessListener;
    }

    interface ClipSuccessListener {
        void onClipSuccess(String value);
    }
}
