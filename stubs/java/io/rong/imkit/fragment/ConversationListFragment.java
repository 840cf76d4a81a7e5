// Stand-in for the IM kit's conversation list screen (io.rong.imkit.fragment.ConversationListFragment):
// lists the conversations of the types that its URI names
// (rong://<package>/conversationlist?private=false&group=true: true gathers a type into one row;
// without a URI, all types), newest first, and reloads when a message is sent, inserted or received
// and when a conversation is removed, read, put on top or its user/group info changes (events on
// the kit's event bus). A tap opens the conversation (RongIM.startConversation).
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.RongSwipeRefreshLayout;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * This stub fetches every listed conversation in one RongIMClient call and refetches the whole
 * list on each kit event and on pull-to-load, whereas the kit's fragment loads its list in pages.
 */
public class ConversationListFragment extends UriFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ConversationListAdapter.OnPortraitItemClick,
        RongSwipeRefreshLayout.OnLoadListener {
    protected static final String TAG = "ConversationListFragment";
    private ConversationListAdapter adapter;
    private ListView listView;
    private RongSwipeRefreshLayout refreshLayout;
    private View emptyView;
    /** The listed types, each with whether it is gathered into one row. */
    private final Map<Conversation.ConversationType, Boolean> types = new LinkedHashMap<>();

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
            adapter.setOnPortraitItemClick(this);
        }
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    /** Header views put above the list. */
    protected List<View> onAddHeaderView() {
        return new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
        listView = view.findViewById(R.id.rc_list);
        refreshLayout = view.findViewById(R.id.rc_refresh);
        emptyView = view.findViewById(R.id.rc_conversation_list_empty_layout);
        refreshLayout.setOnLoadListener(this);
        for (View header : onAddHeaderView()) {
            listView.addHeaderView(header);
        }
        if (adapter == null) {
            adapter = onResolveAdapter(getActivity());
        }
        listView.setAdapter(adapter);
        adapter.setOnPortraitItemClick(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        return view;
    }

    @Override
    protected void initFragment(Uri uri) {
        types.clear();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            String gather = uri == null ? "false" : uri.getQueryParameter(type.getName());
            if (gather != null) {
                types.put(type, "true".equals(gather));
            }
        }
        load();
    }

    public boolean getGatherState(Conversation.ConversationType type) {
        Boolean gather = types.get(type);
        return gather != null && gather;
    }

    /** Hides the conversations whose type this list does not show. */
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        return !types.containsKey(type);
    }

    private void load() {
        if (listView == null) {
            return;
        }
        getConversationList(types.keySet().toArray(new Conversation.ConversationType[0]),
                new IHistoryDataResultCallback<List<Conversation>>() {
                    @Override
                    public void onResult(List<Conversation> data) {
                        show(data);
                    }

                    @Override
                    public void onError() {
                        if (refreshLayout != null) {
                            refreshLayout.setLoadMoreFinish(false);
                        }
                    }
                }, false);
    }

    /** Fills the adapter with the conversations, one row per gathered type. */
    private void show(List<Conversation> data) {
        if (adapter == null || getActivity() == null) {
            return;
        }
        adapter.clear();
        Map<Conversation.ConversationType, UIConversation> gathered = new LinkedHashMap<>();
        for (Conversation conversation : data) {
            if (shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())) {
                continue;
            }
            UIConversation row = gathered.get(conversation.getConversationType());
            if (row != null) {
                row.setUnReadMessageCount(row.getUnReadMessageCount() + conversation.getUnreadMessageCount());
                continue;
            }
            row = UIConversation.obtain(conversation);
            if (getGatherState(conversation.getConversationType())) {
                gathered.put(conversation.getConversationType(), row);
            }
            adapter.add(row);
        }
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setLoadMoreFinish(false);
        }
    }

    /** Loads the conversations of the types (all of them at once: there is no further page). */
    public void getConversationList(Conversation.ConversationType[] conversationTypes,
                                    final IHistoryDataResultCallback<List<Conversation>> callback, boolean isLoadMore) {
        RongIMClient.ResultCallback<List<Conversation>> result = new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (callback != null) {
                    callback.onResult(conversations);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError();
                }
            }
        };
        if (isLoadMore) {
            result.onSuccess(new ArrayList<Conversation>());
        } else {
            RongIMClient.getInstance().getConversationList(result, conversationTypes);
        }
    }

    @Override
    public void onLoad() {
        // Pull-to-load here runs the same full reload with isLoadMore false, so the list is
        // refetched from the start instead of being extended by a further page as in the kit.
        load();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - listView.getHeaderViewsCount();
        if (index < 0 || index >= adapter.getCount()) {
            return;
        }
        UIConversation conversation = adapter.getItem(index);
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
        if (listener != null && listener.onConversationClick(getActivity(), view, conversation)) {
            return;
        }
        if (getGatherState(conversation.getConversationType())) {
            RongIM.getInstance().startSubConversationList(getActivity(), conversation.getConversationType());
        } else {
            conversation.setUnReadMessageCount(0);
            RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                    conversation.getConversationTargetId(), conversation.getUIConversationTitle());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - listView.getHeaderViewsCount();
        if (index < 0 || index >= adapter.getCount()) {
            return false;
        }
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
        return listener != null && listener.onConversationLongClick(getActivity(), view, adapter.getItem(index));
    }

    @Override
    public void onPortraitItemClick(View v, UIConversation data) {
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
        if (listener == null || !listener.onConversationPortraitClick(getActivity(), data.getConversationType(),
                data.getConversationTargetId())) {
            onItemClick(listView, v, adapter.findPosition(data.getConversationType(),
                    data.getConversationTargetId()) + listView.getHeaderViewsCount(), 0);
        }
    }

    // ---- the kit's events ----

    public void onEventMainThread(Message message) {
        load();
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        load();
    }

    public void onEventMainThread(Event.OnMessageSendErrorEvent event) {
        load();
    }

    public void onEventMainThread(Event.ConversationRemoveEvent event) {
        load();
    }

    public void onEventMainThread(Event.ConversationUnreadEvent event) {
        load();
    }

    public void onEventMainThread(Event.ConversationTopEvent event) {
        load();
    }

    public void onEventMainThread(UserInfo userInfo) {
        load();
    }

    public void onEventMainThread(Group group) {
        load();
    }

    @Override
    public void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }
}
