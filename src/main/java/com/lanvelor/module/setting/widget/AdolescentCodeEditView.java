/*
 * Builds a four-cell numeric code entry from four AdolescentEditItemView fields inflated from a
 * layout. Every cell shares this view as its text watcher, key listener and focus listener. Each
 * text change rebuilds the code, notifies the finish or unfinish listener, and moves focus to the
 * first empty cell. Delete keys clear cells backwards, and focus changes keep currentFocus in
 * step. A paste of at least six digits into any cell is spread across all four cells through
 * copyTxt.
 */
package com.lanvelor.module.setting.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.lanvelor.R;

import java.util.Timer;
import java.util.TimerTask;

public class AdolescentCodeEditView extends LinearLayout implements TextWatcher, View.OnKeyListener, View.OnFocusChangeListener {
    public AdolescentEditItemView code0;
    public AdolescentEditItemView code1;
    public AdolescentEditItemView code2;
    public AdolescentEditItemView code3;
    /**
     * Index 0 to 3 of the focused cell, set by onFocusChange; any other value falls back to code0
     * in getCurrentFocusEditView.
     */
    public int currentFocus = 0;

    public AdolescentCodeEditView(Context context) {
        this(context, null);
    }

    public AdolescentCodeEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Receives the full code whenever all four trimmed cells together hold four characters.
     */
    OnCodeFinishListener onCodeFinishListener;

    public OnCodeFinishListener getOnCodeFinishListener() {
        return onCodeFinishListener;
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    /**
     * Receives the partial code on every other text change. It also receives a full code when no
     * finish listener is set.
     */
    OnCodeUnFinishListener onCodeUnFinishListener;

    public void setOnCodeUnFinishListener(OnCodeUnFinishListener onCodeUnFinishListener) {
        this.onCodeUnFinishListener = onCodeUnFinishListener;
    }

    public AdolescentCodeEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must provide code0 to code3 as AdolescentEditItemView; otherwise initView's
        // lookups leave null cells and the listener setup fails.
        LayoutInflater.from(context).inflate(R.layout.view_adolescent_code_edit, this);
        initView(context);
        addListener();
    }


    private void addListener() {
        code0.addTextChangedListener(this);
        code1.addTextChangedListener(this);
        code2.addTextChangedListener(this);
        code3.addTextChangedListener(this);
        code0.setOnKeyListener(this);
        code1.setOnKeyListener(this);
        code2.setOnKeyListener(this);
        code3.setOnKeyListener(this);
        code0.setOnFocusChangeListener(this);
        code1.setOnFocusChangeListener(this);
        code2.setOnFocusChangeListener(this);
        code3.setOnFocusChangeListener(this);


    }


    private void initView(Context context) {
        code0 = findViewById(R.id.code0);
        code1 = findViewById(R.id.code1);
        code2 = findViewById(R.id.code2);
        code3 = findViewById(R.id.code3);
        code0.setOnClipSuccessListener(value -> copyTxt(value));
        code1.setOnClipSuccessListener(value -> copyTxt(value));
        code2.setOnClipSuccessListener(value -> copyTxt(value));
        code3.setOnClipSuccessListener(value -> copyTxt(value));


    }

    /**
     * Takes the first four characters of the pasted digits, one per cell, and places each cursor
     * after its digit. Each setText fires onTextChanged, so by the fourth call the finish listener
     * has received the full code.
     */
    private void copyTxt(String value) {
        code0.setText(value.substring(0, 1));
        code1.setText(value.substring(1, 2));
        code2.setText(value.substring(2, 3));
        code3.setText(value.substring(3, 4));
        code0.setSelection(1);
        code1.setSelection(1);
        code2.setSelection(1);
        code3.setSelection(1);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // trim drops whitespace, so a cell holding only a space counts as empty. For example,
        // cells "1", "2", "" and "4" give "124", length 3, which goes to the unfinish listener.
        String codeNum = code0.getText().toString().trim() + code1.getText().toString().trim() + code2.getText().toString().trim() + code3.getText().toString().trim();
        if (!TextUtils.isEmpty(codeNum) && codeNum.length() == 4 && onCodeFinishListener != null) {
            onCodeFinishListener.onFinish(codeNum);
        } else {
            if (onCodeUnFinishListener != null) {
                onCodeUnFinishListener.onUnFinish(codeNum);
            }
        }

        // Focus then jumps to the first empty cell in order; when all four cells are filled, focus
        // stays where it is.
        if (TextUtils.isEmpty(code0.getText().toString().trim())) {
            AsyncBaseLogs.makeELog(getClass(), "key change：0");
            showSoftInput(code0);
        } else if (TextUtils.isEmpty(code1.getText().toString().trim())) {
            AsyncBaseLogs.makeELog(getClass(), "key change：1");
            showSoftInput(code1);
        } else if (TextUtils.isEmpty(code2.getText().toString().trim())) {
            AsyncBaseLogs.makeELog(getClass(), "key change：2");
            showSoftInput(code2);
        } else if (TextUtils.isEmpty(code3.getText().toString().trim())) {
            AsyncBaseLogs.makeELog(getClass(), "key change：3");
            showSoftInput(code3);
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of delete is handled; the key-up and all other keys return false and
        // get default handling.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(getCurrentFocusEditView().getText().toString().trim())) {//当前的要是有，就先清空当前的
                AsyncBaseLogs.makeELog(getClass(), "key del current：" + currentFocus);
                // This setText also runs onTextChanged, which moves focus to the first empty cell.
                getCurrentFocusEditView().setText("");
                if (currentFocus != 0) {
                    currentFocus--;
                }
                showSoftInput(getCurrentFocusEditView());
                return true;
            } else {
                // With the focused cell empty, the cell before the first empty one among code1 to
                // code3 is cleared. For example, "1", "2", "", "" clears code1. When code1 to
                // code3 are all filled, the event falls through to false.
                if (TextUtils.isEmpty(code1.getText().toString().trim())) {
                    AsyncBaseLogs.makeELog(getClass(), "key del：0");
                    code0.setText("");
                    showSoftInput(code0);
                    return true;
                } else if (TextUtils.isEmpty(code2.getText().toString().trim())) {
                    AsyncBaseLogs.makeELog(getClass(), "key del：1");
                    code1.setText("");
                    showSoftInput(code1);
                    return true;
                } else if (TextUtils.isEmpty(code3.getText().toString().trim())) {
                    AsyncBaseLogs.makeELog(getClass(), "key del：2");
                    code2.setText("");
                    showSoftInput(code2);
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v == code0) {
                currentFocus = 0;
            } else if (v == code1) {
                currentFocus = 1;
            } else if (v == code2) {
                currentFocus = 2;
            } else if (v == code3) {
                currentFocus = 3;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //获取焦点
    public void showSoftInput(EditText dateEditText) {
        //获取焦点  必须  获取焦点才会弹出软键盘
        if (dateEditText == null) {
            dateEditText = code0;
        }
        // A null argument means code0. Focus is requested before the keyboard is asked for.
        dateEditText.setFocusable(true);
        dateEditText.setFocusableInTouchMode(true);
        dateEditText.requestFocus();
        EditText finalDateEditText = dateEditText;
        // Each call starts a new Timer, and the keyboard request runs on it 300 ms after the focus
        // request.
        new Timer().schedule(new TimerTask() {

            public void run() {
                //方法:获取InputMethodManager 调用 showSoftInput()
                InputMethodManager inputMgr = (InputMethodManager) finalDateEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.showSoftInput(finalDateEditText, 0);
            }
        }, 300);
    }

    public void hideSoftInput(EditText dateEditText) {
        if (dateEditText == null) {
            // A null argument falls back to the last cell; hiding is attempted only while the
            // input method manager reports itself active.
            dateEditText = code3;
        }
        //方法:获取InputMethodManager 调用 hideSoftInputFromWindow()
        InputMethodManager imm = (InputMethodManager) dateEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(dateEditText.getWindowToken(), 0);
        }
    }

    public String getCodeText() {
        // Same concatenation as onTextChanged, so blank cells shorten the result.
        return code0.getText().toString().trim() + code1.getText().toString().trim() + code2.getText().toString().trim() + code3.getText().toString().trim();
    }

    public void clear() {
        // Each setText fires onTextChanged, so the listeners see the code shrink and focus returns
        // to code0.
        code0.setText("");
        code1.setText("");
        code2.setText("");
        code3.setText("");
    }


    /**
     * 获取当前焦点EditView
     */
    private AdolescentEditItemView getCurrentFocusEditView() {
        if (currentFocus == 0) {
            return code0;
        } else if (currentFocus == 1) {
            return code1;
        } else if (currentFocus == 2) {
            return code2;
        } else if (currentFocus == 3) {
            return code3;
        } else {
            return code0;
        }
    }

    public interface OnCodeFinishListener {
        void onFinish(String code);
    }

    public interface OnCodeUnFinishListener {
        void onUnFinish(String code);
    }
}
