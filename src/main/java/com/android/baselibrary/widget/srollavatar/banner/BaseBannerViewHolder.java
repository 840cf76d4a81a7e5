package com.android.baselibrary.widget.srollavatar.banner;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and fills the view of one banner page.
 */
public interface BaseBannerViewHolder<T> {
    View createView(ViewGroup viewGroup);

    void bind(int position, T data);
}
