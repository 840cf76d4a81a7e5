/*
 * Four one-character LoginEditItemView boxes combined into a single 4-character code input. This
 * view registers itself as the text, key and focus listener of all four boxes. Each text change
 * rebuilds the joined code, fires the finish or unfinish listener, moves focus and the keyboard to
 * the first empty box, and recolours the four underline bars. Backspace is handled in onKey by
 * clearing the last filled box. Pasted text is spread across the boxes by copyTxt.
 */
package com.lanvelor.module.login.ui;

import android.content.Context;
import android.graphics.Color;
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

/**
 * 自定义验证码输入框
 */
public class LoginCodeEditView extends LinearLayout implements TextWatcher, View.OnKeyListener, View.OnFocusChangeListener {

    /**
     * Public, so callers can read or edit the boxes directly; any setText on them still passes
     * through onTextChanged.
     */
    public LoginEditItemView code0, code1, code2, code3;
    private View line0, line1, line2, line3;

    /**
     * Package-private and optional; onTextChanged checks each for null before calling it.
     */
    OnCodeFinishListener onCodeFinishListener;
    OnCodeUnFinishListener onCodeUnFinishListener;

    public OnCodeFinishListener getOnCodeFinishListener() {
        return onCodeFinishListener;
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    public void setOnCodeUnFinishListener(OnCodeUnFinishListener onCodeUnFinishListener) {
        this.onCodeUnFinishListener = onCodeUnFinishListener;
    }

    public interface OnCodeFinishListener {
        void onFinish(String code);
    }

    public interface OnCodeUnFinishListener {
        void onUnFinish();
    }

    public LoginCodeEditView(Context context) {
        this(context, null);
    }

    public LoginCodeEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginCodeEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_code_edit, this);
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
        code0 = (LoginEditItemView) findViewById(R.id.code0);
        code1 = (LoginEditItemView) findViewById(R.id.code1);
        code2 = (LoginEditItemView) findViewById(R.id.code2);
        code3 = (LoginEditItemView) findViewById(R.id.code3);

        line0 = findViewById(R.id.code_line_0);
        line1 = findViewById(R.id.code_line_1);
        line2 = findViewById(R.id.code_line_2);
        line3 = findViewById(R.id.code_line_3);
        // Whichever box receives the paste, copyTxt overwrites all four boxes.
        code0.setOnClipSuccessListener(s -> copyTxt(s));
        code1.setOnClipSuccessListener(s -> copyTxt(s));
        code2.setOnClipSuccessListener(s -> copyTxt(s));
        code3.setOnClipSuccessListener(s -> copyTxt(s));
    }

    /**
     * Uses the first four characters and drops the rest; each setText triggers onTextChanged, so
     * with empty boxes onFinish fires only once code3 is set (for "1234": "1", "12", "123", then
     * "1234").
     */
    private void copyTxt(String s) {
        code0.setText(s.substring(0, 1));
        code1.setText(s.substring(1, 2));
        code2.setText(s.substring(2, 3));
        code3.setText(s.substring(3, 4));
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
        // Each box is trimmed before joining, so whitespace-only boxes count as empty.
        String code = code0.getText().toString().trim() + code1.getText().toString().trim() + code2.getText()
                .toString().trim() + code3
                .getText().toString().trim();

        // Completion requires exactly 4 characters; every other change, and also a complete code
        // when no finish listener is set, calls onUnFinish.
        if (!TextUtils.isEmpty(code) && code.length() == 4 && onCodeFinishListener != null) {
            onCodeFinishListener.onFinish(code);
        } else if (onCodeUnFinishListener != null) {
            onCodeUnFinishListener.onUnFinish();
        }

        // Focus goes to the first empty box scanning from code0, not to the box after the one just
        // edited; with all four filled, focus is left where it is.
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
        // The number of bars in the first colour is the index of the rightmost filled box plus
        // one; for example code0 empty and code1 filled still colours two bars.
        if (code3.length() > 0) {
            line0.setBackgroundColor(Color.parseColor("#FFD839"));
            line1.setBackgroundColor(Color.parseColor("#FFD839"));
            line2.setBackgroundColor(Color.parseColor("#FFD839"));
            line3.setBackgroundColor(Color.parseColor("#FFD839"));
        } else if (code2.length() > 0 && code3.length() <= 0) {
            line0.setBackgroundColor(Color.parseColor("#FFD839"));
            line1.setBackgroundColor(Color.parseColor("#FFD839"));
            line2.setBackgroundColor(Color.parseColor("#FFD839"));
            line3.setBackgroundColor(Color.parseColor("#BCBCBC"));
        } else if (code1.length() > 0 && code2.length() <= 0) {
            line0.setBackgroundColor(Color.parseColor("#FFD839"));
            line1.setBackgroundColor(Color.parseColor("#FFD839"));
            line2.setBackgroundColor(Color.parseColor("#BCBCBC"));
            line3.setBackgroundColor(Color.parseColor("#BCBCBC"));
        } else if (code0.length() > 0 && code1.length() <= 0) {
            line0.setBackgroundColor(Color.parseColor("#FFD839"));
            line1.setBackgroundColor(Color.parseColor("#BCBCBC"));
            line2.setBackgroundColor(Color.parseColor("#BCBCBC"));
            line3.setBackgroundColor(Color.parseColor("#BCBCBC"));
        } else if (code0.length() <= 0) {
            line0.setBackgroundColor(Color.parseColor("#BCBCBC"));
            line1.setBackgroundColor(Color.parseColor("#BCBCBC"));
            line2.setBackgroundColor(Color.parseColor("#BCBCBC"));
            line3.setBackgroundColor(Color.parseColor("#BCBCBC"));
        }
    }

    /**
     * A null argument means code0; focus is requested at once, and the keyboard is requested 300
     * ms later on a new Timer thread.
     */
    public void showSoftInput(EditText editText) {
        if (editText == null) {
            editText = code0;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        final EditText finalEditText = editText;
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) finalEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(finalEditText, 0);
            }
        }, 300);
    }

    /**
     * A null argument means code3; nothing is done unless the input method reports it is active.
     */
    public void hideSoftInput(EditText editText) {
        if (editText == null) {
            editText = code3;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * 获取输入的码
     */
    public String getCodeText() {
        // Same trimmed join as onTextChanged, so the result can be shorter than 4 characters while
        // input is incomplete.
        return code0.getText().toString().trim() + code1.getText().toString().trim() + code2.getText().toString()
                .trim() + code3
                .getText().toString().trim();
    }

    /**
     * 清除输入
     */
    public void clear() {
        // Each setText fires onTextChanged, so clearing ends with onUnFinish called, focus on
        // code0 and all bars in the second colour.
        code0.setText("");
        code1.setText("");
        code2.setText("");
        code3.setText("");

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Handled only on key down and for any sender box: if code1 is empty, code0 is cleared;
        // otherwise the box before the first empty one among code1 to code3 is cleared (with "12"
        // entered, code1 is cleared); when all four are filled it returns false and the focused
        // box deletes normally.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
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
        return false;
    }
}
