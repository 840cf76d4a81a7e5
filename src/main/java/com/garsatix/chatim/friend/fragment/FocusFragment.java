/*
 * Shows the signed-in user's paged list of followed people, with pull-to-refresh, load-more, and a
 * tap that opens a private chat. The user type picks the data source on every request: MARK_USER
 * loads the girl list, and all other types load the user list. All requests go through the shared
 * page field. refreshList, the refresh gesture and the FocusEvent bus event reset it to 1, and
 * refreshListCallBack advances it after each result.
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
import com.garsatix.mediator.centercall.chat.FocusEvent;
import com.melrivel.common.entity.conversation.BlackListBean;
import com.melrivel.common.entity.conversation.FocusBean;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class FocusFragment extends BaseFragment<FocusPersenter> implements IFocusView,
        BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    /**
     * Next page to request; 1 means the next result replaces the list.
     */
    private int page = 1;
    private List<FocusBean.ListBean> mListInfoItem = new ArrayList<>();
    private FocusApapter mFocusApapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EmptyDefaultView mEmptyView;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_focus;
    }



    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.focus_recycleview);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(mContext);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);
        mFocusApapter = new FocusApapter(R.layout.item_my_focus_list, mListInfoItem);

        mRecyclerView.setAdapter(mFocusApapter);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.focus_swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mFocusApapter.openLoadAnimation();
        mFocusApapter.setOnLoadMoreListener(this);
        // The spinner stays on until refreshListCallBack or showNetError clears it.
        mSwipeRefreshLayout.setRefreshing(true);
        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // The error view's retry reloads from page 1 through the same path as the first
                // load.
                refreshList();
            }
        });
        mFocusApapter.setEmptyView(mEmptyView);

        mFocusApapter.setOnclickLisener(new FocusApapter.FocusItemInterface() {
            @Override
            public void onClick(FocusBean.ListBean item) {

                // While code review and review time both hold, taps on entries are ignored
                // entirely.
                if (UserStorage.getInstance().isCodeReview()
                        && UserStorage.getInstance().isReviewTime()){
                    return;
                }

                // A tap during a fling or drag only stops the scroll, so stopping the list does
                // not also open a chat.
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.stopScroll();
                    return;
                }

                // The chat target id is the entry id with a "user_" prefix for MARK_USER,
                // otherwise "girl_". The title is the nickname or username, to match what the
                // adapter shows. Example: id 42 seen by a MARK_USER opens "user_42".
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    RongIM.getInstance().startPrivateChat(getActivity(), "user_"+String.valueOf(item.getId()), item.getNickname());
                } else {
                    RongIM.getInstance().startPrivateChat(getActivity(), "girl_"+String.valueOf(item.getId()), item.getUsername());
                }
            }
        });
        refreshList();
    }

    private void refreshList() {
        page = 1;
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            mPresenter.fetchGirlList(page);
        }else {
            mPresenter.fetchUserList(page);
        }
    }

    /**
     * Runs when a FocusEvent is posted on the event bus and reloads from page 1, so follow changes
     * made elsewhere show up; it only receives events because useEventBus returns true.
     */
    @Subscriber(tag = "FocusEvent")
    void refreshList(FocusEvent event){
        page = 1;
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            mPresenter.fetchGirlList(page);
        }else {
            mPresenter.fetchUserList(page);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Posted to this thread's looper; the spinner is hidden and the footer removed before page
        // 1 is requested.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mSwipeRefreshLayout.setRefreshing(false);
                mFocusApapter.removeAllFooterView();
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    mPresenter.fetchGirlList(page);
                }else {
                    mPresenter.fetchUserList(page);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Uses the page already advanced by the last result, so it fetches the next page
                // not yet shown.
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    mPresenter.fetchGirlList(page);
                }else {
                    mPresenter.fetchUserList(page);
                }
            }
        });
    }

    @Override
    public void refreshListCallBack(List<FocusBean.ListBean> firstValue, Boolean last_page, int second) {

        // First page: clear the old rows, and when the result is empty, show an empty message
        // worded for the user type.
        if (page == 1){
            mListInfoItem.clear();
            if (firstValue != null && firstValue.size() ==0 ){
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    mEmptyView.showEmpty(4,"你还没有喜欢小哥哥哦，快去关注自己喜欢的吧");
                }else {
                    mEmptyView.showEmpty(4,"你还没有喜欢小姐姐哦，快去关注自己喜欢的吧");
                }
            }
        }
        // Example: page 1 returns 10 entries with last_page false, so page becomes 2 and load-more
        // stays on; an empty list or last_page true calls loadMoreEnd instead.
        page = page +1;
        mFocusApapter.addData(firstValue);
        mSwipeRefreshLayout.setRefreshing(false);
        if (firstValue.size() == 0
                || last_page){
            mFocusApapter.loadMoreEnd();
        }else {
            mFocusApapter.loadMoreComplete();
        }
    }

    @Override
    public void refreshBlackCallBack(List<BlackListBean.ListBean> firstValue, Boolean second, int thirdValue) {
    }

    @Override
    public void removeBlackSuccess(int position, int whichList) {
    }

    @Override
    public void showNetError(String msg, int payType) {
        super.showNetError(msg, payType);
        mSwipeRefreshLayout.setRefreshing(false);
        // The error view shows the presenter's message, and its retry calls refreshList.
        mEmptyView.showError(4,msg);
        // A page above 1 means at least one page has loaded since the last reset, so the failure
        // came from a load-more and its footer is marked failed; a first-page failure leaves only
        // the error view.
        if (page > 1){
            mFocusApapter.loadMoreFail();
        }
    }
}
