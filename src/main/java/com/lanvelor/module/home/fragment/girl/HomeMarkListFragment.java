/*
 * Shows a paged, two-column grid of users fetched through HomeGirlPresenter.fetchWaitGirlList.
 * Pull-to-refresh, load-more and the error view's retry each post RefreshRunnable or LoadRunnable,
 * which set the page and call the presenter. The presenter answers through refreshListCallBack or
 * onListNetError. Both paths end in finishLoadMore, which clears the load-more flag and replays a
 * refresh that was deferred while a load-more was running. Items are deduplicated by id across
 * pages. Tapping an item opens a video channel through SingleVideoProEntrance, first closing any
 * open video box.
 */
package com.lanvelor.module.home.fragment.girl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.decoration.DividerGridItemDecoration;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvelor.R;
import com.lanvelor.module.home.adapter.HomeGirlHotAdapter;
import com.lanvelor.module.home.iview.HomeGirlItemLisenter;
import com.lanvelor.module.home.iview.IHomeGirlView;
import com.lanvelor.module.home.presenter.HomeGirlPresenter;
import com.garsatix.manager.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.home.HomeRandomBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.event.HomeListEvent;
import com.melrivel.common.event.HomeScrollAdRefreshEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.Subscriber;

public class HomeMarkListFragment extends BaseFragment<HomeGirlPresenter> implements HomeGirlItemLisenter,IHomeGirlView, BaseQuickAdapter.RequestLoadMoreListener ,
        SwipeRefreshLayout.OnRefreshListener{

    private HomeGirlHotAdapter mHomeGirlHotAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Both runnables hold the fragment only through a WeakReference, so a posted message does not
     * keep a destroyed fragment alive.
     */
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);
    private EmptyDefaultView mEmptyView;
    /**
     * The next page to request. Refresh resets it to 1, and each successful response increments
     * it.
     */
    private int page = 1;
    private boolean hasNextPage;
    /**
     * Ids of items shown since the last page-1 response, stored as strings and used to drop
     * duplicates from later pages.
     */
    private final Set<String> listBeanSet = new HashSet<String>();
    private final List<UserListDataBean> mListInfoItem = new ArrayList<>();
    private int isFree = 0;
    private HomeRandomBean mHomeRandomBean;
    /**
     * Set by onListNetError and never cleared in this class. refreshDataByNoNetWork only refetches
     * while it is true.
     */
    private boolean isError;
    /**
     * Set when the call flow shows a permission dialog. The next onResume clears it and hides the
     * permission content once.
     */
    private boolean requestPermission = false;
    private boolean isLoadingMore;
    /**
     * Records a refresh requested while a load-more was in flight, so finishLoadMore can run it
     * afterwards.
     */
    private boolean refreshPending;

    @Override
    public void onResume() {
        super.onResume();
        if(requestPermission){
            requestPermission = false;
            SingleVideoProEntrance.getInstance().hiddenPermissionContent();
        }
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragement_home_girl;
    }

    private  static class RefreshRunnable implements Runnable{
        WeakReference<HomeMarkListFragment>  mFregmentReference;
        public RefreshRunnable(HomeMarkListFragment fragment){
            this.mFregmentReference = new WeakReference<HomeMarkListFragment>(fragment);
        }
        @Override
        public void run() {
            if(mFregmentReference != null){
                HomeMarkListFragment mainFragment = mFregmentReference.get();
                if(mainFragment == null){
                    return;
                }
                // The refresh is deferred while a load-more runs. Example: with page 3 loading and
                // no deferral, page would become 1, and the page-3 response would take the page-1
                // branch, clearing the list and then showing page-3 data.
                if(mainFragment.isLoadingMore){
                    mainFragment.refreshPending = true;
                    return;
                }
                mainFragment.page = 1;
                // Footers are removed so the refreshed list does not keep stale footer views.
                mainFragment.mHomeGirlHotAdapter.removeAllFooterView();
                mainFragment.mPresenter.fetchWaitGirlList(mainFragment.page);
            }
        }
    }

    private static class LoadRunnable implements Runnable{
        WeakReference<HomeMarkListFragment>  mFregmentReference;

        public LoadRunnable(HomeMarkListFragment fragment){
            this.mFregmentReference = new WeakReference<HomeMarkListFragment>(fragment);
        }

        @Override
        public void run() {
            if(mFregmentReference != null){
                HomeMarkListFragment mainFragment = mFregmentReference.get();
                if(mainFragment == null){
                    return;
                }
                // Set before the request goes out; every response path clears it through
                // finishLoadMore.
                mainFragment.isLoadingMore = true;
                mainFragment.mPresenter.fetchWaitGirlList(mainFragment.page);
            }
        }
    }

    private void finishLoadMore(){
        isLoadingMore = false;
        if(refreshPending){
            refreshPending = false;
            // The spinner is turned on here because this refresh was not started by a pull
            // gesture.
            mSwipeRefreshLayout.setRefreshing(true);
            mRefreshRunnable.run();
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }


    private void initData(View view){
        mRecyclerView = view.findViewById(R.id.home_girl_recycler_view);
        mSwipeRefreshLayout = view.findViewById(R.id.home_swipeLayout);
    }

    @Override
    public void initUiAndListener(View view) {
        initData(view);
        mHomeGirlHotAdapter = new HomeGirlHotAdapter(mListInfoItem);
        mRecyclerView.setAdapter(mHomeGirlHotAdapter);
        final GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions past the data, such as load-more or empty views, span both columns.
                // Data items of type 0 take one column and any other type takes the full row.
                if(position<=(mListInfoItem.size()-1)){
                    if(mListInfoItem.get(position).getItemType() == 0){
                        return 1;
                    }
                    return 2;
                }
                return 2;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        // Two columns, using the padding_middle_8 dimension for both spacings and again for the
        // first padding.
        DividerGridItemDecoration dividerItemDecoration = new DividerGridItemDecoration(2,getResources().getDimensionPixelSize(R.dimen.padding_middle_8), getResources()
                .getDimensionPixelSize(R.dimen.padding_middle_8),false);
        dividerItemDecoration.setFirstPadding(getResources().getDimensionPixelSize(R.dimen.padding_middle_8));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setHasFixedSize(true);
        mHomeGirlHotAdapter.openLoadAnimation();
        mHomeGirlHotAdapter.setOnLoadMoreListener(this);
        mHomeGirlHotAdapter.buttonSetOnclick(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner covers the first load that starts below.
        mSwipeRefreshLayout.setRefreshing(true);
        mEmptyView = new EmptyDefaultView(getActivity());
        mHomeGirlHotAdapter.setEmptyView(mEmptyView);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // The retry is posted rather than run inline, so it executes on a later pass of
                // this thread's looper.
                Handler handler  = new Handler();
                handler.post(mRefreshRunnable);
            }
        });
        // The first fetch calls the presenter directly rather than through LoadRunnable, so
        // isLoadingMore stays false and a refresh is not deferred during it.
        mPresenter.fetchWaitGirlList(page);
    }

    /**
     * 无网状态处理
     */
    public void refreshDataByNoNetWork(){
        Handler handler  = new Handler();
        // After 300 ms, page 1 is refetched only if the list is still empty and a network error
        // was seen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mPresenter!=null){
                    if((mListInfoItem.size()==0)&&isError){
                        page = 1;
                        mPresenter.fetchWaitGirlList(page);
                    }

                }
            }
        },300);
    }

    @Override
    public void refreshBanner(MatchBannerListBean matchBannerListBean) {

    }


    @Override
    public void onRefresh() {
        Handler handler  = new Handler();
        handler.post(mRefreshRunnable);
        // Each refresh also posts a HomeScrollAdRefreshEvent(0,2) under the
        // "HomeScrollAdRefreshEvent" tag.
        EventBusUtil.postEventByEventBus(new HomeScrollAdRefreshEvent(0,2),"HomeScrollAdRefreshEvent");
    }

    @Override
    public void onLoadMoreRequested() {
        Handler handler = new Handler();
        // Load-more goes through the posted LoadRunnable, which requests the current value of
        // page.
        handler.post(mLoadRunnable);
    }

    @Override
    public void gotoRandomCallBack(int status) {

    }

    @Override
    public void onFetchHomeMatchRoom(MatchRoomInfo matchRoomInfo, String msg, boolean state) {

    }

    @Override
    public void itemOnClick(final View view, final UserListDataBean listBean, final int position) {
        // While a video box is open, the user is first asked to close it. onCloseed then re-enters
        // this method with the same arguments.
        if(CallCheckUtil.isOpenSinglePro()){
            SingleVideoProEntrance.getInstance().showHiddenVideoProBox(getActivity(), "是否关闭视频聊", "关闭", false, new SingleVideoProEntrance.VideoProBoxCloseLisenter() {
                @Override
                public void onCloseed() {
                    itemOnClick(view, listBean, position);
                }
            });
            return;
        }
        // A tap during scrolling only stops the scroll; the user must tap again to open the item.
        if(mRecyclerView.getScrollState()!=RecyclerView.SCROLL_STATE_IDLE){
            mRecyclerView.stopScroll();
        }else {
            // Taps on the same view id within 800 ms are ignored.
            if(!AppCommon.isFastDoubleNewClick(view.getId(), 800)){
                // Items with waitVedio 20 open the channel at any position; other items need a
                // position other than -1.
                if(listBean.getWaitVedio()==20){
                    AsyncBaseLogs.makeLog(getClass(),"用户点击进入视频聊");
                    MobclickAgent.onEvent(mContext, "home_singpro_click");
                    // The channel receives page, hasNextPage and the whole adapter list, so it can
                    // carry on from the list's paging state.
                    SingleVideoProEntrance.getInstance().startGirlVideoProChannelByMainList(getActivity(), page, position, hasNextPage, listBean,mHomeGirlHotAdapter.getData(), new CallPermissonCallBack() {
                        @Override
                        public void showDialog(PermissonDialog permissonDialog) {
                            requestPermission = true;
                        }
                    });
                }else{
                    if(position!=-1){
                        AsyncBaseLogs.makeLog(getClass(),"用户点击进入视频聊");
                        MobclickAgent.onEvent(mContext, "home_singpro_click");
                        SingleVideoProEntrance.getInstance().startGirlVideoProChannelByMainList(getActivity(), page, position, hasNextPage, listBean,mHomeGirlHotAdapter.getData(), new CallPermissonCallBack() {
                            @Override
                            public void showDialog(PermissonDialog permissonDialog) {
                                requestPermission = true;
                            }
                        });
                    }
                }
            }
        }
    }
    @Override
    public void refreshListCallBack(List<UserListDataBean> userListBeanList, Boolean lastPage, int total, long hangTime, MatchBannerInfo matchBannerInfo) {
        hasNextPage = !lastPage;
        // A page-1 response resets the list and the id set. An empty result shows the empty view
        // and ends here, so page is not incremented.
        if(page == 1){
            mSwipeRefreshLayout.setRefreshing(false);
            mListInfoItem.clear();
            listBeanSet.clear();
            if(userListBeanList!=null && userListBeanList.size() == 0){
                mEmptyView.showEmpty(4,"还没有异性哦");

                mHomeGirlHotAdapter.notifyDataSetChanged();
                finishLoadMore();
                return;
            }
        }
        List<UserListDataBean> tempLists= new ArrayList<UserListDataBean>();
        //去重
        if(listBeanSet.size()>0){
            for(UserListDataBean bean : userListBeanList){
                if(!listBeanSet.contains(bean.getId()+"")){
                    tempLists.add(bean);
                    listBeanSet.add(bean.getId()+"");
                }
            }
            userListBeanList = tempLists;
        }else{
            if(userListBeanList!=null && userListBeanList.size()>4){
                for(UserListDataBean bean : userListBeanList){
                    listBeanSet.add(bean.getId()+"");
                }
            }
        }
        // Page advances after each response that reaches here, including one whose items were all
        // duplicates. For example, the page-1 response leaves page at 2.
        page++;
        mHomeGirlHotAdapter.addData(userListBeanList);
        mSwipeRefreshLayout.setRefreshing(false);
        // loadMoreEnd stops further load-more requests on the last page; loadMoreComplete re-arms
        // load-more for the next page.
        if(lastPage){
            mHomeGirlHotAdapter.loadMoreEnd();
        }else{
            mHomeGirlHotAdapter.loadMoreComplete();
        }
        finishLoadMore();
    }

    @Override
    public void refreshProvinceCallBack(String province, String cityName) {

    }

    @Override
    public void onListFail(String msg, int code) {

    }
    @Override
    public void refreshRandomCallBack(final HomeRandomBean homeRandomBean) {
        mHomeRandomBean = homeRandomBean;
        Handler handler  = new Handler();
        // After 100 ms, isFree is set to 1 when the random data's freemin is positive, and to 0
        // otherwise.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if((homeRandomBean.getData().getFreemin()) >0){
                    isFree = 1;
                }else{
                    isFree = 0;
                }
                if((homeRandomBean.getData().getVideo()) >0){
                    int videoTime = homeRandomBean.getData().getVideo();
                }
                if((homeRandomBean.getData().getVoice()) >0){
                    int voiceTime = homeRandomBean.getData().getVoice();
                }
            }
        },100);
    }

    @Override
    public void onListNetError(String msg, int code) {
        // On a network error: the spinner stops, the empty view switches to its error state,
        // load-more is marked failed, and finishLoadMore still runs, so a deferred refresh is not
        // lost.
        showNetError(msg, code);
        mSwipeRefreshLayout.setRefreshing(false);
        mEmptyView.showError(4);
        mHomeGirlHotAdapter.loadMoreFail();
        isError = true;
        finishLoadMore();
    }

    @Override
    public void showNetError(String message, int type) {
        super.showNetError(message, type);

    }

    /**
     * 处理tabbar 制定Tab 通知刷新
     * @param homeListEvent
     */
    @Subscriber(tag = "HomeListEvent")
    void refreshList(HomeListEvent homeListEvent) {
        // Only type 2 is handled. It is ignored while a refresh is showing; otherwise the spinner
        // is shown, a refresh runs, and the list scrolls to the top if it has items.
        if(homeListEvent.getType() == 2){
            if(mSwipeRefreshLayout!=null && mRecyclerView!=null){
                if(mSwipeRefreshLayout.isRefreshing()){
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
                if(mListInfoItem.size()>0){
                    mRecyclerView.smoothScrollToPosition(0);
                }

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void showDialogLoading(String msg) {

    }

    @Override
    public void onDetach() {
        // Any toast still on screen is dismissed before the fragment leaves its activity.
        ToastUtil.dismissToast();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
