/*
 * Shows the user's call history as a paged list with pull-to-refresh and load-more. The page
 * counter is shared state. Every fetch goes through HistoryPresenter.fetchListData(page). Results
 * come back in resultCallBack, which clears the list on page 1 and advances the counter. Failures
 * come back in showNetError. Refresh and the empty view's retry both reset the counter to 1 before
 * fetching.
 */
package com.garsatix.chatim.history;

import android.os.Bundle;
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
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.home.HistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录页面
 */
public class CallHistoryActivity extends BaseActivity<HistoryPresenter> implements IHistoryView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
	private HistoryAdapter mHistoryAdapter;
	private List<HistoryBean.ListBean> mListInfoItem;
	private RecyclerView mRecyclerView;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private EmptyDefaultView mEmptyView;
	/**
	 * This is the 1-based page to request next. resultCallBack increments it after each successful
	 * response, so load-more asks for the following page.
	 */
	private int page = 1;

	public CallHistoryActivity() {
		mListInfoItem = new ArrayList<>();
	}

	@Override
	protected int getLayoutView() {
		return R.layout.activity_call_history;
	}

	@Override
	protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
		switch (titleButton) {
			case LEFT:
				this.finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void initToolBar(TitleBuilder titleBuilder) {
		titleBuilder
			.setMiddleTitleText("通话记录")
			.setLeftDrawable(R.mipmap.icon_title_back_black);
	}

	@Override
	public void initUiAndListener(Bundle savedInstanceState) {
		mRecyclerView = findViewById(R.id.history_recycler);
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
		mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		mHistoryAdapter = new HistoryAdapter(R.layout.item_history_layout, mListInfoItem);
		mRecyclerView.setAdapter(mHistoryAdapter);
		mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Reads the record from mListInfoItem, the list handed to the adapter, at the
				// clicked position.
				HistoryBean.ListBean item = mListInfoItem.get(position);
				// NOMAL_USER users open the detail screen for the row's girl_id, and any other
				// user type opens the one for user_id.
				if (UserStorage.getInstance().getUserType() ==  UserType.NOMAL_USER) {
					String url = "duochat://userInfo/girl_detail_activity?id=" + item.getGirl_id();
					RouterUtil.openActivityByRouter(CallHistoryActivity.this, url);
				} else {
					String url = "duochat://userInfo/user_detail_activity?id=" +item.getUser_id();
					RouterUtil.openActivityByRouter(CallHistoryActivity.this, url);
				}

			}
		});
	

		mSwipeRefreshLayout = findViewById(R.id.history_swipeLayout);
		mSwipeRefreshLayout.setOnRefreshListener(this);

		mHistoryAdapter.openLoadAnimation();
		mHistoryAdapter.setOnLoadMoreListener(this);
		// Shows the spinner for the first fetch, which starts at the end of this method after the
		// empty view is attached.
		mSwipeRefreshLayout.setRefreshing(true);
		mEmptyView = new EmptyDefaultView(this);
		mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
			@Override
			public void onErrorClickRefresh() {
				// Retrying after an error restarts from the first page.
				page = 1;
				mPresenter.fetchListData(page);
			}
		});
		mHistoryAdapter.setEmptyView(mEmptyView);
		mPresenter.fetchListData(page);
	}

	@Override
	public void resultCallBack(HistoryBean returnBillResulte) {

		// Only the first page replaces the list, and later pages append. An empty first page
		// switches the empty view to its no-records state.
		if(page == 1){
			mListInfoItem.clear();
			if(returnBillResulte.getData().getPage().getList().size() == 0){
				mEmptyView.showEmpty(3, "暂无通话记录");
			}
		}
		// The counter advances before the rows are appended. For example, after page 1 arrives it
		// reads 2, and the next load-more fetches page 2. An empty page advances it too.
		page++;
		mHistoryAdapter.addData(returnBillResulte.getData().getPage().getList());

		mSwipeRefreshLayout.setRefreshing(false);
		//数据全部加载完毕
		if (returnBillResulte.getData().getPage().getList().size() == 0 || returnBillResulte.getData().getPage().getLastPage()) {
			mHistoryAdapter.loadMoreEnd();
		} else {
			//成功获取更多数据
			mHistoryAdapter.loadMoreComplete();
		}
	}



	@Override
	public void showNetError(String msg, int type) {
		// Stops the refresh spinner, puts the load-more footer into its failed state and switches
		// the empty view to its error state with a retry action.
		mSwipeRefreshLayout.setRefreshing(false);
		mHistoryAdapter.loadMoreFail();
		mEmptyView.showError(3);
	}

	@Override
	public void onRefresh() {
		// Posts the reset and fetch to this thread's looper so they run after the refresh callback
		// returns. The spinner is hidden right away, not when data arrives.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				page =1;
				mSwipeRefreshLayout.setRefreshing(false);
				mHistoryAdapter.removeAllFooterView();
				mPresenter.fetchListData(page);
			}
		});
	}

	@Override
	public void onLoadMoreRequested() {
		// Uses the current counter, which already points past the last loaded page.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				mPresenter.fetchListData(page);
			}
		});
	}
}
