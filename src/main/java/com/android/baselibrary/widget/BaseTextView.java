/*
 * TextView that picks its typeface from the baseTextFont XML attribute, always at normal style. A
 * value of 1 selects sans-serif-medium. Any other value, including the default 2 when the
 * attribute is missing, selects sans-serif.
 */
package com.android.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.baselibrary.R;

public class BaseTextView extends TextView {
    private int fontType=2;
    private String textFont="sans-serif";

    /**
     * This constructor skips init, so no typeface is set here and the TextView default applies.
     */
    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BaseTextView);
            this.fontType = array.getInt(R.styleable.BaseTextView_baseTextFont, 2);
            array.recycle();
            if (fontType==1){
                textFont="sans-serif-medium";
            }else {
                textFont="sans-serif";
            }
        }
        if(!TextUtils.isEmpty(this.textFont)) {
            this.setTypeface(Typeface.create(this.textFont, Typeface.NORMAL));
        }
    }

}
