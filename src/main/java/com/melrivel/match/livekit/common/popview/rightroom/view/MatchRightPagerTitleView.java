/*
 * A single-line, centered TextView that serves as a tab title for a MagicIndicator navigator. On
 * selection it switches to the selected color and size and turns on simulated bold; on deselection
 * it switches back to the normal values. The content bounds it reports describe where the text
 * sits inside the tab, so an indicator can be sized to the text rather than the whole tab. Colors
 * and sizes must be set before the first selection callback, or the zero defaults are applied.
 */
package com.melrivel.match.livekit.common.popview.rightroom.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 可指定字体大小和颜色的pagerTitle
 */
public class MatchRightPagerTitleView extends TextView implements IMeasurablePagerTitleView {

    /**
     * Colors are ARGB ints passed to setTextColor; until a setter runs both stay 0, which is fully
     * transparent.
     */
    protected int mSelectedColor;
    protected int mNormalColor;
    /**
     * Sizes go to setTextSize(float), so they are in sp; left at 0 the text is drawn at size zero.
     */
    protected int mNormalSize;
    protected int mSelectedSize;


    public MatchRightPagerTitleView(Context context) {
        super(context, null);
        init(context,0,0);
    }

    /**
     * lpadding and rpadding become left and right padding in pixels; top and bottom padding are
     * always zero.
     */
    public MatchRightPagerTitleView(Context context,int lpadding,int rpadding) {
        super(context, null);
        init(context,lpadding,rpadding);
    }

    private void init(Context context,int lpadding,int rpadding) {
        setGravity(Gravity.CENTER);
        setPadding(lpadding,0,rpadding,0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Index and count are ignored; the style depends only on whether this tab is the selected one.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        setTextSize(mSelectedSize);
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTextSize(mNormalSize);
        getPaint().setFakeBoldText(false);
    }

    /**
     * Left empty, so color and size change at once when the selection changes and are not blended
     * during a swipe.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /**
     * Picks the longest line by character count, not by drawn width, and centers its width in the
     * view; a view at left 100 and width 80 with text 30 px wide gives 100 + 40 - 15 = 125, in
     * parent coordinates.
     */
    @Override
    public int getContentLeft() {

        Rect rect = new Rect();
        String s = getText().toString();
        // 多行文字时按最长的一行计算宽度
        if (s.contains("\n")){
            String[] split = getText().toString().split("\\n");
            s = "";
            for (String c : split) {
                // The strict comparison keeps the first of several equally long lines.
                if (c.length() > s.length()) {
                    s = c;
                }
            }
        }
        getPaint().getTextBounds(s, 0, s.length(), rect);
        int width = rect.width();

        return getLeft() + getWidth() / 2 - width / 2;
    }

    /**
     * Uses the full font height from the top and bottom metrics, not the drawn glyphs, and adds no
     * getTop(), so the value is within the view; height 60 with top -30 and bottom 8 gives 30 - 19
     * = 11.
     */
    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {

        Rect rect = new Rect();
        String s = getText().toString();
        if (s.contains("\n")){
            String[] split = getText().toString().split("\\n");
            s = "";
            for (String c : split) {
                if (c.length() > s.length()) {
                    s = c;
                }
            }
        }
        getPaint().getTextBounds(s, 0, s.length(), rect);
        int width = rect.width();

        return getLeft() + getWidth() / 2 + width / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }
    /**
     * The m-prefixed and plain color accessors read and write the same fields.
     */
    public int getmSelectedColor() {
        return mSelectedColor;
    }

    public void setmSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
    }

    public int getmNormalColor() {
        return mNormalColor;
    }

    public void setmNormalColor(int mNormalColor) {
        this.mNormalColor = mNormalColor;
    }

    public int getmNormalSize() {
        return mNormalSize;
    }

    public void setmNormalSize(int mNormalSize) {
        this.mNormalSize = mNormalSize;
    }

    public int getmSelectedSize() {
        return mSelectedSize;
    }

    public void setmSelectedSize(int mSelectedSize) {
        this.mSelectedSize = mSelectedSize;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }


}
