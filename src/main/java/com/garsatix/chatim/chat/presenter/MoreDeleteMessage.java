/*
 * Clears chat history held by the RongIM SDK in one of two modes, chosen by isClear: deleteCache
 * (false) and deleteAllMsg (true). After the user confirms, conversations are fetched page by page
 * and appended to cacheConversations. Each newly fetched conversation is then cleared in turn
 * through chained callbacks: remote history, then local messages, then unread status. time,
 * messageAllCount and cacheConversations are shared by all these async steps and are reset when a
 * run starts, so a second run begun early would disturb the first. When the pages run out, cache
 * mode deletes the app's external folder and caches, while full mode clears every conversation.
 * Each ending reports once through the listener.
 */
package com.garsatix.chatim.chat.presenter;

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
import com.garsatix.manager.im.unreply.ChatUnReplySeventyTwoManager;
import com.garsatix.mediator.centercall.chat.RedEvent;
import com.melrivel.common.AppCommon;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoreDeleteMessage
{
    /**
     * Total number of conversations fetched so far in this run, which is also the size of
     * cacheConversations.
     */
    private int messageAllCount = 0;
    private int messageCurrentCount = 0;//当前删除的会话下标
    /**
     * Sent time used to request the next page. A value above 0 means another page is fetched; 0 or
     * -1 ends paging.
     */
    private long  time = 0;
    /**
     * Page size sent to the SDK. A page shorter than this is treated as the last one.
     */
    private int pageCount = 100;
    private List<Conversation> cacheConversations;
    private IMoreDeleteMessageLisenter iMoreDeleteMessageLisenter;

    public MoreDeleteMessage(IMoreDeleteMessageLisenter iMoreDeleteMessageLisenter){
        this.iMoreDeleteMessageLisenter = iMoreDeleteMessageLisenter;
    }

    public void deleteCache(final Context context) {
        AppCommon.showNomalAlert(context, "提示", "此操作会清除所有聊天记录", true, new CustomDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(CustomDialog dialog) {
                dialog.dismiss();
                if (iMoreDeleteMessageLisenter != null) {
                    iMoreDeleteMessageLisenter.onShowClearLoading();
                }
                // The counters and cache are reset before the first page; time 0 asks for the
                // newest page.
                time = 0;
                messageAllCount = 0;
                cacheConversations = new ArrayList<>();
                getConversationList(time, false);
            }

            @Override
            public void onCancel(CustomDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void getConversationList(final long timeStamp, final boolean isClear) {
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE, Conversation.ConversationType.SYSTEM};
        // Logs the run type and the page timestamp before each page request.
        AsyncBaseLogs.makeLog(getClass(), "开始" + (isClear ? "删除所有消息" : "开始清除缓存") + "--->" + timeStamp);
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    AsyncBaseLogs.makeLog(getClass(), (isClear ? "删除消息列表" : "清除缓存列表") + "--->" + conversations.size());
                    // Moves the cursor to the first item of the new page. For example, on the
                    // second full page the cursor becomes 100 and the total becomes 200, so
                    // indices 100 to 199 are processed.
                    messageCurrentCount = messageAllCount;
                    messageAllCount += conversations.size();
                    cacheConversations.addAll(conversations);
                    // Example: 250 conversations give pages of 100, 100 and 50. The 50-item page
                    // sets time to -1, so after indices 200 to 249 the run ends.
                    if (conversations.size() < pageCount) {
                        time = -1;
                        deleteOneMessage(isClear);
                    } else {
                        // A last item with sentTime 0 can't serve as the next page's anchor, so
                        // the helper scans backward for a usable time.
                        if (conversations.get(conversations.size() - 1).getSentTime() == 0) {
                            getConversationList(1, conversations, isClear);
                        } else {
                            time = conversations.get(conversations.size() - 1).getSentTime();
                            deleteOneMessage(isClear);
                        }
                    }
                } else {
                    // An empty first page means there is nothing to delete. Full mode reports
                    // success at once, skipping clearConversations, and cache mode goes straight
                    // to file cleanup.
                    if (timeStamp == 0) {
                        if (isClear) {
                            if (iMoreDeleteMessageLisenter != null) {
                                iMoreDeleteMessageLisenter.onClearSuccess();
                            }
                        } else {
                            deleteSystemFile();
                        }

                    } else {
                        // An empty later page ends paging; the cursor already equals the total, so
                        // deleteOneMessage goes straight to the final step.
                        time = -1;
                        deleteOneMessage(isClear);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // A failed page fetch ends full mode with an error, while cache mode still goes on
                // to file cleanup.
                if (isClear) {
                    AsyncBaseLogs.makeLog(getClass(), "删除所有消息失败：" + e.getValue() + "---" + e.getMessage());
                    if (iMoreDeleteMessageLisenter != null) {
                        iMoreDeleteMessageLisenter.onClearError();
                    }
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "清除缓存失败：" + e.getValue() + "---" + e.getMessage());
                    deleteSystemFile();
                }
            }
        }, timeStamp, pageCount, conversationTypes);
    }

    /**
     * 从列表末尾向前查找第一个发送时间不为0的会话，作为下一页的起始时间
     */
    private void getConversationList(int i, List<Conversation> conversations, boolean isClear) {
        // Starts at 1 and is pre-incremented, so the first item checked is the second to last
        // (index size-2).
        i++;
        // When every item has sentTime 0, i passes the list size and time takes the last item's 0,
        // so deleteOneMessage ends paging instead of fetching again.
        if (i > conversations.size()) {
            time = conversations.get(conversations.size() - 1).getSentTime();
            deleteOneMessage(isClear);
        } else {
            if (conversations.get(conversations.size() - i).getSentTime() == 0) {
                getConversationList(i, conversations, isClear);
            } else {
                time = conversations.get(conversations.size() - i).getSentTime();
                deleteOneMessage(isClear);
            }
        }
    }

    private void deleteOneMessage(boolean isClear) {
        // True while the cursor still points into cacheConversations.
        if (messageCurrentCount <= messageAllCount - 1) {
            final Conversation conversation = cacheConversations.get(messageCurrentCount);
            // Conversations whose latest message is a RecentVisitorMessage are skipped and never
            // cleared one by one; the cursor simply advances.
            if (conversation.getLatestMessage() != null && conversation.getLatestMessage() instanceof RecentVisitorMessage) {
                messageCurrentCount++;
                deleteOneMessage(isClear);
            } else {
                deleteMessageByConversationId(conversation.getConversationType(), conversation.getTargetId(), isClear);
            }
        } else {
            // Once the cached conversations are done, a positive time fetches the next page.
            // Otherwise the mode's final step runs.
            if (time > 0) {
                getConversationList(time, isClear);
            } else {
                if (isClear) {
                    deleteAllConversion();
                } else {
                    deleteSystemFile();
                }
            }
        }
    }

    /**
     * 通过会话类型和targetId删除本地和远程服务器会话消息
     */
    private void deleteMessageByConversationId(final Conversation.ConversationType conversationType, final String targetId, final boolean isClear) {
        // Clears server history up to the current time, then local messages, then unread status.
        // Each step runs only after the previous one succeeds.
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
                                deleteOneMessage(isClear);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                // Every error branch still advances the cursor, so one failing
                                // conversation never stalls the run; it just stays uncleared.
                                messageCurrentCount++;
                                deleteOneMessage(isClear);
                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        messageCurrentCount++;
                        deleteOneMessage(isClear);
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                messageCurrentCount++;
                deleteOneMessage(isClear);
            }
        });
    }

    /**
     * 延迟删除本地缓存目录并通知清除结果
     */
    private void deleteSystemFile() {
        // new Handler() binds to the Looper of the thread that creates it, so the delayed task
        // runs on that thread after 500 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BaseApplication.getInstance().getPackageName() != null) {
                    // The deleted folder is the package name directly under external storage.
                    File fileDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + BaseApplication.getInstance().getPackageName());
                    deleteFile(fileDir);
                    // After the files are removed, it posts a RedEvent and wipes the
                    // IMRecentDynamicManager cache before reporting success.
                    EventBusUtil.postEventByEventBus(new RedEvent(), "RedEvent");
                    IMRecentDynamicManager.getInstance().deleteAllCacheAndDisk();
                    if (iMoreDeleteMessageLisenter != null) {
                        iMoreDeleteMessageLisenter.onClearSuccess();
                    }
                } else {
                    // Without a package name nothing is deleted, and the user is told to try
                    // again.
                    ToastUtil.showToast("清除失败，请再次尝试");
                    if (iMoreDeleteMessageLisenter != null) {
                        iMoreDeleteMessageLisenter.onClearError();
                    }
                }
            }
        }, 500);
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param file file文件
     */
    private void deleteFile(File file) {
        // A plain file is removed directly; the result of delete() is ignored, so failures go
        // unreported.
        if (file.isFile()) {
            file.delete();
            return;
        }

        // Children are removed before their parent, because File.delete() removes only empty
        // directories. A path that is neither a file nor a directory is left alone.
        if (file.isDirectory()) {
            // listFiles() returns null when the directory can't be read; that case is handled like
            // an empty one.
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
     * Same flow as deleteCache, but isClear is true, so the run ends by clearing every
     * conversation rather than deleting files.
     */
    public void deleteAllMsg(final Context context) {
        AppCommon.showNomalAlert(context, "提示", "此操作会清除所有聊天记录与联系人", true, new CustomDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(CustomDialog dialog) {
                dialog.dismiss();
                if (iMoreDeleteMessageLisenter != null) {
                    iMoreDeleteMessageLisenter.onShowClearLoading();
                }
                time = 0;
                messageAllCount = 0;
                cacheConversations = new ArrayList<>();
                getConversationList(time, true);
            }

            @Override
            public void onCancel(CustomDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The final step of full mode: it removes the conversations of the same five types that were
     * paged through.
     */
    private void deleteAllConversion() {
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE, Conversation.ConversationType.SYSTEM};
        RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                AsyncBaseLogs.makeLog(getClass(), "删除所有会话成功");
                // The ChatUnReplySeventyTwoManager cached messages are cleared only after the SDK
                // reports success.
                ChatUnReplySeventyTwoManager.getInstance().removeAllCacheMessage();
                if (iMoreDeleteMessageLisenter != null) {
                    iMoreDeleteMessageLisenter.onClearSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (iMoreDeleteMessageLisenter != null) {
                    iMoreDeleteMessageLisenter.onClearError();
                }
            }
        }, conversationTypes);
    }

    /**
     * onShowClearLoading fires once, after the user confirms. Then exactly one of onClearSuccess
     * or onClearError ends the run; cancelling the dialog fires none of them.
     */
    public interface IMoreDeleteMessageLisenter {
        void onShowClearLoading();

        void onClearSuccess();

        void onClearError();
    }
}
