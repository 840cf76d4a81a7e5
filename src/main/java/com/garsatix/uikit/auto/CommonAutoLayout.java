package com.garsatix.uikit.auto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Lays out exactly two children side by side. It expects at least two children, both with
 * MarginLayoutParams, and reads only the first two.
 */
public class CommonAutoLayout extends LinearLayout {
    public CommonAutoLayout(Context context) {
        this(context, null);
    }

    public CommonAutoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonAutoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int screen_width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        // 两个子控件放不下时，压缩第一个子控件的宽度，保证第二个完整显示
        View pre = getChildAt(0);
        View next = getChildAt(1);
        measureChild(pre, widthMeasureSpec, heightMeasureSpec);
        measureChild(next, widthMeasureSpec, heightMeasureSpec);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) pre.getLayoutParams();
        int pre_width = pre.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) next.getLayoutParams();
        int next_width = next.getMeasuredWidth() + lp2.leftMargin + lp2.rightMargin;
        // Only when the pair fills or overflows the width is the first child squeezed. Otherwise
        // the size from super.onMeasure stands.
        if ((pre_width + next_width) >= screen_width) {
            // The first child gets exactly what the second leaves. For example, with screen_width
            // 300 and next_width 120, the first child is measured at exactly 180.
            measureChild(pre, MeasureSpec.makeMeasureSpec(screen_width - next_width, MeasureSpec.EXACTLY), heightMeasureSpec);
            lp = (ViewGroup.MarginLayoutParams) pre.getLayoutParams();
            setMeasuredDimension(screen_width, pre.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }
}
