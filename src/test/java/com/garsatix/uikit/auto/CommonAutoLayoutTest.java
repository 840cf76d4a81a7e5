package com.garsatix.uikit.auto;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two-child row that squeezes its first child so the second stays whole. */
@RunWith(RobolectricTestRunner.class)
public class CommonAutoLayoutTest {

    /** When the pair overflows, both children, their margins and the row's padding fit its width and height. */
    @Test
    public void anOverflowingPairFitsInsideThePaddedRow() {
        CommonAutoLayout row = new CommonAutoLayout(RuntimeEnvironment.getApplication());
        row.setPadding(10, 10, 10, 10);
        View first = new View(row.getContext());
        first.setMinimumHeight(40);
        LinearLayout.LayoutParams firstLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        firstLp.leftMargin = 5;
        firstLp.rightMargin = 5;
        row.addView(first, firstLp);
        row.addView(new View(row.getContext()), new LinearLayout.LayoutParams(100, 80));

        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(300 - 10 - 5 - 5 - 100 - 10, first.getMeasuredWidth());
        assertEquals(300, row.getMeasuredWidth());
        assertEquals(10 + 80 + 10, row.getMeasuredHeight());
    }
}
