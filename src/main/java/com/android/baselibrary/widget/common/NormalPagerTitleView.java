package com.android.baselibrary.widget.common;

import android.content.Context;

/**
 * Tab title of a pager indicator with its own side padding: on selection the colour, size and
 * weight change as in HomeChatPagerTitleView, without its background.
 */
public class NormalPagerTitleView extends HomeChatPagerTitleView {

    public NormalPagerTitleView(Context context, int leftPadding, int rightPadding) {
        super(context, leftPadding, rightPadding);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setBackground(null);
    }
}
