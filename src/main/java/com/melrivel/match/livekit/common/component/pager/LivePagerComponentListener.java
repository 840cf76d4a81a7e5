/*
 * Callbacks through which LivePagerComponent asks its host to lock paging and to detach or
 * re-attach page views in the ViewPager.
 */
package com.melrivel.match.livekit.common.component.pager;

import android.view.ViewGroup;

public interface LivePagerComponentListener {
    /**
     * 视频是否可以滚动
     */
    void onVideoProModuleIsScroll(boolean isScroll);

    /**
     * 移除view
     */
    void removeViewFromViewPager(ViewGroup viewGroup, int mode);

    /**
     * 添加view
     * @param mode 0:不改变index ；1：下一个 -1：上一个
     */
    void addViewFromViewPager(ViewGroup viewGroup, int mode);
}
