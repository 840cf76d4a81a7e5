/*
 * Clears all chat data after the user confirms a dialog, reporting progress through
 * IMoreDeleteMessageLisenter. It first pages through the RongIM conversation list, 100 at a time,
 * keyed by a sent time from the previous page, and collects every page into cacheConversations. It
 * then deletes conversations one at a time, starting each deletion from the previous one's
 * callback and skipping those whose latest message is a RecentVisitorMessage. Finally, after a
 * delay, it removes the app's folder on external storage, posts a RedEvent, clears the
 * recent-dynamic cache and reports success. The fields are reset when a run starts and are shared
 * by all callbacks of that run.
 */
package com.lanvelor.module.setting.presenter;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.im.datamanager.dynamic.IMRecentDynamicManager;
import com.garsatix.manager.im.message.RecentVisitorMessage;
import com.garsatix.mediator.centercall.chat.RedEvent;
import com.melrivel.common.AppCommon;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoreDeleteMessage {

    private IMoreDeleteMessageLisenter iMoreDeleteMessageLisenter;
    /**
     * Every conversation fetched in this run, in page order; deletion walks it by index.
     */
    private List<Conversation> cacheConversations;
    /**
     * messageAllCount is the number of collected conversations, and messageCurrentCount is the
     * index of the next one to delete.
     */
    private int messageAllCount = 0;
    private int messageCurrentCount = 0;
    /**
     * Only ever 0 here; it is the timestamp of the first page request.
     */
    private int time = 0;
    /**
     * Page size. A page shorter than this is taken as the last one.
     */
    private int pageCount = 100;

    public MoreDeleteMessage(IMoreDeleteMessageLisenter _iMoreDeleteMessageLisenter) {
        iMoreDeleteMessageLisenter = _iMoreDeleteMessageLisenter;
    }

    /**
     * Nothing is cleared unless the user commits; cancel just closes the dialog.
     */
    public void deleteCache(Context context) {
        AppCommon.showNomalAlert(context, "提示", "此操作会清除所有聊天记录", true, new CustomDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(CustomDialog dialog) {
                dialog.dismiss();
                if (iMoreDeleteMessageLisenter != null) {
                    iMoreDeleteMessageLisenter.onShowClearLoading();
                }
                // The counters and the list are reset so that a second clear starts from an empty
                // collection.
                time = 0;
                messageAllCount = 0;
                cacheConversations = new ArrayList<>();
                getConversationList(time);
            }

            @Override
            public void onCancel(CustomDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void getConversationList(final long timeStamp) {
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE,
                Conversation.ConversationType.SYSTEM};
        AsyncBaseLogs.makeLog(getClass(), "开始清除缓存--->" + timeStamp);
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    AsyncBaseLogs.makeLog(getClass(), "清除缓存列表--->" + conversations.size());
                    // Resetting the index per page is harmless, because deletion starts only after
                    // the last page has been collected.
                    messageCurrentCount = 0;
                    messageAllCount += conversations.size();
                    cacheConversations.addAll(conversations);
                    // Example: pages of 100, 100 and 37 give three fetches and a messageAllCount
                    // of 237; the 37-item page starts deletion.
                    if (conversations.size() < pageCount) {
                        deleteOneMessage();
                    } else {
                        // Passing a sent time of 0 would repeat the first request, which also uses
                        // 0, so the helper looks further back for a nonzero time.
                        if (conversations.get(conversations.size() - 1).getSentTime() == 0) {
                            getConversationList(1, conversations);
                        } else {
                            getConversationList(conversations.get(conversations.size() - 1).getSentTime());
                        }
                    }
                } else {
                    // An empty page at timestamp 0 means there are no conversations, so only files
                    // are removed. An empty later page means the previous full page was the last,
                    // as with exactly 100 conversations.
                    if (timeStamp == 0) {
                        deleteSystemFile();
                    } else {
                        deleteOneMessage();
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // A page error skips message deletion entirely and goes straight to the file step,
                // leaving the collected conversations untouched.
                AsyncBaseLogs.makeLog(getClass(), "清除缓存失败：" + e.getValue() + "---" + e.getMessage());
                deleteSystemFile();
            }
        }, timeStamp, pageCount, conversationTypes);
    }

    /**
     * Walks backwards from the end of the page until it finds a conversation with a nonzero sent
     * time, then fetches the next page from that time. Example: with 100 items whose last two are
     * 0, index 2 checks item 98 (0), then index 3 checks item 97 (nonzero) and fetches from its
     * time. If every item is 0, it falls back to the last item's time.
     */
    private void getConversationList(int _index, List<Conversation> conversations) {
        int index = _index + 1;
        if (index > conversations.size()) {
            getConversationList(conversations.get(conversations.size() - 1).getSentTime());
        } else if (conversations.get(conversations.size() - index).getSentTime() == 0) {
            getConversationList(index, conversations);
        } else {
            getConversationList(conversations.get(conversations.size() - index).getSentTime());
        }
    }

    private void deleteOneMessage() {
        // True while some collected conversation is still unprocessed, that is, while index <
        // count.
        if (messageCurrentCount <= messageAllCount - 1) {
            final Conversation conversation = cacheConversations.get(messageCurrentCount);
            if (conversation.getLatestMessage() != null) {
                // Conversations whose latest message is a RecentVisitorMessage are kept; the index
                // advances and the next one is tried at once.
                if (conversation.getLatestMessage() instanceof RecentVisitorMessage) {
                    messageCurrentCount++;
                    deleteOneMessage();
                    return;
                }
            }
            deleteMessageByConversationId(conversation.getConversationType(), conversation.getTargetId());
        } else {
            deleteSystemFile();
        }
    }

    private void deleteMessageByConversationId(final Conversation.ConversationType conversationType, final String targetId) {
        // Three steps run in order: remote history up to now, local messages, then unread status.
        // Every callback, success or error, advances the index. An error skips the remaining steps
        // for that conversation, so one failing conversation does not halt the run.
        RongIMClient.getInstance().cleanRemoteHistoryMessages(conversationType, targetId, System.currentTimeMillis(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                RongIM.getInstance().deleteMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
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


    private void deleteSystemFile() {
        // The Handler uses the Looper of the calling thread. The 500 ms delay postpones both the
        // file cleanup and the listener call.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without a package name there is no folder to target, so the run reports an error
                // instead.
                if (BaseApplication.getInstance().getPackageName() != null) {
                    // The target is the folder named after the package at the root of external
                    // storage.
                    File file = new File(Environment.getExternalStorageDirectory(), BaseApplication.getInstance().getPackageName());
                    deleteFile(file);
                    // After the files are removed, a RedEvent is posted and the recent-dynamic
                    // cache is cleared before the listener is told of success.
                    EventBusUtil.postEventByEventBus(new RedEvent(), "RedEvent");
                    IMRecentDynamicManager.getInstance().deleteAllCacheAndDisk();
                    if (iMoreDeleteMessageLisenter != null) {
                        iMoreDeleteMessageLisenter.onClearSuccess();
                    }
                } else {
                    ToastUtil.showToast("清除失败，请再次尝试");
                    if (iMoreDeleteMessageLisenter != null) {
                        iMoreDeleteMessageLisenter.onClearError();
                    }
                }
            }
        }, 500);

    }

    /**
     * Deletes depth-first, so each directory is emptied before its own delete. listFiles returns
     * null on an I/O error, which is treated like an empty folder. The return values of delete are
     * ignored, so failures are silent.
     */
    private void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (File childFile : childFiles) {
                deleteFile(childFile);
            }
            file.delete();
        }
    }

    /**
     * onShowClearLoading fires when the user commits; the run ends with onClearSuccess or
     * onClearError from the file step.
     */
    public interface IMoreDeleteMessageLisenter {
        void onShowClearLoading();

        void onClearSuccess();

        void onClearError();
    }
}
