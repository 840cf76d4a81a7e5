/*
 * Shows a paged call-history list with pull-to-refresh and load-more. initUiAndListener builds the
 * list and requests page 1, and the presenter answers through resultCallBack or showNetError.
 * Every path shares the page field. Refresh and the empty-view retry reset it to 1, each
 * successful result advances it, and load-more requests whatever page it currently holds.
 */
package com.garsatix.chatim.friend.fragment;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.chatim.R;
import com.garsatix.chatim.history.adapter.HistoryAdapter;
import com.garsatix.chatim.history.iview.IHistoryView;
import com.garsatix.chatim.history.presenter.HistoryPresenter;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.home.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public class CallHistoryFragment extends BaseFragment<HistoryPresenter> implements IHistoryView,
        BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    /**
     * Next page to request, starting at 1; a value of 1 in resultCallBack means the result
     * replaces the list instead of extending it.
     */
    private int page = 1;
    private List<HistoryBean.ListBean> mListInfoItem = new ArrayList<>();
    private HistoryAdapter mHistoryAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EmptyDefaultView mEmptyView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_call_history;
    }

    @Override
    public void initUiAndListener(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.history_recycler);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(mContext);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);
        mHistoryAdapter = new HistoryAdapter(R.layout.item_history_layout, mListInfoItem);
        mRecyclerView.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an entry opens a detail screen through the router. A NOMAL_USER sees the
                // girl detail for the entry's girl id, and any other user type sees the user
                // detail for its user id.
                HistoryBean.ListBean data = mListInfoItem.get(position);
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    String url = "duochat://userInfo/girl_detail_activity?id="+data.getGirl_id();
                    RouterUtil.openActivityByRouter(getActivity(),url);
                }else {
                    String url = "duochat://userInfo/user_detail_activity?id="+data.getUser_id();
                    RouterUtil.openActivityByRouter(getActivity(),url);
                }
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.history_swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mHistoryAdapter.openLoadAnimation();
        mHistoryAdapter.setOnLoadMoreListener(this);
        // Shows the spinner for the first request; resultCallBack or showNetError turns it off.
        mSwipeRefreshLayout.setRefreshing(true);

        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Retrying from the error view starts again from the first page.
                page = 1;
                mPresenter.fetchListData(page);
            }
        });
        mHistoryAdapter.setEmptyView(mEmptyView);

        mPresenter.fetchListData(page);
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void resultCallBack(HistoryBean historyBean) {
        // First page: drop the old rows, and if the page came back with no entries, switch the
        // empty view to its no-records message.
        if (page == 1){
            mListInfoItem.clear();
            if (historyBean.getData().getPage().getList().size() ==0 ){
                mEmptyView.showEmpty(3,"暂无通话记录");
            }
        }
        // Example: page 1 returns 20 entries and is not the last, so page becomes 2 and load-more
        // stays enabled; the next load-more then asks for page 2.
        page = page + 1;
        mHistoryAdapter.addData(historyBean.getData().getPage().getList());
        mSwipeRefreshLayout.setRefreshing(false);
        // An empty page or the server's last-page flag ends load-more; otherwise the adapter is
        // told this load finished and may ask again.
        if (historyBean.getData().getPage().getList().size() == 0
                || historyBean.getData().getPage().getLastPage()){
            mHistoryAdapter.loadMoreEnd();
        }else {
            mHistoryAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showNetError(String msg, int payType) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Marks the pending load-more as failed and puts the empty view in its error state, whose
        // retry resets to page 1.
        mHistoryAdapter.loadMoreFail();
        mEmptyView.showError(3);
    }

    @Override
    public void onRefresh() {
        // The reload is posted to this thread's looper rather than run inside the refresh
        // callback; the spinner is hidden at once and the footer removed before page 1 is
        // requested.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mSwipeRefreshLayout.setRefreshing(false);
                mHistoryAdapter.removeAllFooterView();
                mPresenter.fetchListData(page);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Requests the current page value, which resultCallBack has already moved past the
                // last loaded page.
                mPresenter.fetchListData(page);
            }
        });
    }
}
