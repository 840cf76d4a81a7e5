/*
 * Shows the paged earnings detail list under a rate header and loads more pages as the user
 * scrolls. mPage holds the next page to request. Setup and error retry ask for page 1, and each
 * load-more request posts a runnable that asks for the current mPage. Each non-empty result
 * advances mPage. Results arrive in onRefreshWalletListData, which clears the list on page 1,
 * appends the rows and tells the adapter whether more pages remain.
 */
package com.lanvelor.module.mine.wallet.fragment;

import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvelor.R;
import com.lanvelor.module.mine.wallet.adapter.WalletAdapter;
import com.lanvelor.module.mine.wallet.iview.IEarningDayView;
import com.lanvelor.module.mine.wallet.presenter.EarningDayPresenter;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.person.CoreHistoryBean;
import com.melrivel.common.entity.person.CoreHistoryDayBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EarningDetailFragment extends BaseFragment<EarningDayPresenter> implements IEarningDayView, BaseQuickAdapter.RequestLoadMoreListener, IEmptyDefaultView {
    private RecyclerView mRecyclerView;
    private List<CoreHistoryBean> mListBeans = new ArrayList<>();

    private WalletAdapter mWalletAdapter;
    private EmptyDefaultView emptyDefaultView;

    /**
     * One-based number of the next page to request. It is reset to 1 on retry and incremented
     * after each page is appended.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_earning;
    }

    @Override
    public void initUiAndListener(View mRootView) {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.earning_recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mWalletAdapter = new WalletAdapter(R.layout.item_wallet_layout, mListBeans);
        emptyDefaultView = new EmptyDefaultView(getActivity());
        emptyDefaultView.setiEmptyDefaultView(this);
        mWalletAdapter.setEmptyView(emptyDefaultView);
        mRecyclerView.setAdapter(mWalletAdapter);
        mWalletAdapter.openLoadAnimation();
        // Registering the fragment makes the adapter call onLoadMoreRequested when the list nears
        // its end.
        mWalletAdapter.setOnLoadMoreListener(this);

        // Header above the records shows the rate line "1元=10金币=10积分". Its 16dp left padding is
        // converted to pixels for the screen density.
        headView = new TextView(getActivity());
        headView.setText("(1元=10金币=10积分)");
        headView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        headView.setTextColor(0xFF262626);
        headView.setPadding(ScreenUtils.dip2px(getActivity(),16),0,0,0);

        mWalletAdapter.addHeaderView(headView);
        mPresenter.getEarningListByPage(mPage);
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting defers the request to a later message-loop pass instead of running it inside the
        // adapter's callback. The runnable reads mPage only when it runs.
        new Handler().post(mLoadRunnable);
    }

    @Override
    public void onErrorClickRefresh() {
        // Resetting to 1 makes the next response take the first-page branch, which clears the old
        // rows.
        mPage = 1;
        mPresenter.getEarningListByPage(mPage);
    }

    private TextView headView = null;

    @Override
    public void onRefreshWalletListData(List<CoreHistoryBean> listData, Boolean isEnd, int page) {
        // listData and isEnd must be non-null, since size() and unboxing would throw. Only the
        // first page clears the rows. An empty first page shows empty-state type 3 and returns
        // with mPage still 1.
        if (mPage == 1) {
            mListBeans.clear();
            if (listData.size() == 0) {
                emptyDefaultView.showEmpty(3, "暂无收益记录");
                return;
            }
        }
        // Example: page 1 returns 20 rows with isEnd false. mPage becomes 2, the rows are
        // appended, and loadMoreComplete lets the next scroll request page 2.
        mPage++;
        mWalletAdapter.addData(listData);
        // An empty later page or isEnd true ends loading, so no further pages are requested.
        if (listData.size() == 0 || isEnd) {
            mWalletAdapter.loadMoreEnd(true);
        } else {
            mWalletAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefreshWalletDayListData(List<CoreHistoryDayBean> dayBeanList) {

    }

    /**
     * A single runnable is created with the fragment, and every load-more post reuses it.
     */
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);

    // Loads the next page; holds the fragment weakly so a pending post does not leak it.
    private static class LoadRunnable implements Runnable {
        WeakReference<EarningDetailFragment> mEarningFragment;

        public LoadRunnable(EarningDetailFragment earningFragment) {
            mEarningFragment = new WeakReference<>(earningFragment);
        }

        @Override
        public void run() {
            // The referent is cleared once the fragment is collected; in that case the pending
            // load is skipped.
            if (mEarningFragment != null) {
                EarningDetailFragment earningFragment = mEarningFragment.get();
                if (earningFragment != null) {
                    earningFragment.mPresenter.getEarningListByPage(earningFragment.mPage);
                }
            }
        }
    }
}
