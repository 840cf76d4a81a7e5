/*
 * Shows a paged conversation list with an empty-state layout by extending the IM kit's
 * conversation list fragment. The root view is built once in onCreateView and handed back on later
 * calls, and onViewCreated runs the base setup only the first time. A custom adapter is resolved
 * once and watched by a data set observer so the empty layout follows its row count, while an
 * early one-item query shows that layout when nothing survives filtering. Row and portrait taps
 * open a chat through the injected chat module, and incoming messages or removals prune the
 * un-reply cache and refresh the adapter.
 */
package com.melrivel.match.livekit.common.component.chat.fragment;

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

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.im.message.AlertMessage;
import com.garsatix.manager.im.message.ImgTemplateMessage;
import com.garsatix.manager.im.message.RecentVisitorMessage;
import com.garsatix.manager.im.message.TemplateMessage;
import com.garsatix.manager.im.message.UnReplySeventyTwoMessage;
import com.garsatix.manager.im.message.VipMessage;
import com.garsatix.manager.im.unreply.ChatUnReplySeventyTwoManager;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.callkit.base.event.IMCountEvent;
import com.melrivel.common.AppCommon;
import com.melrivel.common.event.IMConversionRefreshEvent;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.chat.adapter.MatchUnReplyListAdapterEx;
import com.melrivel.match.livekit.common.component.chat.iview.IMatchChatModule;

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

public class MatchUnReplayListFragment extends ConversationListFragment {

    public static final String TAG = "UnReplayListFragment";

    /**
     * Set on the first onViewCreated so the base view setup is not repeated when the cached root
     * view is returned again.
     */
    private boolean isLoad = false;

    private IMatchChatModule iMatchChatModule;

    /**
     * Kept so onResolveAdapter reuses one instance across view recreation, and so refreshList, the
     * empty-state check and both click handlers read the same adapter.
     */
    private MatchUnReplyListAdapterEx mConversationListAdapter;

    /**
     * Non-null after the first onCreateView; later calls only detach it from its old parent before
     * returning it.
     */
    private View mRootView;
    private long statusTime = 0;
    private ListView listView;
    private RongSwipeRefreshLayout refreshLayout;

    /**
     * Creates the fragment with an empty argument bundle; the chat module still has to be set
     * through setiMatchChatModule before taps can open a chat.
     */
    public static MatchUnReplayListFragment newInstance() {

        Bundle args = new Bundle();

        MatchUnReplayListFragment fragment = new MatchUnReplayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setiMatchChatModule(IMatchChatModule iMatchChatModule) {
        this.iMatchChatModule = iMatchChatModule;
    }

    public MatchUnReplayListFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Returning early skips super as well, so the base class wires its views only once for the
        // reused root view.
        if (isLoad) return;
        isLoad = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            // Registration happens only on the first inflation, matching the single unregister in
            // onDestroy.
            EventBus.getDefault().register(this);
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
            // Looked up before getFirstConversation, whose callback writes to this view.
            emptyView = mRootView.findViewById(R.id.rc_conversation_list_empty_layout);
            // Probes only private conversations, asking for a page of one, just to decide whether
            // the empty layout must be shown at start.
            getFirstConversation(new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE});
            listView = findViewById(mRootView, R.id.rc_list);
            refreshLayout = findViewById(mRootView, R.id.rc_refresh);
        } else {
            // A reused view may still be attached to the previous container; detaching it lets the
            // framework add it again without the view already having a parent.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }


    /**
     * Shown or hidden by refreshEmptyState and by the getFirstConversation callback; null until
     * onCreateView runs.
     */
    private LinearLayout emptyView;

    /**
     * Keeps a reference when the installed adapter is of the custom type and hooks the empty-state
     * check to its change notifications; other adapter types go to the base class untracked.
     */
    @Override
    public void setAdapter(ConversationListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof MatchUnReplyListAdapterEx) {
            mConversationListAdapter = (MatchUnReplyListAdapterEx) adapter;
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
        // Created only once; later calls return the same instance, so its observer is not added
        // again here.
        if (mConversationListAdapter == null) {
            mConversationListAdapter = new MatchUnReplyListAdapterEx(getActivity());
            mConversationListAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    refreshEmptyState();
                }
            });
        }
        // Calls the base setter directly, which bypasses this class's override and so adds no
        // second observer.
        super.setAdapter(mConversationListAdapter);
        return mConversationListAdapter;
    }

    public void getFirstConversation(Conversation.ConversationType[] conversationTypes) {
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                final List<Conversation> filteredConversations = new ArrayList<>();
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        // Conversations the base class's filter rejects are dropped before
                        // counting, so a single filtered-out result still counts as empty.
                        if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())) {
                            filteredConversations.add(conversation);
                        }
                    }
                    // A null result, or one with nothing left after filtering, shows the empty
                    // layout. Otherwise the layout is left as it is.
                    if (filteredConversations.size() == 0)
                        emptyView.setVisibility(View.VISIBLE);
                } else
                    emptyView.setVisibility(View.VISIBLE);
            }

            // Errors leave the empty layout as it is.
            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        }, 0, 1, conversationTypes);
    }

    /**
     * Asks the adapter to rebuild its data; does nothing before the adapter is resolved.
     */
    public void refreshList() {
        if (mConversationListAdapter != null) {
            mConversationListAdapter.changeDataAndRefresh();
        }
    }

    @Override
    public void getConversationList(final Conversation.ConversationType[] conversationTypes,
                                    final IHistoryDataResultCallback<List<Conversation>> callback,
                                    final boolean isLoadMore) {
        // Wraps the caller's callback so each successful page, first load or load-more, is
        // followed by refreshList; errors are only forwarded.
        super.getConversationList(conversationTypes, new IHistoryDataResultCallback<List<Conversation>>() {
            @Override
            public void onResult(List<Conversation> data) {
                if (callback != null)
                    callback.onResult(data);
                refreshList();
            }

            @Override
            public void onError() {
                IHistoryDataResultCallback<List<Conversation>> cb = callback;
                if (cb != null)
                    cb.onError();
            }
        }, isLoadMore);
    }

    /**
     * Shows the empty layout when the adapter has zero rows and hides it otherwise, including when
     * no adapter exists yet; does nothing before the view is inflated.
     */
    private void refreshEmptyState() {
        if (emptyView != null) {
            if (mConversationListAdapter != null && mConversationListAdapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Uses the same "startChat" key and 800 ms window as onPortraitItemClick, so row taps and
        // portrait taps are throttled together.
        if (AppCommon.isFastDoubleDialogClick("startChat", 800)) {
            return;
        }
        // Without the list view or adapter the header offset and row lookup cannot be made, so the
        // base handling is used instead.
        if (listView == null || mConversationListAdapter == null) {
            super.onItemClick(parent, v, position, id);
            return;
        }
        // ignore repeated clicks on the same item within one second
        Long last = (Long) v.getTag(R.id.rc_debounceClick_last_timestamp);
        long now = SystemClock.uptimeMillis();
        // The time is stored before the check, so each tap restarts the window: taps at 0, 900 and
        // 1800 ms that pass the first check lead to one action, since each later tap is within
        // 1000 ms of the one before.
        v.setTag(R.id.rc_debounceClick_last_timestamp, now);
        if (last == null || Math.abs(now - last) > 1000) {
            // List positions include header rows; with one header, list position 3 maps to adapter
            // row 2, and results out of range, such as a header tap, are ignored.
            position = position - listView.getHeaderViewsCount();
            if (position < 0 || position >= mConversationListAdapter.getCount()) return;
            final UIConversation uiConversation = mConversationListAdapter.getItem(position);
            Conversation.ConversationType conversationType = uiConversation.getConversationType();
            // When the base class reports this type as gathered, its sub-conversation list is
            // opened instead of a single chat.
            if (getGatherState(conversationType)) {
                RongIM.getInstance().startSubConversationList(getActivity(), conversationType);
            } else if (RongContext.getInstance().getConversationListBehaviorListener() == null ||
                    !RongContext.getInstance().getConversationListBehaviorListener().onConversationClick(getActivity(), v, uiConversation)) {
                // Reached only when no behavior listener is set or the listener returns false; the
                // unread count is cleared locally before navigating.
                uiConversation.setUnReadMessageCount(0);
                // Recent-visitor rows open a routed visitor list, template, VIP and image-template
                // rows only show a toast, and any other row opens a chat through the module if one
                // was set.
                if (uiConversation.getMessageContent() instanceof RecentVisitorMessage)
                    RouterUtil.openActivityByRouter(getContext(), "duochat://chat/recent_visitor_list_activity?joinType=1");
                else if (uiConversation.getMessageContent() instanceof TemplateMessage || uiConversation.getMessageContent() instanceof VipMessage || uiConversation.getMessageContent() instanceof ImgTemplateMessage) {
                    ToastUtil.showToast("去消息列表可打开查看");
                } else if (iMatchChatModule != null) {
                    iMatchChatModule.gotoChatConversation(uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle(), uiConversation.getConversationType().getName());
                }
            }
        }
    }

    @Override
    public void onPortraitItemClick(View v, UIConversation uiConversation) {
        if (AppCommon.isFastDoubleDialogClick("startChat", 800)) {
            return;
        }
        // Portrait taps on rows holding this message type are ignored entirely.
        if (uiConversation.getMessageContent() instanceof UnReplySeventyTwoMessage) {
            return;
        }
        if (uiConversation.getMessageContent() instanceof TemplateMessage || uiConversation.getMessageContent() instanceof VipMessage || uiConversation.getMessageContent() instanceof ImgTemplateMessage) {
            ToastUtil.showToast("去消息列表可打开查看");
        } else if (iMatchChatModule != null) {
            iMatchChatModule.gotoChatConversation(uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle(), uiConversation.getConversationType().getName());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onEventMainThread(Message message) {
        // Alert messages are dropped before the base class sees them, so they never update the
        // list.
        if (message != null && message.getContent() != null && message.getContent() instanceof AlertMessage) {
            return;
        }
        super.onEventMainThread(message);
        // With the un-reply feature on and a non-empty target, the message is passed to
        // removeCacheOneMessage, and the list is rebuilt only when that call returns true.
        if (ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply() && message != null && !TextUtils.isEmpty(message.getTargetId()) && ChatUnReplySeventyTwoManager.getInstance().removeCacheOneMessage(true, message.getTargetId(), message.getContent())) {
            refreshList();
        }
    }

    @Override
    public void onEventMainThread(Event.ConversationRemoveEvent event) {
        super.onEventMainThread(event);
        if (ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply()) {
            // Passes null content for the removed target; the result is not checked and no refresh
            // follows here.
            ChatUnReplySeventyTwoManager.getInstance().removeCacheOneMessage(true, event.getTargetId(), null);
        }
    }

    @Override
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        super.onEventMainThread(event);
        // Same cache pruning and conditional rebuild as for a plain message event, applied to the
        // message the receive event carries.
        if (ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply() && event.getMessage() != null && !TextUtils.isEmpty(event.getMessage().getTargetId()) && ChatUnReplySeventyTwoManager.getInstance().removeCacheOneMessage(true, event.getMessage().getTargetId(), event.getMessage().getContent())) {
            refreshList();
        }
    }

    /**
     * Both subscribers only notify the adapter, which redraws rows and, through the observer,
     * re-checks the empty state, unlike refreshList, which rebuilds the data.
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
     * Only notifies the adapter of a change; no rows are removed here.
     */
    public void clear() {
        if (mConversationListAdapter != null) {
            mConversationListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoad() {
        // Loading more is skipped once the fragment is detached or before onCreateView has found
        // the refresh layout.
        if (getActivity() == null || refreshLayout == null) return;
        super.onLoad();
    }
}
