package com.android.baselibrary.widget.common;

import android.content.Context;

/**
 * Tab title of a pager indicator: on selection the colour, size and weight change as in
 * HomeChatPagerTitleView, without its background.
 */
public class CrossPagerTitleView extends HomeChatPagerTitleView {

    public CrossPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setBackground(null);
    }
}
