/*
 * Extends the RongIM conversation list to show group chats, dropping filtered conversations and
 * laying a full-size empty view and a group-sync banner over the list. onCreateView builds the
 * view, the presenter and the EventBus registration on the first call only and returns the same
 * root view afterwards; onDestroy unregisters. Conversations arrive through getReConversationList,
 * and group membership comes from GroupManager and MatchGroupListPresenter, which report back
 * through refreshGroupList and onEmeptyGroup. The empty view is re-checked against the adapter
 * count whenever the adapter data changes, groups are reported, or the sync state changes. Taps on
 * rows and avatars go to the IMatchChatModule set by the host.
 */
package com.melrivel.match.livekit.common.component.chat.fragment;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.im.datamanager.group.GroupAsynDataUtil;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.event.IMGroupAddEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupDelEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupLoadEvent;
import com.garsatix.manager.im.datamanager.group.type.DataLoadType;
import com.melrivel.common.entity.group.GroupInfo;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.chat.adapter.MatchGroupConversatioinAdapterEx;
import com.melrivel.match.livekit.common.component.chat.iview.IMatchChatModule;
import com.melrivel.match.livekit.common.component.chat.iview.IMatchGroupListView;
import com.melrivel.match.livekit.common.component.chat.presenter.MatchGroupListPresenter;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MatchGroupChatListFragment extends ConversationListFragment implements IMatchGroupListView {

    private MatchGroupListPresenter mGroupListPresenter;
    private TextView mStateView;
    private View mRootView;
    private RelativeLayout mContentView;
    private MatchGroupConversatioinAdapterEx mGroupConversatioinAdapterEx;

    /**
     * Lets onViewCreated reach the superclass only once, to match the single root view that
     * onCreateView reuses.
     */
    private boolean isLoad = false;
    /**
     * Allows one automatic retry after a failed page fetch; it is reset on success, so a later
     * failure can retry once more.
     */
    private boolean mConversationRetried = false;
    /**
     * Starts empty so that refreshEmptyState can read its size before the presenter has reported
     * any groups.
     */
    private List<GroupInfo> groupInfoList = new ArrayList<>();
    private EmptyDefaultView mAllEmptyView;
    private IMatchChatModule iMatchChatModule;


    public void setIMatchChatModule(IMatchChatModule iMatchChatModule) {
        this.iMatchChatModule = iMatchChatModule;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (isLoad) {
            return;
        }
        isLoad = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the kept root view is first detached from its old parent, because a view
        // with a parent cannot be added to a new container.
        if (mRootView == null) {
            // Registration happens only with the first view build, matched by the unregister in
            // onDestroy.
            EventBus.getDefault().register(this);
            mGroupListPresenter = new MatchGroupListPresenter();
            mGroupListPresenter.setIView(this);
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
            mRootView.setBackgroundColor(0xFFFFFFFF);
            mContentView = (RelativeLayout) mRootView.findViewById(R.id.rc_content);
            mAllEmptyView = new EmptyDefaultView(getContext());
            mAllEmptyView.setRoomViewColor(Color.parseColor("#FFFFFFFF"));
            mAllEmptyView.showEmpty(1, "还没有消息哦");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mAllEmptyView.setLayoutParams(params);

            // The empty view is added last inside rc_content and fills it, so it covers the list;
            // the rest of the class shows or hides it.
            mContentView.addView(mAllEmptyView);
            mContentView.setBackgroundColor(0xFFFFFFFF);
            ListView mListView = (ListView) mRootView.findViewById(R.id.rc_list);
            mListView.setBackgroundColor(0xFFFFFFFF);
            mStateView = (TextView) mRootView.findViewById(R.id.group_list_state_view);
            // Tapping the banner starts a new group fetch unless the last load state is SUCCESS.
            mStateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GroupManager.getInstance().getDataLoadType() != DataLoadType.SUCCESS) {
                        GroupManager.getInstance().fetchGroupList();
                    }
                }
            });
            // Applies the sync state as it stands at creation; later changes arrive through
            // refreshGroupState.
            refreshGroupDataState();
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }

        return mRootView;
    }

    @Override
    public void getConversationList(Conversation.ConversationType[] conversationTypes, IHistoryDataResultCallback<List<Conversation>> callback, boolean b) {
        // The boolean is ignored and every request goes through getReConversationList, the same
        // path the error retry uses.
        getReConversationList(conversationTypes, callback);
    }

    public void getReConversationList(final Conversation.ConversationType[] conversationTypes, final IHistoryDataResultCallback<List<Conversation>> callback) {
        // The trailing arguments ask for one page starting at timestamp 0 with a count of 600,
        // limited to the given conversation types.
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                mConversationRetried = false;
                if (callback != null) {
                    List<Conversation> conversations_new = new ArrayList<>();
                    if (conversations != null) {
                        for (Conversation c : conversations) {
                            // Conversations for which the inherited shouldFilterConversation
                            // returns true are left out of what the list shows.
                            if (!shouldFilterConversation(c.getConversationType(), c.getTargetId())) {
                                conversations_new.add(c);
                            }
                        }
                        // Empty-view visibility follows the filtered count. If every
                        // conversation is filtered out, the empty view is shown.
                        if (conversations_new.size() == 0) {
                            if (mAllEmptyView != null) {
                                mAllEmptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mAllEmptyView != null) {
                                mAllEmptyView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A null result is treated like a fully filtered one: the empty view is
                        // shown and the callback gets an empty list.
                        if (mAllEmptyView != null) {
                            mAllEmptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    // The callback gets the filtered list, even an empty one, so the list
                    // drops rows that are gone.
                    callback.onResult(conversations_new);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // The callback hears of the error first, then one retry runs. For example, a first
                // failure sets the flag and retries; if the retry also fails, the flag is still
                // set, so no third attempt is made; any success clears it.
                if (callback != null) {
                    callback.onError();
                }

                if (!mConversationRetried) {
                    mConversationRetried = true;
                    getConversationList(conversationTypes, callback, false);
                }
            }
        }, 0, 600, conversationTypes);
    }

    @Override
    public void setAdapter(ConversationListAdapter adapter) {
        super.setAdapter(adapter);
        // Only the custom adapter gets the data observer and the row click handler; with any other
        // adapter, neither is attached.
        if (adapter instanceof MatchGroupConversatioinAdapterEx) {
            mGroupConversatioinAdapterEx = (MatchGroupConversatioinAdapterEx) adapter;
            mGroupConversatioinAdapterEx.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    // Every data change, including the empty list delivered by
                    // getReConversationList, re-checks the empty view.
                    refreshEmptyState();
                }
            });

            mGroupConversatioinAdapterEx.setOnItemClickListener(new MatchGroupConversatioinAdapterEx.OnItemClickListener() {
                @Override
                public void onItemClick(View v, UIConversation uiConversation) {
                    if (null != iMatchChatModule) {
                        iMatchChatModule.gotoChatConversation(uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle(), uiConversation.getConversationType().getName());
                    }
                }
            });
        }
    }

    @Override
    public void onPortraitItemClick(View v, UIConversation uiConversation) {
        if (null != iMatchChatModule) {
            // Avatar taps open the same chat as row taps, using the target id, title and
            // conversation type name.
            iMatchChatModule.gotoChatConversation(uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle(), uiConversation.getConversationType().getName());
        }
    }

    @Override
    public void refreshGroupList(List<GroupInfo> list) {
        // The list must not be null, because refreshEmptyState calls size() on it.
        this.groupInfoList = list;
        refreshEmptyState();
    }

    @Override
    public void onEmeptyGroup() {
        refreshEmptyState();
    }

    /**
     * Needs onCreateView to have run, since mAllEmptyView is used here without a null check. With
     * no rows and no reported groups, showEmpty sets the join-a-group text, and refreshEmptyMsg
     * then picks the final text from GroupManager and makes the view visible. With no rows but
     * some groups, only refreshEmptyMsg runs. With rows present, or before the custom adapter is
     * set, the view is hidden.
     */
    private void refreshEmptyState() {
        if (mGroupConversatioinAdapterEx != null && mGroupConversatioinAdapterEx.getCount() == 0) {
            if (groupInfoList.size() == 0) {
                mAllEmptyView.showEmpty(1, "你还没有加入群组，加群更容易脱单哦～");
                refreshEmptyMsg();
            } else {
                refreshEmptyMsg();
            }
        } else {
            mAllEmptyView.hidden();
        }
    }

    private void refreshGroupDataState() {
        // SUCCESS and EMPTY both mean the load finished, so the banner hides and recent groups are
        // fetched. ERROR shows a retry text and LOADING a progress text. Any other state leaves
        // the banner unchanged.
        if (GroupManager.getInstance().getDataLoadType() == DataLoadType.SUCCESS ||
                GroupManager.getInstance().getDataLoadType() == DataLoadType.EMPTY) {
            mStateView.setVisibility(View.GONE);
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
            // The message depends on GroupManager's membership check, not on groupInfoList.
            if (GroupManager.getInstance().isJoinAnyGroup()) {
                mAllEmptyView.setEmptyMsg("还没有消息哦");
            } else {
                mAllEmptyView.setEmptyMsg("你还没有加入群组，加群更容易脱单哦～");
            }
            // Visible only when the custom adapter exists and holds no rows; before setAdapter
            // runs, the view stays hidden.
            if (mGroupConversatioinAdapterEx != null && mGroupConversatioinAdapterEx.getCount() == 0) {
                mAllEmptyView.setVisibility(View.VISIBLE);
            } else {
                mAllEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Subscriber(tag = "IMGroupAddEvent")
    private void addGroupRefresh(IMGroupAddEvent groupAddEvent) {
        // Joining a group triggers a refetch of recent groups, whose result comes back through
        // refreshGroupList or onEmeptyGroup.
        mGroupListPresenter.fetchGroupRecentList();
    }

    @Subscriber(tag = "IMGroupDelEvent")
    private void delGroupRefresh(IMGroupDelEvent groupDelEvent) {
        // Leaving a group triggers the same refetch as joining one.
        mGroupListPresenter.fetchGroupRecentList();
    }

    @Subscriber(tag = "IMGroupLoadEvent")
    private void refreshGroupState(IMGroupLoadEvent event) {
        GroupManager.groupMakeLog("聊天页面收到同步信息" + GroupManager.getInstance().getDataLoadType());
        // The banner follows the state read from GroupManager when the event is delivered; the
        // event object itself is not read.
        switch (GroupManager.getInstance().getDataLoadType()) {
            case LOADING:
                mStateView.setVisibility(View.VISIBLE);
                mStateView.setText("信息同步中...");
                break;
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
            default:
                break;
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // After the superclass's load step, a toast reports that there are no more groups.
        ToastUtil.showToast("暂无更多群组");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared async group helper is recycled and the EventBus subscription is dropped, so
        // no group events reach this fragment after it is destroyed.
        GroupAsynDataUtil.getInstance().onRecycle();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loading and network-error calls from the presenter are ignored here; the banner and the
     * empty view show state instead.
     */
    @Override
    public void showDialogLoading(String msg) {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showNetError(String msg, int tag) {

    }

    public void clear() {
        if (mGroupConversatioinAdapterEx != null) {
            // Only asks the adapter to redraw; through the observer attached in setAdapter, this
            // also re-checks the empty view.
            mGroupConversatioinAdapterEx.notifyDataSetChanged();
        }
    }
}
