/*
 * Caps one EditText at maxLen characters. When a change goes past the cap, the text is cut back to
 * its first maxLen characters, the cursor is restored and clamped to the new end, and a toast
 * names the limit. afterTextChanged is passed on to an optional listener.
 */
package com.melrivel.callkit.module.input;

import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import com.android.baselibrary.widget.toast.ToastUtil;

/**
 * 最大长度监听
 */

public class MaxLengthWatcher implements TextWatcher {
    private int maxLen = 0;
    private EditText editText = null;
    private OnTextWatcherListener listener;
    public MaxLengthWatcher(int maxLen, EditText editText) {
        this.maxLen = maxLen;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        int len = editable.length();
        // Example: with maxLen 5, the text "abcdefg" (length 7) becomes "abcde" and a cursor at 7
        // moves to 5. The setText below fires this watcher again, but the new length equals
        // maxLen, so that nested call does nothing.
        if (len > maxLen) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            boolean isRight;
            // isRight is true when the last char is outside the ranges that isEmojiCharacter
            // accepts, for example a surrogate half or a control character other than tab, LF or
            // CR.
            isRight = !isEmojiCharacter(str.charAt(str.length()-1));
            // 截取新字符串
            String newStr = str.substring(0, maxLen);
            if (isRight) {
                // 新字符串
                if(count == len) {
                    // Reached when count equals len, that is, when the whole text arrived in one
                    // change, such as a paste into an empty field. A delete key event is also
                    // posted to the view one millisecond later.
                    try {
                        ToastUtil.showToast("最多发送" + maxLen + "个字符");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        }
                    },1);
                }
                // Shows the toast for a partial insert, so the isRight branch shows it exactly
                // once in either case.
                if (count != len) ToastUtil.showToast("最多发送" + maxLen + "个字符");
                editText.setText(newStr);
                editable = editText.getText();

                // 新字符串的长度
                int newLen = editable.length();
                // 旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                // 设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }else {
                editText.setText(newStr);
                editable = editText.getText();
                // 新字符串的长度
                int newLen = editable.length();
                // 旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                // 设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

                try {
                    ToastUtil.showToast("最多发送" + maxLen + "个字符");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(listener != null) listener.afterTextChanged(s);
    }

    public void setOnTextWatcherListener(OnTextWatcherListener onTextWatcherListener){
        this.listener = onTextWatcherListener;
    }
    public interface OnTextWatcherListener{
        public void afterTextChanged(Editable s) ;
    }


    /**
     * Returns true for 0x0, tab, LF, CR and the ranges 0x20–0xD7FF and 0xE000–0xFFFD. Surrogate
     * code units, 0xFFFE, 0xFFFF and other control characters return false.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
