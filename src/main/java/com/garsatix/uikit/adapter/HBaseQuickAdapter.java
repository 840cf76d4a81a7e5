/*
 * Single-layout adapter base that sets DefaultLoadMoreView as the load-more footer in its
 * constructor. Its convert binds nothing, so subclasses override it to fill rows.
 */
package com.garsatix.uikit.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.loadmore.DefaultLoadMoreView;

import java.util.List;

public class HBaseQuickAdapter<T, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    public HBaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        setLoadMoreView(new DefaultLoadMoreView());
    }


    @Override
    protected void convert(K helper, T item) {

    }
}
