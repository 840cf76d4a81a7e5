/*
 * Tab title for a MagicIndicator navigator that changes text color, size, bold and background when
 * its tab is selected or deselected. Nothing changes during the scroll itself, because onEnter and
 * onLeave are empty. The four getContent methods report the box of the visible text, so the
 * indicator can fit the text rather than the padded view. Colors and sizes default to 0, so set
 * them through the setters before the first onSelected or onDeselected.
 */
package com.android.baselibrary.widget.common;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.android.baselibrary.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class HomeChatPagerTitleView extends TextView implements IMeasurablePagerTitleView {
    /**
     * 0 applies the stored sizes in scaled pixels through setTextSize(float); any other value
     * applies them in dp, which ignores the user's font scale.
     */
    protected int sizeType = 0;
    protected int mSelectedColor;
    protected int mNormalColor;
    protected int mNormalSize;
    protected int mSelectedSize;

    public HomeChatPagerTitleView(Context context) {
        super(context, null);
        // Default horizontal padding of 7 dp on each side.
        init(context, UIUtil.dip2px(context ,7), UIUtil.dip2px(context ,7));
    }


    /**
     * @param context
     * @param leftPadding  第一个左边padding
     * @param rightPadding 最后一个右边padding
     */
    public HomeChatPagerTitleView(Context context, int leftPadding, int rightPadding) {
        super(context, null);
        init(context, leftPadding, rightPadding);
    }


    /**
     * @param context
     * @param leftPadding  第一个左边padding
     * @param rightPadding 最后一个右边padding
     */
    private void init(Context context, int leftPadding, int rightPadding) {
        setGravity(Gravity.CENTER);
        setPadding(leftPadding, 0, rightPadding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) { // 进入
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) { // 离开
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    @Override
    public void onSelected(int index, int totalCount) { // 选中
        setTextColor(mSelectedColor);
        if (sizeType == 0)
            setTextSize(mSelectedSize);
        else setTextSize(TypedValue.COMPLEX_UNIT_DIP, mSelectedSize);
        getPaint().setFakeBoldText(true);
        setBackgroundResource(R.drawable.bg_home_chat_title);
    }

    @Override
    public void onDeselected(int index, int totalCount) { // 未选中
        setTextColor(mNormalColor);

        if (sizeType == 0)
            setTextSize(mNormalSize);
        else setTextSize(TypedValue.COMPLEX_UNIT_DIP, mNormalSize);
        getPaint().setFakeBoldText(false);
        setBackground(null);
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        String content = "";
        // Takes the line with the most characters, not the most pixels, as the widest. split drops
        // trailing empty lines, and empty text leaves content empty, so the width is 0.
        if (getText().toString().contains("\n")) {
            String[] strings = getText().toString().split("\\n");
            for (String str : strings) {
                if (str.length() > content.length())
                    content = str;
            }
        } else {
            content = getText().toString();
        }
        getPaint().getTextBounds(content, 0, content.length(), bound);
        int contentWidth = bound.width();
        // Horizontal bounds are in the parent's coordinates through getLeft: with left 100, width
        // 80 and text 40 wide, this gives 120 and getContentRight gives 160.
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // Vertical bounds are relative to the view itself, not the parent, and use the full font
        // height: with height 40 and bottom - top of 20, this gives 10 and getContentBottom gives
        // 30.
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String content = "";
        if (getText().toString().contains("\n")) {
            String[] strings = getText().toString().split("\\n");
            for (String str : strings) {
                if (str.length() > content.length())
                    content = str;
            }
        } else {
            content = getText().toString();
        }
        getPaint().getTextBounds(content, 0, content.length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }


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

    /**
     * These pairs read and write the same fields as the getm/setm accessors above, so either name
     * works.
     */
    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int mNormalColor) {
        this.mNormalColor = mNormalColor;
    }
}
