/*
 * Uses the same layout and view ids as DynamicLoadMoreView: view_dynamic_load_more_uikit, with
 * loading, failed and end views that LoadMoreView switches between by load state.
 */
package com.garsatix.uikit.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.garsatix.uikit.R;

/**
 * 话题动态列表底部的加载更多
 */
public class DynamicTopicLoadMoreView extends LoadMoreView {

    @Override public int getLayoutId() {
        return R.layout.view_dynamic_load_more_uikit;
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
