/*
 * Shows the chat library's conversation list restricted to conversations the seventy-two-hour
 * manager marks as unreplied. The root view is built once and reused, and the EventBus
 * subscription starts with it and ends in onDestroy. Each load result, each incoming message that
 * drops a cache entry, and each clear done by the activity ends in refreshList, which makes the
 * adapter prune and redraw. An observer on the adapter then switches the empty view on or off. Row
 * taps are debounced twice and routed to a conversation screen, with the message type passed in a
 * bundle. Avatar taps open a separate page, but only for the unreplied summary row.
 */
package com.garsatix.chatim.unreply.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garsatix.chatim.R;
import com.garsatix.chatim.unreply.adapter.UnReplyListAdapterEx;
import com.garsatix.manager.im.message.AlertMessage;
import com.garsatix.manager.im.message.ImgTemplateMessage;
import com.garsatix.manager.im.message.TemplateMessage;
import com.garsatix.manager.im.message.UnReplySeventyTwoMessage;
import com.garsatix.manager.im.message.VipMessage;
import com.garsatix.manager.im.unreply.ChatUnReplySeventyTwoManager;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.callkit.base.event.IMCountEvent;
import com.melrivel.common.AppCommon;
import com.melrivel.common.event.IMConversionRefreshEvent;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.RongSwipeRefreshLayout;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class UnReplayListFragment extends ConversationListFragment {

    private UnReplyListAdapterEx mConversationListAdapter;
    private boolean isLoad = false;
    private LinearLayout emptyView;
    private long statusTime = 0L;
    public static final String TAG = "UnReplayListFragment";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The root view is cached and returned again by onCreateView, so the parent's view setup
        // runs only the first time; running it again would redo that setup on the same views.
        if (isLoad) {
            return;
        }
        isLoad = true;
        super.onViewCreated(view, savedInstanceState);
    }

    private View mRootView;
    private ListView listView;
    private RongSwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus registration sits inside the first-creation branch, so it happens once per
        // fragment and matches the single unregister in onDestroy.
        if (mRootView == null) {
            EventBus.getDefault().register(this);
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
            emptyView = (LinearLayout) mRootView.findViewById(R.id.rc_conversation_list_empty_layout);
            // This one-item probe of private conversations only makes the empty view visible when
            // nothing passes shouldFilterConversation; it never hides it. The adapter observer
            // takes over once data arrives.
            getFirstConversation(new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE});
            this.listView = (ListView) this.findViewById(mRootView, R.id.rc_list);
            this.refreshLayout = (RongSwipeRefreshLayout) this.findViewById(mRootView, R.id.rc_refresh);
        } else {
            // A reused root view may still be attached to the container of a previous view
            // creation, and adding a view that already has a parent throws. So it is detached
            // first.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void setAdapter(ConversationListAdapter adapter) {
        super.setAdapter(adapter);
        // Only this list's own adapter type gets the empty-state observer. The activity passes one
        // in before the fragment is attached, and it is kept in mConversationListAdapter.
        if (adapter instanceof UnReplyListAdapterEx) {
            mConversationListAdapter = (UnReplyListAdapterEx) adapter;
            mConversationListAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    refreshEmptyState();
                }
            });
        }
    }

    /**
     * 重新初始化 adapter
     */
    public ConversationListAdapter onResolveAdapter(Context context) {
        // If setAdapter already stored the activity's adapter, that same instance is returned
        // here. A new one with its own observer is built only when none was set.
        if (mConversationListAdapter == null) {
            mConversationListAdapter = new UnReplyListAdapterEx(getActivity());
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

    public void getFirstConversation(Conversation.ConversationType[] conversationTypes) {
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            public void onSuccess(List<Conversation> conversations) {
                // The filtered list is used only to decide emptiness; the conversations themselves
                // are not added to the adapter here.
                List<Conversation> resultConversations = new ArrayList<>();
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        if (!shouldFilterConversation(conversation.getConversationType(),
                                conversation.getTargetId())) {
                            resultConversations.add(conversation);
                        }
                    }
                    if (resultConversations.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, 0, 1, conversationTypes);
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        if (mConversationListAdapter != null) {
            mConversationListAdapter.changeDataAndRefresh();
        }
    }

    @Override
    public void getConversationList(final Conversation.ConversationType[] conversationTypes,
                                    final IHistoryDataResultCallback<List<Conversation>> callback,
                                    boolean isClearRemoteUnreadStatus) {
        // Wraps the caller's callback so pruning happens after the caller's callback has handled
        // the loaded data. Errors are passed through without a refresh.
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
        }, isClearRemoteUnreadStatus);
    }

    /**
     * 刷新 EmptyView 状态
     */
    private void refreshEmptyState() {
        if (emptyView != null) {
            // A null adapter counts as non-empty here, so the empty view is hidden until an
            // adapter exists.
            if (mConversationListAdapter != null && mConversationListAdapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long mReSendId) {
        // Row taps and avatar taps share the "startChat" key, so a tap on either blocks both for
        // 800 ms.
        if (AppCommon.isFastDoubleDialogClick("startChat", 800)) {
            return;
        }

        if (this.listView != null && mConversationListAdapter != null) {
            // The second debounce is per row view: the time of the last tap is kept in a view tag.
            // For example, a tap at uptime 5000 after one at 4500 is 500 ms apart, so it is
            // ignored. The tag is still updated to 5000, so a fast run of taps keeps being
            // dropped.
            Long elapsedTime = (Long) view.getTag(R.id.rc_debounceClick_last_timestamp);
            long elapsedRealTime = SystemClock.uptimeMillis();
            view.setTag(R.id.rc_debounceClick_last_timestamp, elapsedRealTime);
            if (elapsedTime == null || Math.abs(elapsedRealTime - elapsedTime) > 1000L) {
                // The ListView position counts header views, so they are subtracted to get the
                // adapter index. Out-of-range indices, such as a header tap, do nothing.
                int shift = this.listView.getHeaderViewsCount();
                int resolvedIndex = position - shift;
                if (resolvedIndex >= 0 && resolvedIndex < mConversationListAdapter.getCount()) {
                    UIConversation uiConversation = mConversationListAdapter.getItem(resolvedIndex);
                    Conversation.ConversationType conversationType = uiConversation.getConversationType();
                    // Types shown gathered open a sub-list for that type instead of a single chat.
                    if (this.getGatherState(conversationType)) {
                        RongIM.getInstance().startSubConversationList(this.getActivity(), conversationType);
                    } else if (RongContext.getInstance().getConversationListBehaviorListener() == null
                            || !RongContext.getInstance()
                            .getConversationListBehaviorListener()
                            .onConversationClick(this.getActivity(), view, uiConversation)) {
                        // The unread count is cleared locally so the row stops showing it as soon
                        // as the chat opens.
                        uiConversation.setUnReadMessageCount(0);
                        // Template, VIP and image-template messages open the same chat, but with a
                        // "message_type" extra so the chat screen can tell them apart; all other
                        // content opens it without extras.
                        if (uiConversation.getMessageContent() instanceof TemplateMessage) {
                            Bundle bundle = new Bundle();
                            bundle.putString("message_type", "template");
                            RongIM.getInstance()
                                    .
                                            startConversation(this.getActivity(),
                                                    conversationType,
                                                    uiConversation.getConversationTargetId(),
                                                    uiConversation.getUIConversationTitle(),
                                                    bundle);
                        } else if (uiConversation.getMessageContent() instanceof VipMessage) {
                            Bundle bundle = new Bundle();
                            bundle.putString("message_type", "vip");
                            RongIM.getInstance()
                                    .
                                            startConversation(this.getActivity(),
                                                    conversationType,
                                                    uiConversation.getConversationTargetId(),
                                                    uiConversation.getUIConversationTitle(),
                                                    bundle);
                        } else if (uiConversation.getMessageContent() instanceof ImgTemplateMessage) {
                            Bundle bundle = new Bundle();
                            bundle.putString("message_type", "imgtemplate");
                            RongIM.getInstance()
                                    .
                                            startConversation(this.getActivity(),
                                                    conversationType,
                                                    uiConversation.getConversationTargetId(),
                                                    uiConversation.getUIConversationTitle(),
                                                    bundle);
                        } else {
                            RongIM.getInstance()
                                    .
                                            startConversation(this.getActivity(),
                                                    conversationType,
                                                    uiConversation.getConversationTargetId(),
                                                    uiConversation.getUIConversationTitle());
                        }
                    }
                }
            }
        } else {
            // Without a list view or this adapter, the parent's default click handling is used
            // instead.
            super.onItemClick(adapterView, view, position, mReSendId);
        }
    }

    @Override
    public void onPortraitItemClick(View v, UIConversation uiConversation) {

        if (AppCommon.isFastDoubleDialogClick("startChat", 800)) {
            return;
        }

        // The parent's avatar handling is never called, so avatar taps on other rows do nothing.
        if (uiConversation.getMessageContent() instanceof UnReplySeventyTwoMessage) {
            RouterUtil.openActivityByRouter(getContext(), "duochat://userInfo/un_replay_activity");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEventMainThread(Message message) {

        // Alert messages are dropped before the parent sees them, so they neither update the list
        // nor touch the unreplied cache.
        if (message != null && message.getContent() != null && message.getContent() instanceof AlertMessage) {
            return;
        }

        super.onEventMainThread(message);
        if (ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply() && message != null && !TextUtils.isEmpty(message.getTargetId())) {
            // removeCacheOneMessage returns true only when the cache changed, and only then is the
            // list pruned and redrawn.
            if (ChatUnReplySeventyTwoManager.getInstance().removeCacheOneMessage(true, message.getTargetId(), message.getContent())) {
                refreshList();
            }
        }
    }

    @Override
    public void onEventMainThread(Event.ConversationRemoveEvent removeEvent) {
        super.onEventMainThread(removeEvent);
        if (ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply()) {
            // The removed conversation's cache entry is dropped without a refresh, since the
            // parent already takes the row out of the list.
            ChatUnReplySeventyTwoManager.getInstance().removeCacheOneMessage(true, removeEvent.getTargetId(), null);
        }
    }

    @Override
    public void onEventMainThread(Event.OnReceiveMessageEvent onReceiveMessageEvent) {
        super.onEventMainThread(onReceiveMessageEvent);
        if (ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply() && onReceiveMessageEvent.getMessage() != null && !TextUtils.isEmpty(onReceiveMessageEvent.getMessage().getTargetId())) {
            // The same cache removal and conditional refresh is applied to received messages as to
            // the plain message event above.
            if (ChatUnReplySeventyTwoManager.getInstance().removeCacheOneMessage(true, onReceiveMessageEvent.getMessage().getTargetId(), onReceiveMessageEvent.getMessage().getContent())) {
                refreshList();
            }
        }
    }

    /**
     * These EventBus handlers only redraw the current rows without pruning, so unread counts and
     * titles update without a reload.
     */
    @Subscriber(tag = "IMCountEvent")
    private void imCount(IMCountEvent im) {
        if (mConversationListAdapter != null) {
            mConversationListAdapter.notifyDataSetChanged();
        }
    }

    @Subscriber(tag = "IMConversionRefreshEvent")
    private void refreshList(IMConversionRefreshEvent im) {
        if (mConversationListAdapter != null) {
            mConversationListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the rows already in the adapter; the data itself is left untouched.
     */
    public void clear() {
        if (mConversationListAdapter != null) {
            mConversationListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoad() {
        // Loading more is skipped when the fragment is detached or the refresh layout was not
        // found, since the parent needs both.
        if (getActivity() != null && refreshLayout != null) {
            super.onLoad();
        }
    }
}
