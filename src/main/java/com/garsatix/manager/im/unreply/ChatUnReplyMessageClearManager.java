/*
 * Clears every conversation that the 72-hour manager currently has cached as unreplied.
 * deleteMessage resets the state and fetches conversations page by page, collecting matches into
 * cacheConversations across all pages before any deletion starts. Once the last page arrives,
 * deleteOneMessage walks that list by index, and each conversation's asynchronous delete chain
 * advances the index and calls deleteOneMessage again, so conversations are handled strictly one
 * after another. The listener hears when loading starts, when the walk ends and when a page fetch
 * fails.
 */
package com.garsatix.manager.im.unreply;

import com.garsatix.manager.im.message.RecentVisitorMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ChatUnReplyMessageClearManager {


	/**
	 * Conversations to delete; messageAllCount is reset and incremented together with this list,
	 * so it always equals the list size.
	 */
	private List<Conversation> cacheConversations;

	private IChatUnReplyMessageClearManagerListener iMoreDeleteMessageLisenter;

	public ChatUnReplyMessageClearManager(IChatUnReplyMessageClearManagerListener iMoreDeleteMessageLisenter) {
		this.iMoreDeleteMessageLisenter = iMoreDeleteMessageLisenter;
	}


	private int messageAllCount = 0;

	/**
	 * Index of the next entry in cacheConversations to process; every delete outcome increments it
	 * before calling deleteOneMessage again.
	 */
	private int messageCurrentCount = 0;


	/**
	 * Page size for each fetch; a page shorter than this is taken as the last page.
	 */
	private int pageCount = 100;

	private int time = 0;

	/**
	 * messageCurrentCount is not reset here but when the first non-empty page arrives, which is
	 * before any deletion runs.
	 */
	public void deleteMessage() {
		if (iMoreDeleteMessageLisenter != null)
			iMoreDeleteMessageLisenter.onShowClearLoading();
		time = 0;
		messageAllCount = 0;
		cacheConversations = new ArrayList<>();
		getConversationList(time);
	}

	//////--------- 删除消息------------------
	private void getConversationList(final long timeStamp) {
		Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]{
				Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
				Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE, Conversation.ConversationType.SYSTEM};

		RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
			@Override
			public void onSuccess(List<Conversation> conversations) {
				if (conversations != null && conversations.size() > 0) {
					messageCurrentCount = 0;
					for (Conversation conversation : conversations) {
						if (ChatUnReplySeventyTwoManager.getInstance().isUnReplySeventyTwoMessage(conversation.getTargetId())) {
							cacheConversations.add(conversation);
							messageAllCount++;
						}
					}
					// A short page means collection is complete, so deletion begins over
					// everything gathered so far.
					if (conversations.size() < pageCount) {
						deleteOneMessage();
					} else {
						// The last conversation's sent time becomes the cursor for the next page,
						// but zero is the value used for the first request, so a zero time sends
						// the search backwards through the page via the index overload.
						if (conversations.get(conversations.size() - 1).getSentTime() == 0) {
							getConversationList(1,conversations);
						} else {
							getConversationList(conversations.get(conversations.size() - 1).getSentTime());
						}
					}
				} else {
					// An empty reply to the first request means there is nothing to clear; an
					// empty reply later means the previous full page was exactly the last one.
					if (timeStamp == 0) {
						if (iMoreDeleteMessageLisenter != null)
							iMoreDeleteMessageLisenter.onClearSuccess();
					} else {
						deleteOneMessage();
					}
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode e) {
				// Only page fetch failures reach onClearError; failures inside the delete chain
				// just skip to the next conversation.
				if (iMoreDeleteMessageLisenter != null)
					iMoreDeleteMessageLisenter.onClearError();
			}
		}, timeStamp, pageCount, conversationTypes);
	}

	/**
	 * Looks backwards from the end of a full page for a non-zero sent time: index 1 checks element
	 * size-2, index 2 checks size-3, and so on. Example: in a page of 100 where elements 99 and 98
	 * have time 0 and element 97 has 5000, the next page uses cursor 5000. Running past the first
	 * element falls back to the last element's time.
	 */
	private void getConversationList(int index,List<Conversation> conversations) {
		if((index+1)>conversations.size()){
			getConversationList(conversations.get(conversations.size() - 1).getSentTime());
		}else{
			if(conversations.get(conversations.size()-(index+1)).getSentTime()==0){
				getConversationList(index+1,conversations);
			}else{
				getConversationList(conversations.get(conversations.size()-(index+1)).getSentTime());
			}
		}
	}

	private void deleteOneMessage() {
		// Valid indexes are 0 to messageAllCount-1; past the end the clear is reported done, which
		// also covers a run that collected nothing.
		if (messageCurrentCount <= (messageAllCount - 1)) {
			Conversation conversation = cacheConversations.get(messageCurrentCount);

			// A conversation whose latest message is a RecentVisitorMessage is left untouched and
			// the walk moves on.
			if (conversation.getLatestMessage() != null && conversation.getLatestMessage() instanceof RecentVisitorMessage) {
				messageCurrentCount++;
				deleteOneMessage();
			}else{
				deleteMessageByConversationId(conversation.getConversationType(), conversation.getTargetId());
			}
		} else {
			if (iMoreDeleteMessageLisenter != null)
				iMoreDeleteMessageLisenter.onClearSuccess();
		}
	}

	/**
	 * Runs remote clean, local delete, unread reset and conversation removal in sequence, each
	 * step starting from the previous step's callback.
	 */
	private void deleteMessageByConversationId(final Conversation.ConversationType conversationType, final String targetId) {
		// Clears server history up to the current time; if that fails, local deletion is skipped
		// and the chain goes straight to clearing unread status.
		RongIMClient.getInstance().cleanRemoteHistoryMessages(conversationType, targetId, System.currentTimeMillis(), new RongIMClient.OperationCallback() {

			@Override
			public void onSuccess() {
				RongIM.getInstance().deleteMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean aBoolean) {
						RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
							@Override
							public void onSuccess(Boolean aBoolean) {
								removeConversation(targetId);
							}

							// A failure at this step moves on to the next conversation without
							// removing this one.
							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {
								messageCurrentCount++;
								deleteOneMessage();
							}
						});
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						messageCurrentCount++;
						deleteOneMessage();
					}
				});
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean aBoolean) {
						removeConversation(targetId);
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						messageCurrentCount++;
						deleteOneMessage();
					}
				});

			}
		});
	}

	/**
	 * Always removes with the PRIVATE type, whatever type the conversation had; success and
	 * failure both advance the index, so one failed removal does not stop the walk.
	 */
	private void removeConversation(String targetId) {
		RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean aBoolean) {
				messageCurrentCount++;
				deleteOneMessage();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				messageCurrentCount++;
				deleteOneMessage();
			}
		});
	}


	/**
	 * Callbacks are invoked from inside RongIM result callbacks, once per clear for
	 * onShowClearLoading and at most once for the outcome.
	 */
	public interface IChatUnReplyMessageClearManagerListener {

		void onShowClearLoading();

		void onClearSuccess();

		void onClearError();
	}
}
