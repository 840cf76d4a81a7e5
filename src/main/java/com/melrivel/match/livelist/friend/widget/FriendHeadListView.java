/*
 * Lays out a group of user avatars that overlap by spWidth pixels, wrapping to a new line when the
 * width runs out. setUrls, setOneUrls and cancels edit the user list, and setViews rebuilds one
 * inflated ImageView per user, loading its head image through GlideUtils. onMeasure adds up line
 * widths and heights with the overlap taken off. onLayout then groups the children into lines
 * again, stores them in mAllViews and mLineHeight, and places each line from a leading spWidth
 * offset, in reversed order when flag is set.
 */
package com.melrivel.match.livelist.friend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;
import com.melrivel.common.entity.match.MatchJoinUser;
import com.melrivel.match.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendHeadListView extends ViewGroup {

    /**
     * Users shown, in display order. The view owns this list, so setUrls copies the caller's
     * elements instead of keeping the caller's list.
     */
    private List<MatchJoinUser> allUrls = new ArrayList<>();
    private Context context;
    /**
     * When true, onLayout reverses each line, so the line's last child takes the leftmost slot.
     */
    private boolean flag = false;
    /**
     * Pixels of overlap between neighbours on a line. onLayout also uses it as each line's leading
     * offset.
     */
    private int spWidth = 20;
    /**
     * Children grouped per line by the last onLayout and rebuilt on every pass; mLineHeight holds
     * the matching line heights at the same indexes.
     */
    private List<List<View>> mAllViews = new ArrayList<>();
    private List<Integer> mLineHeight = new ArrayList<>();

    public FriendHeadListView(Context context) {
        super(context);
        this.context = context;
    }

    public FriendHeadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FriendHeadListView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super is replaced by setMeasuredDimension below; the loop measures each
        // visible child together with its margins.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /**
         * 得到期望的大小和模式，和布局大小
         */
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);

        /**
         * 存储总的布局的高宽
         */
        int w = 0;
        int h = 0;

        /**
         * 存储每行的高宽
         */
        int lineWidth = 0;
        int lineHeight = 0;

        /**
         * 当前行已放入的可见View数量
         */
        int lineCount = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View mView = getChildAt(i);
            /**
             * 判断当前View是否被隐藏
             */
            if (mView.getVisibility() == View.GONE) {
                // A GONE last child still closes the current line, so that line's height and width
                // are counted.
                if (i == count - 1) {
                    h += lineHeight;
                    w = Math.max(w, lineWidth);
                }
            } else {
                measureChildWithMargins(mView, widthMeasureSpec, 0,
                        heightMeasureSpec, 0);

                /**
                 * 得到LayoutParams中的外边距
                 */
                MarginLayoutParams lp = (MarginLayoutParams) mView.getLayoutParams();
                /**
                 * 得到子View的宽高
                 */
                int childWidth = mView.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
                int childHeight = mView.getMeasuredHeight() + lp.topMargin
                        + lp.bottomMargin;

                /**
                 * 如果当前这一行放不下
                 */
                if (lineWidth + childWidth - (lineCount > 0 ? spWidth : 0) + spWidth > sizeW
                        - getPaddingLeft() - getPaddingRight()) {
                    /**
                     * 高度累加
                     *
                     * 宽度取最大值
                     */
                    w = Math.max(w, lineWidth);

                    // Wrap test: each child overlaps its predecessor by spWidth, except the first
                    // on a line, and another spWidth is reserved for the leading offset from
                    // onLayout. With spWidth 20, 200 pixels of room and 60-pixel children, the
                    // test gives 80, 120, 160 and 200, so four children fit (lineWidth 180). The
                    // fifth gives 240 and starts a new line.
                    lineWidth = childWidth;

                    /**
                     * 累加当前行的高，为下一行的高
                     */
                    h += lineHeight;

                    lineHeight = childHeight;

                    // Reset so the wrapped child counts as the first on its line; lineCount++
                    // below then makes it 1.
                    lineCount = 0;
                } else
                /**
                 * 否则累加宽度，取最大的高度
                 */
                {
                    // Every child after the first on a line adds its width minus the overlap.
                    lineWidth += lineCount > 0 ? childWidth - spWidth : childWidth;
                    lineHeight = Math.max(lineHeight, childHeight);
                }
                /**
                 * 如果是最后一个，则将当前的高宽与最终的高宽做比较
                 */
                if (i == count - 1) {
                    w = Math.max(lineWidth, w);
                    h += lineHeight;
                }
                lineCount++;
            }

        }

        // When the mode is not EXACTLY, spWidth is added so that the leading offset from onLayout
        // fits inside the measured width.
        setMeasuredDimension(
                //宽
                modeW == MeasureSpec.EXACTLY ? sizeW : w + getPaddingLeft() + getPaddingRight() + spWidth,
                //高
                modeH == MeasureSpec.EXACTLY ? sizeH : h + getPaddingTop() + getPaddingBottom()
        );
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //每次都对allViews和lineHeight重新赋值
        mAllViews.clear();
        mLineHeight.clear();
        //获取本控件的宽度
        int width = getWidth();
        //当前行的宽度和高度
        int lineWidth = 0;
        int lineHeight = 0;
        //定义用于存储单行的View的集合
        List<View> lineViews = new ArrayList<>();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            //获取孩子节点
            View mView = getChildAt(i);
            //通过孩子节点的布局参数获取孩子节点的宽和高
            MarginLayoutParams lp = (MarginLayoutParams) mView.getLayoutParams();
            // GONE children are grouped into lines here too; only the placement loop skips them.
            int childWidth = mView.getMeasuredWidth();
            int childHeight = mView.getMeasuredHeight();
            // This test looks different from the one in onMeasure: lineWidth already subtracts
            // spWidth for every child, the first included, and spWidth is added back here. With
            // spWidth 20, 60-pixel children and 200 pixels of room it gives 80, 120, 160, 200 and
            // 240, wrapping at the fifth child just as onMeasure does. If the very first child
            // does not fit, an empty line of height 0 is stored before it.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin + spWidth > width
                    - getPaddingRight() - getPaddingLeft()) {
                // 换行，lineWidth重新计算
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                lineWidth = 0;
                lineViews = new ArrayList<>();
                lineHeight = lp.topMargin + childHeight + lp.bottomMargin;
            }
            // 没换行，lineWidth叠加
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin - spWidth;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(mView);
        }

        // The last, unfinished line is stored after the loop; with no children this stores one
        // empty line of height 0.
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);

        /**
         * 设置子View的位置
         */
        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = mAllViews.size();
        for (int i = 0; i < lineNum; i++) {

            /**
             * 每一行所有的View
             */
            lineViews = mAllViews.get(i);

            /**
             * 当前行的最大高度mLineHeight.get(i)
             */
            lineHeight = mLineHeight.get(i);

            /**
             * 对每一行着重处理
             */
            if(lineViews.size() >= 1){
                // Each non-empty line starts spWidth to the right of the left padding.
                left += spWidth;
            }
            if (flag){

                // Reverses the stored list in place, so the children swap positions on the line;
                // drawing order, which follows child index, does not change.
                Collections.reverse(lineViews);
            }
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);

                /**
                 * 如果已经是GONE的了，则不论
                 */
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                /**
                 * 确定View的坐标
                 */
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);
                // The next child starts spWidth before this child's right edge, which makes
                // neighbours overlap.
                left += child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin-spWidth;

            }

            // Back to the left padding; the next line adds its own leading offset.
            left = getPaddingLeft();

            // Lines stack by each line's tallest child plus margins.
            top += lineHeight;

        }

    }

    public void setSpWidth(int spWidth) {
        // Takes effect at the next measure and layout pass; this setter does not request one.
        this.spWidth = spWidth;
    }

    public void setFlag(boolean flag) {

        this.flag = flag;
    }

    public void setUrls(List<MatchJoinUser> allUrls) {
        this.allUrls.clear();
        // Replaces the whole list, then rebuilds every avatar view.
        this.allUrls.addAll(allUrls);
        setViews();
    }

    public void setOneUrls(MatchJoinUser url) {
        // Appends without a duplicate check, so the same user can appear twice.
        this.allUrls.add(url);

        setViews();
    }

    public void cancels(MatchJoinUser url) {
        // List.remove drops the first element equal to url; if nothing matches, the list stays the
        // same but the views are still rebuilt.
        this.allUrls.remove(url);
        setViews();
    }

    private void setViews() {
        // Each call discards and re-inflates all avatars, so the work grows with the list size.
        removeAllViews();
        /**
         * 为每个用户创建头像并加载图片
         */
        for (int i=0;i<allUrls.size();i++) {
            // Inflating with this view as root but not attached makes the item's layout params
            // come from generateLayoutParams below, so they are MarginLayoutParams as the casts in
            // onMeasure and onLayout need; touxiang2 serves as both placeholder and error image.
            ImageView linelayout = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_friend_head, this, false);
            GlideUtils.getInstance().LoadContextBitmap(context, allUrls.get(i).getHead_img(),linelayout, R.mipmap.touxiang2,R.mipmap.touxiang2);
            FriendHeadListView.this.addView(linelayout);

        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads the children's XML margins into MarginLayoutParams, which both layout passes cast
        // to.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
