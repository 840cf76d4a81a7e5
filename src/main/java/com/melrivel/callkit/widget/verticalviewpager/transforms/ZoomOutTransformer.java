/*
 * Turns the pager's horizontal paging into vertical movement. Each page is held in place
 * horizontally, shifted vertically by its position, and faded and scaled by that position.
 */
package com.melrivel.callkit.widget.verticalviewpager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Zoom out page transformer
 *
 * 缩放比例当中心页滑动的时候，中心页按缩放比例缩小，上下页的面积越大透明度降低的也越大
 */
public class ZoomOutTransformer implements ViewPager.PageTransformer {

    /**
     * Pages in [0, 1] fade at full scale; pages in (-1, 0) scale no lower than 0.9, e.g. position -0.5
     * gives max(0.9, 0.5) = 0.9. Pages outside [-1, 1] get alpha 0.
     */
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {

        float alpha = 0;
        int pageW = page.getWidth();
        int pageH = page.getHeight();

        if (0 <= position && position <= 1) {
            // Pages at or below the centre keep full scale and fade linearly: position 0.25 gives
            // alpha 0.75, and position 1 gives 0.
            alpha = 1 - position;
            page.setScaleX(1);
            page.setScaleY(1);
        } else if (-1 < position && position < 0) {
            // Scale follows the distance only near the centre: position -0.05 gives max(0.9, 0.95)
            // = 0.95.
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageH * (1 - scale) / 2;
            float horzMargin = pageW * (1 - scale) / 2;

            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            page.setScaleX(scale);
            page.setScaleY(scale);

            alpha = position + 1;
        }

        page.setAlpha(alpha);

        // Cancels the pager's own sideways offset of position times width, so the page stays in
        // its column.
        page.setTranslationX(page.getWidth() * -position);

        // Moves the page vertically instead: position -0.5 on a 1000px page gives translationY
        // -500.
        float yPosition = position * page.getHeight();
        page.setTranslationY(yPosition);
    }
}
