/*
 * Shows a paged, pull-to-refresh list of posts for one topic, whose id, title and remark come from
 * the launching intent. The presenter loads pages through fetchListData(topic_id, page) and
 * answers through the IDynamicView callbacks. resultCallBack merges each page into mListInfoItem,
 * the list the adapter draws from, and then advances page. Adapter listeners send item taps to
 * chat, profile, post detail, the image viewer, a delete confirmation, or joinRoom, which checks
 * permissions and then starts one of several room kinds. EventBus subscribers reload, redraw or
 * prune the list when posts change on other screens.
 */
package com.app.dynamic.page;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.R;
import com.app.dynamic.adapter.DynamicAdapter;
import com.app.dynamic.event.DynamicDeleteEvent;
import com.app.dynamic.event.DynamicEvent;
import com.app.dynamic.event.DynamicListUpdateEvent;
import com.app.dynamic.iview.IDynamicView;
import com.app.dynamic.presenter.DynamicTopicPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.garsatix.manager.im.datamanager.real.RoleManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.loadmore.DynamicTopicLoadMoreView;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomRealTipDialog;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicFocusBean;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.event.TaskRedEvent;
import com.melrivel.conversation.dialog.TaskRedDialog;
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
 * This one instance is the presenter's view, the click listener for back and join, the adapter's
 * load-more listener and the swipe-refresh listener, so every list request and result passes
 * through it.
 */
public class DynamicTopicActivity extends BaseActivity<DynamicTopicPresenter> implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IDynamicView {

    private ImageView iv_back;
    private RecyclerView mRecyclerView;
    private EmptyDefaultView mEmptyView;
    /**
     * Public and read directly by RefreshRunnable when a pull-to-refresh runs.
     */
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public DynamicAdapter mDynamicAdapter;
    /**
     * Both runnables are created once and posted again on each gesture. They keep only a weak
     * reference, so a run that fires after the activity is collected returns without doing
     * anything.
     */
    private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);

    /**
     * The next page to request. It is reset to 1 for a full reload and incremented after each page
     * is merged, so once page 1 arrives a load-more asks for page 2.
     */
    public int page = 1;
    /**
     * The adapter is built on this same list, so clearing or removing items here changes what it
     * shows once it is notified.
     */
    private List<DynamicBean.ListData> mListInfoItem = new ArrayList<>();
    /**
     * Ids, as strings, of posts already in the list. New pages are filtered against them, and they
     * are cleared together with the list whenever page 1 loads.
     */
    private Set<String> listBeanSet = new HashSet<>();

    private String title;
    private String remark;
    private String topic_id;

    private TextView mTopicTitle;
    private ImageView mTopicImage;
    private ImageView mTopicBlurImage;
    private ImageView mJoinBtn;
    private TextView mTopicRemark;


    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * When coming back to the screen, hides the content of a permission dialog that is still
     * showing. The weak reference may already be empty, hence the null checks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().hiddenContent();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_dynamic_topic;
    }

    /**
     * Replacing the stored intent lets getParamsFromActivity read the new extras before
     * initNewIntent reloads the list for the new topic.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            initNewIntent();
        }
    }

    /**
     * Only the left title button is handled, and it closes the screen. Other buttons are ignored.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public boolean getIsFullscreen() {
        return true;
    }

    /**
     * Reads the topic extras, binds the header, wires the adapter and its listeners, then requests
     * page 1. The spinner turned on here stays up until resultCallBack or showNetError turns it
     * off.
     */
    @Override
    public void initUiAndListener(Bundle bundle) {

        title = getParamsFromActivity("topic", "");
        remark = getParamsFromActivity("remark", "");
        topic_id = getParamsFromActivity("topic_id", "0");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.rc_dynamic);

        mTopicTitle = (TextView) findViewById(R.id.tv_topic);
        mTopicImage = (ImageView) findViewById(R.id.img_topic);
        mTopicBlurImage = (ImageView) findViewById(R.id.img_topic_blur);
        mJoinBtn = (ImageView) findViewById(R.id.topic_join_btn);
        mTopicRemark = (TextView) findViewById(R.id.tv_topic_remark);

        // For example, the topic "music" is shown as "#music". An empty extra leaves the layout's
        // own text in place.
        if (StringUtils.isNotEmpty(title)) {
            mTopicTitle.setText("#" + title);
        }
        if (StringUtils.isNotEmpty(remark)) {
            mTopicRemark.setText(remark);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        // The adapter receives mListInfoItem itself, not a copy made here, so both this class and
        // the adapter work on one list.
        mDynamicAdapter = new DynamicAdapter(R.layout.dynamic_item_layout_topic, mListInfoItem);
        mDynamicAdapter.setShowEmptyBottom(true);
        mDynamicAdapter.setShowRecommend(true);
        mDynamicAdapter.setLoadMoreView(new DynamicTopicLoadMoreView());
        // Listener methods with empty bodies do nothing on this screen.
        mDynamicAdapter.setmDynamicAdapterLisenter(new DynamicAdapter.DynamicAdapterLisenter() {
            @Override
            public void gotoTopic(DynamicBean.ListData infoItem, String topic) {

            }

            @Override
            public void gotoBanner(MatchBannerInfo infoItem) {

            }

            @Override
            public void gotoChat(DynamicBean.ListData infoItem) {
                // Builds the chat target id from a prefix and typeId. Type 0 with typeId 42 gives
                // "user_42", and any other type gives "girl_42".
                if (infoItem.getType() == 0) {
                    RongIM.getInstance().startPrivateChat(DynamicTopicActivity.this, "user_" + String.valueOf(infoItem.getTypeId()), infoItem.getName());
                } else {
                    RongIM.getInstance().startPrivateChat(DynamicTopicActivity.this, "girl_" + String.valueOf(infoItem.getTypeId()), infoItem.getName());
                }
            }

            @Override
            public void zan(DynamicBean.ListData infoItem, int position) {
                // The position is passed through the presenter and comes back in zanSuccess, so
                // the right row can be redrawn.
                mPresenter.fetchZanData(infoItem.getId(), position);
            }

            @Override
            public void unZan(DynamicBean.ListData infoItem, int position) {
                mPresenter.fetchUnZanData(infoItem.getId(), position);
            }

            @Override
            public void gotoUserDetail(DynamicBean.ListData infoItem) {
                // The UserListDataBean exists only to carry typeId into the route query.
                UserListDataBean plazaBaseBean = new UserListDataBean();
                plazaBaseBean.setId(infoItem.getTypeId());
                String data = "duochat://userInfo/user_detail_activity?id=" + plazaBaseBean.getId();
                RouterUtil.openActivityByRouter(DynamicTopicActivity.this, data);
            }

            @Override
            public void gotoGirlDetail(DynamicBean.ListData infoItem) {
                UserListDataBean plazaBaseBean = new UserListDataBean();
                plazaBaseBean.setId(infoItem.getTypeId());
                String data = "duochat://userInfo/girl_detail_activity?id=" + plazaBaseBean.getId();
                RouterUtil.openActivityByRouter(DynamicTopicActivity.this, data);
            }

            @Override
            public void gotoDynamicDetail(DynamicBean.ListData infoItem) {
                // The whole item is serialized to JSON and URL-encoded so it can travel as the
                // json query parameter of the detail route. The single-argument URLEncoder.encode
                // uses the platform default charset.
                String result = URLEncoder.encode(JSON.toJSONString(infoItem));
                String data = "duochat://dynamic/dynamic_detail_activity?dynamic_id=" + infoItem.getId() + "&type=" + mDynamicAdapter.getType() + "&json=" + result;
                RouterUtil.openActivityByRouter(DynamicTopicActivity.this, data);
            }

            @Override
            public void gotoRoom(DynamicBean.ListData infoItem) {
                // joinRoom saves the item in currentInfo so the join can be retried after a
                // permission grant.
                joinRoom(infoItem);
            }

            @Override
            public void gotoRealTip(DynamicBean.ListData listData) {
                // Shows the real-name prompt, and on confirm opens the verification screen through
                // RoleManager.
                AppCommon.showRealTipDialog(DynamicTopicActivity.this, new CustomRealTipDialog.OnRealClick() {
                    @Override
                    public void onRealClick(CustomRealTipDialog dialog) {
                        RoleManager.goGirlRealAct(DynamicTopicActivity.this);
                    }
                });
            }

            @Override
            public void gotoVideoAfter(DynamicBean.ListData listData) {

            }
        });
        mDynamicAdapter.setmDynamicAdapterImageLisenter(new DynamicAdapter.DynamicAdapterImageLisenter() {
            @Override
            public void gotoBigImage(DynamicBean.ListData listData, int position) {
                // Collects the image URLs in display order. The tapped index is passed on as the
                // starting position in ImageInfoActivity.
                ArrayList<String> url = new ArrayList<>();
                for (DynamicBean.ImgData data : listData.getImgs()) {
                    url.add(data.getImg_url());
                }
                DynamicTopicActivity.this.gotoBigImage(url, position);
            }
        });
        mDynamicAdapter.setmDynamicAdapterDeleteLisenter(new DynamicAdapter.DynamicAdapterDeleteLisenter() {
            @Override
            public void delete(DynamicBean.ListData listData) {
                // A delete always goes through the confirmation dialog first.
                showDialog(listData);
            }

            @Override
            public void setCover(DynamicBean.ListData listData) {
            }
        });
        mRecyclerView.setAdapter(mDynamicAdapter);
        mDynamicAdapter.openLoadAnimation();
        // Load-more requests arrive in onLoadMoreRequested, which posts LoadRunnable.
        mDynamicAdapter.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setRefreshing(true);
        mEmptyView = new EmptyDefaultView(DynamicTopicActivity.this);
        // Retry from the error view resets page to 1 and fetches again. Unlike pull-to-refresh, it
        // leaves the footer views in place.
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                page = 1;
                mPresenter.fetchListData(topic_id, page);
            }
        });
        // The adapter shows this view while it has no items, and showEmpty or showError choose its
        // state.
        mDynamicAdapter.setEmptyView(mEmptyView);
        //网络请求
        mPresenter.fetchListData(topic_id, page);

        iv_back.setOnClickListener(this);
        mJoinBtn.setOnClickListener(this);
    }

    /**
     * Runs on onNewIntent only, so the views and listeners from initUiAndListener stay in place.
     * Here topic_id defaults to "" rather than "0". Requesting page 1 makes resultCallBack clear
     * the old topic's items and ids before adding new ones.
     */
    private void initNewIntent() {

        title = getParamsFromActivity("topic", "");
        remark = getParamsFromActivity("remark", "");
        topic_id = getParamsFromActivity("topic_id", "");

        if (StringUtils.isNotEmpty(title)) {
            mTopicTitle.setText("#" + title);
        }
        if (StringUtils.isNotEmpty(remark)) {
            mTopicRemark.setText(remark);
        }
        page = 1;
        mPresenter.fetchListData(topic_id, page);
    }

    @Override
    public void refreshTopic(List<DynamicTopicBean.TopicData> topicBeanList) {
    }

    /**
     * new Handler() here binds to the main looper, because the refresh callback runs on the UI
     * thread. The reload therefore runs after the current gesture handling finishes.
     */
    @Override
    public void onRefresh() {
        new Handler().post(mRefreshRunnable);
    }

    /**
     * LoadRunnable leaves page unchanged, because the last successful resultCallBack has already
     * advanced it to the next page.
     */
    @Override
    public void onLoadMoreRequested() {
        new Handler().post(mLoadRunnable);
    }

    /**
     * Static, with a weak reference, so a pending message does not keep a finished activity in
     * memory.
     */
    private static class RefreshRunnable implements Runnable {
        WeakReference<DynamicTopicActivity> mActivityReference;

        public RefreshRunnable(DynamicTopicActivity activity) {
            mActivityReference = new WeakReference<DynamicTopicActivity>(activity);
        }

        @Override
        public void run() {
            if (mActivityReference != null) {
                DynamicTopicActivity activity = mActivityReference.get();
                if (activity == null) {
                    return;
                }
                // Goes back to page 1, hides the spinner at once, drops footer views, then
                // refetches. The page-1 result then clears the old items.
                activity.page = 1;
                activity.mSwipeRefreshLayout.setRefreshing(false);
                activity.mDynamicAdapter.removeAllFooterView();
                activity.mPresenter.fetchListData(activity.topic_id, activity.page);
            }
        }
    }

    /**
     * Requests the page currently stored in the activity, using the same weak-reference guard as
     * RefreshRunnable.
     */
    private static class LoadRunnable implements Runnable {
        WeakReference<DynamicTopicActivity> mActivityReference;

        public LoadRunnable(DynamicTopicActivity activity) {
            mActivityReference = new WeakReference<DynamicTopicActivity>(activity);
        }

        @Override
        public void run() {
            if (mActivityReference != null) {
                DynamicTopicActivity activity = mActivityReference.get();
                if (activity == null) {
                    return;
                }
                activity.mPresenter.fetchListData(activity.topic_id, activity.page);
            }
        }
    }

    /**
     * isFastDoubleClick(500) ignores a tap that comes within 500 ms of the last one, so a double
     * tap cannot stack two dialogs. Confirming dismisses the dialog and asks the presenter to
     * delete by id, and the result arrives in deleteSuccess.
     */
    private void showDialog(final DynamicBean.ListData listData) {
        if (!AppCommon.isFastDoubleClick(500)) {
            AppCommon.showNomalAlert(this, "提示", "确定要删除此动态吗？", true, new CustomDialog.CustomDialogButtonClickLisener() {
                @Override
                public void onCommit(CustomDialog dialog) {
                    dialog.dismiss();
                    mPresenter.deleteData(listData.getId());
                }

                @Override
                public void onCancel(CustomDialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Merges one page of results. It needs data, moments and the moment list all non-null;
     * otherwise it shows the empty view without touching the list or page.
     */
    @Override
    public void resultCallBack(DynamicBean dynamicBean) {
        if (dynamicBean.getData() != null && dynamicBean.getData().getMoments() != null && dynamicBean.getData().getMoments().getList() != null) {
            // The server's topic content replaces the remark taken from the intent, on every page
            // that carries one.
            if (dynamicBean.getData().getTopic() != null && !TextUtils.isEmpty(dynamicBean.getData().getTopic().getContent())) {
                mTopicRemark.setText(dynamicBean.getData().getTopic().getContent());
            }
            mSwipeRefreshLayout.setRefreshing(false);
            // Only page 1 loads the header images and resets the list, so later pages just append.
            if (page == 1) {
                if (dynamicBean.getData().getTopic() != null && !TextUtils.isEmpty(dynamicBean.getData().getTopic().getNewImgUrl())) {
                    GlideUtils.getInstance().LoadContextBitmap(this, dynamicBean.getData().getTopic().getNewImgUrl(), mTopicImage, R.mipmap.dynamic_topic_progress, 0);
                }

                if (dynamicBean.getData().getTopic() != null && !TextUtils.isEmpty(dynamicBean.getData().getTopic().getBlurImgUrl())) {
                    // When the blur URL is missing, the fallback background is set directly
                    // instead of going through Glide.
                    GlideUtils.getInstance().LoadContextBitmap(this, dynamicBean.getData().getTopic().getBlurImgUrl(), mTopicBlurImage, R.mipmap.dynamic_topic_progress, R.mipmap.topic_bg_img);
                } else {
                    mTopicBlurImage.setImageResource(R.mipmap.topic_bg_img);
                }

                // The id set is cleared with the list so the first page of a reload is not dropped
                // as duplicates. Notifying here makes the adapter drop its old rows before new
                // data is added.
                mListInfoItem.clear();
                listBeanSet.clear();
                mDynamicAdapter.notifyDataSetChanged();

                // An empty first page shows the empty view and returns early, so page stays 1 and
                // the load-more state is not updated.
                if (dynamicBean.getData().getMoments().getList() != null && dynamicBean.getData().getMoments().getList().size() == 0) {
                    mEmptyView.showEmpty(2, "暂无动态");
                    return;
                }
            }

            // Holds only posts not seen before, in server order.
            List<DynamicBean.ListData> tempList = new ArrayList<>();

            // Both branches add an item only when its id string is not in listBeanSet, and add
            // each id as they go, so repeats within one response are dropped too. For example,
            // with {"5","7"} already seen and ids 7, 8, 8 arriving, only the first 8 is kept. Each
            // kept item's isLike, like count and comment count are cached in UserStorage under its
            // id string.
            if (listBeanSet.size() > 0) {
                for (DynamicBean.ListData listBean : dynamicBean.getData().getMoments().getList()) {
                    if (!listBeanSet.contains("" + listBean.getId())) {
                        tempList.add(listBean);
                        //这次进行缓存啵
                        UserStorage.getInstance().updateZan(listBean.getId() + "", listBean.isLike(), listBean.getLikeCount());
                        listBeanSet.add(listBean.getId() + "");
                        UserStorage.getInstance().updatePing(listBean.getId() + "", listBean.getCommentsCount());
                    }
                }
            } else {
                for (DynamicBean.ListData listBean : dynamicBean.getData().getMoments().getList()) {
                    if (listBeanSet.size() == 0 || !listBeanSet.contains(listBean.getId() + "")) {
                        tempList.add(listBean);
                        UserStorage.getInstance().updateZan(listBean.getId() + "", listBean.isLike(), listBean.getLikeCount());
                        listBeanSet.add(listBean.getId() + "");
                        UserStorage.getInstance().updatePing(listBean.getId() + "", listBean.getCommentsCount());
                    }
                }
            }
            // addData appends to the shared list. loadMoreEnd stops further load-more requests on
            // the last page, while loadMoreComplete re-arms them.
            mDynamicAdapter.addData(tempList);
            if (dynamicBean.getData().getMoments().isLastPage()) {
                mDynamicAdapter.loadMoreEnd();
            } else {
                mDynamicAdapter.loadMoreComplete();
            }
            // The page advances even when every item in it was filtered out as a duplicate.
            page++;
        } else {
            mEmptyView.showEmpty(2, "暂无动态");
        }
    }

    @Override
    public void resultFocusList(DynamicFocusBean dynamicFocusBean) {

    }

    /**
     * Only a row currently laid out has a view holder, so an off-screen row is skipped here. The
     * position indexes both the RecyclerView and mListInfoItem.
     */
    @Override
    public void zanSuccess(int position) {
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
            mDynamicAdapter.setZan(baseViewHolder, mListInfoItem.get(position));
        }
    }

    @Override
    public void unZanSuccess(int position) {
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
            mDynamicAdapter.setZan(baseViewHolder, mListInfoItem.get(position));
        }
    }

    /**
     * Removes the first item with the deleted id. The break stops the loop right after remove,
     * before the iterator can throw ConcurrentModificationException.
     */
    @Override
    public void deleteSuccess(int dynamic_id) {
        for (DynamicBean.ListData listBean : mListInfoItem) {
            if (listBean.getId() == dynamic_id) {
                mListInfoItem.remove(listBean);
                break;
            }
        }
        mDynamicAdapter.notifyDataSetChanged();
        if (mListInfoItem.size() == 0) {
            mEmptyView.showEmpty(2, "暂无动态");
        }
        // Posts type 1. deleteDynamic on this screen acts only on types 0 and 2, so the item is
        // not removed a second time.
        EventBusUtil.postEventByEventBus(new DynamicDeleteEvent(dynamic_id, 1), "DynamicDeleteEvent");
        ToastUtil.showToast("删除成功");
    }

    /**
     * A reward dialog is shown only for task types 1 and 2; other types are ignored.
     */
    @Override
    public void taskRed(TaskRedBean taskRedBean) {
        if (taskRedBean.getData() != null && taskRedBean.getData().isReward()) {
            if (taskRedBean.getData().getTask_type() == 1) {
                showTaskRedDialog("完善资料奖励", 1);
            } else if (taskRedBean.getData().getTask_type() == 2) {
                showTaskRedDialog("发动态奖励", 2);
            }
        }
    }

    /**
     * After the grant, dismisses the permission dialog and retries the pending join. joinRoom
     * clears currentInfo once a room starts, so a later grant does not join again.
     */
    @Override
    protected void onRequestAudioLivePermissionsSuccess() {
        super.onRequestAudioLivePermissionsSuccess();
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        if (currentInfo != null) {
            joinRoom(currentInfo);
        }
    }

    @Override
    protected void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        if (currentInfo != null) {
            joinRoom(currentInfo);
        }
    }

    /**
     * Weak references, so neither dialog is kept alive by this activity.
     */
    private WeakReference<Dialog> redDialog;
    private WeakReference<PermissonDialog> mPermissonDialog;

    /**
     * Dismisses any reward dialog already showing first, so at most one is tracked at a time.
     */
    private void showTaskRedDialog(String content, int type) {
        dismissRedDialog();
        Dialog dialog;
        dialog = new TaskRedDialog.Builder(this).setTitle(content, type).create();
        dialog.show();
        redDialog = new WeakReference<>(dialog);
    }

    /**
     * The reference is cleared only when the dialog was still showing.
     */
    private void dismissRedDialog() {
        if (redDialog != null && redDialog.get() != null && redDialog.get().isShowing()) {
            redDialog.get().dismiss();
            redDialog = null;
        }
    }

    /**
     * Stops the spinner, switches the empty view to its error state, whose retry calls
     * onErrorClickRefresh, and marks load-more as failed so the adapter lets the user retry.
     */
    @Override
    public void showNetError(String message, int errorType) {
        super.showNetError(message, errorType);
        mSwipeRefreshLayout.setRefreshing(false);
        mEmptyView.showError(2);
        mDynamicAdapter.loadMoreFail();
    }

    /**
     * Join opens the post screen for this topic. A MARK_USER must also pass getGirlStatus, and
     * every user is blocked while getDynamicSendStatus() is 0.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.topic_join_btn) {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                if (UserStorage.getInstance().getGirlStatus()) {
                    if (UserStorage.getInstance().getDynamicSendStatus() == 0) {
                        ToastUtil.showToast("动态发布中，请稍后");
                    } else {
                        RouterUtil.openActivityByRouter(DynamicTopicActivity.this, "duochat://dynamic/dynamic_send_activity?type=0&enter_type=3&topic_id=" + topic_id);
                    }
                } else {
                    ToastUtil.showToast("请先实名认证");
                }
            } else {
                if (UserStorage.getInstance().getDynamicSendStatus() == 0) {
                    ToastUtil.showToast("动态发布中，请稍后");
                } else {
                    RouterUtil.openActivityByRouter(DynamicTopicActivity.this, "duochat://dynamic/dynamic_send_activity?type=0&enter_type=3&topic_id=" + topic_id);
                }
            }
        }
    }

    private void gotoBigImage(ArrayList<String> url, int index) {
        Intent intent = new Intent(DynamicTopicActivity.this, ImageInfoActivity.class);
        intent.putStringArrayListExtra("imgURLList", url);
        intent.putExtra("current_position", index);
        startActivity(intent);
    }

    /**
     * The item whose room join is waiting on a permission result. It is null when nothing is
     * pending.
     */
    private DynamicBean.ListData currentInfo = null;

    /**
     * Picks the room kind from getRoom_type(): 0, 1 and 3 check permissions first, 2 goes through
     * SingleVideoProEntrance, and any other value does nothing. The current user is the master
     * when their uid equals the item's typeId. Only non-masters report the join through
     * uploadAddRoom.
     */
    private void joinRoom(final DynamicBean.ListData listData) {
        currentInfo = listData;
        if (listData.getRoomInfo().getRoom_type() == 0) {
            CallPermissonManager.checkVideoPermisson(DynamicTopicActivity.this, 24
                    , new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    boolean isMaster;
                    if (UserStorage.getInstance().getUid() == listData.getTypeId()) {
                        isMaster = true;
                    } else {
                        isMaster = false;
                    }
                    // Inside room type 0, getType() 1 means the exclusive room. A NOMAL_USER must
                    // confirm a dialog before joining it; other users join straight away.
                    if (listData.getRoomInfo().getType() == 1) {
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            showExclusiveDialog(listData, isMaster);
                        } else {
                            joinExclusiveRoom(listData, isMaster);
                        }
                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                        if (!isMaster) {
                            mPresenter.uploadAddRoom(String.valueOf(listData.getRoomInfo().getRoom_id()), "9", "0");
                        }
                        LiveMatchManager.matchMakerStart(DynamicTopicActivity.this,
                                isMaster,
                                "",
                                listData.getRoomInfo().getChannel_name(),
                                String.valueOf(listData.getRoomInfo().getRoom_id()),
                                "girl_" + String.valueOf(listData.getRoomInfo().getCreate_id()),
                                listData.getName(),
                                listData.getHead_img());
                        currentInfo = null;
                    }
                }

                // Kept so onResume and the permission-success callbacks can hide or dismiss this
                // dialog later.
                @Override
                public void showDialog(PermissonDialog permissonDialog) {
                    mPermissonDialog = new WeakReference<PermissonDialog>(permissonDialog);
                }

                @Override
                public void hasNoPermisson() {

                }
            });

        } else if (listData.getRoomInfo().getRoom_type() == 1) {

            CallPermissonManager.checkAudioLivePermission(this, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    boolean isMaster;
                    if (UserStorage.getInstance().getUid() == listData.getTypeId()) {
                        isMaster = true;
                    } else {
                        isMaster = false;
                        mPresenter.uploadAddRoom(String.valueOf(listData.getRoomInfo().getRoom_id()), "9", "1");
                    }
                    LiveMatchManager.matchAudioStart(DynamicTopicActivity.this,
                            isMaster,
                            "",
                            listData.getRoomInfo().getChannel_name(),
                            String.valueOf(listData.getRoomInfo().getRoom_id()),
                            "girl_" + String.valueOf(listData.getRoomInfo().getCreate_id()),
                            listData.getName(),
                            listData.getHead_img());
                    currentInfo = null;
                }

                @Override
                public void showDialog(PermissonDialog permissonDialog) {
                    mPermissonDialog = new WeakReference<PermissonDialog>(permissonDialog);
                }

                @Override
                public void hasNoPermisson() {

                }
            });
        } else if (listData.getRoomInfo().getRoom_type() == 2) {
            // The user bean carries the poster's id, avatar and name into the single video
            // channel. currentInfo is cleared right away, because this entrance takes its own
            // permission callback and never waits on the retry path.
            UserListDataBean plazaBaseBean = new UserListDataBean();
            plazaBaseBean.setId(listData.getTypeId());
            plazaBaseBean.setHeadImg(listData.getHead_img());
            plazaBaseBean.setUsername(listData.getName());
            plazaBaseBean.setWaitVedio(20);
            AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");
            SingleVideoProEntrance.getInstance().startGirlVideoProChannel(DynamicTopicActivity.this, plazaBaseBean, new CallPermissonCallBack() {
                @Override
                public void showDialog(PermissonDialog permissonDialog) {
                    mPermissonDialog = new WeakReference<PermissonDialog>(permissonDialog);
                }
            });
            currentInfo = null;
        } else if (listData.getRoomInfo().getRoom_type() == 3) {
            CallPermissonManager.checkVideoPermisson(DynamicTopicActivity.this, 24
                    , new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    boolean isMaster;
                    if (UserStorage.getInstance().getUid() == listData.getTypeId()) {
                        isMaster = true;
                    } else {
                        isMaster = false;
                        mPresenter.uploadAddRoom(String.valueOf(listData.getRoomInfo().getRoom_id()), "9", "3");
                    }
                    AsyncBaseLogs.makeLog(getClass(), "进入多人房间");
                    LiveMatchManager.matchPartyStart(DynamicTopicActivity.this,
                            isMaster,
                            "",
                            listData.getRoomInfo().getChannel_name(),
                            String.valueOf(listData.getRoomInfo().getRoom_id()),
                            "girl_" + String.valueOf(listData.getRoomInfo().getCreate_id()),
                            listData.getName(),
                            listData.getHead_img());
                    currentInfo = null;
                }

                @Override
                public void showDialog(PermissonDialog permissonDialog) {
                    mPermissonDialog = new WeakReference<PermissonDialog>(permissonDialog);
                }

                @Override
                public void hasNoPermisson() {

                }
            });
        }
    }

    /**
     * Shared by the direct path and the confirmed dialog path. It reports the join only for
     * non-masters, then clears currentInfo.
     */
    private void joinExclusiveRoom(DynamicBean.ListData data, boolean isMaster) {
        AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
        if (!isMaster) {
            mPresenter.uploadAddRoom(String.valueOf(data.getRoomInfo().getRoom_id()), "9", "4");
        }
        LiveMatchManager.matchExclusiveStart(DynamicTopicActivity.this,
                isMaster,
                "",
                data.getRoomInfo().getChannel_name(),
                String.valueOf(data.getRoomInfo().getRoom_id()),
                "girl_" + String.valueOf(data.getRoomInfo().getCreate_id()),
                data.getName(),
                data.getHead_img());
        currentInfo = null;
    }

    /**
     * Cancelling only dismisses the dialog, so currentInfo keeps the item.
     */
    private void showExclusiveDialog(final DynamicBean.ListData listData, final boolean isMaster) {
        AppCommon.showExclusiveDialog(this, new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
                joinExclusiveRoom(listData, isMaster);
            }

            @Override
            public void onCancel(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Any DynamicEvent reloads from page 1, posted so it runs after the current main-thread work.
     */
    @Subscriber(tag = "DynamicEvent")
    private void refreshUI(DynamicEvent event) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mPresenter.fetchListData(topic_id, page);
            }
        });
    }

    /**
     * Redraws from the data already held, without a new request.
     */
    @Subscriber(tag = "DynamicListUpdateEvent")
    private void updateUI(DynamicListUpdateEvent event) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mDynamicAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Acts only on event types 0 and 2. Type 1 comes from this screen's own deleteSuccess, which
     * has already removed the item.
     */
    @Subscriber(tag = "DynamicDeleteEvent")
    private void deleteDynamic(final DynamicDeleteEvent event) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (event.getType() == 0 || event.getType() == 2) {
                    for (DynamicBean.ListData listBean : mListInfoItem) {
                        if (listBean.getId() == event.getDynamic_id()) {
                            mListInfoItem.remove(listBean);
                            break;
                        }
                    }
                    mDynamicAdapter.notifyDataSetChanged();
                    if (mListInfoItem.size() == 0) {
                        mEmptyView.showEmpty(2, "暂无动态");
                    }
                }
            }
        });
    }

    /**
     * Only type 1 with action 3 asks for the reward, and the presenter's answer arrives in
     * taskRed.
     */
    @Subscriber(tag = "TaskRedEvent")
    public void getRedInfo(TaskRedEvent taskRedEvent) {
        if (taskRedEvent.getType() == 1) {
            if (taskRedEvent.getAction() == 3) {
                mPresenter.fetchRedBag(2);
            }
        }
    }
}
