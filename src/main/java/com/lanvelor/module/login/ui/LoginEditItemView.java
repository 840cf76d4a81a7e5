/*
 * An edit text that takes over the paste menu action. It reads the clipboard text and strips its
 * spaces. Text of six or more digits goes to the registered listener instead of being inserted,
 * and longer text that is not all digits shows a toast. Shorter text is dropped, and every other
 * menu action keeps the default handling.
 */
package com.lanvelor.module.login.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.android.baselibrary.widget.toast.ToastUtil;

public class LoginEditItemView extends EditText {
    
    /**
     * Must be set before any paste of six or more digits, because the paste path calls it without
     * a null check.
     */
    private ClipSuccessListener clipSuccessListener;

    public LoginEditItemView(Context context) {
        super(context);
    }

    public LoginEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager c =
                    (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // For example, " 138 0013 8000" becomes "13800138000", which has 11 characters, all
            // digits, so it reaches the listener.
            String str = c.getText().toString().replace(" ", "");
            // Shorter text returns false without reaching super, so nothing is pasted.
            if (str.length() >= 6) {
                if (!isNumeric(str)) {
                    ToastUtil.showToast("非纯数字，无法粘贴");
                    return false;
                }
                clipSuccessListener.onClipSuccess(str);
                return true;
            }
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
    
    private boolean isNumeric(String str){
        if(str==null||"".equals(str.trim()))
            return false;
        // The pattern also matches an empty string, so the blank check above is what rejects one.
        return str.matches("^[0-9]*$");
    }

    public void setOnClipSuccessListener(ClipSuccessListener clipSuccessListener) {
        this.clipSuccessListener = clipSuccessListener;
    }

    /**
     * Receives pasted text that has already had its spaces removed and is known to hold only
     * digits.
     */
    interface ClipSuccessListener {

        public void onClipSuccess(String phone);
    }
}
