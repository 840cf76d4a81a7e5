/*
 * Shows a paged feed of posts in a vertical RecyclerView, with a horizontal strip of topic tiles
 * as its one header, pull-to-refresh, load-more and a confirm-to-delete flow. The presenter
 * fetches topics and list pages and calls back into refreshTopic, resultCallBack, deleteSuccess
 * and the like-success methods, which update the shared lists and adapters. The page counter, the
 * post list shared with the adapter and the set of post ids already shown are read and written by
 * refresh, the load-more path, event subscribers and those callbacks, so each reset must set page
 * back to 1 before fetching. Joining a live room stores the post in currentRoom, asks for a
 * permission, and then enters the room through pushMatchRoom or pushAudioRoom, which clear
 * currentRoom once the room is started.
 */
package com.app.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.reporter.ItemViewReporterApi;
import com.android.baselibrary.reporter.ItemViewReporterFactory;
import com.android.baselibrary.reporter.OnExposeCallback;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.adapter.DynamicAdapter;
import com.app.dynamic.adapter.DynamicHeadTopicAdapter;
import com.app.dynamic.event.DynamicDeleteEvent;
import com.app.dynamic.event.DynamicEvent;
import com.app.dynamic.iview.IDynamicVideoListener;
import com.app.dynamic.iview.IDynamicView;
import com.app.dynamic.presenter.DynamicPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.garsatix.manager.im.datamanager.real.RoleManager;
import com.garsatix.manager.report.dynamic.ReporterDynamicManger;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.uikit.loadmore.DynamicLoadMoreView;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomRealTipDialog;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicFocusBean;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.event.ActionStatusEvent;
import com.melrivel.common.event.VodStatusEvent;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.match.livekit.core.LiveMatchManager;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the presenter's view. It is also the load-more listener for the post adapter and the
 * refresh listener for the swipe layout, so both gestures come back here and are posted as
 * runnables instead of fetching inline.
 */
public class DynamicFragment extends BaseFragment<DynamicPresenter> implements IDynamicView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private DynamicAdapter mDynamicAdapter;
    private DynamicHeadTopicAdapter topicAdapter;
    /**
     * Ids, stored as strings, of every post appended since the last first-page load.
     * resultCallBack clears it on page 1 and uses it to drop posts a later page returns again.
     */
    private Set<String> listBeanSet = new HashSet<String>();
    /**
     * Each runnable is built once and holds the fragment only weakly, so a post that is still
     * queued does not keep a destroyed fragment alive.
     */
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);
    /**
     * Next page to request. Every reset path sets it to 1, and resultCallBack increments it after
     * each non-null response.
     */
    private int page = 1;
    /**
     * The adapter is given this same list instance. Removing items here and then calling
     * notifyDataSetChanged changes the rows, and addData appends to it. Adapter positions are this
     * index plus the header count.
     */
    private List<DynamicBean.ListData> mListInfoItem = new ArrayList<DynamicBean.ListData>();
    /**
     * Field replaced wholesale by refreshTopic. The tile-inserting code then mutates it in place,
     * adding a video tile and an ad video tile at its front.
     */
    private List<DynamicTopicBean.TopicData> topicList = new ArrayList<>();
    private EmptyDefaultView mEmptyView;
    private View headView;
    /**
     * Read from preferences with a default of 1. Only the value 0 makes refreshTopic insert the
     * video tile.
     */
    private int isOpenVod = 1;
    /**
     * When true, refreshTopic and refreshAction put an ad video tile at index 0 of the topic
     * strip.
     */
    private boolean isOpenAdVideo = false;

    /**
     * Set by the showDialog callback of every permission request in joinRoom. Held weakly so that
     * onResume and the permission-success overrides can hide or dismiss the dialog without keeping
     * it alive.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;
    /**
     * Copied from joinRoom's argument. Only for visitors who do not own the room, each room entry
     * path calls uploadAddRoom when this is true.
     */
    private boolean isUpload = true;          //是否上报进入房间
    /**
     * Exposure tracker bound to mRecyclerView. Its callback marks the posts that come into view as
     * visible.
     */
    private ItemViewReporterApi itemViewReporter;
    /**
     * Only the ad video tile uses this. While it is null, tapping that tile does nothing.
     */
    private IDynamicVideoListener iDynamicVideoListener;

    /**
     * Set this before the user can tap the ad video tile, or the click is ignored.
     */
    public void setDynamicVideoListener(IDynamicVideoListener iDynamicVideoListener) {
        this.iDynamicVideoListener = iDynamicVideoListener;
    }

    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // The fragment draws no title bar of its own.
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.dynamic_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the content of a permission dialog that is still showing after the user returns,
        // but only while the host activity is not finishing.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()
                && mContext != null && !mContext.isFinishing())
            mPermissonDialog.get().hiddenContent();

        //刷新用户点赞、评论、头像、昵称等用户信息更新
        mDynamicAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Does nothing if the presenter is null. It turns the spinner on and leaves it on until
     * resultCallBack or showNetError turns it off. Unlike RefreshRunnable, it uploads no behaviour
     * data and keeps the footers.
     */
    public void refresh() {
        if (mPresenter != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Page must be 1 before fetchListData, because resultCallBack treats page 1 as a reset
            // that clears the list and the id set.
            page = 1;
            mPresenter.fetchTopicList();
            mPresenter.fetchListData(page);
        }
    }


    @Override
    public void initUiAndListener(View view) {
        // Stored as an int; the cast fails if the preference holds another type.
        isOpenVod = (int) AppSPUtils.get("VOD_STATUS", 1);
        isOpenAdVideo = ActionManager.getInstance().getAdVideoAction();
        hiddenTitleLine();
        // The header must be inflated before the adapter below is built, because it is only added
        // when headView is non-null.
        initHeadView();
        mSwipeRefreshLayout = view.findViewById(R.id.dynamic_swipeLayout);
        mRecyclerView = view.findViewById(R.id.dynamic_recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Shares mListInfoItem with the adapter, so every change in the fragment's list code is a
        // change to the rows' data.
        mDynamicAdapter = new DynamicAdapter(R.layout.dynamic_item_layout, mListInfoItem);
        if (headView != null)
            mDynamicAdapter.addHeaderView(headView);
        mDynamicAdapter.setLoadMoreView(new DynamicLoadMoreView());
        // Most handlers below first call addClickNum and set the post visible, which records a tap
        // and a view on the post objects in mListInfoItem that RefreshRunnable later hands to
        // traverseUpload.
        mDynamicAdapter.setmDynamicAdapterLisenter(new DynamicAdapter.DynamicAdapterLisenter() {
            @Override
            public void gotoChat(DynamicBean.ListData listData) {

                listData.addClickNum();
                if(!listData.isVisible()){
                    listData.setVisible(true);
                }
                // Type 0 selects the user_ prefix and any other type the girl_ prefix; for example
                // type 0 with typeId 42 opens the chat for user_42.
                if (listData.getType() == 0)
                    RongIM.getInstance().startPrivateChat(getActivity(), "user_" + String.valueOf(listData.getTypeId()), listData.getName());
                else
                    RongIM.getInstance().startPrivateChat(getActivity(), "girl_" + String.valueOf(listData.getTypeId()), listData.getName());
            }

            @Override
            public void zan(DynamicBean.ListData listData, int position) {
                listData.addClickNum();
                if(!listData.isVisible()){
                    listData.setVisible(true);
                }
                mPresenter.fetchZanData(listData.getId(), position);
            }

            @Override
            public void unZan(DynamicBean.ListData listData, int position) {
                listData.addClickNum();
                if(!listData.isVisible()){
                    listData.setVisible(true);
                }
                mPresenter.fetchUnZanData(listData.getId(), position);
            }

            // Unlike the other handlers, this one records no tap and no visibility on the post.
            @Override
            public void gotoUserDetail(DynamicBean.ListData listData) {
                UserListDataBean userListInfo = new UserListDataBean();
                userListInfo.setId(listData.getTypeId());

                // The bean only carries the id here; the route needs nothing else from the post.
                String user_detail = "duochat://userInfo/user_detail_activity?id=" + userListInfo.getId();
                RouterUtil.openActivityByRouter(getActivity(), user_detail);
            }

            @Override
            public void gotoGirlDetail(DynamicBean.ListData listData) {
                listData.addClickNum();
                if(!listData.isVisible()){
                    listData.setVisible(true);
                }
                UserListDataBean userListInfo = new UserListDataBean();
                userListInfo.setId(listData.getTypeId());

                String friend_detail = "duochat://userInfo/girl_detail_activity?id=" + userListInfo.getId();
                RouterUtil.openActivityByRouter(getActivity(), friend_detail);
            }

            @Override
            public void gotoTopic(DynamicBean.ListData listData, String type) {
                listData.addClickNum();
                if(!listData.isVisible()){
                    listData.setVisible(true);
                }
                // The single-argument URLEncoder.encode uses the platform default charset, so
                // spaces and ampersands in the topic do not break the query. A null topic becomes
                // the text null through String.valueOf.
                String topic_url = "duochat://dynamic/dynamic_topic_activity?topic=" + URLEncoder.encode(String.valueOf(listData.getTopic())) + "&topic_id=" + listData.getTopicId();
                RouterUtil.openActivityByRouter(getActivity(), topic_url);

            }

            @Override
            public void gotoDynamicDetail(DynamicBean.ListData listData) {
                listData.addClickNum();
                if(!listData.isVisible()){
                    listData.setVisible(true);
                }
                // The whole post is serialized with fastjson and URL-encoded, then passed as the
                // json query parameter next to its id and the adapter's type.
                String json = URLEncoder.encode(JSON.toJSONString(listData));
                String url = "duochat://dynamic/dynamic_detail_activity?dynamic_id=" + listData.getId() + "&type=" + mDynamicAdapter.getType() + "&json=" + json;
                RouterUtil.openActivityByRouter(getActivity(), url);
            }

            @Override
            public void gotoRoom(DynamicBean.ListData listData) {
                listData.addClickNum();
                if(!listData.isVisible()){
                    listData.setVisible(true);
                }
                // True marks the join as started from the feed, which lets the room entry code
                // report the join for visitors.
                boolean isFormReporter = true;
                joinRoom(listData, isFormReporter);
            }

            @Override
            public void gotoRealTip(DynamicBean.ListData listData) {
                listData.addClickNum();
                if(!listData.isVisible()){
                    listData.setVisible(true);
                }
                // Shows a verification prompt; confirming it opens the verification screen through
                // RoleManager.
                AppCommon.showRealTipDialog(getActivity(), new CustomRealTipDialog.OnRealClick() {
                    @Override
                    public void onRealClick(CustomRealTipDialog dialog) {
                        RoleManager.goGirlRealAct(getActivity());
                    }
                });
            }

            // Records the tap and visibility only; no screen is opened.
            @Override
            public void gotoVideoAfter(DynamicBean.ListData listData) {
                listData.addClickNum();
                if(!listData.isVisible()){
                    listData.setVisible(true);
                }

            }

            @Override
            public void gotoBanner(MatchBannerInfo banner) {
                Bundle bundle = new Bundle();
                // Normal users get the banner's url and every other user type gets its girl_url,
                // in the same bundle key.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    bundle.putString("KEY_INTENT_ACTIVITY", banner.getUrl());
                } else {
                    bundle.putString("KEY_INTENT_ACTIVITY", banner.getGirl_url());
                }
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                Intent intent = new Intent(DynamicFragment.this.getContext(), HelpWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        mDynamicAdapter.setmDynamicAdapterImageLisenter(new DynamicAdapter.DynamicAdapterImageLisenter() {
            @Override
            public void gotoBigImage(DynamicBean.ListData listData, int position) {
                listData.addClickNum();
                if(!listData.isVisible()){
                    listData.setVisible(true);
                }
                ArrayList<String> urlList = new ArrayList<>();
                // Collects the post's image URLs in their stored order and passes the position the
                // adapter reported, so the viewer opens at the tapped image.
                for (DynamicBean.ImgData imgData : listData.getImgs()) {
                    urlList.add(imgData.getImg_url());
                }
                DynamicFragment.this.gotoBigImage(urlList, position);
            }
        });

        mDynamicAdapter.setmDynamicAdapterDeleteLisenter(new DynamicAdapter.DynamicAdapterDeleteLisenter() {
            @Override
            public void delete(DynamicBean.ListData listData) {
                // Deleting always goes through a confirm dialog first.
                showDialog(listData);
            }

            // Setting a cover is not handled in this feed.
            @Override
            public void setCover(DynamicBean.ListData listData) {
            }
        });
        mRecyclerView.setAdapter(mDynamicAdapter);

        mDynamicAdapter.openLoadAnimation();
        mDynamicAdapter.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown before the first fetch and is turned off by resultCallBack or
        // showNetError.
        mSwipeRefreshLayout.setRefreshing(true);

        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {

            // Retry from the error view: the same reset as refresh, but without turning the
            // spinner on.
            @Override
            public void onErrorClickRefresh() {
                page = 1;
                mPresenter.fetchTopicList();
                mPresenter.fetchListData(page);
            }
        });
        // The adapter shows this view whenever mListInfoItem is empty, and the later result
        // callbacks switch it between the empty and error states.
        mDynamicAdapter.setEmptyView(mEmptyView);

        mPresenter.fetchTopicList();
        mPresenter.fetchListData(page);


        // Runs after setAdapter, since the reporter is bound to the RecyclerView and its adapter
        // positions.
        initItemReporterListener();

    }

    /**
     * 初始化ItemReporter监听
     */
    private void initItemReporterListener() {
        itemViewReporter = ItemViewReporterFactory.getItemReporter(mRecyclerView);
        itemViewReporter.setOnExposeCallback(new OnExposeCallback() {
            @Override
            public void onExpose(List<Integer> positionList, List<View> viewList) {
                for (int i = 0; i < positionList.size(); i++) {
                    // Exposure positions are adapter positions, and position 0 is the single
                    // header, so the post index is position - 1. For example, position 3 marks
                    // mListInfoItem.get(2). Positions past the list, such as the load-more footer,
                    // fail the size check and are skipped.
                    if (positionList.get(i) != 0 && mListInfoItem.size() > 0 && mListInfoItem.size() > (positionList.get(i)-1)) {
                        if(!mListInfoItem.get(positionList.get(i)-1).isVisible()){
                            mListInfoItem.get(positionList.get(i)-1).setVisible(true);
                        }
                    }
                }

            }
        });
    }

    private void initHeadView() {

        // Inflated only once, so repeated calls reuse the same header view.
        if (headView == null)
            headView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_head_topic, null);

        RecyclerView rc_dynamic_topic = (RecyclerView) headView.findViewById(R.id.rc_dynamic_topic);
        rc_dynamic_topic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with the current topicList instance. refreshTopic later swaps in a
        // new list through setNewData, and refreshAction edits topicList in place.
        topicAdapter = new DynamicHeadTopicAdapter(topicList);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps within 800 ms of the previous one are ignored.
                if (AppCommon.isFastDoubleClick(800)) {
                    return;
                }
                // There are three tile kinds: a topic tile opens the topic page, the ad video tile
                // goes to the listener, and any other tile, which is the video tile, opens the
                // match video screen.
                if (topicList.get(position).getItemType() == DynamicTopicBean.TopicData.LAYOUT_TOPIC) {
                    String topic_url = "duochat://dynamic/dynamic_topic_activity?topic=" + URLEncoder.encode(String.valueOf(topicList.get(position).getTopics())) + "&topic_id=" + topicList.get(position).getId();
                    RouterUtil.openActivityByRouter(getActivity(), topic_url);
                } else if (topicList.get(position).getItemType() == DynamicTopicBean.TopicData.LAYOUT_AD_VIDEO) {
                    // Both video tiles are blocked while a single video call is open, and show a
                    // toast instead.
                    if(CallCheckUtil.isOpenSinglePro()){
                        ToastUtil.showToast("视频聊期间无法观看小视频");
                        return;
                    }

                    if(iDynamicVideoListener != null){
                        iDynamicVideoListener.clickPangleVideo();
                    }

                } else {
                    if(CallCheckUtil.isOpenSinglePro()){
                        ToastUtil.showToast("视频聊期间无法观看小视频");
                        return;
                    }

                    RouterUtil.openActivityByRouter(getActivity(), "duochat://userInfo/user_match_video_activity");
                }
            }
        });
        rc_dynamic_topic.setAdapter(topicAdapter);

    }

    @Override
    public void onRefresh() {
        // The refresh work is posted on a Handler bound to the calling thread's looper instead of
        // running inside the swipe callback.
        new Handler().post(mRefreshRunnable);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().post(mLoadRunnable);
    }

    /**
     * Pull-to-refresh work. It uploads the behaviour of the current posts before the list is
     * reset, sets page to 1, turns the spinner off at once, removes the footers, and then fetches
     * the topics and page 1.
     */
    private static class RefreshRunnable implements Runnable {
        WeakReference<DynamicFragment> mFregmentReference;

        public RefreshRunnable(DynamicFragment fragment) {
            mFregmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (mFregmentReference != null) {
                DynamicFragment dynamicFragment = mFregmentReference.get();
                if (dynamicFragment != null) {
                    if (dynamicFragment.mListInfoItem != null) {
                        //用户行为上报
                        ReporterDynamicManger.getInstance().traverseUpload(dynamicFragment.mListInfoItem);
                    }
                    dynamicFragment.page = 1;
                    dynamicFragment.mSwipeRefreshLayout.setRefreshing(false);
                    dynamicFragment.mDynamicAdapter.removeAllFooterView();
                    dynamicFragment.mPresenter.fetchTopicList();
                    dynamicFragment.mPresenter.fetchListData(dynamicFragment.page);
                }
            }
        }
    }

    /**
     * Load-more work. It fetches the current value of page, which resultCallBack already advanced
     * after the previous result.
     */
    private static class LoadRunnable implements Runnable {
        WeakReference<DynamicFragment> mFregmentReference;

        public LoadRunnable(DynamicFragment fragment) {
            mFregmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (mFregmentReference != null) {
                DynamicFragment dynamicFragment = mFregmentReference.get();
                if (dynamicFragment != null) {
                    // No page change here, so a failed load that leaves page untouched retries the
                    // same page.
                    dynamicFragment.mPresenter.fetchListData(dynamicFragment.page);
                }
            }
        }
    }

    private void showDialog(final DynamicBean.ListData listData) {
        // Taps within 500 ms of the previous one are ignored.
        if (AppCommon.isFastDoubleClick(500)) {
            return;
        }
        String content = "确定要删除此动态吗？";
        AppCommon.showNomalAlert(mContext, "提示", content, true, new CustomDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(CustomDialog customDialog) {
                customDialog.dismiss();
                // Deletes by post id. The presenter reports back through deleteSuccess.
                mPresenter.deleteData(listData.getId());
            }

            @Override
            public void onCancel(CustomDialog customDialog) {
                customDialog.dismiss();
            }
        });
    }

    @Override
    public void deleteSuccess(int position) {
        // The argument is compared with post ids, not list indexes. Only the first match is
        // removed, and the loop must break right after remove, because continuing a for-each over
        // a modified ArrayList throws ConcurrentModificationException.
        for (DynamicBean.ListData data : mListInfoItem) {
            if (data.getId() == position) {
                mListInfoItem.remove(data);
                break;
            }
        }

        mDynamicAdapter.notifyDataSetChanged();
        // If the last post was removed, the empty view is switched to its empty text.
        if (mListInfoItem.size() == 0)
            mEmptyView.showEmpty(2, "暂无动态");
        ToastUtil.showToast("删除成功");

    }


    @Override
    public void refreshTopic(List<DynamicTopicBean.TopicData> topicList) {
        // An empty or null result hides the header and leaves the previous topicList in place.
        if (topicList == null || topicList.size() == 0) {
            if (headView != null)
                headView.setVisibility(View.GONE);
        } else {
            if (headView != null)
                headView.setVisibility(View.VISIBLE);
            // Adopts the caller's list and mutates it in place below.
            DynamicFragment.this.topicList = topicList;
            // When isOpenVod is 0 and the first tile is not already the video tile, a video tile
            // is inserted with its image from preferences. It goes after a leading ad tile: [AD,
            // T1] becomes [AD, VOD, T1], while [T1, T2] becomes [VOD, T1, T2].
            if (DynamicFragment.this.topicList.size() > 0 && DynamicFragment.this.topicList.get(0).getItemType() != DynamicTopicBean.TopicData.LAYOUT_VIDEO && isOpenVod == 0) {
                DynamicTopicBean.TopicData vodData = new DynamicTopicBean.TopicData();
                vodData.setImg_url((String) AppSPUtils.get("VOD_IMAGE", ""));
                vodData.setItemType(DynamicTopicBean.TopicData.LAYOUT_VIDEO);
                if (DynamicFragment.this.topicList.get(0).getItemType() == DynamicTopicBean.TopicData.LAYOUT_AD_VIDEO) {
                    DynamicFragment.this.topicList.add(1, vodData);
                } else {
                    DynamicFragment.this.topicList.add(0, vodData);
                }


            }
            // Then, if ad video is on and the first tile is not the ad tile, the ad tile is
            // prepended. For example, [VOD, T1] becomes [AD, VOD, T1], so the ad tile always ends
            // up first.
            if (DynamicFragment.this.topicList.size() > 0 && DynamicFragment.this.topicList.get(0).getItemType() != DynamicTopicBean.TopicData.LAYOUT_AD_VIDEO && isOpenAdVideo) {
                DynamicTopicBean.TopicData AdVideo = new DynamicTopicBean.TopicData();
                AdVideo.setItemType(DynamicTopicBean.TopicData.LAYOUT_AD_VIDEO);
                DynamicFragment.this.topicList.add(0, AdVideo);
            }
            // topicAdapter is null only if initHeadView has not run yet.
            if (topicAdapter != null)
                topicAdapter.setNewData(DynamicFragment.this.topicList);
        }
    }

    @Override
    public void resultFocusList(DynamicFocusBean focusBean) {

    }

    @Override
    public void resultCallBack(DynamicBean dynamicBean) {
        // Any missing level of the response counts as an empty feed. The spinner stops and
        // load-more is marked failed, and page is not advanced, so the next load asks for the same
        // page again.
        if (dynamicBean.getData() == null || dynamicBean.getData().getMoments() == null || dynamicBean.getData().getMoments().getList() == null) {
            mEmptyView.showEmpty(2, "暂无动态");
            mSwipeRefreshLayout.setRefreshing(false);
            mDynamicAdapter.loadMoreFail();
            return;

        }
        mSwipeRefreshLayout.setRefreshing(false);

        // On the first page the old posts and ids are cleared. An empty list then shows the empty
        // text and returns before page is incremented.
        if (page == 1) {
            mListInfoItem.clear();
            mDynamicAdapter.notifyDataSetChanged();
            listBeanSet.clear();
            if (dynamicBean.getData().getMoments().getList() != null && dynamicBean.getData().getMoments().getList().size() == 0) {
                mEmptyView.showEmpty(2, "暂无动态");
                return;
            }
        }

        // The banner is attached to the first post of this batch, on whatever page it arrives.
        if (dynamicBean.getData().getBanner() != null && dynamicBean.getData().getMoments().getList().size() > 0) {
            dynamicBean.getData().getMoments().getList().get(0).setBanner(dynamicBean.getData().getBanner());
        }

        //去除已加载过的动态
        List<DynamicBean.ListData> tmpList = new ArrayList<>();
        // Both branches keep only posts whose id string is not in listBeanSet, and each id is
        // added as it is kept, which also drops repeats within one response. For example, with id
        // 7 already seen, a page of 7, 8, 9 appends only 8 and 9. Each kept post also pushes its
        // like state and its comment count into UserStorage.
        if (listBeanSet.size() > 0) {
            for (DynamicBean.ListData data : dynamicBean.getData().getMoments().getList()) {
                if (!listBeanSet.contains(data.getId() + "")) {
                    tmpList.add(data);
                    UserStorage.getInstance().updateZan(data.getId() + "", data.isLike(), data.getLikeCount());
                    listBeanSet.add(data.getId() + "");
                    UserStorage.getInstance().updatePing(data.getId() + "", data.getCommentsCount());
                }
            }
        } else {
            for (DynamicBean.ListData data : dynamicBean.getData().getMoments().getList()) {
                if (listBeanSet.size() == 0 || !listBeanSet.contains(data.getId() + "")) {
                    tmpList.add(data);
                    UserStorage.getInstance().updateZan(data.getId() + "", data.isLike(), data.getLikeCount());
                    listBeanSet.add(data.getId() + "");
                    UserStorage.getInstance().updatePing(data.getId() + "", data.getCommentsCount());
                }

            }
        }


        // After a first page that added posts, the exposure reporter's onResume runs 1000 ms later
        // on the main looper.
        if (tmpList.size() > 0 && page == 1 && itemViewReporter != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    itemViewReporter.onResume();
                }
            }, 1000);

        }

        // Appends to the shared list. On the last page, loadMoreEnd stops further load-more
        // requests; otherwise loadMoreComplete lets the next one fire.
        mDynamicAdapter.addData(tmpList);
        if (dynamicBean.getData().getMoments().isLastPage()) {
            mDynamicAdapter.loadMoreEnd();
        } else {
            mDynamicAdapter.loadMoreComplete();
        }

        // A fresh first page scrolls back to the top.
        if (page == 1 && mRecyclerView != null && mListInfoItem.size() > 0)
            mRecyclerView.smoothScrollToPosition(0);

        // Page advances even when every post was a duplicate, so the next load asks for the
        // following page instead of repeating this one.
        page++;
    }


    @Override
    public void zanSuccess(int postion) {
        AsyncBaseLogs.makeELog("zanSuccess===" + postion);
        // The position is an adapter position that counts the header. With one header, position 4
        // maps to mListInfoItem.get(3). Only a holder currently laid out is updated directly.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(postion);
        if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
            mDynamicAdapter.setZan((BaseViewHolder) viewHolder, mListInfoItem.get(postion - mDynamicAdapter.getHeaderLayoutCount()));

        }
    }

    @Override
    public void unZanSuccess(int postion) {
        // Same mapping as zanSuccess; the adapter's setZan draws the post's current like state
        // into the row.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(postion);
        if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
            mDynamicAdapter.setZan((BaseViewHolder) viewHolder, mListInfoItem.get(postion - mDynamicAdapter.getHeaderLayoutCount()));

        }
    }


    @Override
    public void showNetError(String error, int type) {
        super.showNetError(error, type);

        // The spinner stops, the error view (whose retry resets to page 1) is shown, and load-more
        // is marked failed. Page is unchanged, so a later load retries the same page.
        mSwipeRefreshLayout.setRefreshing(false);
        mEmptyView.showError(2);
        mDynamicAdapter.loadMoreFail();
    }

    /**
     * Posted rather than run inline. A top refresh resets to page 1 through refresh; otherwise the
     * page after the last loaded one is fetched and appended.
     */
    @Subscriber(tag = "DynamicEvent")
    private void refreshUI(final DynamicEvent event) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (event.getIsRefreshTop()) {
                    page = 1;
                    refresh();
                } else {
                    mPresenter.fetchListData(page);
                }
            }
        });

    }


    @Subscriber(tag = "VodStatusEvent")
    private void refreshVod(VodStatusEvent event) {
    }

    /**
     * Re-reads the ad video flag. If it is now on and no tile is an ad tile, one is prepended and
     * the adapter notified; with an empty list the tile is prepended without a notify. Turning the
     * flag off removes nothing.
     */
    @Subscriber(tag = "ActionStatusEvent")
    private void refreshAction(ActionStatusEvent event) {
        if (event != null) {
            isOpenAdVideo = ActionManager.getInstance().getAdVideoAction();
            if (isOpenAdVideo) {
                if (topicList.size() != 0) {
                    int AdVideoPostion = -1;
                    for (int i = 0; i < topicList.size(); i++) {
                        if (topicList.get(i).getItemType() == DynamicTopicBean.TopicData.LAYOUT_AD_VIDEO) {
                            AdVideoPostion = i;
                            break;
                        }
                    }
                    if (AdVideoPostion != -1)
                        return;
                    DynamicTopicBean.TopicData AdVideo = new DynamicTopicBean.TopicData();
                    AdVideo.setItemType(DynamicTopicBean.TopicData.LAYOUT_AD_VIDEO);
                    topicList.add(0, AdVideo);
                    if (topicAdapter != null)
                        topicAdapter.notifyDataSetChanged();
                } else {
                    DynamicTopicBean.TopicData AdVideo = new DynamicTopicBean.TopicData();
                    AdVideo.setItemType(DynamicTopicBean.TopicData.LAYOUT_AD_VIDEO);
                    topicList.add(0, AdVideo);
                }

            }

        }
    }

    /**
     * Removes the first post with the event's id, breaking at once for the same reason as
     * deleteSuccess, and shows the empty text if none remain.
     */
    @Subscriber(tag = "DynamicDeleteEvent")
    private void deleteDynamic(final DynamicDeleteEvent event) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                for (DynamicBean.ListData data : mListInfoItem) {
                    if (data.getId() == event.getDynamic_id()) {
                        mListInfoItem.remove(data);
                        break;
                    }
                }

                mDynamicAdapter.notifyDataSetChanged();
                if (mListInfoItem.size() == 0)
                    mEmptyView.showEmpty(2, "暂无动态");
            }
        });

    }

    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton titleButton) {

    }

    /**
     * Tab reselect refresh. It returns if the views are not built yet or a refresh is already
     * running, so repeated taps queue only one refresh. The spinner set here is turned off by
     * RefreshRunnable.
     */
    public void onRefreshByTab() {
        if (mSwipeRefreshLayout == null || mRecyclerView == null)
            return;

        if (mSwipeRefreshLayout.isRefreshing())
            return;

        mSwipeRefreshLayout.setRefreshing(true);

        onRefresh();

        if (mListInfoItem.size() > 0)
            mRecyclerView.smoothScrollToPosition(0);


    }


    /**
     * The viewer reads the URL list and the start index from these two extras.
     */
    private void gotoBigImage(ArrayList<String> imgList, int postion) {
        //跳转查看大图页面
        Intent intent = new Intent(getActivity(), ImageInfoActivity.class);
        intent.putStringArrayListExtra("imgURLList", imgList);
        intent.putExtra("current_position", postion);
        startActivity(intent);
    }

    // 等待权限申请结果时暂存的房间
    private DynamicBean.ListData currentRoom;

    /**
     * Dispatches on room_type. Types 0 and 3 ask for video permission and then run pushMatchRoom,
     * and type 1 asks for audio permission and then runs pushAudioRoom. Type 2 starts a one-to-one
     * video channel straight away without using currentRoom, and any other type does nothing.
     */
    public void joinRoom(DynamicBean.ListData listData, boolean isFormReporter) {
        isUpload = isFormReporter;

        if (listData.getRoomInfo().getRoom_type() == 0) {//视频直播

            currentRoom = listData;
            CallPermissonCallBack callPermissonCallBack = new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    pushMatchRoom();
                }

                @Override
                public void hasNoPermisson() {
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<>(dialog);
                }
            };
            // The request code passed here is a fixed value; the permission result can also come
            // back later through onRequestMatchPermissionsSuccess.
            CallPermissonManager.checkVideoPermissonByFragment(this, 24, callPermissonCallBack);
        } else if (listData.getRoomInfo().getRoom_type() == 1) {//语音聊天

            currentRoom = listData;
            CallPermissonCallBack callPermissonCallBack = new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    pushAudioRoom();
                }

                @Override
                public void hasNoPermisson() {
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<>(dialog);
                }
            };

            // Audio permission; a delayed grant comes back through
            // onRequestAudioLivePermissionsSuccess.
            CallPermissonManager.checkAudioPermissonByFragment(this, 25, callPermissonCallBack);
        } else if (listData.getRoomInfo().getRoom_type() == 2) {//客户端视频聊天
            UserListDataBean userListDataBean = new UserListDataBean();
            userListDataBean.setId(listData.getTypeId());
            userListDataBean.setHeadImg(listData.getHead_img());
            userListDataBean.setUsername(listData.getName());
            userListDataBean.setWaitVedio(20);
            //跳转至视频聊界面
            AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");
            CallPermissonCallBack callPermissonCallBack = new CallPermissonCallBack() {
                @Override
                public void showDialog(PermissonDialog videoDialog) {
                    mPermissonDialog = new WeakReference<>(videoDialog);
                }
            };

            SingleVideoProEntrance.getInstance().startGirlVideoProChannel(mContext, userListDataBean, callPermissonCallBack);


        } else if (listData.getRoomInfo().getRoom_type() == 3) {//多人聊天


            currentRoom = listData;
            CallPermissonCallBack callPermissonCallBack = new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    pushMatchRoom();
                }

                @Override
                public void hasNoPermisson() {
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<>(dialog);
                }
            };
            CallPermissonManager.checkVideoPermissonByFragment(this, 24, callPermissonCallBack);
        }
    }

    /**
     * Visitors with isUpload set report the join first. The exclusive room is then started and
     * currentRoom cleared, so a late permission callback finds nothing to enter.
     */
    private void joinExclusiveRoom(DynamicBean.ListData listData, boolean isMaster) {
        AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
        if (!isMaster && isUpload)
            mPresenter.uploadAddRoom(String.valueOf(listData.getRoomInfo().getRoom_id()), "9", "4");
        LiveMatchManager.matchExclusiveStart(mContext, isMaster, "", listData.getRoomInfo().getChannel_name(), String.valueOf(listData.getRoomInfo().getRoom_id()), "girl_" + String.valueOf(listData.getRoomInfo().getCreate_id()), listData.getName(), listData.getHead_img());

        currentRoom = null;
    }

    /**
     * Commit enters the room. Cancel only dismisses the dialog and leaves currentRoom as it was.
     */
    private void showExclusiveDialog(final DynamicBean.ListData listData, final boolean isMaster) {
        AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ExclusiveJoinDialog customDialog) {
                customDialog.dismiss();
                joinExclusiveRoom(listData, isMaster);

            }

            @Override
            public void onCancel(ExclusiveJoinDialog customDialog) {
                customDialog.dismiss();

            }
        });
    }

    /**
     * 语音房间权限申请通过之后进入房间
     */
    private void pushAudioRoom() {

        // Returns if no room is pending, for example when a second permission callback arrives
        // after the room was already entered.
        if (currentRoom == null)
            return;

        boolean isMaster = false;
        // The user owns the room when their uid equals the post's typeId. Owners never trigger the
        // join report.
        if (UserStorage.getInstance().getUid() == currentRoom.getTypeId()) {

            isMaster = true;
        } else {

            if (isUpload) {
                mPresenter.uploadAddRoom(String.valueOf(currentRoom.getRoomInfo().getRoom_id()), "9", "1");
            }

        }

        AsyncBaseLogs.makeLog(getClass(), "进入语音房间");
        LiveMatchManager.matchAudioStart(mContext, isMaster, "", currentRoom.getRoomInfo().getChannel_name(), String.valueOf(currentRoom.getRoomInfo().getRoom_id()), "girl_" + String.valueOf(currentRoom.getRoomInfo().getCreate_id()), currentRoom.getName(), currentRoom.getHead_img());

        currentRoom = null;


    }

    /**
     * 匹配房间/多人房间权限申请通过之后进入房间
     */
    private void pushMatchRoom() {
        // Handles room types 0 and 3. Any other pending type is left in currentRoom untouched.
        if (currentRoom == null)
            return;
        if (currentRoom.getRoomInfo().getRoom_type() == 0) {
            boolean isMaster = false;
            if (UserStorage.getInstance().getUid() == currentRoom.getTypeId()) {

                isMaster = true;
            }

            // A room of type 1 is exclusive. Normal users must confirm through a dialog, while
            // other user types enter directly.
            if (currentRoom.getRoomInfo().getType() == 1) {//专属房间
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    showExclusiveDialog(currentRoom, isMaster);
                } else {
                    //如果不是普通用户直接进入
                    joinExclusiveRoom(currentRoom, isMaster);
                }

            } else {//匹配房间

                AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                if (!isMaster && isUpload) {
                    mPresenter.uploadAddRoom(String.valueOf(currentRoom.getRoomInfo().getRoom_id()), "9", "0");
                }

                LiveMatchManager.matchMakerStart(mContext, isMaster, "", currentRoom.getRoomInfo().getChannel_name(), String.valueOf(currentRoom.getRoomInfo().getRoom_id()), "girl_" + String.valueOf(currentRoom.getRoomInfo().getCreate_id()), currentRoom.getName(), currentRoom.getHead_img());

                // Cleared after entering, so a duplicate permission result does not start the room
                // twice.
                currentRoom = null;
            }
        } else if (currentRoom.getRoomInfo().getRoom_type() == 3) {//多人房间
            boolean isMaster = false;
            if (UserStorage.getInstance().getUid() == currentRoom.getTypeId()) {

                isMaster = true;
            } else {

                if (isUpload) {
                    mPresenter.uploadAddRoom(String.valueOf(currentRoom.getRoomInfo().getRoom_id()), "9", "3");
                }

            }

            AsyncBaseLogs.makeLog(getClass(), "进入多人房间");
            LiveMatchManager.matchPartyStart(mContext, isMaster, "", currentRoom.getRoomInfo().getChannel_name(), String.valueOf(currentRoom.getRoomInfo().getRoom_id()), "girl_" + String.valueOf(currentRoom.getRoomInfo().getCreate_id()), currentRoom.getName(), currentRoom.getHead_img());


            currentRoom = null;
        }
    }

    @Override
    public void onRequestAudioLivePermissionsSuccess() {
        super.onRequestAudioLivePermissionsSuccess();
        // Dismisses the permission dialog only while it is showing and the activity is not
        // finishing, then continues into the pending audio room.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !getActivity().isFinishing())
            mPermissonDialog.get().dismiss();
        pushAudioRoom();
    }

    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        // Same dismissal as for audio, then continues into the pending match or multi-person room.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !getActivity().isFinishing())
            mPermissonDialog.get().dismiss();
        pushMatchRoom();
    }

    @Override
    public void taskRed(TaskRedBean data) {

    }
}
