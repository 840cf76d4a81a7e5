/*
 * Tab title for a MagicIndicator navigator: the navigator calls onSelected and onDeselected to
 * switch between two stored colour and size states, and the getContent methods report the text's
 * box so an indicator can be sized to the text instead of the whole view. The setters only store
 * values, which take effect at the next select or deselect call.
 */
package com.garsatix.chatim.friend.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * Tab title with its own colour and text size (sp) for the selected and the normal state; the
 * selected title is bold.
 */
public class FriendPagerTitleView extends TextView implements IMeasurablePagerTitleView {

    private int mSelectedColor;
    private int mNormalColor;
    private int mNormalSize;
    private int mSelectedSize;

    public FriendPagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * The same padding left and right.
     */
    public void setPadding(int padding) {
        // Top and bottom padding are set to 0, replacing any earlier vertical padding.
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        // The one-argument setTextSize takes sp, so a stored size of 20 becomes 20 sp.
        setTextSize(mSelectedSize);
        // Bold is faked by the paint rather than by a bold typeface, and onDeselected turns it off
        // again.
        getPaint().setFakeBoldText(true);
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTextSize(mNormalSize);
        getPaint().setFakeBoldText(false);
        invalidate();
    }

    /**
     * No transition while swiping: colour and size change only at the select and deselect calls.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    private int textWidth() {
        Rect rect = new Rect();
        String s = getText().toString();
        getPaint().getTextBounds(s, 0, s.length(), rect);
        return rect.width();
    }

    @Override
    public int getContentLeft() {
        // Centres the measured text width in the view: left 100, width 200 and text 80 give 100 +
        // 100 - 40 = 160.
        return getLeft() + getWidth() / 2 - textWidth() / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // Top and bottom use the font's full top-to-bottom extent around the view's vertical
        // middle, not the bounds of the actual glyphs.
        return (int) (getHeight() / 2 - (metrics.bottom - metrics.top) / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + textWidth() / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        return (int) (getHeight() / 2 + (metrics.bottom - metrics.top) / 2);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setmNormalSize(int mNormalSize) {
        this.mNormalSize = mNormalSize;
    }

    public void setmSelectedSize(int mSelectedSize) {
        this.mSelectedSize = mSelectedSize;
    }
}
