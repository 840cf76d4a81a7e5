/*
 * Shows a paged feed of posts from followed users in a vertical RecyclerView, with a horizontal
 * topic strip as its header, pull-to-refresh and load-more. The presenter fetches topics and
 * pages, and the results come back through the IDynamicView callbacks. Those callbacks and the
 * event-bus subscribers share three pieces of state: the page counter, the list that backs the
 * adapter, and the set of post ids already shown. Row taps open chats, profiles, topics, details
 * or images, or join rooms. To join a room, joinRoom stores the post in currentRoom and runs a
 * permission check. pushMatchRoom or pushAudioRoom then launches the room, either from the check's
 * callback or from the permission-success overrides, and clears currentRoom.
 */
package com.app.dynamic;

import android.content.Intent;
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
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.adapter.DynamicAdapter;
import com.app.dynamic.adapter.DynamicHeadTopicAdapter;
import com.app.dynamic.event.DynamicDeleteEvent;
import com.app.dynamic.event.DynamicEvent;
import com.app.dynamic.iview.IDynamicVideoListener;
import com.app.dynamic.iview.IDynamicView;
import com.app.dynamic.presenter.DynamicPresenter;
import com.app.dynamic.weight.DynamicEmptyDefaultView;
import com.app.dynamic.weight.IDynamicEmptyDefaultView;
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

public class DynamicFocusFragment extends BaseFragment<DynamicPresenter> implements
		IDynamicView, BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener{
	public static final String TAG = "DynamicFragmet";
	private DynamicEmptyDefaultView mEmptyView;
	private DynamicAdapter mDynamicAdapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private RecyclerView mRecyclerView;
	/**
	 * Ids of the posts added since the last first-page load, stored as decimal strings;
	 * resultFocusList uses them to drop posts it has already shown.
	 */
	private Set<String> listBeanSet = new HashSet<String>();

	/**
	 * One instance of each runnable is reused for every post; each holds the fragment only through
	 * a WeakReference.
	 */
	private final RefreshRunnable mRefreshRunnable = new RefreshRunnable(this);
	private final LoadRunnable mLoadRunnable = new LoadRunnable(this);
	/**
	 * Next page number to request. It is reset to 1 for a refresh and increased only after a
	 * non-null result has been applied.
	 */
	private int page = 1;
	/**
	 * Handed to the adapter as its data list; this class reads, clears and removes items in it
	 * directly and then notifies the adapter.
	 */
	private List<DynamicBean.ListData> mListInfoItem = new ArrayList<DynamicBean.ListData>();
	/**
	 * The permission dialog last passed to a showDialog callback; onResume hides its content, and
	 * the permission-success overrides dismiss it.
	 */
	private WeakReference<PermissonDialog> mPermissonDialog;

	private OnTabChangeListener tabChangeListener;
	private ItemViewReporterApi itemViewReporter;//Itemview曝光
	private IDynamicVideoListener iDynamicVideoListener;


	public void setDynamicVideoListener(IDynamicVideoListener iDynamicVideoListener) {
		this.iDynamicVideoListener = iDynamicVideoListener;
	}

	/**
	 * 切换tab
	 */
	public void setOnTabChangeListener(OnTabChangeListener listener){
		this.tabChangeListener = listener;
	}

	/**
	 * 切换tab
	 */
	public interface OnTabChangeListener{
		void onChangeTabClick();
	}

	private View headView;
	private RecyclerView mTopicRecycle;
	private DynamicHeadTopicAdapter topicAdapter;
	private List<DynamicTopicBean.TopicData> topicList = new ArrayList<>();
	/**
	 * Read from the preference VOD_STATUS with default 1; only the value 0 makes refreshTopic
	 * insert a video entry into the strip.
	 */
	private  int isOpenVod = 1;//是否开启tab小视频
	/**
	 * Taken from ActionManager here and again on every ActionStatusEvent; when true, an ad-video
	 * entry is kept at the front of the strip.
	 */
	private  boolean isOpenAdVideo = false;//是否开启tab广告小视频

	public static DynamicFocusFragment newInstance() {
		return new DynamicFocusFragment();
	}

	@Override
	protected boolean useEventBus() {
		return true;
	}


	@Override
	public void initToolBar(TitleBuilder mTitleBuilder) {
		setToolBarVisible(View.GONE);
	}

	@Override
	protected int getLayoutView() {
		return R.layout.dynamic_fragment;
	}

	@Override
	public void onTitleButtonClicked(TitleBuilder.TitleButton titleButton) {

	}

	@Override
	public void resultCallBack(DynamicBean dynamicBean) {

	}

	@Override
	public void taskRed(TaskRedBean taskRedBean) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// When the user comes back while a permission dialog is still showing, its content is
		// hidden as long as the host is not finishing.
		if (mPermissonDialog != null && mPermissonDialog.get() != null
				&& mPermissonDialog.get().isShowing()
				&& (mContext != null && !mContext.isFinishing())) {
			mPermissonDialog.get().hiddenContent();
		}
		mDynamicAdapter.notifyDataSetChanged();// 取消点赞矫正列表
	}

	/**
	 * Does nothing until a presenter exists. Otherwise it shows the spinner and asks for the
	 * topics and for page 1; resultFocusList or showNetError stops the spinner.
	 */
	public void refresh(){
		if (mPresenter == null) {
			return;
		}
		//刷新
		mSwipeRefreshLayout.setRefreshing(true);
		page = 1;
		mPresenter.fetchTopicList();
		mPresenter.fetchListFocus(page);
	}

	@Override
	public void initUiAndListener(View contentView) {
		// The stored value is cast to Integer, so the preference must hold an int.
		isOpenVod = (Integer) AppSPUtils.get("VOD_STATUS",1);
		isOpenAdVideo = ActionManager.getInstance().getAdVideoAction();
		hiddenTitleLine();
		initHeadView();
		// 按照步骤初始化View
		mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.dynamic_swipeLayout);
		mRecyclerView = (RecyclerView) contentView.findViewById(R.id.dynamic_recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setHasFixedSize(true);
		// 通知adapter填充数据
		mDynamicAdapter = new DynamicAdapter(R.layout.dynamic_item_layout, mListInfoItem);
		mDynamicAdapter.addHeaderView(headView);
		mDynamicAdapter.setLoadMoreView(new DynamicLoadMoreView());
		// Most callbacks first call addClickNum and mark the post visible, so an interaction also
		// counts as an exposure.
		mDynamicAdapter.setmDynamicAdapterLisenter(new DynamicAdapter.DynamicAdapterLisenter() {
			@Override
			public void gotoChat(DynamicBean.ListData dynamicBean) {
				dynamicBean.addClickNum();
				if (!dynamicBean.isVisible()) {
					dynamicBean.setVisible(true);
				}
				// Type 0 targets the chat id "user_" plus typeId; every other type targets "girl_"
				// plus typeId.
				if (dynamicBean.getType() == 0) {
					//男士
					RongIM.getInstance().startPrivateChat(getActivity(), "user_" + String.valueOf(dynamicBean.getTypeId()),
							dynamicBean.getName());
				} else {
					//女士
					RongIM.getInstance().startPrivateChat(getActivity(), "girl_" + String.valueOf(dynamicBean.getTypeId()),
							dynamicBean.getName());
				}
			}

			@Override
			public void zan(DynamicBean.ListData dynamicBean, int position) {
				dynamicBean.addClickNum();
				if (!dynamicBean.isVisible()) {
					dynamicBean.setVisible(true);
				}

				// The position is passed back to zanSuccess, which treats it as an adapter
				// position and subtracts the header count.
				mPresenter.fetchZanData(dynamicBean.getId(), position);
			}

			@Override
			public void unZan(DynamicBean.ListData dynamicBean, int position) {
				dynamicBean.addClickNum();
				if (!dynamicBean.isVisible()) {
					dynamicBean.setVisible(true);
				}

				mPresenter.fetchUnZanData(dynamicBean.getId(), position);
			}

			@Override
			public void gotoUserDetail(DynamicBean.ListData dynamicBean) {
				// Only the poster's typeId is carried into the detail route.
				UserListDataBean userListDataBean = new UserListDataBean();
				userListDataBean.setId(dynamicBean.getTypeId());
				String url = "duochat://userInfo/user_detail_activity?id="+userListDataBean.getId();
				RouterUtil.openActivityByRouter(getActivity(),url);
			}

			@Override
			public void gotoGirlDetail(DynamicBean.ListData dynamicBean) {
				dynamicBean.addClickNum();
				if (!dynamicBean.isVisible()) {
					dynamicBean.setVisible(true);
				}
				UserListDataBean userListDataBean = new UserListDataBean();
				userListDataBean.setId(dynamicBean.getTypeId());
				String url = "duochat://userInfo/girl_detail_activity?id="+userListDataBean.getId();
				RouterUtil.openActivityByRouter(getActivity(),url);
			}

			@Override
			public void gotoTopic(DynamicBean.ListData dynamicBean, String topic) {
				// The topic name and id come from the post itself, not from the topic argument.
				// The name is URL-encoded so that spaces and non-ASCII text survive the query
				// string.
				String url = "duochat://dynamic/dynamic_topic_activity?topic=" + URLEncoder.encode(String.valueOf(dynamicBean.getTopic())) + "&topic_id=" + dynamicBean.getTopicId();
				RouterUtil.openActivityByRouter(getActivity(),url);
			}

			@Override
			public void gotoDynamicDetail(DynamicBean.ListData dynamicBean) {
				dynamicBean.addClickNum();
				if (!dynamicBean.isVisible()) {
					dynamicBean.setVisible(true);
				}
				// The whole post is serialized to JSON and URL-encoded into the json parameter,
				// alongside its id and the adapter's type.
				String s = URLEncoder.encode(JSON.toJSONString(dynamicBean));
				String url = "duochat://dynamic/dynamic_detail_activity?dynamic_id=" + dynamicBean.getId()+"&type="+mDynamicAdapter.getType()+"&json="+s;
				RouterUtil.openActivityByRouter(getActivity(),url);
			}

			@Override
			public void gotoRoom(DynamicBean.ListData dynamicBean) {
				dynamicBean.addClickNum();
				if (!dynamicBean.isVisible()) {
					dynamicBean.setVisible(true);
				}
				// Passing true means joining someone else's room is reported through
				// uploadAddRoom.
				joinRoom(dynamicBean,true);
			}

			@Override
			public void gotoRealTip(DynamicBean.ListData dynamicBean) {
				dynamicBean.addClickNum();
				if (!dynamicBean.isVisible()) {
					dynamicBean.setVisible(true);
				}
				// 如果是女表需要去认证
				AppCommon.showRealTipDialog(getActivity(), new CustomRealTipDialog.OnRealClick() {
					@Override
					public void onRealClick(CustomRealTipDialog dialog) {
						RoleManager.goGirlRealAct(getActivity());
					}
				});
			}

			@Override
			public void gotoVideoAfter(DynamicBean.ListData dynamicBean) {
				dynamicBean.addClickNum();
				if (!dynamicBean.isVisible()) {
					dynamicBean.setVisible(true);
				}
			}

			@Override
			public void gotoBanner(MatchBannerInfo matchBannerInfo) {

			}
		});
		mDynamicAdapter.setmDynamicAdapterImageLisenter(new DynamicAdapter.DynamicAdapterImageLisenter() {
			@Override
			public void gotoBigImage(DynamicBean.ListData dynamicBean, int position) {
				dynamicBean.addClickNum();
				if (!dynamicBean.isVisible()) {
					dynamicBean.setVisible(true);
				}
				ArrayList<String> imgList = new ArrayList<String>();
				// Image URLs are collected in the post's order, so the position from the adapter
				// becomes the viewer's starting index.
				for (DynamicBean.ImgData data : dynamicBean.getImgs()) {
					imgList.add(data.getImg_url());
				}
				DynamicFocusFragment.this.gotoBigImage(imgList, position);
			}
		});
		mDynamicAdapter.setmDynamicAdapterDeleteLisenter(new DynamicAdapter.DynamicAdapterDeleteLisenter() {
			@Override
			public void delete(DynamicBean.ListData dynamicBean) {
				// Deletion goes through a confirmation dialog; the presenter request is sent only
				// on commit.
				showDialog(dynamicBean);
			}

			@Override
			public void setCover(DynamicBean.ListData dynamicBean) {
			}
		});
		mRecyclerView.setAdapter(mDynamicAdapter);
		mDynamicAdapter.openLoadAnimation();
		mDynamicAdapter.setOnLoadMoreListener(this);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// The spinner is shown before the first requests below; resultFocusList or showNetError
		// turns it off.
		mSwipeRefreshLayout.setRefreshing(true);

		// From the empty view, retry resets to page 1 and fetches again, and the more button asks
		// the host to switch tabs if a listener is set.
		mEmptyView = new DynamicEmptyDefaultView(getActivity());
		mEmptyView.setiEmptyDefaultView(new IDynamicEmptyDefaultView() {
			@Override
			public void onErrorClickRefresh() {
				page = 1;
				mPresenter.fetchTopicList();
				mPresenter.fetchListFocus(page);
			}

			@Override
			public void onMoreClickBtn() {
				if(tabChangeListener != null){
					tabChangeListener.onChangeTabClick();
				}
			}
		});
		mDynamicAdapter.setEmptyView(mEmptyView);
		//请求话题分类
		mPresenter.fetchTopicList();
		// 填充请求数据
		mPresenter.fetchListFocus(page);
		// Attached after the adapter is set, because the reporter watches this RecyclerView.
		initItemReporterListener();
	}

	//添加曝光监听
	private void initItemReporterListener() {
		itemViewReporter = ItemViewReporterFactory.getItemReporter(mRecyclerView);
		itemViewReporter.setOnExposeCallback(new OnExposeCallback() {
			@Override
			public void onExpose(List<Integer> addPositionList, List<View> viewList) {
				for (int i = 0; i < addPositionList.size(); i++) {
					// Adapter position 0 is the header, so it is skipped and the other positions
					// map to index position-1. For example, exposed positions [0,1,3] mark items 0
					// and 2. The size check skips positions past the list, such as a footer at
					// size+1.
					if (addPositionList.get(i) == 0) continue;
					if (mListInfoItem.size() > 0 && mListInfoItem.size() > addPositionList.get(i) - 1 && !mListInfoItem.get(addPositionList.get(i) - 1).isVisible()) {
						mListInfoItem.get(addPositionList.get(i) - 1).setVisible(true);
					}
				}
			}
		});
	}

	private void initHeadView() {
		// Inflated only once and reused; it has no parent because the adapter attaches it as a
		// header.
		if(headView == null){
			headView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_head_topic, null);
		}
		mTopicRecycle = (RecyclerView) headView.findViewById(R.id.rc_dynamic_topic);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
		mTopicRecycle.setLayoutManager(layoutManager);

		topicAdapter = new DynamicHeadTopicAdapter(topicList);
		topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Taps within 800 ms of the last one are ignored.
				if (AppCommon.isFastDoubleClick(800)) {
					return;
				}
				// Topic entries open the topic screen. Ad-video entries go to
				// iDynamicVideoListener. Any other entry opens the match video screen. Both video
				// kinds are blocked while a single video call is open.
				if (topicList.get(position).getItemType() == DynamicTopicBean.TopicData.LAYOUT_TOPIC) {
					String url = "duochat://dynamic/dynamic_topic_activity?topic=" + URLEncoder.encode(String.valueOf(topicList.get(position).getTopics())) + "&topic_id=" + topicList.get(position).getId();
					RouterUtil.openActivityByRouter(getActivity(), url);
				} else if (topicList.get(position).getItemType() == DynamicTopicBean.TopicData.LAYOUT_AD_VIDEO) {
					if(CallCheckUtil.isOpenSinglePro()){
						ToastUtil.showToast("视频聊期间无法观看小视频");
						return;
					}
					if(iDynamicVideoListener != null){
						iDynamicVideoListener.clickPangleVideo();
					}
				} else {
					if (CallCheckUtil.isOpenSinglePro()) {
						ToastUtil.showToast("视频聊期间无法观看小视频");
						return;
					}
					RouterUtil.openActivityByRouter(getActivity(), "duochat://userInfo/user_match_video_activity");
				}
			}
		});
		mTopicRecycle.setAdapter(topicAdapter);
	}

	//下拉刷新
	@Override
	public void onRefresh() {
		// Posted rather than run inline; the refresh logic lives in RefreshRunnable.
		new Handler().post(mRefreshRunnable);
	}

	//上拉加载
	@Override
	public void onLoadMoreRequested() {
		new Handler().post(mLoadRunnable);
	}

	private void showDialog(final DynamicBean.ListData listData) {
		// Taps within 500 ms are ignored, so only one confirmation dialog opens.
		if (AppCommon.isFastDoubleClick(500)) {
			return;
		}
		AppCommon.showNomalAlert(mContext, "提示", "确定要删除此动态吗？", true, new CustomDialog.CustomDialogButtonClickLisener() {
			@Override
			public void onCommit(CustomDialog alterDialog) {
				alterDialog.dismiss();
				mPresenter.deleteData(listData.getId());
			}

			@Override
			public void onCancel(CustomDialog alterDialog) {
				alterDialog.dismiss();
			}
		});

	}

	@Override
	public void deleteSuccess(int id) {
		//删除成功
		for (DynamicBean.ListData data : mListInfoItem) {
			if (data.getId() == id) {
				mListInfoItem.remove(data);
				break;
			}
		}
		mDynamicAdapter.notifyDataSetChanged();
		if (mListInfoItem.size() == 0) {
			mEmptyView.showEmpty(2, "在热门页可查看更多动态", "暂时还没有关注的人发布动态");
		}
		ToastUtil.showToast("删除成功");
	}

	@Override
	public void refreshTopic(List<DynamicTopicBean.TopicData> _topicList) {
		// A null or empty topic list hides the whole header and leaves the strip's previous data
		// unchanged.
		if (_topicList == null || _topicList.size() == 0) {
			headView.setVisibility(View.GONE);
		} else {
			headView.setVisibility(View.VISIBLE);
			// The received list becomes topicList, so the inserts below change the caller's list
			// as well.
			topicList = _topicList;

			// A video entry, with its image from preference VOD_IMAGE, is added only when
			// isOpenVod is 0 and the first entry is not already video. It goes after a leading ad
			// entry, otherwise at the front. Examples: [ad, A] becomes [ad, video, A], and [A]
			// becomes [video, A].
			if (topicList.size() > 0 && topicList.get(0).getItemType() != DynamicTopicBean.TopicData.LAYOUT_VIDEO && isOpenVod == 0) {
				DynamicTopicBean.TopicData topicData = new DynamicTopicBean.TopicData();
				topicData.setImg_url((String) AppSPUtils.get("VOD_IMAGE",""));
				topicData.setItemType(DynamicTopicBean.TopicData.LAYOUT_VIDEO);
				if (topicList.get(0).getItemType() == DynamicTopicBean.TopicData.LAYOUT_AD_VIDEO) {
					topicList.add(1, topicData);
				} else {
					topicList.add(0, topicData);
				}
			}
			// An ad entry goes to the front when the flag is on and none leads yet. With both
			// options on, [A] becomes [video, A] and then [ad, video, A].
			if(topicList.size() > 0 && topicList.get(0).getItemType() !=  DynamicTopicBean.TopicData.LAYOUT_AD_VIDEO && isOpenAdVideo){
				DynamicTopicBean.TopicData topicData = new DynamicTopicBean.TopicData();
				topicData.setItemType( DynamicTopicBean.TopicData.LAYOUT_AD_VIDEO);
				topicList.add(0, topicData);
			}
			topicAdapter.setNewData(topicList);
		}
	}

	@Override
	public void resultFocusList(DynamicFocusBean dynamicBean) {
		AsyncBaseLogs.makeELog(getClass(), "resultFocusList:");
		// A missing data object or moments list counts as no posts. On page 1 the list and the id
		// set are cleared; in every case the empty state shows and load-more is ended.
		if (dynamicBean.getData() == null || dynamicBean.getData().getMoments() == null) {
			AsyncBaseLogs.makeELog(getClass(), "没有数据1");
			if (page == 1) {
				AsyncBaseLogs.makeELog(getClass(), "没有数据2");
				mListInfoItem.clear();
				listBeanSet.clear();
				mDynamicAdapter.notifyDataSetChanged();
			}
			mEmptyView.showEmpty(2, "在热门页可查看更多动态", "暂时还没有关注的人发布动态");
			mSwipeRefreshLayout.setRefreshing(false);
			mDynamicAdapter.loadMoreEnd();
		} else {
			mSwipeRefreshLayout.setRefreshing(false);
			// Page 1 replaces the list. An empty first page shows the empty state and returns
			// early, so page stays at 1 and load-more is neither ended nor completed.
			if (page == 1) {
				AsyncBaseLogs.makeELog(getClass(), "resultFocusList:1");
				mListInfoItem.clear();
				listBeanSet.clear();
				if (dynamicBean.getData().getMoments().size() == 0) {
					AsyncBaseLogs.makeELog(getClass(), "resultFocusList:2");
					mDynamicAdapter.getData().clear();
					mDynamicAdapter.notifyDataSetChanged();
					mEmptyView.showEmpty(2, "在热门页可查看更多动态", "暂时还没有关注的人发布动态");
					return;
				}
			}
			// Both branches below keep only posts whose id is not yet in listBeanSet, adding each
			// kept id as they go, so repeats inside one response are dropped too. Page 1 with ids
			// [5,7,5] adds 5 and 7; a next page [7,9] adds only 9. Each kept post's like state and
			// comment count are stored in UserStorage.
			List<DynamicBean.ListData> listBeans = new ArrayList<DynamicBean.ListData>();
			if (listBeanSet.size() > 0) {
				for (DynamicBean.ListData listBean : dynamicBean.getData().getMoments()) {
					if (!listBeanSet.contains("" + listBean.getId())) {
						listBeans.add(listBean);
						UserStorage.getInstance().updateZan("" + listBean.getId(), listBean.isLike(), listBean.getLikeCount());
						listBeanSet.add("" + listBean.getId());
						UserStorage.getInstance().updatePing("" + listBean.getId(), listBean.getCommentsCount());
					}
				}
			} else {
				for (DynamicBean.ListData listBean : dynamicBean.getData().getMoments()) {
					if (listBeanSet.size() != 0) {
						if (!listBeanSet.contains("" + listBean.getId())) {
							listBeans.add(listBean);
							UserStorage.getInstance().updateZan("" + listBean.getId(), listBean.isLike(), listBean.getLikeCount());
							listBeanSet.add("" + listBean.getId());
							UserStorage.getInstance().updatePing("" + listBean.getId(), listBean.getCommentsCount());
						}
					} else {
						listBeans.add(listBean);
						UserStorage.getInstance().updateZan("" + listBean.getId(), listBean.isLike(), listBean.getLikeCount());
						listBeanSet.add("" + listBean.getId());
						UserStorage.getInstance().updatePing("" + listBean.getId(), listBean.getCommentsCount());
					}
				}
			}
			// After a first page that added posts, the exposure reporter is resumed 1000 ms later
			// on the main looper.
			if (listBeans.size() > 0 && page == 1 && itemViewReporter != null) {
				//第一次滑动曝光，下拉刷新后
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						itemViewReporter.onResume();
					}
				}, 1000);
			}
			mDynamicAdapter.addData(listBeans);
			// When has_next_page is false, loadMoreEnd stops further load-more requests; otherwise
			// loadMoreComplete lets the next one fire.
			if (!dynamicBean.getData().isHas_next_page()) {
				mDynamicAdapter.loadMoreEnd();
			} else {
				mDynamicAdapter.loadMoreComplete();
			}
			//刷新完成后，滑动到最上
			if (page == 1) {
				if (mRecyclerView != null && mListInfoItem.size() > 0) {
					mRecyclerView.smoothScrollToPosition(0);
				}
			}
			// Page advances only here, so after a failed request (showNetError) load-more asks for
			// the same page again.
			page++;
		}
	}

	@Override
	public void zanSuccess(int position) {
		// 刷新布局
		AsyncBaseLogs.makeELog("zanSuccess===" + position);
		// The row is updated only when its holder is currently bound. The header count is
		// subtracted to index the list: with one header, adapter position 3 is item 2.
		RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
		if (holder != null && holder instanceof BaseViewHolder) {
			mDynamicAdapter.setZan((BaseViewHolder) holder, mListInfoItem.get(position - mDynamicAdapter.getHeaderLayoutCount()));
		}
	}

	@Override
	public void unZanSuccess(int position) {
		RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
		if (holder != null && holder instanceof BaseViewHolder) {
			mDynamicAdapter.setZan((BaseViewHolder) holder, mListInfoItem.get(position - mDynamicAdapter.getHeaderLayoutCount()));
		}
	}

	@Override
	public void showNetError(String s, int type) {
		// Besides the base handling, it stops the spinner, puts the empty view into its error
		// state and marks load-more as failed.
		super.showNetError(s, type);
		mSwipeRefreshLayout.setRefreshing(false);
		mEmptyView.showError(2);
		mDynamicAdapter.loadMoreFail();
	}

	/**
	 * 刷新动态
	 */
	@Subscriber(tag = "DynamicEvent")
	private void refreshUI(final DynamicEvent event) {
		// Runs later on the current thread's looper. A top refresh reloads from page 1; otherwise
		// the page held in page is fetched, which appends.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				if (event.getIsRefreshTop()) {
					page = 1;
					refresh();
				} else {
					mPresenter.fetchListFocus(page);
				}
			}
		});
	}

	/**
	 * 刷新tab缓存
	 */
	@Subscriber(tag = "ActionStatusEvent")
	private void refreshAction(ActionStatusEvent event) {
		// A null event is ignored. The ad flag is re-read. If it is on and no ad entry exists, one
		// is added at index 0; an empty strip gets the entry without an adapter notify. This
		// method only adds entries and never removes one when the flag turns off.
		if (event == null) return;
		isOpenAdVideo = ActionManager.getInstance().getAdVideoAction();
		if (isOpenAdVideo) {
			if(topicList.size() != 0) {
				int postion = -1;
				for (int i = 0; i < topicList.size(); i++) {
					if (topicList.get(i).getItemType() == DynamicTopicBean.TopicData.LAYOUT_AD_VIDEO) {
						postion = i;
						break;
					}
				}
				if(postion != -1){
					return;
				}
				DynamicTopicBean.TopicData pangle = new DynamicTopicBean.TopicData();
				pangle.setItemType(DynamicTopicBean.TopicData.LAYOUT_AD_VIDEO);
				topicList.add(0, pangle);
				topicAdapter.notifyDataSetChanged();
			}
			else{
				DynamicTopicBean.TopicData pangle = new DynamicTopicBean.TopicData();
				pangle.setItemType(DynamicTopicBean.TopicData.LAYOUT_AD_VIDEO);
				topicList.add(0, pangle);
			}
		}
	}

	@Subscriber(tag = "VodStatusEvent")
	private void refreshVod(final VodStatusEvent event) {
	}

	/**
	 * 删除首页内容
	 */
	@Subscriber(tag = "DynamicDeleteEvent")
	private void deleteDynamic(final DynamicDeleteEvent event) {
		// Removes a post deleted elsewhere, matched by id, and shows the empty state if none are
		// left.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				//删除成功
				for (DynamicBean.ListData data : mListInfoItem) {
					if (data.getId() == event.getDynamic_id()) {
						mListInfoItem.remove(data);
						break;
					}
				}
				mDynamicAdapter.notifyDataSetChanged();
				if(mListInfoItem.size() == 0){
					mEmptyView.showEmpty(2, "在热门页可查看更多动态", "暂时还没有关注的人发布动态");
				}
			}
		});
	}

	/**
	 * 切换刷新
	 */
	public void onRefreshByTab() {
		// Does nothing before the views exist or while a refresh is already showing.
		// RefreshRunnable turns the spinner off as soon as it runs, before the response arrives.
		if(mSwipeRefreshLayout == null || mRecyclerView == null){
			return;
		}
		if(mSwipeRefreshLayout.isRefreshing()){
			return;
		}
		mSwipeRefreshLayout.setRefreshing(true);
		onRefresh();
		if(mListInfoItem.size() > 0){
			mRecyclerView.smoothScrollToPosition(0);
		}
	}

	/**
	 * A static class with a WeakReference, so a queued runnable does not keep the fragment alive.
	 */
	private static class RefreshRunnable implements Runnable {
		WeakReference<DynamicFocusFragment> mFregmentReference;
		public RefreshRunnable(DynamicFocusFragment activity) {
			mFregmentReference = new WeakReference<DynamicFocusFragment>(activity);
		}

		@Override
		public void run() {
			if (mFregmentReference != null) {
				DynamicFocusFragment fragment = mFregmentReference.get();
				if (fragment != null) {
					// Resets to page 1 and uploads the current items through ReporterDynamicManger
					// before the list is replaced. It then removes all footers and requests the
					// topics and the first page.
					fragment.page = 1;
					if (fragment.mListInfoItem != null) {
						ReporterDynamicManger.getInstance().traverseUpload(fragment.mListInfoItem);
					}
					fragment.mSwipeRefreshLayout.setRefreshing(false);
					fragment.mDynamicAdapter.removeAllFooterView();
					fragment.mPresenter.fetchTopicList();
					fragment.mPresenter.fetchListFocus(fragment.page);
				}
			}
		}
	}

	private static class LoadRunnable implements Runnable {
		WeakReference<DynamicFocusFragment> mFregmentReference;

		public LoadRunnable(DynamicFocusFragment activity) {
			mFregmentReference = new WeakReference<DynamicFocusFragment>(activity);
		}

		@Override
		public void run() {
			if (mFregmentReference != null) {
				DynamicFocusFragment fragment = mFregmentReference.get();
				if (fragment != null) {
					// Requests the page held in page, which resultFocusList advanced after the
					// previous page.
					fragment.mPresenter.fetchListFocus(fragment.page);
				}
			}
		}
	}

	/**
	 * Opens ImageInfoActivity with the URL list and the starting index as extras.
	 */
	private void gotoBigImage(ArrayList<String> list, int index) {
		Intent intent = new Intent(getActivity(), ImageInfoActivity.class);
		intent.putStringArrayListExtra("imgURLList", list);
		intent.putExtra("current_position", index);
		startActivity(intent);
	}

	/**
	 * Whether joining someone else's room should be reported; every joinRoom call sets it.
	 */
	private boolean isUpload = true;
	/**
	 * The post whose room is being joined. It is set before a permission check and read by
	 * pushMatchRoom and pushAudioRoom, which clear it after launching, so a later permission
	 * success does not launch the room again.
	 */
	private DynamicBean.ListData currentRoom;


	/**
	 * Dispatches on room_type. Types 0 and 3 check video permission (request code 24) and then
	 * call pushMatchRoom. Type 1 checks audio permission (code 25) and then calls pushAudioRoom.
	 * Type 2 starts a one-to-one video call with wait value 20 and does not touch currentRoom. Any
	 * other type does nothing.
	 */
	public void joinRoom( DynamicBean.ListData dynamicBean, boolean _isUpload) {
		isUpload = _isUpload;
		//相亲房间
		if (dynamicBean.getRoomInfo().getRoom_type() == 0) {
			currentRoom = dynamicBean;
			CallPermissonManager.checkVideoPermissonByFragment(this, 24,
					new CallPermissonCallBack() {

						@Override
						public void hasPermisson() {
							pushMatchRoom();
						}

						@Override
						public void showDialog(PermissonDialog _dialog) {
							mPermissonDialog = new WeakReference<PermissonDialog>(_dialog);
						}

						@Override
						public void hasNoPermisson() {

						}
					});
		} else if (dynamicBean.getRoomInfo().getRoom_type() == 1) {
			//语音房间
			currentRoom = dynamicBean;
			CallPermissonManager.checkAudioPermissonByFragment(this, 25, new CallPermissonCallBack() {
				@Override
				public void hasPermisson() {
					pushAudioRoom();
				}

				@Override
				public void showDialog(PermissonDialog _dialog) {
					mPermissonDialog = new WeakReference<PermissonDialog>(_dialog);
				}

				@Override
				public void hasNoPermisson() {
				}
			});
		} else if (dynamicBean.getRoomInfo().getRoom_type() == 2) {
			//双聊视频
			UserListDataBean userListDataBean = new UserListDataBean();
			userListDataBean.setId(dynamicBean.getTypeId());
			userListDataBean.setHeadImg(dynamicBean.getHead_img());
			userListDataBean.setUsername(dynamicBean.getName());
			userListDataBean.setWaitVedio(20);
			AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");
			SingleVideoProEntrance.getInstance()
					.startGirlVideoProChannel(mContext, userListDataBean, new CallPermissonCallBack() {
						@Override
						public void showDialog(PermissonDialog dialog) {
							mPermissonDialog = new WeakReference<>(dialog);
						}
					});
		} else if (dynamicBean.getRoomInfo().getRoom_type() == 3) {
			//多人房间
			currentRoom = dynamicBean;
			CallPermissonManager.checkVideoPermissonByFragment(this, 24,
					new CallPermissonCallBack() {
						@Override
						public void hasPermisson() {
							pushMatchRoom();
						}

						@Override
						public void showDialog(PermissonDialog _dialog) {
							mPermissonDialog = new WeakReference<PermissonDialog>(_dialog);
						}

						@Override
						public void hasNoPermisson() {

						}
					});
		}
	}

	/**
	 * Reports the join with codes "9","4" only for another user's room when isUpload is set, then
	 * starts the exclusive room and clears currentRoom.
	 */
	private void joinExclusiveRoom(final DynamicBean.ListData dynamicBean, boolean isMySeft) {
		AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
		if (!isMySeft && isUpload) {
			mPresenter.uploadAddRoom(String.valueOf(dynamicBean.getRoomInfo().getRoom_id()), "9", "4");
		}
		LiveMatchManager.matchExclusiveStart(mContext, isMySeft, "",
				dynamicBean.getRoomInfo().getChannel_name(),
				String.valueOf(dynamicBean.getRoomInfo().getRoom_id()),
				"girl_" + String.valueOf(dynamicBean.getRoomInfo().getCreate_id()),
				dynamicBean.getName(),
				dynamicBean.getHead_img());
		currentRoom = null;
	}

	/**
	 * Asks the user to confirm. Commit joins; cancel only closes the dialog, so currentRoom keeps
	 * the post.
	 */
	private void showExclusiveDialog(final DynamicBean.ListData dynamicBean, final boolean isMySeft) {
		AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {

			@Override
			public void onCommit(ExclusiveJoinDialog alterDialog) {
				alterDialog.dismiss();
				joinExclusiveRoom(dynamicBean, isMySeft);
			}

			@Override
			public void onCancel(ExclusiveJoinDialog alterDialog) {
				alterDialog.dismiss();
			}
		});
	}

	/**
	 * Returns at once when no join is pending, so a second call after a launch does nothing.
	 * isMySeft is true when the current uid equals the poster's typeId; only other users' rooms
	 * are reported, with codes "9","1".
	 */
	private void pushAudioRoom() {
		if (currentRoom == null) {
			return;
		}
		boolean isMySeft;
		if (UserStorage.getInstance().getUid() == currentRoom.getTypeId()) {
			isMySeft = true;
		} else {
			isMySeft = false;
			if (isUpload) {
				mPresenter.uploadAddRoom(String.valueOf(currentRoom.getRoomInfo().getRoom_id()), "9", "1");
			}
		}
		AsyncBaseLogs.makeLog(getClass(), "进入语音房间");
		LiveMatchManager.matchAudioStart(mContext, isMySeft, "",
				currentRoom.getRoomInfo().getChannel_name(),
				String.valueOf(currentRoom.getRoomInfo().getRoom_id()),
				"girl_" + String.valueOf(currentRoom.getRoomInfo().getCreate_id()),
				currentRoom.getName(), currentRoom.getHead_img());
		currentRoom = null;
	}

	/**
	 * Room type 0 with roomInfo type 1 is exclusive: normal users confirm first, and others join
	 * at once. Other type-0 rooms start the matchmaker room and report with "0". Type 3 starts the
	 * party room and reports with "3". For any other type nothing happens and currentRoom is kept.
	 */
	private void pushMatchRoom() {
		if (currentRoom == null) {
			return;
		}
		if (currentRoom.getRoomInfo().getRoom_type() == 0) {
			boolean isMySeft;
			if (UserStorage.getInstance().getUid() == currentRoom.getTypeId()) {
				isMySeft = true;
			} else {
				isMySeft = false;
			}
			if (currentRoom.getRoomInfo().getType() == 1) {
				//专属房间
				if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
					showExclusiveDialog(currentRoom, isMySeft);
				} else {
					joinExclusiveRoom(currentRoom, isMySeft);
				}

			} else {
				AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
				if (!isMySeft && isUpload) {
					mPresenter.uploadAddRoom(String.valueOf(currentRoom.getRoomInfo().getRoom_id()), "9", "0");
				}
				LiveMatchManager.matchMakerStart(mContext, isMySeft, "",
						currentRoom.getRoomInfo().getChannel_name(),
						String.valueOf(currentRoom.getRoomInfo().getRoom_id()),
						"girl_" + String.valueOf(currentRoom.getRoomInfo().getCreate_id()),
						currentRoom.getName(), currentRoom.getHead_img());
				currentRoom = null;
			}
		} else if (currentRoom.getRoomInfo().getRoom_type() == 3) {
			boolean isMySeft;
			if (UserStorage.getInstance().getUid() == currentRoom.getTypeId()) {
				isMySeft = true;
			} else {
				isMySeft = false;
				if (isUpload) {
					mPresenter.uploadAddRoom(String.valueOf(currentRoom.getRoomInfo().getRoom_id()), "9", "3");
				}
			}
			AsyncBaseLogs.makeLog(getClass(), "进入多人房间");
			LiveMatchManager.matchPartyStart(mContext, isMySeft, "",
					currentRoom.getRoomInfo().getChannel_name(),
					String.valueOf(currentRoom.getRoomInfo().getRoom_id()),
					"girl_" + String.valueOf(currentRoom.getRoomInfo().getCreate_id()),
					currentRoom.getName(), currentRoom.getHead_img());
			currentRoom = null;
		}
	}

	/**
	 * Called when audio permission is granted. It dismisses a still-visible permission dialog if
	 * the activity is not finishing, then continues the pending audio join from currentRoom.
	 */
	@Override
	public void onRequestAudioLivePermissionsSuccess() {
		super.onRequestAudioLivePermissionsSuccess();
		if (mPermissonDialog != null && mPermissonDialog.get() != null
				&& mPermissonDialog.get().isShowing()
				&& !getActivity().isFinishing()) {
			mPermissonDialog.get().dismiss();
		}
		pushAudioRoom();
	}

	/**
	 * Called when match permission is granted. It dismisses a still-visible permission dialog if
	 * the activity is not finishing, then continues the pending video-room join from currentRoom.
	 */
	@Override
	public void onRequestMatchPermissionsSuccess() {
		super.onRequestMatchPermissionsSuccess();
		if (mPermissonDialog != null && mPermissonDialog.get() != null
				&& mPermissonDialog.get().isShowing()
				&& !getActivity().isFinishing()) {
			mPermissonDialog.get().dismiss();
		}
		pushMatchRoom();
	}
}
