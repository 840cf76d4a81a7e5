/*
 * Shows the instant-messaging conversation list with a header of followed users, banners, a live
 * room and a banner prompting the user to turn on notifications, and turns item and portrait taps
 * into chat screens, routed pages or room joins. The root view is built once and reused, and the
 * presenter fills the header and a girl-status map through the IChatListView callbacks. A tap on a
 * portrait looks up that map and calls joinRoom, which checks permissions first. When the
 * permission result arrives, onRequestPermissionsResult retries the join from the stored
 * girlInfoBean. EventBus and IM events refresh the adapter, and every adapter change re-evaluates
 * the empty view.
 */
package com.garsatix.chatim.chat.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.NotificationBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionCacheUtils;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.AppNotificationUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.garsatix.chatim.R;
import com.garsatix.chatim.chat.adapter.ConversationListAdapterEx;
import com.garsatix.chatim.chat.iview.IChatListView;
import com.garsatix.chatim.chat.presenter.ChatListPresenter;
import com.garsatix.chatim.chat.view.ActivityTopView;
import com.garsatix.manager.im.message.AlertMessage;
import com.garsatix.manager.im.message.ImgTemplateMessage;
import com.garsatix.manager.im.message.RecentVisitorMessage;
import com.garsatix.manager.im.message.TemplateMessage;
import com.garsatix.manager.im.message.UnReplySeventyTwoMessage;
import com.garsatix.manager.im.message.VipMessage;
import com.garsatix.manager.im.unreply.ChatUnReplySeventyTwoManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.chat.FocusEvent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.base.event.IMCountEvent;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.entity.conversation.GirlStatusBean;
import com.melrivel.common.entity.girlcentre.GirlCentreBannerBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.event.IMConversionRefreshEvent;
import com.melrivel.match.livekit.core.LiveMatchManager;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.RongSwipeRefreshLayout;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Extends the IM kit's conversation list so that its adapter, header views, clicks and message
 * events can be overridden, and acts as the presenter's view and the header's click target.
 */
public class ChatListFragment extends ConversationListFragment
        implements IChatListView, ActivityTopView.OnTopClickListener {
    private ActivityTopView mActivityTopView;
    private LinearLayout emptyView;
    //公告
    private RelativeLayout mNotificationView;
    private ImageView mNotificationClose;
    private TextView openNotificationBtn;
    /**
     * Set by checkNotification when a monitored notification channel is off, and read in
     * onCreateView to decide whether the banner starts visible.
     */
    private boolean showTopNotification = false;
    /**
     * Once the user closes the banner, checkNotification returns early, so the banner stays hidden
     * for the life of this fragment.
     */
    private boolean isCloseNotification = false; //标记公告是否被关闭，防止重复弹出

    /**
     * Cached root view; onCreateView builds it only while this is null and otherwise hands back
     * the same instance.
     */
    private View mRootView;
    private ListView listView;
    private RongSwipeRefreshLayout refreshLayout;
    private ConversationListAdapterEx mConversationListAdapter;

    private ChatListPresenter mChatListPresenter;

    /**
     * Time of the last girl-status response in milliseconds; 0 means no response yet, which makes
     * getGirlStatusList fetch at once.
     */
    private long statusTime = 0;
    /**
     * Room target waiting on a permission result; joinRoom clears it after entering a room, so a
     * late permission grant does not join twice.
     */
    private GirlStatusBean.GirlInfoBean girlInfoBean = null;

    /**
     * Held weakly so the fragment does not keep a dismissed dialog alive; each showDialog callback
     * in joinRoom replaces it.
     */
    private WeakReference<PermissonDialog> mPermissonDialog; // 请求权限时提示的弹窗 点击系统弹窗授权后就直接关闭了

    /**
     * Optional hook used instead of the recent-visitor page when a normal non-VIP user taps a
     * recent-visitor entry; if it is null, the page opens anyway.
     */
    private OnRecentClickListener recentClickListener;

    public void setOnRecentClickListener(OnRecentClickListener recentClickListener){
        this.recentClickListener = recentClickListener;
    }

    @Override
    public void onResume() {
        super.onResume();

        //隐藏弹窗
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                mPermissonDialog.get().hiddenContent();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Caches the results before checking them, so the cache is updated even when the request
        // is denied.
        PermissionCacheUtils.getInstance().saveCacheMap(permissions,grantResults);
        boolean granted = PermissionUtils.isAllPassPermission(grantResults);
        // Codes 24 and 25 match the codes joinRoom passes for video and audio checks; a denial
        // does nothing and leaves girlInfoBean set.
        if (requestCode == 24) {
            // 视频或音频权限返回
            if (granted) {
                onRequestMatchPermissionsSuccess();
            }
        } else if (requestCode == 25) {
            // 音频权限返回
            if (granted) {
                onRequestAudioLivePermissionsSuccess();
            }
        }
    }

    /**
     * Dismisses the hint dialog and retries the pending join; with no pending girlInfoBean, only
     * the dismiss happens.
     */
    public void onRequestMatchPermissionsSuccess() {
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            mPermissonDialog.get().dismiss();
        }
        if (girlInfoBean != null) {
            joinRoom(girlInfoBean);
        }

    }

    /**
     * Same retry as the video path; both lead to joinRoom, which picks the path from the stored
     * room type again.
     */
    public void onRequestAudioLivePermissionsSuccess() {
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            mPermissonDialog.get().dismiss();
        }
        if (girlInfoBean != null) {
            joinRoom(girlInfoBean);
        }

    }


    //防止fragment重复创建
    private boolean isLoad = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Because onCreateView can return the cached root again, super's view setup runs only on
        // the first call.
        if (isLoad) {
            return;
        }
        isLoad = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation: registers for EventBus, wires the presenter, inflates through the kit,
        // then starts the data loads. emptyView must be found before getFirstConversation, because
        // its success callback uses emptyView without a null check.
        if (mRootView == null) {
            EventBus.getDefault().register(this);
            mChatListPresenter = new ChatListPresenter();
            mChatListPresenter.setIView(this);

            mRootView = super.onCreateView(inflater, container, savedInstanceState);

            emptyView = mRootView.findViewById(R.id.rc_conversation_list_empty_layout);
            //公告
            mNotificationView = mRootView.findViewById(R.id.rl_notification_view);
            mNotificationClose = mRootView.findViewById(R.id.iv_notification_close);
            openNotificationBtn = mRootView.findViewById(R.id.btn_open_notification);


            mChatListPresenter.fetchFocusActiveList();
            getFirstConversation(new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE});

            listView = (ListView) findViewById(mRootView, R.id.rc_list);
            refreshLayout = (RongSwipeRefreshLayout) findViewById(mRootView, R.id.rc_refresh);

            //判断是否显示 是否开启通知view
            if (showTopNotification) {
                mNotificationView.setVisibility(View.VISIBLE);
            } else {
                mNotificationView.setVisibility(View.GONE);
            }
            // Closing hides both the list banner and the header's notification view, and sets
            // isCloseNotification so later checkNotification calls do not show it again.
            mNotificationClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mNotificationView != null) {
                        mNotificationView.setVisibility(View.GONE);
                        isCloseNotification = true;
                    }
                    if (mActivityTopView != null) {
                        mActivityTopView.hiddenNotificationView();
                    }
                }
            });

            openNotificationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppNotificationUtils.gotoNotificationSet(getActivity());
                }
            });

            mChatListPresenter.fetchMatchRoom();
        } else {
            // The reused root may still be attached to the previous container; it must be detached
            // before the caller adds it again, or adding it would fail.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    protected List<View> onAddHeaderView() {
        // Returns the header for each call but reuses one ActivityTopView, so the header keeps its
        // data and listener; each call also refreshes the notification state.
        List<View> mHeaderViewList = new ArrayList<View>();
        if (mActivityTopView == null) {
            mActivityTopView = new ActivityTopView(getActivity());
            mActivityTopView.setOnTopClickListener(this);
        }
        mHeaderViewList.add(mActivityTopView);
        checkNotification();
        return mHeaderViewList;
    }


    @Override
    public void setAdapter(ConversationListAdapter adapter) {
        super.setAdapter(adapter);
        // Only the extended adapter is kept, and an observer re-runs refreshEmptyState on every
        // data change; other adapter types are passed to super without that hook.
        if (adapter instanceof ConversationListAdapterEx) {
            mConversationListAdapter = (ConversationListAdapterEx) adapter;
            mConversationListAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    refreshEmptyState();
                }
            });
        }
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {

        // Creates the adapter once and registers the empty-state observer. It then calls
        // super.setAdapter directly, so the override above does not add a second observer on this
        // path.
        if (mConversationListAdapter == null) {
            mConversationListAdapter = new ConversationListAdapterEx(getActivity());
            mConversationListAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    refreshEmptyState();
                }
            });
        }

        super.setAdapter(mConversationListAdapter);
        return mConversationListAdapter;
    }

    @Override
    public void onRefreshGirlBar(GirlCentreBannerBean.Data bean) {
        // A null bean clears the banner list but leaves the banner's visibility flag as it was; a
        // non-null bean sets both. The adapter is then notified so the list redraws.
        if (mConversationListAdapter != null) {
            if (bean == null){
                mActivityTopView.refreshGirlCentre(new ArrayList<>());
            }else {
                mActivityTopView.refreshGirlCentre(bean.getBannerList());
                mActivityTopView.showGirCentre(bean.isIs_view());
            }
            mConversationListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshFocusActiveList(List<UserListDataBean> list) {
        // An empty or null list hides the followed-users part of the header instead of showing an
        // empty strip.
        if (list != null && list.size() > 0) {
            mActivityTopView.setVisibility(View.VISIBLE);
            mActivityTopView.refreshData(list);
        } else {
            mActivityTopView.hidden();
        }
    }


    @Override
    public void onRefreshGirlsStatusList(List<GirlStatusBean.GirlInfoBean> list) {
        // The timestamp is taken when the response arrives, so the three-minute window in
        // getGirlStatusList starts from then.
        statusTime = System.currentTimeMillis();
        HashMap map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            // Keys are girl ids as strings; with duplicate ids, the later entry wins.
            // onPortraitItemClick looks these keys up using the target id without its first five
            // characters.
            map.put(list.get(i).getGirl_id() + "", list.get(i));
        }
        if (mConversationListAdapter != null) {
            mConversationListAdapter.setGirlMap(map);
        }
    }


    @Override
    public void onRefreshRoomData(MatchRoomInfo list) {
        // A room in the header counts as content, so the empty view is hidden even when there are
        // no conversations.
        if (list != null) {
            mActivityTopView.refreshRoom(list);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public void refreshList() {
        if (mConversationListAdapter != null) {
            mConversationListAdapter.changeDataAndRefresh();
        }
    }

    /**
     * Requests at most one private conversation, starting from time 0, only to set the initial
     * empty view. The decision uses the filtered result size. A null result is treated as empty.
     * Errors leave the view unchanged.
     */
    public void getFirstConversation(final Conversation.ConversationType[] conversationTypes) {
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<Conversation> filtedConversations = new ArrayList<Conversation>();

                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())) {
                            filtedConversations.add(conversation);
                        }
                    }
                    // Only an empty filtered result changes the view here; a non-empty result
                    // leaves emptyView as it is for refreshEmptyState to handle once the adapter
                    // fills.
                    if (filtedConversations.size() == 0) {
                        if (mActivityTopView != null && mActivityTopView.hasTopRoom()) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mActivityTopView != null && mActivityTopView.hasTopRoom()) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, 0, 1, conversationTypes);

    }

    @Override
    public void getConversationList(final Conversation.ConversationType[] conversationTypes,
                                    final IHistoryDataResultCallback<List<Conversation>> callback,
                                    final boolean isLoadMore) {
        // Wraps the caller's callback so that refreshList runs after each successful page load,
        // whether first or load-more; on error, only the caller is told.
        super.getConversationList(conversationTypes, new IHistoryDataResultCallback<List<Conversation>>() {
            @Override
            public void onResult(List<Conversation> data) {
                if (callback != null) {
                    callback.onResult(data);
                }
                refreshList();
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError();
                }
            }
        }, isLoadMore);

    }

    /**
     * The empty view shows only when the adapter has no rows and the header has no room. For
     * example, zero rows with a room hides it, and three rows hide it too. A missing adapter also
     * hides it.
     */
    private void refreshEmptyState() {
        if (emptyView != null && (mConversationListAdapter != null && mConversationListAdapter.getCount() == 0)) {
            if (mActivityTopView != null && mActivityTopView.hasTopRoom()) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * EventBus delivers the FocusEvent tag here, reloading the followed-users header from the
     * presenter.
     */
    @Subscriber(tag = "FocusEvent")
    void refreshList(FocusEvent event) {
        mChatListPresenter.fetchFocusActiveList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The "startChat" key is shared with onPortraitItemClick, so a portrait tap and a row tap
        // within 800 ms of each other count as one.
        if (AppCommon.isFastDoubleDialogClick("startChat", 800)) { //如果请求未完成则防止继续点击
            return;
        }
        if (listView != null && mConversationListAdapter != null) {

            // A second debounce is kept per row view in its tag. The tag is updated even when a
            // tap is ignored, so for taps at 5000, 5600 and 6700 ms, the last two are ignored
            // because each is within 1000 ms of the one before it.
            Long uptimeMillis = (Long) view.getTag(R.id.rc_debounceClick_last_timestamp);
            long currentTime = SystemClock.uptimeMillis();
            view.setTag(R.id.rc_debounceClick_last_timestamp, currentTime);

            if (uptimeMillis == null || Math.abs(currentTime - uptimeMillis) > 1000) {
                // List positions include header views, so with one header, list position 1 is
                // adapter row 0; positions outside the adapter's range are ignored.
                int conversationPosition = position - listView.getHeaderViewsCount();
                if (conversationPosition >= 0 && conversationPosition < mConversationListAdapter.getCount()) {
                    UIConversation uiConversation = mConversationListAdapter.getItem(conversationPosition);
                    Conversation.ConversationType conversationType = uiConversation.getConversationType();
                    // Gathered conversation types open the sub-list for that type instead of a
                    // single chat.
                    if (getGatherState(conversationType)) {
                        RongIM.getInstance().startSubConversationList(getActivity(), conversationType);
                    } else {
                        if (RongContext.getInstance().getConversationListBehaviorListener() != null) {
                            // A behavior listener that returns true takes over the click; the
                            // unread count is then left unchanged.
                            if (RongContext.getInstance().getConversationListBehaviorListener().onConversationClick(this.getActivity(), view, uiConversation)) {
                                return;
                            }
                        }
                        // The unread count is cleared locally before navigation, whichever branch
                        // runs next.
                        uiConversation.setUnReadMessageCount(0);
                        if (uiConversation.getMessageContent() instanceof RecentVisitorMessage) {
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && !UserStorage.getInstance().isVip()) {
                                if (recentClickListener != null){
                                    recentClickListener.onRecentClick();
                                    return;
                                }
                            }
                            RouterUtil.openActivityByRouter(getContext(),
                                    "duochat://chat/recent_visitor_list_activity");
                        } else if (uiConversation.getMessageContent() instanceof UnReplySeventyTwoMessage) {
                            RouterUtil.openActivityByRouter(getContext(),
                                    "duochat://userInfo/un_replay_activity");
                        } else if (uiConversation.getMessageContent() instanceof TemplateMessage) {
                            // Template, VIP and image-template entries open the chat with a
                            // message_type extra naming the kind; other entries open the plain
                            // chat.
                            Bundle bundle = new Bundle();
                            bundle.putString("message_type", "template");
                            RongIM.getInstance().startConversation(getActivity(), conversationType, uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle(), bundle);
                        } else if (uiConversation.getMessageContent() instanceof VipMessage) {
                            Bundle bundle = new Bundle();
                            bundle.putString("message_type", "vip");
                            RongIM.getInstance().startConversation(getActivity(), conversationType, uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle(), bundle);
                        } else if (uiConversation.getMessageContent() instanceof ImgTemplateMessage) {
                            Bundle bundle = new Bundle();
                            bundle.putString("message_type", "imgtemplate");
                            RongIM.getInstance().startConversation(getActivity(), conversationType, uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle(), bundle);
                        } else {
                            RongIM.getInstance().startConversation(getActivity(), conversationType, uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle());
                        }
                    }
                }
            }
        } else {
            // Without the list or the extended adapter, the kit's default click handling is used.
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void onPortraitItemClick(View v, final UIConversation uiConversation) {
        if (AppCommon.isFastDoubleDialogClick("startChat", 800)) { //如果请求未完成则防止继续点击
            return;
        }
        // Same routing as row clicks for recent-visitor and unreplied entries. The three
        // template-style kinds do nothing on a portrait tap.
        if (uiConversation.getMessageContent() instanceof RecentVisitorMessage) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && !UserStorage.getInstance().isVip()) {
                if (recentClickListener != null){
                    recentClickListener.onRecentClick();
                    return;
                }
            }
            RouterUtil.openActivityByRouter(getContext(),
                    "duochat://chat/recent_visitor_list_activity");
        } else if (uiConversation.getMessageContent() instanceof UnReplySeventyTwoMessage) {
            RouterUtil.openActivityByRouter(getContext(),
                    "duochat://userInfo/un_replay_activity");
        } else if (uiConversation.getMessageContent() instanceof TemplateMessage) {
        } else if (uiConversation.getMessageContent() instanceof VipMessage) {
        } else if (uiConversation.getMessageContent() instanceof ImgTemplateMessage) {
        } else {
            // For other entries, a girl with a known status joins her room and skips the kit's
            // portrait handling; the bean is stored first so that a permission grant can retry the
            // join. Without a match, it falls back to super.
            if (mConversationListAdapter.getGirlMap() != null && mConversationListAdapter.getGirlMap().size() > 0) {
                GirlStatusBean.GirlInfoBean bean = mConversationListAdapter.getGirlMap().get(uiConversation.getConversationTargetId().substring(5) + "");
                if (bean != null) {
                    girlInfoBean = bean;
                    joinRoom(bean);
                    return;
                }
            }
            super.onPortraitItemClick(v, uiConversation);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what onCreateView registered, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEventMainThread(Event.OnMessageSendErrorEvent event) {
        // After the kit's own handling, failed sends in private chats are also marked FAILED on
        // the matching row. Gathered types use the group row, others the row for the exact target
        // id; a negative position means no row, so nothing changes.
        super.onEventMainThread(event);
        if (event != null) {
            int position;
            Message message = event.getMessage();
            if (!isValidMessage(message)) {
                RLog.e(TAG, "ignore the sendErrorEvent as the message of" +
                        " this event is invalid.");
                return;
            }
            Conversation.ConversationType type = message.getConversationType();
            String targetId = message.getTargetId();
            if (type == Conversation.ConversationType.PRIVATE) {
                boolean isGathered = getGatherState(type);
                if (isGathered) {
                    position = mConversationListAdapter.findGatheredItem(type);
                } else {
                    position = mConversationListAdapter.findPosition(type, targetId);
                }
                if (position >= 0) {
                    UIConversation uiConversation = mConversationListAdapter.getItem(position);
                    message.setSentStatus(Message.SentStatus.FAILED);
                    uiConversation.updateConversation(getContext(), message, isGathered);
                    mConversationListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private boolean isValidMessage(Message message) {
        // Requires a type, a target id and an object name, which the position lookup and the
        // conversation update below depend on.
        return message != null && message.getConversationType() != null && !TextUtils.isEmpty(message.getTargetId()) && !TextUtils.isEmpty(message.getObjectName());
    }

    @Override
    public void onEventMainThread(Message message) {
        // Alert messages skip the kit's handling entirely, so they never update the list.
        if (message!=null && null!= message.getContent() && message.getContent() instanceof AlertMessage){
            return;
        }
        super.onEventMainThread(message);
        // When the unreplied feature is on, a new message removes that target from the unreplied
        // cache, and the list redraws only if the cache changed.
        if (ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply()) {
            if (message != null) {
                if (!TextUtils.isEmpty(message.getTargetId())) {
                    boolean change = ChatUnReplySeventyTwoManager.getInstance().removeCacheOneMessage(false, message.getTargetId(), message.getContent());
                    Log.e("onEventMainThread===", "刷新列表：" + change);
                    if (change) {
                        refreshList();
                    }
                }
            }
        }
    }

    @Override
    public void onEventMainThread(Event.ConversationRemoveEvent event) {
        super.onEventMainThread(event);
        if (ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply()) {
            // Removing a conversation also drops its target from the unreplied cache; null content
            // is passed because there is no message.
            ChatUnReplySeventyTwoManager.getInstance().removeCacheOneMessage(false, event.getTargetId(), null);
        }
    }

    @Override
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        super.onEventMainThread(event);
        // Same unreplied-cache handling as the plain message event, applied to received messages.
        if (ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply()) {
            if (event.getMessage() != null) {
                if (!TextUtils.isEmpty(event.getMessage().getTargetId())) {
                    boolean change = ChatUnReplySeventyTwoManager.getInstance().removeCacheOneMessage(false, event.getMessage().getTargetId(), event.getMessage().getContent());
                    if (change) {
                        refreshList();
                    }
                }
            }
        }

    }

    /**
     * Redraws the rows when the call kit posts a count change; the observer then re-checks the
     * empty view.
     */
    @Subscriber(tag = "IMCountEvent")
    private void imCount(IMCountEvent countEvent) {
        if (mConversationListAdapter != null) {
            mConversationListAdapter.notifyDataSetChanged();
        }
    }


    @Subscriber(tag = "IMConversionRefreshEvent")
    private void refreshList(IMConversionRefreshEvent refreshEvent) {
        if (mConversationListAdapter != null) {
            mConversationListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only redraws the current rows; it does not remove any data.
     */
    public void clear() {
        if (mConversationListAdapter != null) {
            mConversationListAdapter.notifyDataSetChanged();
        }
    }

    public void refreshGirlCentre() {
        // The presenter exists only after the first onCreateView, so calls made before then do
        // nothing.
        if (mChatListPresenter != null) {
            mChatListPresenter.fetchGirlBar();
        }
    }

    public void refreshRoom() {
        AsyncBaseLogs.makeELog("刷新房间");
        if (mChatListPresenter != null) {
            mChatListPresenter.fetchMatchRoom();
        }
    }


    @Override
    public void goToGirlCentre() {
        // Uses the route itself as the debounce key, separate from the "startChat" key used by
        // list taps.
        if (AppCommon.isFastDoubleDialogClick("duochat://girl/girl_centre_activity", 800)) { //如果请求未完成则防止继续点击
            return;
        }
        RouterUtil.openActivityByRouter(getContext(), "duochat://girl/girl_centre_activity");
    }


    public void checkNotification() {
        if (getActivity() == null) {
            return;
        }
        // Until the user closes it, the banner follows the channel state on each call, and the
        // empty view moves down by a different margin for each state so it stays clear of the
        // banner.
        if (isCloseNotification) {
            return;
        }
        boolean isOpennotification = AppNotificationUtils.checkNotificationChannel(getActivity(), getChannelList(getActivity()));
        if (!isOpennotification) {
            showTopNotification = true;
            if (mNotificationView != null) {
                mNotificationView.setVisibility(View.VISIBLE);
                if (emptyView != null) {//修改该view距顶部高度
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
                    params.topMargin = ScreenUtils.dip2px(getActivity(), 201);
                    emptyView.setLayoutParams(params);
                }
            }
            if (mActivityTopView != null) {
                mActivityTopView.showNotificationView();
            }
        } else {
            showTopNotification = false;
            if (mNotificationView != null) {
                mNotificationView.setVisibility(View.GONE);
                if (emptyView != null) {//修改该view距顶部高度
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
                    params.topMargin = ScreenUtils.dip2px(getActivity(), 127);
                    emptyView.setLayoutParams(params);
                }
            }
            if (mActivityTopView != null) {
                mActivityTopView.hiddenNotificationView();
            }
        }
    }

    /**
     * Channel ids checked for the banner, each paired with a display name.
     */
    private List<NotificationBean> getChannelList(Context context) {
        List<NotificationBean> list = new ArrayList<>();
        list.add(new NotificationBean("com.melrivel.callkit.service.LivePlayerService", "其他通知"));
        list.add(new NotificationBean("video_pair", "相亲通知"));
        list.add(new NotificationBean("rc_notification_id",
                context.getResources().getString(R.string.rc_notification_channel_name)));
        list.add(new NotificationBean("call_video", "通话通知"));
        return list;
    }

    public void getGirlStatusList() {
        // Fetches only if there has never been a response or the last one is more than 3 * 60 *
        // 1000 = 180000 ms old, and only when there are rows to ask about.
        if (statusTime == 0 || (System.currentTimeMillis() - statusTime > 3 * 60 * 1000)) {
            if (mConversationListAdapter != null) {
                if (mConversationListAdapter.getCount() > 0) {
                    mChatListPresenter.fetchGirlStatusList(getGirlsIds());
                }
            }
        }
    }

    /**
     * Joins each row's target id, minus its first five characters, with commas and no trailing
     * comma; target ids "abcde12" and "abcde34" give "12,34". This assumes every target id has at
     * least five characters.
     */
    private String getGirlsIds() {
        String girlId = "";
        for (int i = 0; i < mConversationListAdapter.getCount(); i++) {
            if (i != mConversationListAdapter.getCount() - 1) {
                girlId += mConversationListAdapter.getItem(i).getConversationTargetId().substring(5) + ",";
            } else {
                girlId += mConversationListAdapter.getItem(i).getConversationTargetId().substring(5);
            }
        }
        return girlId;
    }

    private void joinRoom(final GirlStatusBean.GirlInfoBean listData) {
        // Room type 0 checks video permission with code 24, type 1 checks audio with code 25, and
        // type 2 starts a video channel. Any other type does nothing and leaves girlInfoBean set.
        if (listData.getRoom_type() == 0) {
            CallPermissonManager.checkVideoPermissonByFragment(ChatListFragment.this, 24, new CallPermissonCallBack() {

                @Override
                public void hasPermisson() {
                    // The user is the creator when their uid equals the room's create id; creators
                    // skip the join report below.
                    boolean iscreate = UserStorage.getInstance().getUid() == listData.getCreate_id() ? true : false;
                    // Exclusive rooms ask normal users to confirm first; girlInfoBean is cleared
                    // only if they commit, through joinExclusiveRoom.
                    if (listData.getType() == 1) {//0 普通相亲，1 专属相亲
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            showExclusiveDialog(listData, iscreate);
                        } else {
                            joinExclusiveRoom(listData, iscreate);
                        }

                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                        if (!iscreate) {
                            mChatListPresenter.uploadAddRoom(String.valueOf(listData.getRoom_id()), "10", "0");
                        }
                        LiveMatchManager.matchMakerStart(getActivity(), iscreate, "", listData.getChannel_name(), String.valueOf(listData.getRoom_id()), "girl_" + String.valueOf(listData.getCreate_id()), "", "");
                        girlInfoBean = null;
                    }


                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    // Keeps the hint dialog so that onResume can hide it and a permission success
                    // can dismiss it.
                    mPermissonDialog =new WeakReference<>(dialog);
                }

                @Override
                public void hasNoPermisson() {

                }
            });
        } else if (listData.getRoom_type() == 1) {
            CallPermissonManager.checkAudioPermissonByFragment(ChatListFragment.this, 25, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    boolean iscreate = UserStorage.getInstance().getUid() == listData.getCreate_id() ? true : false;
                    if (!iscreate) {
                        // Joiners are reported with the same first two arguments as the other
                        // paths; the third argument differs by path.
                        mChatListPresenter.uploadAddRoom(String.valueOf(listData.getRoom_id()), "10", "1");
                    }
                    LiveMatchManager.matchAudioStart(getActivity(), iscreate, "", listData.getChannel_name(), String.valueOf(listData.getRoom_id()), "girl_" + String.valueOf(listData.getCreate_id()), "", "");
                    girlInfoBean = null;
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog =new WeakReference<>(dialog);
                }

                @Override
                public void hasNoPermisson() {

                }
            });
        } else if (listData.getRoom_type() == 2) {
            UserListDataBean dataBean = new UserListDataBean();
            // Name and portrait come from the cached user info when present; otherwise only the id
            // is set.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo("girl_" + listData.getCreate_id());
            dataBean.setId(listData.getCreate_id());
            if (userInfo != null) {
                dataBean.setHeadImg(userInfo.getPortraitUri().toString());
                dataBean.setUsername(userInfo.getName());
                AsyncBaseLogs.makeELog("userInfo--->" + listData.getCreate_id() + "---" + userInfo.getPortraitUri().toString());
            }
            dataBean.setWaitVedio(20);
            AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");
            SingleVideoProEntrance.getInstance().startGirlVideoProChannel(getActivity(), dataBean, new CallPermissonCallBack() {
                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog =new WeakReference<>(dialog);
                }
            });
            // Cleared right after the start call, without waiting for its permission outcome.
            girlInfoBean = null;
        }
    }

    private void joinExclusiveRoom(GirlStatusBean.GirlInfoBean listData, boolean iscreate) {
        AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
        if (!iscreate) {
            // Shared by the direct path and the confirm dialog, so the exclusive join is reported
            // and launched the same way from both.
            mChatListPresenter.uploadAddRoom(String.valueOf(listData.getRoom_id()), "10", "4");
        }
        LiveMatchManager.matchExclusiveStart(getActivity(), iscreate, "", listData.getChannel_name(), String.valueOf(listData.getRoom_id()), "girl_" + String.valueOf(listData.getCreate_id()), "", "");
        girlInfoBean = null;
    }

    private void showExclusiveDialog(GirlStatusBean.GirlInfoBean listData, boolean iscreate) {
        // Cancel only dismisses the dialog and leaves girlInfoBean pending.
        AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
                joinExclusiveRoom(listData, iscreate);
            }

            @Override
            public void onCancel(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    public void scrollTop() {
        if (listView == null)
            return;

        // Smooth scrolling is used from API level 8 on; older levels jump straight to the top.
        if (Build.VERSION.SDK_INT >= 8) {
            listView.smoothScrollToPosition(0);
        } else {
            listView.setSelection(0);
        }

    }

    @Override
    public void onLoad() {
        // Loads more only while the fragment is attached and the refresh layout has been found.
        if (getActivity() != null && refreshLayout != null) {
            super.onLoad();
        }
    }

    @Override
    public void goToRoom(MatchRoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        if (roomInfo.getExtInfo() == null) {
            return;
        }
        // Turns header room info into a bean with room type 0 and type 0, so joinRoom takes the
        // video-permission, non-exclusive path. The local variable shadows the field, so the field
        // is assigned explicitly for the permission retry.
        GirlStatusBean.GirlInfoBean girlInfoBean = new GirlStatusBean.GirlInfoBean();
        girlInfoBean.setRoom_type(0);
        girlInfoBean.setType(0);
        girlInfoBean.setRoom_id(roomInfo.getId());
        girlInfoBean.setChannel_name(roomInfo.getExtInfo().getChannel_name());
        girlInfoBean.setCreate_id(roomInfo.getCreateId());
        girlInfoBean.setGirl_id(roomInfo.getGirlId());
        ChatListFragment.this.girlInfoBean = girlInfoBean;
        joinRoom(girlInfoBean);
    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showDialogLoading(String message) {

    }

    @Override
    public void showNetError(String message, int code) {

    }

    public interface OnRecentClickListener{
        void onRecentClick();
    }

    public String getConversionName(String id){
        String uiConversationTitle = id;
        // Falls back to the id itself when there is no row or title. Any exception from the
        // lookup, such as a missing adapter or a negative position, is swallowed and also returns
        // the id.
        try {
            int st = mConversationListAdapter.findPosition(Conversation.ConversationType.PRIVATE, id);
            UIConversation uiConversation = mConversationListAdapter.getItem(st);
            if (uiConversation != null && uiConversation.getUIConversationTitle() != null){
                uiConversationTitle = uiConversation.getUIConversationTitle();
            }
        } catch (Exception e) {
        }
        return uiConversationTitle;
    }
}
