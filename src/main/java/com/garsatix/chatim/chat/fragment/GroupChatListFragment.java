/*
 * Extends the RongIM conversation list to show group conversations. It adds a footer
 * RecentBottomView listing groups from GroupListPresenter, a full-size EmptyDefaultView overlay,
 * and a state bar that mirrors GroupManager's load type. onCreateView builds and caches the root
 * view once, registers with EventBus and reads the current load state, after which group add,
 * delete, update and load events trigger refetches, redraws or state-bar changes. Conversations
 * are fetched in one page, filtered, and passed on only while the Activity is live, with a single
 * retry after an error. refreshEmptyState weighs the adapter count against the footer's data size
 * to choose which empty view shows.
 */
package com.garsatix.chatim.chat.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.chatim.R;
import com.garsatix.chatim.chat.adapter.GroupConversatioinAdapterEx;
import com.garsatix.chatim.chat.iview.IGroupListView;
import com.garsatix.chatim.chat.presenter.GroupListPresenter;
import com.garsatix.chatim.chat.view.RecentBottomView;
import com.garsatix.manager.im.datamanager.group.GroupAsynDataUtil;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.event.IMGroupAddEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupDelEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupLoadEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupUpdateEvent;
import com.garsatix.manager.im.datamanager.group.type.DataLoadType;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.common.entity.group.GroupInfo;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GroupChatListFragment extends ConversationListFragment implements
        IGroupListView, RecentBottomView.RecentBottomViewClickLisenter {

    private RelativeLayout mContentView;
    private GroupConversatioinAdapterEx mGroupConversatioinAdapterEx;
    private View mRootView;
    private EmptyDefaultView mAllEmptyView;
    private RecentBottomView mRecentBottomView;
    private TextView emptyTextView;
    private TextView mStateView;
    private GroupListPresenter mGroupListPresenter;

    /**
     * This flag lets super.onViewCreated run only once, because onCreateView hands back the same
     * cached root view every time.
     */
    private boolean isLoad = false;

    /**
     * Set once a failed fetch has been retried. onSuccess clears it, so at most one retry happens
     * between successes.
     */
    private boolean mConversationRetried = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!isLoad) {
            isLoad = true;
            super.onViewCreated(view, savedInstanceState);
        } else {
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once per fragment instance. EventBus registration happens only on
        // this first pass and is undone in onDestroy.
        if (mRootView == null) {
            EventBus.getDefault().register(this);
            mRootView = super.onCreateView(inflater, container, savedInstanceState);

            emptyTextView = (TextView) mRootView.findViewById(R.id.rc_empty_tv);
            emptyTextView.setText("你还没有加入群组，加群更容易脱单哦～");


            mContentView = (RelativeLayout) mRootView.findViewById(R.id.rc_content);
            mGroupListPresenter = new GroupListPresenter();
            mGroupListPresenter.setIView(this);
            ListView mRongListView = (ListView) mRootView.findViewById(R.id.rc_list);


            mStateView = (TextView) mRootView.findViewById(R.id.group_list_state_view);
            mStateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap starts a group fetch only while the load type is anything other than
                    // SUCCESS.
                    if (GroupManager.getInstance().getDataLoadType() != DataLoadType.SUCCESS) {
                        GroupManager.getInstance().fetchGroupList();
                    }
                }
            });

            // Added last to the RelativeLayout at match-parent size, so it draws on top of the
            // list and covers it while shown.
            mAllEmptyView = new EmptyDefaultView(getContext());
            mAllEmptyView.setRoomViewColor(Color.parseColor("#FFF4F4F4"));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mAllEmptyView.setLayoutParams(layoutParams);
            mContentView.addView(mAllEmptyView);


            mRecentBottomView = new RecentBottomView(getActivity());
            mRecentBottomView.setRecentBottomViewClickLisenter(this);
            // The footer sits below the conversations and lists the groups that refreshGroupList
            // feeds it.
            mRongListView.addFooterView(mRecentBottomView);

            // Reads the load type now rather than waiting for the next IMGroupLoadEvent.
            refreshGroupDataState();
        } else {
            // On later calls the cached view is detached from its old parent first, because a View
            // that has a parent cannot be added to another container.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void getConversationList(Conversation.ConversationType[] conversationTypes, IHistoryDataResultCallback<List<Conversation>> callback, boolean isClearLocalCache) {
        // All conversation requests go through the paged fetch below.
        getReConversationList(conversationTypes, callback);
    }

    /**
     * 重写初始化会话请求
     */
    public void getReConversationList(final Conversation.ConversationType[] conversationTypes, final IHistoryDataResultCallback<List<Conversation>> callback) {
        // Makes one request at timestamp 0 for up to 600 conversations of the given types, and the
        // results arrive in the callbacks below.
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                mConversationRetried = false;
                if (callback != null) {
                    List<Conversation> filterData = new ArrayList<>();

                    //过滤会话
                    if (conversations != null) {
                        // A conversation is dropped when the inherited shouldFilterConversation
                        // returns true for its type and target id.
                        for (Conversation conversation : conversations) {
                            boolean shouldFilter;
                            shouldFilter = shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId());
                            if (!shouldFilter) {
                                filterData.add(conversation);
                            }
                        }

                        // This checks the unfiltered list, so the footer's empty view is shown
                        // here only when the fetch returned nothing at all, not when filtering
                        // removed every entry.
                        if (conversations.size() == 0) {
                            mRecentBottomView.setEmptyViewHidden(false);
                        }
                    } else { //空数据
                        mRecentBottomView.setEmptyViewHidden(false);
                    }

                    // The callback gets a result, possibly empty, only with a live Activity and a
                    // resolved adapter.
                    if (getActivity() != null && !getActivity().isFinishing() && mGroupConversatioinAdapterEx != null) {
                        callback.onResult(filterData);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // callback.onError() runs on every failure, including the one just before the
                // retry.
                if (callback != null) {
                    callback.onError();
                }
                // After reporting the error, the same request is issued again once.
                if (!mConversationRetried) {
                    mConversationRetried = true;
                    // The retry goes back through getConversationList, so it takes the same
                    // filtered path. If it also fails, the flag stays set and no further retry
                    // follows. For example, an error, a retry and a second error give two onError
                    // calls and then stop.
                    getConversationList(conversationTypes, callback, false);
                }
            }
        }, 0, 600, conversationTypes);
    }

    /**
     * Keeps mGroupConversatioinAdapterEx on the adapter actually in use and ties its data changes
     * to refreshEmptyState. Adapters of other types are set without an observer.
     */
    @Override
    public void setAdapter(ConversationListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof GroupConversatioinAdapterEx) {
            mGroupConversatioinAdapterEx = (GroupConversatioinAdapterEx) adapter;
            mGroupConversatioinAdapterEx.registerDataSetObserver(new DataSetObserver() {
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
        // The adapter is created once, with the RongIM application context, and reused on later
        // resolves.
        if (mGroupConversatioinAdapterEx == null) {
            mGroupConversatioinAdapterEx = new GroupConversatioinAdapterEx(RongIM.getInstance().getApplicationContext());
            mGroupConversatioinAdapterEx.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    refreshEmptyState();
                }
            });
        }
        // Calls super.setAdapter, bypassing this class's override, so the observer registered
        // above is not added a second time here.
        super.setAdapter(mGroupConversatioinAdapterEx);
        return mGroupConversatioinAdapterEx;
    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showDialogLoading(String message) {

    }

    /**
     * The footer receives the new groups before refreshEmptyState runs, so that method sees the
     * updated dataSize().
     */
    @Override
    public void refreshGroupList(List<GroupInfo> groupInfo) {
        mRecentBottomView.refreshData(groupInfo);
        refreshEmptyState();
    }

    @Override
    public void showNetError(String msg, int statusCode) {
    }

    @Override
    public void onEmeptyGroup() {
        if (mRecentBottomView != null) {
            mRecentBottomView.onEmptyView();
        }
        refreshEmptyState();
    }


    //判断是否显示新加群组
    private void refreshEmptyState() {
        // There are three outcomes. No conversations and no footer groups show the full overlay
        // and hide the footer's empty view. No conversations but, say, three footer groups hide
        // the overlay and show the footer's empty view. Any conversations, or no adapter yet, hide
        // both.
        if (mRecentBottomView != null) {
            if (mGroupConversatioinAdapterEx != null && mGroupConversatioinAdapterEx.getCount() == 0) {
                if (mRecentBottomView.dataSize() == 0) {
                    //显示空布局
                    mAllEmptyView.showEmpty(1, "你还没有加入群组，加群更容易脱单哦～");
                    // refreshEmptyMsg then swaps the overlay text for the message that matches
                    // whether any group has been joined.
                    refreshEmptyMsg();
                    mRecentBottomView.setEmptyViewHidden(true);
                } else {
                    mAllEmptyView.hidden();
                    mRecentBottomView.setEmptyViewHidden(false);
                }
            } else {
                mAllEmptyView.hidden();
                mRecentBottomView.setEmptyViewHidden(true);
            }
        }
    }


    @Override
    public void onClickGroup(GroupInfo info) {
        // When GroupManager knows the group id, the group chat opens directly. Otherwise the
        // router opens the group detail screen, with the image and name passed through Uri.encode
        // so spaces or & in them cannot break the query string.
        if (GroupManager.getInstance().isGroupById(String.valueOf(info.getId()))) {
            RongIM.getInstance().startGroupChat(getActivity(), info.getId() + "", info.getGroupName());
        } else {
            RouterUtil.openActivityByRouter(getContext(), "duochat://chat/group_detail_activity?id=" + info.getId() + "&image=" + Uri.encode(info.getGroupImg()) + "&name=" + Uri.encode(info.getGroupName()));
        }
    }

    private void refreshGroupDataState() {
        // Each branch reads the load type from GroupManager again, and a type not listed here
        // leaves the state bar unchanged.
        if (GroupManager.getInstance().getDataLoadType() == DataLoadType.SUCCESS || GroupManager.getInstance().getDataLoadType() == DataLoadType.EMPTY) {
            mStateView.setVisibility(View.GONE);
            // The group list is fetched only once loading has ended, either with data or empty.
            mGroupListPresenter.fetchGroupRecentList();
            refreshEmptyMsg();
        } else if (GroupManager.getInstance().getDataLoadType() == DataLoadType.ERROR) {
            mStateView.setVisibility(View.VISIBLE);
            mStateView.setText("信息同步失败，点击重试");
        } else if (GroupManager.getInstance().getDataLoadType() == DataLoadType.LOADING) {
            mStateView.setVisibility(View.VISIBLE);
            mStateView.setText("信息同步中...");
        }
    }


    private void refreshEmptyMsg() {
        if (mAllEmptyView != null) {
            // The overlay and the list's own empty text get the same message, so whichever one is
            // visible agrees with the other.
            if (GroupManager.getInstance().isJoinAnyGroup()) {
                mAllEmptyView.setEmptyMsg("暂无消息");
                emptyTextView.setText("暂无消息");
            } else {
                mAllEmptyView.setEmptyMsg("你还没有加入群组，加群更容易脱单哦～");
                emptyTextView.setText("你还没有加入群组，加群更容易脱单哦～");
            }
        }
    }

    @Subscriber(tag = "IMGroupUpdateEvent")
    private void addGroupUpdate(IMGroupUpdateEvent event) {
        if (mGroupConversatioinAdapterEx != null) {
            // The redraw runs 500 ms later on getHandler(). The null check applies when the event
            // arrives, not when the Runnable runs.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGroupConversatioinAdapterEx.notifyDataSetChanged();
                }
            }, 500);
        }
    }

    @Subscriber(tag = "IMGroupAddEvent")
    private void addGroupRefresh(IMGroupAddEvent event) {
        // Adding or removing a group changes the footer list, so both events refetch it through
        // the presenter.
        mGroupListPresenter.fetchGroupRecentList();
    }

    @Subscriber(tag = "IMGroupDelEvent")
    private void delGroupRefresh(IMGroupDelEvent event) {
        mGroupListPresenter.fetchGroupRecentList();
    }


    @Subscriber(tag = "IMGroupLoadEvent")
    private void refreshGroupState(IMGroupLoadEvent event) {

        GroupManager.groupMakeLog("聊天页面收到同步信息" + GroupManager.getInstance().getDataLoadType());

        // ERROR and LOADING show the state bar with retry or progress text, while SUCCESS and
        // EMPTY hide it and refetch the groups.
        switch (GroupManager.getInstance().getDataLoadType()) {
            case SUCCESS:
                mStateView.setVisibility(View.GONE);
                mGroupListPresenter.fetchGroupRecentList();
                refreshEmptyMsg();
            case EMPTY:
                mStateView.setVisibility(View.GONE);
                mGroupListPresenter.fetchGroupRecentList();
                break;
            case ERROR:
                mStateView.setVisibility(View.VISIBLE);
                mStateView.setText("信息同步失败，点击重试");
                break;
            case LOADING:
                mStateView.setVisibility(View.VISIBLE);
                mStateView.setText("信息同步中...");
                break;
        }
    }


    @Override
    public void onLoad() {
        // After the inherited load handling, a toast tells the user there are no more groups.
        super.onLoad();
        ToastUtil.showToast("暂无更多群组");
    }

    @Override
    public void onDestroy() {
        // Releases GroupAsynDataUtil and unregisters from EventBus, matching the registration in
        // onCreateView.
        super.onDestroy();
        GroupAsynDataUtil.getInstance().onRecycle();
        EventBus.getDefault().unregister(this);
    }

    public void clear() {
        // This only asks the adapter to redraw from its current data and removes nothing itself.
        if (mGroupConversatioinAdapterEx != null) {
            mGroupConversatioinAdapterEx.notifyDataSetChanged();
        }
    }
}
