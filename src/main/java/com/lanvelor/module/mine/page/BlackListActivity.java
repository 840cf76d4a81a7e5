/*
 * Shows the user's blocked entries as a paged RecyclerView list with pull-to-refresh and
 * load-more. Each load calls the presenter's fetchBlackList with the shared page counter, and the
 * answer comes back through refreshBlackCallBack, which clears the list on page 1, appends the
 * rows and moves the counter on. Unblocking asks the presenter, and removeBlackSuccess then drops
 * the matching row locally. Resume, pull-to-refresh and a BlackListChangeEvent all reset the
 * counter to 1 before reloading, so each of them starts the list over.
 */
package com.lanvelor.module.mine.page;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvelor.R;
import com.garsatix.chatim.friend.adapter.BlackApapter;
import com.garsatix.chatim.friend.iview.IFocusView;
import com.garsatix.chatim.friend.presenter.FocusPersenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.common.entity.conversation.BlackListBean;
import com.melrivel.common.entity.conversation.FocusBean;
import com.melrivel.common.event.BlackListChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class BlackListActivity extends BaseActivity<FocusPersenter> implements IFocusView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EmptyDefaultView mEmptyView;
    private BlackApapter mBlackAdapter;
    /**
     * Page number the next fetch asks for: 1 means a fresh load that replaces the list, and each
     * successful callback adds one.
     */
    private int page = 1;

    /**
     * Same list object the adapter was built with, so rows cleared or removed here change what the
     * adapter shows once it is notified.
     */
    private List<BlackListBean.ListBean> mListInfoItem = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("黑名单")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findViewById(R.id.black_recycleview);
        LinearLayoutManager mLinearManager = new LinearLayoutManager(this);
        mLinearManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearManager);
        mBlackAdapter = new BlackApapter(R.layout.item_my_focus_list,mListInfoItem);
        mRecyclerView.setAdapter(mBlackAdapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.black_swipeLayout);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBlackAdapter.openLoadAnimation();
        mBlackAdapter.setOnLoadMoreListener(this);
        // The spinner stays on until the first callback or a network error turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mBlackAdapter.setOnBlackListener(new BlackApapter.BlackItemInterface() {
            @Override
            public void removeBlack(BlackListBean.ListBean listBean) {
                // Only the request is sent here; the row stays in the list until
                // removeBlackSuccess reports that the presenter succeeded.
                mPresenter.removeBlack(listBean.getTypeId(),listBean.getType());
            }
        });
        mBlackAdapter.setOnclickLisener(new BlackApapter.FocusItemInterface() {
            @Override
            public void onClick(BlackListBean.ListBean listBean) {
                // Type 1 opens one detail route and any other type opens the second, with typeId
                // passed as the id query parameter.
                if(listBean.getType() == 1){
                    String url = "duochat://userInfo/girl_detail_activity?id=" + listBean.getTypeId();
                    RouterUtil.openActivityByRouter(BlackListActivity.this,url);
                }else{
                    String url = "duochat://userInfo/user_detail_activity?id=" + listBean.getTypeId();
                    RouterUtil.openActivityByRouter(BlackListActivity.this,url);
                }
            }
        });
        mEmptyView = new EmptyDefaultView(this);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                refreshList();
            }
        });
        // One empty view serves both the no-data and the error state; its retry reuses the current
        // page value rather than resetting it.
        mBlackAdapter.setEmptyView(mEmptyView);



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page is reset here, so a resume reloads the list from the first page.
        page = 1;
        refreshList();
    }

    private void refreshList(){
        mPresenter.fetchBlackList(page);
    }

    @Override
    public void onRefresh() {
        // Posted to this thread's looper, so the reset and the fetch run after the refresh
        // listener has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Resetting to 1 makes the next callback clear the old rows before it adds the new
                // ones.
                page = 1;
                mSwipeRefreshLayout.setRefreshing(false);
                mBlackAdapter.removeAllFooterView();
                mPresenter.fetchBlackList(page);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // No reset here: the counter was already advanced by the previous callback, so
                // after pages 1 and 2 have loaded this requests page 3.
                mPresenter.fetchBlackList(page);
            }
        });
    }


    @Override
    public void refreshListCallBack(List<FocusBean.ListBean> list, Boolean isend, int total) {

    }

    @Override
    public void refreshBlackCallBack(List<BlackListBean.ListBean> list, Boolean isEnd, int currTotalCount) {
        // Page 1 marks a fresh load, so old rows are dropped first, and a non-null empty result
        // switches the view to the empty state.
        if(page == 1){
            mListInfoItem.clear();
            if (list != null && list.size() == 0) {
                mEmptyView.showEmpty(4,"暂无黑名单");
            }
        }

        // Advanced before the next request, so after the first page arrives the counter is 2.
        page++;
        mBlackAdapter.addData(list);
        mSwipeRefreshLayout.setRefreshing(false);
        // An empty page or isEnd turns load-more off; otherwise the adapter may request the
        // following page.
        if (list.size() == 0 || isEnd) {
            mBlackAdapter.loadMoreEnd();
        } else {
            mBlackAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showNetError(String error, int status) {
        super.showNetError(error, status);
        // The page counter is left unchanged, so a retry asks again for the page that failed.
        mEmptyView.showError(4, error);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void removeBlackSuccess(int typeId, int type) {
        // Removes only the first row matching both typeId and type. The break right after remove
        // stops the for-each iterator before it can throw ConcurrentModificationException.
        for (BlackListBean.ListBean itemBean:mListInfoItem) {
            if(itemBean.getTypeId() == typeId&& itemBean.getType() == type){
                mListInfoItem.remove(itemBean);
                break;
            }
        }
        if(mListInfoItem.size() == 0){
            mEmptyView.showEmpty(4, "暂无黑名单");
        }
        // The whole adapter is redrawn because the row was removed from the shared list directly.
        mBlackAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "BlackListChangeEvent")
    void refreshList(BlackListChangeEvent event){
        page = 1;
        refreshList();
    }
}
