/*
 * Lays out five 32dp star images in a row. A click on one lights the stars up to it and reports
 * its 1-based index, and light redraws all children from a single count.
 */
package com.android.baselibrary.widget.star;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.baselibrary.R;

/**
 * A rating of five stars. A tap on the n-th star (from 1) lights stars 1 to n and tells the
 * listener n. One star is lit at first.
 */
public class StarLayout extends LinearLayout {

    public interface StarLayoutLisenter {
        void onClickAtIndex(int index);
    }

    private static final int STAR_COUNT = 5;
    private StarLayoutLisenter mStarLayoutLisenter;

    public StarLayout(Context context) {
        this(context, null);
    }

    public StarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // dp to pixels, cut to whole numbers: at density 2.75, 32dp is 88 px and 6dp is 16 px
        // (16.5 cut).
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        int margin = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 1; i <= STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            // A final copy of the 1-based index for the click listener.
            final int index = i;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    light(index);
                    if (mStarLayoutLisenter != null) {
                        mStarLayoutLisenter.onClickAtIndex(index);
                    }
                }
            });
            addView(star, lp);
        }
        // Lights the first star without calling the listener, which can't have been set yet inside
        // the constructor.
        light(1);
    }

    private void light(int count) {
        // Child i (from 0) is on when i < count: light(3) turns on children 0, 1 and 2 and turns
        // off 3 and 4.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < count ? R.drawable.ic_star_on_base : R.drawable.ic_star_off_base);
        }
    }

    public void setmStarLayoutLisenter(StarLayoutLisenter listener) {
        this.mStarLayoutLisenter = listener;
    }
}
