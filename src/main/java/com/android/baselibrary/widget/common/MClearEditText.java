/*
 * Keeps the end compound drawable in step with focus and content: a text watcher, a focus listener
 * and the constructor all call updateClearMark, and onTouchEvent treats a release over that
 * drawable as a request to empty the field.
 */
package com.android.baselibrary.widget.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.android.baselibrary.R;

/**
 * An input with a clear mark at its end while it holds text and has focus; a tap on the mark
 * empties it.
 */
public class MClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public MClearEditText(Context context) {
        this(context, null);
    }

    public MClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bounds are set here because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws with the drawable's own bounds.
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_clear_base);
        if (clearDrawable != null) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setOnFocusChangeListener((v, hasFocus) -> updateClearMark());
        updateClearMark();
    }

    private void updateClearMark() {
        // The other three drawables are read back and passed on unchanged, so only the end slot
        // changes.
        Drawable[] d = getCompoundDrawables();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        // Only ACTION_UP counts, and only when x lies within the mark's intrinsic width left of
        // the right padding; a 400px field with 20px padding and a 48px mark clears on releases at
        // x of 332 or more.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
