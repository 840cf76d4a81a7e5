package com.garsatix.uikit.viewpager;

/**
 * Receives page events; each position is a page index.
 */
public interface OnViewPagerListener {
    void onInitComplete();

    /**
     * 释放监听
     * @param isNext 是否是下一个 true：代表下一个 false：代表上一个
     * @param position 索引位置
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中监听
     */
    void onPageSelected(int position, boolean isBottom);
}
