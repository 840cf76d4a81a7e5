/*
 * Base for multi-type list adapters. It installs DefaultLoadMoreView as the load-more footer at
 * construction and leaves convert empty for subclasses to override.
 */
package com.garsatix.uikit.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garsatix.uikit.loadmore.DefaultLoadMoreView;

import java.util.List;

public class HBaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, K> {


    public HBaseMultiItemQuickAdapter(List<T> data) {
        super(data);
        setLoadMoreView(new DefaultLoadMoreView());
    }

    @Override
    protected void convert(K helper, T item) {

    }
}
