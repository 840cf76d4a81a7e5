/*
 * Binds the record tab page. convert sets up a vertical list backed by a MatchRightRecordAdapter
 * over the tab's allRecordList, then calls refreshData. refreshData maps the tab's loadState onto
 * the loading overlay, the empty tip and the adapter's load-more state, and refreshes the list.
 * When the adapter asks for more, the request is posted to the main looper and passed to
 * listener.onRequestRecordLoadMore. The views and the adapter are held in fields, so refreshData
 * only works after convert has run.
 */
package com.melrivel.match.livekit.common.popview.rightroom.adapter.provider.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.rightroom.adapter.IMatchRightRoomVpAdapterListener;
import com.melrivel.match.livekit.common.popview.rightroom.bean.MatchRightRoomTabBean;
import com.melrivel.match.livekit.common.popview.rightroom.bean.MatchRightRoomLoadState;

public class MatchRightRecordProvider implements BaseQuickAdapter.RequestLoadMoreListener {

    private MatchRightRecordAdapter mAdapter;
    private TextView emptyTip;
    private FrameLayout mLoading;

    private final IMatchRightRoomVpAdapterListener listener;

    public MatchRightRecordProvider(IMatchRightRoomVpAdapterListener listener) {
        this.listener = listener;
    }

    public void convert(Context context, BaseViewHolder helper, final MatchRightRoomTabBean item) {
        mLoading = helper.getView(R.id.fl_loading);
        RecyclerView recycleRecord = helper.getView(R.id.recycle_record);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleRecord.setLayoutManager(layoutManager);
        mAdapter = new MatchRightRecordAdapter(item.allRecordList, listener);
        // Load-more is switched on and this provider is set as its listener before the adapter is
        // attached, so the list footer can trigger onLoadMoreRequested here.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this);
        recycleRecord.setAdapter(mAdapter);
        emptyTip = helper.getView(R.id.empty_tip);
        refreshData(item);
    }


    public void refreshData(final MatchRightRoomTabBean item) {
        // All three view fields are set in convert, so a call made before any bind returns without
        // effect.
        if (mLoading == null) {
            return;
        }
        // Any loadState other than these three leaves every view unchanged.
        switch (item.loadState) {
            case MatchRightRoomLoadState.LOADING:
                mLoading.setVisibility(View.VISIBLE);
                emptyTip.setVisibility(View.GONE);
                break;
            case MatchRightRoomLoadState.SUCCESS:
                mLoading.setVisibility(View.GONE);
                // The empty tip shows only on success with zero records. A loading state or an
                // error hides it, even when the list is empty.
                if (item.allRecordList.size() > 0)
                    emptyTip.setVisibility(View.GONE);
                else
                    emptyTip.setVisibility(View.VISIBLE);
                // With no next page, loadMoreEnd stops further load-more requests. Otherwise
                // loadMoreComplete resets the footer so the next scroll can ask for another page.
                if (!item.hasNextPage) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    mAdapter.loadMoreComplete();
                }
                mAdapter.notifyDataSetChanged();
                break;
            case MatchRightRoomLoadState.ERROR:
                mLoading.setVisibility(View.GONE);
                emptyTip.setVisibility(View.GONE);
                // The footer is reset after an error, so a later scroll can request the same page
                // again.
                mAdapter.loadMoreComplete();
                break;
        }

    }

    public int getLayoutId() {
        return R.layout.provider_match_right_record;
    }

    @Override
    public void onLoadMoreRequested() {
        // The request is posted to the main thread instead of being handled inline, so the
        // listener runs only after the adapter's current callback has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestRecordLoadMore();
                }
            }
        });
    }

}
