/*
 * Shows daily earnings totals in a vertical list. Setup builds the list and an empty-state view,
 * then asks the presenter for daily data. The presenter answers through
 * onRefreshWalletDayListData, which either fills the adapter or shows the empty state. A tap on
 * the empty view runs the same request again.
 */
package com.lanvelor.module.mine.wallet.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.mine.wallet.adapter.WalletDayAdapter;
import com.lanvelor.module.mine.wallet.iview.IEarningDayView;
import com.lanvelor.module.mine.wallet.presenter.EarningDayPresenter;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.person.CoreHistoryBean;
import com.melrivel.common.entity.person.CoreHistoryDayBean;

import java.util.ArrayList;
import java.util.List;

public class EarningDayFragment extends BaseFragment<EarningDayPresenter> implements IEarningDayView, IEmptyDefaultView {
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter at creation. Each non-empty result replaces it with the
     * presenter's list.
     */
    private List<CoreHistoryDayBean> mListBeans = new ArrayList<>();

    private WalletDayAdapter mWalletAdapter;
    private EmptyDefaultView emptyDefaultView;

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
        mWalletAdapter = new WalletDayAdapter(R.layout.item_wallet_day_layout, mListBeans);
        // Type 0 marks the daily view; the week and month fragments pass 1 and 2.
        mWalletAdapter.setType(0);
        emptyDefaultView = new EmptyDefaultView(getActivity());
        emptyDefaultView.setiEmptyDefaultView(this);
        // The adapter shows this view when it has no rows. Retry taps on it arrive at this
        // fragment's onErrorClickRefresh.
        mWalletAdapter.setEmptyView(emptyDefaultView);
        mRecyclerView.setAdapter(mWalletAdapter);
        // The request is issued last, so the adapter and the empty view exist before any callback
        // arrives.
        mPresenter.getEarningListByDay();
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void onRefreshWalletDayListData(List<CoreHistoryDayBean> dayBeanList) {
        mListBeans.clear();
        // A null or empty result shows empty-state type 3 with a no-daily-records message and
        // returns without calling setNewData.
        if (dayBeanList == null || dayBeanList.size() == 0) {
            emptyDefaultView.showEmpty(3, "暂无日收益记录");
            return;
        }
        mListBeans=dayBeanList;
        mWalletAdapter.setNewData(mListBeans);
        // Ends the adapter's load-more state once the new rows are set.
        mWalletAdapter.loadMoreComplete();
    }

    @Override
    public void onErrorClickRefresh() {
        mPresenter.getEarningListByDay();
    }

    /**
     * Paged detail callback from the shared view interface; this screen only uses the per-period
     * callback.
     */
    @Override
    public void onRefreshWalletListData(List<CoreHistoryBean> listData, Boolean isEnd, int page) {

    }
}
