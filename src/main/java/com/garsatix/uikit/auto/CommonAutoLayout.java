/*
 * Measures a pair of children side by side so that when they don't both fit, the first child is
 * narrowed and the second keeps its full measured width. After the normal LinearLayout pass, it
 * remeasures the first two children and compares their widths plus margins with the content width.
 * Only in the overflow case does it remeasure the first child and recompute its own height. It
 * reads children 0 and 1 and casts their params to MarginLayoutParams, so it expects at least two
 * children with margin params.
 */
package com.garsatix.uikit.auto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
        // Content width is the spec size less horizontal padding; for example, a spec of 320 with
        // 10 padding on each side gives 300.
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
        // The comparison uses >=, so an exact fit also goes through the squeeze branch.
        if ((pre_width + next_width) >= screen_width) {
            // The first child gets what the second and its own margins leave. For example, with
            // screen_width 300, next_width 120 and no margins, the first child is measured at 180.
            measureChildWithMargins(pre, widthMeasureSpec, next_width, heightMeasureSpec, 0);
            lp = (ViewGroup.MarginLayoutParams) pre.getLayoutParams();
            // Width is taken straight from the spec size. Height is the taller child, counting its
            // vertical margins, plus vertical padding. When the pair fits, the size chosen by
            // super.onMeasure stands.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.max(pre.getMeasuredHeight() + lp.topMargin + lp.bottomMargin,
                    next.getMeasuredHeight() + lp2.topMargin + lp2.bottomMargin) + getPaddingTop() + getPaddingBottom());
        }
    }
}
