/*
 * Shows a paged list of recent visitors fetched through RecentVisitorPresenter, with
 * pull-to-refresh, load-more and retry all sharing one page counter. refreshData handles each
 * response. VIP or MARK_USER accounts get every page appended and paging continues. Other accounts
 * see only the first item_num entries plus a tip and a button that routes to the VIP page, with
 * refresh and further loading switched off. Item taps open a detail page only when joinType is "0"
 * and the account passes the same-sex and VIP checks. A VipRefreshEvent re-enables the list
 * controls without refetching.
 */
package com.garsatix.chatim.recent;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.chatim.R;
import com.garsatix.chatim.recent.adapter.RecentVisitAdapter;
import com.garsatix.chatim.recent.iview.IRecentVisitorView;
import com.garsatix.chatim.recent.presenter.RecentVisitorPresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.loadmore.DefaultLoadMoreView;
import com.melrivel.common.entity.conversation.RecentVistV2Bean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.event.VipRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 最近访客
 */
public class RecentVisitorActivity extends BaseActivity<RecentVisitorPresenter> implements IRecentVisitorView,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EmptyDefaultView mEmptyView;
    private RecentVisitAdapter mRecentVisitAdapter;
    /**
     * Next page to request. It is reset to 1 by refresh and retry and advanced only in
     * refreshData's VIP branch.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter. refreshData clears it on page 1, and the non-VIP branch
     * adds to it directly before notifying.
     */
    private List<RecentVistV2Bean.RecentVistUser> recentVistUserList = new ArrayList<>();
    /**
     * Number of visitors shown to non-VIP accounts; it stays 5 until initItemNum recomputes it.
     */
    private int item_num = 5;


    private TextView tipView;
    private Button commitButton;
    /**
     * Any value other than "0" makes both item tap handlers return without navigating.
     */
    private String joinType = "0";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_recent_visitor;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton view) {
        switch (view) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("最近访客")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        joinType = getParamsFromActivity("joinType", "0");
        AsyncBaseLogs.makeELog(getClass(), "joinType:" + joinType);
        // Computed before the first fetch so the cap in refreshData is ready when data arrives.
        initItemNum();
        tipView = findViewById(R.id.recent_tip_msg);
        commitButton = findViewById(R.id.recent_commit_btn);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtil.openActivityByRouter(RecentVisitorActivity.this, "duochat://mine/vip_activity?click_from=visit_info");
            }
        });
        mRecyclerView = findViewById(R.id.recent_recycler);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mRecentVisitAdapter = new RecentVisitAdapter(R.layout.item_recent_visitor, recentVistUserList);
        mRecentVisitAdapter.setRecentVisitAdapterLisenter(new RecentVisitAdapter.RecentVisitAdapterLisenter() {
            @Override
            public void gotoUserDetail(RecentVistV2Bean.RecentVistUser user) {
                if (!joinType.equals("0")) {
                    return;
                }
                // Here the same-sex check applies to NOMAL_USER accounts, while gotoGirlDetail
                // applies it to MARK_USER ones.
                if (!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // 同性不可访问
                    return;
                }
                // Only NOMAL_USER accounts are blocked for lacking VIP; other user types skip this
                // check.
                if (!UserStorage.getInstance().isVip() && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // 普通用户，如果没有开通会员，不可访问他人资料，
                    return;
                }
                UserListDataBean userListDataBean = new UserListDataBean();
                // The visitor's typeId becomes the id query parameter of the routed URI.
                userListDataBean.setId(user.getTypeId());
                String uri = "duochat://userInfo/user_detail_activity" + "?id=" + userListDataBean.getId();
                RouterUtil.openActivityByRouter(RecentVisitorActivity.this, uri);
            }

            @Override
            public void gotoGirlDetail(RecentVistV2Bean.RecentVistUser user) {
                if (!joinType.equals("0")) {
                    return;
                }
                if (!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    // 同性不可访问
                    return;
                }
                if (!UserStorage.getInstance().isVip() && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // 普通用户，如果没有开通会员，不可访问他人资料，
                    return;
                }
                UserListDataBean userListDataBean = new UserListDataBean();
                userListDataBean.setId(user.getTypeId());
                String uri = "duochat://userInfo/girl_detail_activity" + "?id=" + userListDataBean.getId();
                RouterUtil.openActivityByRouter(RecentVisitorActivity.this, uri);
            }


        });
        mRecyclerView.setAdapter(mRecentVisitAdapter);

        mSwipeRefreshLayout = findViewById(R.id.recent_swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecentVisitAdapter.openLoadAnimation();
        mRecentVisitAdapter.setOnLoadMoreListener(this);

        // The spinner shows at once for the first fetch; refreshData or showNetError turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        // 点击重新请求
        mEmptyView = new EmptyDefaultView(this);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Retry from the empty view always starts again from the first page.
                page = 1;
                mPresenter.fetchRecentVisitorData(page);
            }
        });
        mRecentVisitAdapter.setEmptyView(mEmptyView);
        page = 1;
        mPresenter.fetchRecentVisitorData(page);

    }

    private void initItemNum() {
        // Counts the 85dp rows that fit below 153dp of other content. For example, on a 1920px
        // screen where 153dp is 459px and 85dp is 255px, (1920 - 459) / 255 = 5 after integer
        // division.
        item_num = (ScreenUtils.getScreenHeight(this) - ScreenUtils.dip2px(this, 153)) / ScreenUtils.dip2px(this, 85);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void refreshData(RecentVistV2Bean recentVisitorBean) {
        // A first-page response replaces the list, and an empty first page switches the empty view
        // to its empty state.
        if (page == 1) {
            recentVistUserList.clear();
            if (recentVisitorBean.getData().getList().size() == 0) {
                mEmptyView.showEmpty(3, "暂无访客");
            }
        }
        if (UserStorage.getInstance().isVip() || UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            mSwipeRefreshLayout.setEnabled(true);
            tipView.setVisibility(View.GONE);
            commitButton.setVisibility(View.GONE);
            mRecyclerView.setNestedScrollingEnabled(true);
            // The page advances only after a page is accepted here, so non-VIP accounts never move
            // past page 1.
            page++;
            // addData appends to the same list the adapter was built with.
            mRecentVisitAdapter.addData(recentVisitorBean.getData().getList());
        } else {
            mSwipeRefreshLayout.setEnabled(false);
            tipView.setVisibility(View.VISIBLE);
            commitButton.setVisibility(View.VISIBLE);
            mRecyclerView.setNestedScrollingEnabled(false);
            // Only the first item_num entries of the response are kept; with item_num 5 and 12
            // visitors, indexes 0 to 4 are added.
            for (int i = 0; i < recentVisitorBean.getData().getList().size(); i++) {
                if (i < item_num) {
                    RecentVistV2Bean.RecentVistUser recentVistUser = recentVisitorBean.getData().getList().get(i);
                    recentVistUserList.add(recentVistUser);
                }
            }
            // Passing true ends loading and hides the load-more footer, so these accounts cannot
            // page further.
            mRecentVisitAdapter.loadMoreEnd(true);
            mRecentVisitAdapter.notifyDataSetChanged();
        }

        mSwipeRefreshLayout.setRefreshing(false);
        // Runs for both branches. An empty page or a false has_next_page ends loading, otherwise
        // the footer is reset for the next request.
        if (recentVisitorBean.getData().getList().size() == 0) {
            mRecentVisitAdapter.loadMoreEnd();
        } else {
            if (recentVisitorBean.getData().isHas_next_page()) {
                mRecentVisitAdapter.loadMoreComplete();
            } else {
                mRecentVisitAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showNetError(String errorMsg, int requestTimes) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Marks the pending load-more as failed and switches the empty view to its error state.
        mRecentVisitAdapter.loadMoreFail();
        mEmptyView.showError(3);
    }

    @Override
    public void onRefresh() {
        // Posted to the current thread's queue so the reset runs after this refresh callback
        // returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                // The spinner is cleared immediately rather than waiting for the response.
                mSwipeRefreshLayout.setRefreshing(false);
                mRecentVisitAdapter.removeAllFooterView();
                mPresenter.fetchRecentVisitorData(page);
                hideDialogLoading();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Requests the current page, which refreshData already advanced past the last
                // loaded one.
                mPresenter.fetchRecentVisitorData(page);
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscriber(tag = "VipRefreshEvent")
    void refreshVipStatus(VipRefreshEvent vipRefreshEvent) {
        // Unlocks the controls for VIP or NOMAL_USER accounts. The list is not refetched, so
        // entries cut by the non-VIP cap stay hidden until the next refresh.
        if (UserStorage.getInstance().isVip() || UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mSwipeRefreshLayout.setEnabled(true);
            tipView.setVisibility(View.GONE);
            commitButton.setVisibility(View.GONE);
            mRecyclerView.setNestedScrollingEnabled(true);
            // A DefaultLoadMoreView is installed only when the adapter reports no load-more view,
            // so paging can show a footer again.
            if (mRecentVisitAdapter.getLoadMoreViewCount() == 0){
                mRecentVisitAdapter.setLoadMoreView(new DefaultLoadMoreView());
            }
            mRecentVisitAdapter.notifyDataSetChanged();
        }
    }
}
