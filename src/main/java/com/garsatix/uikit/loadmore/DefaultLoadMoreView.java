/*
 * Points the adapter library's LoadMoreView at the view_load_more_uikit layout and the ids of its
 * loading, failed and end views. The library switches between those views by load state.
 */
package com.garsatix.uikit.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.garsatix.uikit.R;

/**
 * 列表底部的加载更多: 加载中、加载失败 (点击重试)、没有更多
 */
public class DefaultLoadMoreView extends LoadMoreView {

    @Override public int getLayoutId() {
        return R.layout.view_load_more_uikit;
    }

    @Override protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
