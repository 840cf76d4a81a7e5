/*
 * Shows the private-chat conversation list on top of the IM kit's ConversationListFragment, adding
 * a white empty-state view and routing taps by the type of each row's latest message. The root
 * view is built once and reused. The first onCreateView registers with EventBus, creates the
 * presenter and checks whether any private conversation exists. Later calls only detach the cached
 * view from its old parent. The adapter passed to setAdapter is kept, and its data-change callback
 * drives the empty view. Incoming, removed and failed-send message events go through the parent
 * handlers and also update the unreplied-message cache, refreshing the list when that cache
 * reports a change.
 */
package com.melrivel.match.livekit.common.component.chat.fragment;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.im.message.AlertMessage;
import com.garsatix.manager.im.message.ImgTemplateMessage;
import com.garsatix.manager.im.message.RecentVisitorMessage;
import com.garsatix.manager.im.message.TemplateMessage;
import com.garsatix.manager.im.message.UnReplySeventyTwoMessage;
import com.garsatix.manager.im.message.VipMessage;
import com.garsatix.manager.im.unreply.ChatUnReplySeventyTwoManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.mediator.centercall.chat.FocusEvent;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.event.IMConversionRefreshEvent;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.chat.adapter.MatchConversationListAdapterEx;
import com.melrivel.match.livekit.common.component.chat.iview.IMatchChatListView;
import com.melrivel.match.livekit.common.component.chat.iview.IMatchChatModule;
import com.melrivel.match.livekit.common.component.chat.presenter.MatchChatListPresenter;

import io.rong.common.RLog;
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

/**
 * Acts as the presenter's view; the presenter callbacks overridden here (loading, error, focus
 * list) have empty bodies, so presenter results do not change this screen.
 */
public class MatchChatListFragment extends ConversationListFragment implements IMatchChatListView {

    /**
     * Set only in setAdapter, and only when the adapter is the Ex subclass; until then it is null,
     * which is why most uses check it first.
     */
    private MatchConversationListAdapterEx mConversationListAdapter;
    private MatchChatListPresenter mChatListPresenter;
    /**
     * Empty-state view laid over the list inside rc_content; refreshEmptyState shows or hides it,
     * and getFirstConversation can also show it.
     */
    private EmptyDefaultView mAllEmptyView;
    private RelativeLayout mContentView;
    private RongSwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Cached root view; once non-null, it marks that one-time setup in onCreateView has already
     * run.
     */
    private View mRootView;

    /**
     * Lets the parent's onViewCreated run only once, matching the single root view returned by
     * every onCreateView call.
     */
    private boolean isLoad = false;

    private IMatchChatModule iMatchChatModule;

    public void setIMatchChatModule(IMatchChatModule iMatchChatModule) {
        this.iMatchChatModule = iMatchChatModule;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Later creations reuse the same root view, so the parent's view setup is skipped for
        // them.
        if (isLoad){
            return;
        }
        isLoad = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mRootView == null) {

            // Registered once, together with the root view; onDestroy undoes it.
            EventBus.getDefault().register(this);

            mChatListPresenter = new MatchChatListPresenter();
            mChatListPresenter.setIView(this);

            // The parent inflates the layout; the ids rc_content, rc_list and rc_refresh looked up
            // below come from it.
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
            mRootView.setBackgroundColor(Color.WHITE);
            mContentView = (RelativeLayout) mRootView.findViewById(R.id.rc_content);
            listView = (ListView) findViewById(mRootView, R.id.rc_list);
            refreshLayout = (RongSwipeRefreshLayout) mRootView.findViewById(R.id.rc_refresh);

            mAllEmptyView = new EmptyDefaultView(getContext());
            mAllEmptyView.setRoomViewColor(Color.parseColor("#FFFFFFFF"));
            mAllEmptyView.showEmpty(1, "还没有消息哦");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mAllEmptyView.setLayoutParams(params);
            // Added as the last child of the RelativeLayout, so it is drawn above the list and
            // covers it while visible.
            mContentView.addView(mAllEmptyView);
            mContentView.setBackgroundColor(Color.WHITE);

            // This local shadows the field; both refer to the same rc_list view.
            ListView listView = (ListView) mRootView.findViewById(R.id.rc_list);
            listView.setBackgroundColor(Color.WHITE);

            mChatListPresenter.fetchFocusActiveList();

            // Checks whether any private conversation exists, so the empty view can be shown
            // before the adapter has data.
            getFirstConversation(new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE});

            // Only notifies when setAdapter has already supplied the Ex adapter; otherwise the
            // field is still null here.
            if (mConversationListAdapter != null) {
                mConversationListAdapter.notifyDataSetChanged();
            }

        } else {
            // On later calls the cached view may still be attached to the previous container, and
            // Android throws if a view that already has a parent is added again, so it is detached
            // first.
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            if (viewGroup != null) viewGroup.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void setAdapter(ConversationListAdapter adapter) {
        super.setAdapter(adapter);
        // Only the Ex adapter gets the observer and the click listener; with any other adapter the
        // field stays null and onItemClick falls back to the parent.
        if (adapter instanceof MatchConversationListAdapterEx) {
            // The observer fires on each notifyDataSetChanged, so every list refresh also updates
            // the empty view.
            mConversationListAdapter = (MatchConversationListAdapterEx) adapter;
            // 监听器
            mConversationListAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    // 数据变化时刷新 UI
                    refreshEmptyState();
                }
            });
            // Routing order: recent-visitor rows open the visitor list through the router,
            // unreplied rows go to the host's unreplied list, template, VIP and image-template
            // rows only show a toast, and any other row opens its conversation using target id,
            // title and type name.
            mConversationListAdapter.setOnItemClickListener(new MatchConversationListAdapterEx.OnItemClickListener() {
                @Override
                public void onItemClick(View v, UIConversation uiConversation) {

                    if (uiConversation.getMessageContent() instanceof RecentVisitorMessage){
                        RouterUtil.openActivityByRouter(getContext(), "duochat://chat/recent_visitor_list_activity?joinType=1");
                    }else if (uiConversation.getMessageContent() instanceof UnReplySeventyTwoMessage){
                        if (iMatchChatModule != null){
                            iMatchChatModule.gotoChatUnReplyList();
                        }
                    }else if (uiConversation.getMessageContent() instanceof TemplateMessage ||
                            uiConversation.getMessageContent() instanceof VipMessage ||
                            uiConversation.getMessageContent() instanceof ImgTemplateMessage){
                        ToastUtil.showToast("去消息列表可打开查看");
                    }else{
                        if (iMatchChatModule != null) {
                            iMatchChatModule.gotoChatConversation(uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle(), uiConversation.getConversationType().getName());
                        }
                    }

                }
            });
        }
    }

    /**
     * Portrait taps use the same routing as row taps; a change to one branch must be copied to the
     * row listener in setAdapter and to onItemClick.
     */
    @Override
    public void onPortraitItemClick(View v, UIConversation uiConversation) {

        if (uiConversation.getMessageContent() instanceof RecentVisitorMessage){
            RouterUtil.openActivityByRouter(getContext(), "duochat://chat/recent_visitor_list_activity?joinType=1");
        }else if (uiConversation.getMessageContent() instanceof UnReplySeventyTwoMessage){
            if (iMatchChatModule != null){
                iMatchChatModule.gotoChatUnReplyList();
            }
        }else if (uiConversation.getMessageContent() instanceof TemplateMessage ||
                uiConversation.getMessageContent() instanceof VipMessage ||
                uiConversation.getMessageContent() instanceof ImgTemplateMessage){
            ToastUtil.showToast("去消息列表可打开查看");
        }else{
            if (iMatchChatModule != null) {
                iMatchChatModule.gotoChatConversation(uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle(), uiConversation.getConversationType().getName());
            }
        }

    }

    /**
     * Loading and error callbacks from the presenter have no UI on this screen.
     */
    @Override
    public void showDialogLoading(String loadingMsg) {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showNetError(String msg, int code) {

    }

    /**
     * The focus list result is ignored, so the fetches made at creation and on FocusEvent do not
     * change this view.
     */
    @Override
    public void onRefreshFocusActiveList(List<UserListDataBean> bean) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Two debounce gates apply: a shared 800 ms gate keyed "startChat", then a 1000 ms gate
        // per row view stored in the view's tag.
        if (!AppCommon.isFastDoubleDialogClick("startChat", 800)) {

            // Before the list view and Ex adapter are known, the parent handles the click.
            if (listView == null || mConversationListAdapter == null) {
                super.onItemClick(parent, view, position, id);
                return;
            }

            // The tag holds the time of the previous tap on this row view, and it is overwritten
            // even when the tap is rejected. Example: taps at 0, 600 and 1400 ms that pass the
            // first gate: the first opens, the second is rejected (600 ms), and the third is also
            // rejected because it is measured from 600 (800 ms).
            Long lastClickTime = (Long) view.getTag(R.id.rc_debounceClick_last_timestamp);
            long nowTime = SystemClock.uptimeMillis();
            view.setTag(R.id.rc_debounceClick_last_timestamp, nowTime);

            // A null stamp means the first tap on this row view; ListView reuses row views, so the
            // stamp belongs to the view, not to the conversation.
            if (lastClickTime == null || Math.abs(nowTime - lastClickTime) > 1000) {
                // 计算实际 item 索引（考虑头部）
                int headerCount = listView.getHeaderViewsCount();
                // The click position counts header views. With one header, position 3 is adapter
                // item 2. The range check below drops taps on headers (negative) and on positions
                // past the adapter's count.
                int actualPosition = position - headerCount;

                if (actualPosition >= 0 && actualPosition < mConversationListAdapter.getCount()) {
                    UIConversation uiConversation = mConversationListAdapter.getItem(actualPosition);

                    Conversation.ConversationType conversationType = uiConversation.getConversationType();

                    if (uiConversation.getMessageContent() instanceof RecentVisitorMessage){
                        RouterUtil.openActivityByRouter(getContext(), "duochat://chat/recent_visitor_list_activity?joinType=1");
                    }else if (uiConversation.getMessageContent() instanceof UnReplySeventyTwoMessage){
                        if (iMatchChatModule != null){
                            iMatchChatModule.gotoChatUnReplyList();
                        }
                    }else if (uiConversation.getMessageContent() instanceof TemplateMessage ||
                            uiConversation.getMessageContent() instanceof VipMessage ||
                            uiConversation.getMessageContent() instanceof ImgTemplateMessage){
                        ToastUtil.showToast("去消息列表可打开查看");
                    }else{
                        if (iMatchChatModule != null) {
                            iMatchChatModule.gotoChatConversation(uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle(), uiConversation.getConversationType().getName());
                        }
                    }

                }
            }

        }

    }

    /**
     * Besides external callers, this runs after each conversation list load and whenever the
     * unreplied cache reports a change.
     */
    public void refreshList(){
        if (mConversationListAdapter != null){
            mConversationListAdapter.changeDataAndRefresh();
        }
    }

    /**
     * Wraps the caller's callback so the adapter refresh runs after the caller has seen the
     * result; errors are only forwarded, with no refresh, and a null callback is tolerated.
     */
    @Override
    public void getConversationList(Conversation.ConversationType[] types, IHistoryDataResultCallback<List<Conversation>> callback, boolean small) {
        super.getConversationList(types, new IHistoryDataResultCallback<List<Conversation>>() {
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
        }, small);
    }

    /**
     * Asks for one conversation of the given types starting at timestamp 0. The result is only
     * used to show the empty view, never to hide it, and errors leave the view unchanged.
     */
    public void getFirstConversation(Conversation.ConversationType[] type) {

        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {

                List<Conversation> resultVector = new ArrayList<>();

                // A null result counts as no conversations.
                if (conversations == null) {
                    mAllEmptyView.setVisibility(View.VISIBLE);
                    return;
                }

                for (Conversation conversation : conversations) {
                    if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())) {
                        resultVector.add(conversation);
                    }
                }

                // Example: the page returns one conversation that shouldFilterConversation
                // rejects; resultVector stays empty and the empty view is shown even though the
                // raw result was not empty.
                if (resultVector.size() == 0){
                    mAllEmptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, 0, 1, type);
    }

    /**
     * 刷新 UI
     */
    private void refreshEmptyState() {
        // Visible only when the adapter exists and holds zero items; with no adapter yet, the view
        // is hidden.
        if (mAllEmptyView != null) {
            if (mConversationListAdapter != null && mConversationListAdapter.getCount() == 0) {
                mAllEmptyView.setVisibility(View.VISIBLE);
            } else {
                mAllEmptyView.setVisibility(View.GONE);
            }
        }
    }

    //关注变化
    @Subscriber(tag = "FocusEvent")
    void refreshList(FocusEvent event) {
        // Re-fetches the presenter data when a FocusEvent arrives.
        mChatListPresenter.fetchFocusActiveList();
    }


    /**
     * Redraws the existing rows without reloading conversations.
     */
    @Subscriber(tag = "IMConversionRefreshEvent")
    private void refreshList(IMConversionRefreshEvent message){
        if (mConversationListAdapter != null){
            mConversationListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the registration made on the first onCreateView.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onEventMainThread(Message message) {

        // AlertMessage events return before super, so they reach neither the parent's list
        // handling nor the unreplied cache.
        if (message != null && message.getContent() != null && message.getContent() instanceof AlertMessage) {
            return;
        }

        super.onEventMainThread(message);

        // Only when the unreplied feature is on and the message has a target id; the cache call's
        // boolean result decides whether the list is refreshed.
        if (ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply()
                && message != null
                && !TextUtils.isEmpty(message.getTargetId())){
            boolean isRefresh = ChatUnReplySeventyTwoManager.getInstance().removeCacheOneMessage(false, message.getTargetId(), message.getContent());
            Log.e("onEventMainThread===", "刷新列表：" + isRefresh);
            if (isRefresh){
                refreshList();
            }
        }

    }

    @Override
    public void onEventMainThread(Event.ConversationRemoveEvent event) {
        super.onEventMainThread(event);

        if (ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply()){

            // Removal events pass no content, and the cache result is ignored here, so no list
            // refresh follows.
            ChatUnReplySeventyTwoManager.getInstance().removeCacheOneMessage(false, event.getTargetId(), null);

        }

    }

    @Override
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        super.onEventMainThread(event);

        if (ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply()
                && event.getMessage() != null
                && !TextUtils.isEmpty(event.getMessage().getTargetId())){
            // Unlike the Message handler, the cache result is ignored here and no refresh is
            // triggered.
            ChatUnReplySeventyTwoManager.getInstance().removeCacheOneMessage(false, event.getMessage().getTargetId(), event.getMessage().getContent());
        }

    }

    @Override
    public void onEventMainThread(Event.OnMessageSendErrorEvent event) {

        super.onEventMainThread(event);
        // Events without a valid message are dropped with a log.
        if (event == null) {
            return;
        }
        if (!isValidMessage(event.getMessage())) {
            RLog.e(TAG, "ignore the sendErrorEvent as the message of this event is invalid.");
            return;
        }

        int position = -1;
        Message newMessage = event.getMessage();
        Conversation.ConversationType type = newMessage.getConversationType();
        String targetId = newMessage.getTargetId();
        // Only private conversations are updated. In gathered mode the single gathered row for the
        // type is used; otherwise the row is found by target id. A negative position leaves the
        // list unchanged.
        if (type == Conversation.ConversationType.PRIVATE) {
            boolean isGather = this.getGatherState(type);
            if (isGather) {
                position = mConversationListAdapter.findGatheredItem(type);
            } else {
                position = mConversationListAdapter.findPosition(type, targetId);
            }
            if (position >= 0) {
                UIConversation conversation = mConversationListAdapter.getItem(position);
                // The message is marked failed before the row is updated, so the row shows the
                // failed state; the notify that follows also reaches the empty-state observer.
                newMessage.setSentStatus(Message.SentStatus.FAILED);
                conversation.updateConversation(getContext(), newMessage, isGather);
                mConversationListAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Valid means non-null, with a conversation type, a non-empty target id and a non-empty object
     * name.
     */
    private boolean isValidMessage(Message message) {
        return message != null && message.getConversationType() != null && !TextUtils.isEmpty(message.getTargetId()) && !TextUtils.isEmpty(message.getObjectName());
    }

    /**
     * Only notifies the adapter; no items are removed here.
     */
    public void clear() {
        if (this.mConversationListAdapter != null) {
            this.mConversationListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoad() {
        // The parent's load is skipped when the fragment has no activity or before onCreateView
        // has found the refresh layout.
        if (getActivity() != null && refreshLayout != null) {
            super.onLoad();
        }
    }
}
