// Stand-in for the IM kit's pull/load layout of the conversation list
// (io.rong.imkit.widget.RongSwipeRefreshLayout): a SwipeRefreshLayout whose pull asks the listener
// to load more.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RongSwipeRefreshLayout extends SwipeRefreshLayout {
    public RongSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public void setOnLoadListener(final OnLoadListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onLoad();
            }
        });
    }

    public void setLoadMoreFinish(boolean hasMore) {
        setRefreshing(false);
    }
}
