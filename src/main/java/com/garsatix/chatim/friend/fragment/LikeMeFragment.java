/*
 * Lists the people who follow the current user, in pages requested from FocusPersenter and
 * returned through the IFocusView callback refreshListCallBack. The field page is shared state:
 * refreshList and onRefresh set it to 1, each successful callback increments it, and
 * onLoadMoreRequested sends its current value, so the callback clears old rows only when a fetch
 * started from page 1. Which presenter call is made, and which chat id prefix a tap uses, depends
 * on UserStorage's user type. Failures reach showNetError, which shows the error view and marks
 * load-more as failed.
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
import com.garsatix.chatim.friend.adapter.FocusApapter;
import com.garsatix.chatim.friend.iview.IFocusView;
import com.garsatix.chatim.friend.presenter.FocusPersenter;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.conversation.BlackListBean;
import com.melrivel.common.entity.conversation.FocusBean;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:关注我Fragment
 */

public class LikeMeFragment extends BaseFragment<FocusPersenter> implements IFocusView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    //列表
    private RecyclerView mRecyclerView;
    //适配器
    private FocusApapter mFocusApapter;
    //请求页码
    private int page = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Handed to the adapter and cleared when page 1 arrives.
     */
    private List<FocusBean.ListBean> mListInfoItem = new ArrayList<>();

    private EmptyDefaultView mEmptyView;


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_like;
    }

    @Override
    public void initUiAndListener(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.like_recycleview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mFocusApapter = new FocusApapter(R.layout.item_my_focus_list, mListInfoItem);
        mRecyclerView.setAdapter(mFocusApapter);
        mSwipeRefreshLayout = rootView.findViewById(R.id.like_swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mFocusApapter.openLoadAnimation();
        mFocusApapter.setOnLoadMoreListener(this);
        // The spinner stays on until refreshListCallBack or showNetError turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                refreshList();
            }
        });
        mFocusApapter.setEmptyView(mEmptyView);
        mFocusApapter.setOnclickLisener(new FocusApapter.FocusItemInterface() {
            @Override
            public void onClick(FocusBean.ListBean listbean) {
                // While this UserStorage flag is set, taps do nothing.
                if (UserStorage.getInstance().isCodeReview()){
                    return;
                }
                // A tap during a fling only stops the scroll; a second tap once idle opens the
                // chat.
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.stopScroll();
                } else {
                    // MARK_USER opens "user_" plus the id titled with the nickname; other types
                    // open "girl_" plus the id titled with the username.
                    if (UserStorage.getInstance().getUserType()== UserType.MARK_USER){
                        RongIM.getInstance().startPrivateChat(getActivity(), "user_" + String.valueOf(listbean.getId()), listbean.getNickname());
                    }else {
                        RongIM.getInstance().startPrivateChat(getActivity(), "girl_" + String.valueOf(listbean.getId()), listbean.getUsername());
                    }
                }
            }
        });
        refreshList();
    }

    private void refreshList() {
        page = 1;
        if (UserStorage.getInstance().getUserType()== UserType.MARK_USER){
            mPresenter.fetchLikeGirlList(page);
        }else {
            mPresenter.fetchLikeUserList(page);
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void onRefresh() {
        //刷新列表
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mSwipeRefreshLayout.setRefreshing(false);
                mFocusApapter.removeAllFooterView();
                if (UserStorage.getInstance().getUserType()== UserType.MARK_USER){
                    mPresenter.fetchLikeGirlList(page);
                }else {
                    mPresenter.fetchLikeUserList(page);
                }
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // Sends page as it stands, since the callback has already advanced it; after the first
        // page arrives page is 2, so this requests page 2.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (UserStorage.getInstance().getUserType()== UserType.MARK_USER){
                    mPresenter.fetchLikeGirlList(page);
                }else {
                    mPresenter.fetchLikeUserList(page);
                }
            }
        });
    }

    @Override
    public void refreshListCallBack(List<FocusBean.ListBean> listBeans, Boolean isEnd, int type) {
        // On page 1 the old rows go before the new ones are added; an empty first page shows the
        // no-followers message through the empty view.
        if (page == 1) {
            mListInfoItem.clear();
            if (listBeans != null && listBeans.size() == 0) {
                mEmptyView.showEmpty(4, "还没有人关注你");
            }
        }
        // Advancing here, not at request time, means a failed request is retried with the same
        // page number.
        page++;
        mFocusApapter.addData(listBeans);
        mSwipeRefreshLayout.setRefreshing(false);
        // An empty batch or isEnd shows the end footer; otherwise the adapter can ask for the next
        // page.
        if (listBeans.size() == 0 || isEnd) {
            mFocusApapter.loadMoreEnd();
        } else {
            mFocusApapter.loadMoreComplete();
        }
    }
    @Override
    public void refreshBlackCallBack(List<BlackListBean.ListBean> listBeans, Boolean isEnd, int type) {

    }

    @Override
    public void removeBlackSuccess(int index, int type) {

    }

    @Override
    public void showNetError(String errorString, int type) {
        super.showNetError(errorString, type);
        mEmptyView.showError(4, errorString);
        mSwipeRefreshLayout.setRefreshing(false);
        mFocusApapter.loadMoreFail();
    }
}
