/*
 * Clears chat data through the RongIM client from three public entry points, each behind a
 * confirmation dialog. The first wipes message history but keeps conversations, then deletes the
 * app's external-storage folder. The second wipes messages together with their conversations. The
 * third removes private conversations older than one day in which the other side sent no message.
 * Each mode pages conversations 100 at a time, using a sent-time cursor, into one growing list,
 * then walks that list one entry per 200 ms tick; every asynchronous callback advances a shared
 * index and schedules the next tick. The cursor, counts, flag and list are shared by all modes,
 * are reset when a dialog is confirmed, and report progress and results to the listener.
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
import com.garsatix.manager.im.unreply.filler.ChatUnReplyTypeFiller;
import com.garsatix.mediator.centercall.chat.RedEvent;
import com.melrivel.common.AppCommon;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 删除会话消息帮助类
 */

public class MoreDeleteMessageV2 {

    /**
     * Every page fetched in the current run is appended here, so the indices from
     * messageCurrentCount and messageAllCount run across pages rather than restarting for each
     * page; replaced with a new list when a dialog is confirmed.
     */
    private List<Conversation> cacheConversations;
    /**
     * Optional receiver of progress and outcome; every call to it is guarded by a null check, so a
     * null listener just silences notifications.
     */
    private IMoreDeleteMessageLisenter iMoreDeleteMessageLisenter;

    /**
     * Number of conversations cached so far and the exclusive end of the cached range, e.g. pages
     * of 100 and 40 give 140.
     */
    private int messageAllCount = 0;
    /**
     * Index into cacheConversations of the next conversation to handle; set to the page's start
     * when a page arrives and incremented once per handled entry whatever the outcome.
     */
    private int messageCurrentCount = 0;

    /**
     * Paging cursor passed to getConversationListByPage: 0 for the first page, then the nonzero
     * sent time of the last page entry, and -1 once a short page shows no more remain.
     */
    private long time = 0;
    /**
     * Page size; a page shorter than this is taken as the last one.
     */
    private int pageCount = 100;

    /**
     * True while another page may follow the cached entries; when the walk runs out of entries and
     * this is set, it fetches the next page with the cursor.
     */
    private boolean hasNextDelete = false;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs this object, and every walk step runs there.
     */
    private Handler handler = new Handler();

    /**
     * Cutoff in milliseconds for the unreplied mode; conversations whose sent time is after it are
     * kept.
     */
    private long oldTime = 0;
    /**
     * 60 × 60 × 24 × 1000 = 86,400,000 ms, one day.
     */
    private long defaultOldTime = 60 * 60 * 24 * 1000;

    public MoreDeleteMessageV2(IMoreDeleteMessageLisenter iMoreDeleteMessageLisenter) {
        this.iMoreDeleteMessageLisenter = iMoreDeleteMessageLisenter;
    }


    /**
     * 删除缓存
     *
     * @param context
     */

    public void deleteCache(Context context) {


        // Nothing is deleted unless the user confirms; cancel only dismisses the dialog.
        AppCommon.showNomalAlert(context, "提示", "此操作会清除所有聊天记录" , true, new CustomDialog.CustomDialogButtonClickLisener() {


            @Override
            public void onCommit(CustomDialog curDialog) {



                curDialog.dismiss();
                if (iMoreDeleteMessageLisenter != null) {
                    iMoreDeleteMessageLisenter.onShowClearLoading();
                }


                // Resetting cursor, count, flag and list starts a fresh run from the newest page;
                // messageCurrentCount is set from messageAllCount when the first page arrives.
                time = 0;

                messageAllCount = 0;
                hasNextDelete = false;
                cacheConversations = new ArrayList<>();

                // false selects the cache mode: messages are cleared but conversations kept, and
                // the folder deletion runs at the end.
                getConversationList(time, false);
            }

            @Override
            public void onCancel(CustomDialog curDialog) {

                curDialog.dismiss();

            }

        });

    }


    /**
     * @param time
     * @desc 获取会话列表
     */

    private void getConversationList(long time, final boolean isClear) {

        // The five conversation types paged here; deleteAllConversion clears the same five.
        final Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE
                , Conversation.ConversationType.GROUP
                , Conversation.ConversationType.PUBLIC_SERVICE
                , Conversation.ConversationType.APP_PUBLIC_SERVICE
                , Conversation.ConversationType.SYSTEM};

        AsyncBaseLogs.makeLog(getClass(), "开始" + (isClear ? "删除所有消息" : "开始清除缓存") + "--->" + time);

        // Inside this callback, time is the method parameter (the cursor of this request), while
        // MoreDeleteMessageV2.this.time is the field that sets up the next request.
        RongIMClient.getInstance().
                getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {

                    @Override
                    public void onSuccess(List<Conversation> conversations) {


                        if (conversations != null && conversations.size() > 0) {


                            AsyncBaseLogs.makeLog(getClass(), (isClear ? "删除消息列表" : "清除缓存列表") + "--->" + conversations.size());
                            AsyncBaseLogs.makeELog(getClass(), "最后一条消息时间：" + conversations.get(conversations.size() - 1).getSentTime());


                            // The new page starts where the cached range ended, e.g. with 100
                            // already cached the walk resumes at index 100 and the count grows by
                            // this page's size.
                            messageCurrentCount = messageAllCount;
                            messageAllCount += conversations.size();

                            hasNextDelete = true;
                            cacheConversations.addAll(conversations);

                            // A short page is the last: the cursor becomes -1, no further fetch is
                            // made, and the walk drains the cache and finishes.
                            if (conversations.size() < pageCount) {


                                MoreDeleteMessageV2.this.time = -1;
                                hasNextDelete = false;
                                deleteOneMessage(isClear);
                            } else {

                                // A full page needs a cursor for the next request; the last
                                // entry's sent time is used unless it is zero, in which case the
                                // index helper searches backward for a nonzero one.
                                if (conversations.get(conversations.size() - 1).getSentTime() == 0) {
                                    getConversationList(1, conversations, isClear);
                                } else {
                                    MoreDeleteMessageV2.this.time = conversations.get(conversations.size() - 1).getSentTime();
                                    deleteOneMessage(isClear);
                                }
                            }


                        } else {


                            // Empty page: on the first request (time 0) there is nothing to walk,
                            // so the run finishes at once by mode; otherwise the walk finds
                            // messageCurrentCount already equal to messageAllCount and, with the
                            // flag now false, finishes the run.
                            hasNextDelete = false;

                            if (time == 0) {
                                if (isClear) {
                                    if (iMoreDeleteMessageLisenter != null) {
                                        iMoreDeleteMessageLisenter.onClearSuccess();
                                    }
                                } else {
                                    deleteSystemFile();
                                }
                            } else {

                                deleteOneMessage(isClear);
                            }

                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                        // On a paging failure the message mode reports an error, whereas the cache
                        // mode still goes on to the folder deletion, which then reports the
                        // result.
                        if (isClear) {

                            AsyncBaseLogs.makeLog(getClass(), "删除所有消息失败：" + errorCode.getValue() + "---" + errorCode.getMessage());

                            if (iMoreDeleteMessageLisenter != null) {
                                iMoreDeleteMessageLisenter.onClearError();
                            }
                        } else {


                            AsyncBaseLogs.makeLog(getClass(), "清除缓存失败：" + errorCode.getValue() + "---" + errorCode.getMessage());
                            deleteSystemFile();
                        }


                    }


                }, time, pageCount, conversationTypes);
    }


    /**
     * Finds the nearest nonzero sent time from the end of a page to use as the next cursor. index
     * starts at 1 (the last entry, already known to be zero) and is raised before each check; e.g.
     * for 100 entries with the last two zero and entry 97 at 5000, it checks entry 98, then 97,
     * and sets time to 5000. If every entry is zero, index passes the size and the cursor falls
     * back to the last entry's sent time, which is zero. Either way the walk starts afterwards.
     */
    private void getConversationList(int index, List<Conversation> conversations, boolean isClear) {

        index++;

        if (index > conversations.size()) {
            time = conversations.get(conversations.size() - 1).getSentTime();
            deleteOneMessage(isClear);
        } else {
            if (conversations.get(conversations.size() - index).getSentTime() == 0) {
                getConversationList(index, conversations, isClear);
            } else {
                time = conversations.get(conversations.size() - index).getSentTime();
                deleteOneMessage(isClear);
            }
        }
    }



    /**
     * @param isClear
     * @desc 删除某条会话以及消息
     */

    private void deleteOneMessage(final boolean isClear) {


        // Each step waits 200 ms on the shared handler, which spaces the per-conversation server
        // calls and turns the callback chain into posted tasks instead of ever-deeper nested
        // calls.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // True while an unhandled cached entry remains, i.e. the index is below the count.
                if (messageCurrentCount <= (messageAllCount - 1)) {


                    final Conversation conversation = cacheConversations.get(messageCurrentCount);

                    if (conversation.getLatestMessage() != null) {

                        // Conversations whose latest message is a RecentVisitorMessage are passed
                        // over untouched and the walk moves to the next entry.
                        if(conversation.getLatestMessage() instanceof RecentVisitorMessage){

                            messageCurrentCount++;
                            deleteOneMessage(isClear);

                            return;
                        }

                    }

                    final Conversation.ConversationType conversationType = conversation.getConversationType();
                    final String targetId = conversation.getTargetId();

                    deleteMessageByConversationId(conversation, conversationType, targetId, isClear);

                } else {

                    // Cached entries are exhausted: fetch the next page from the field cursor, or
                    // finish the run by mode.
                    if (hasNextDelete) {
                        getConversationList(time, isClear);
                    } else {

                        if (isClear) {
                            // Message mode empties the unreplied-message cache before reporting
                            // success; cache mode hands off to the folder deletion, which reports
                            // the result itself.
                            ChatUnReplySeventyTwoManager.getInstance().removeAllCacheMessage();
                            if (iMoreDeleteMessageLisenter != null) {
                                iMoreDeleteMessageLisenter.onClearSuccess();
                            }

                        } else {


                            deleteSystemFile();
                        }


                    }

                }
            }
        }, 200);


    }


    /**
     * 根据会话id删除消息
     *
     * @param conversationType type
     * @param targetId         targetId
     */
    private void deleteMessageByConversationId(final Conversation mConversation, final Conversation.ConversationType conversationType, final String targetId, final boolean isClear) {

        // Runs a chain for one conversation: clear server history up to now, delete local
        // messages, in message mode also remove the conversation, then clear its unread state.
        // Each step starts only after the previous one succeeds; every final callback, success or
        // error, increments messageCurrentCount and schedules the next step, so a failing
        // conversation is skipped rather than stalling the run.
        if (iMoreDeleteMessageLisenter != null) {
            iMoreDeleteMessageLisenter.onDeleteMsgLoading(mConversation, isClear);
        }

        // Using the current time as the bound covers every message sent up to this call.
        RongIMClient.getInstance().cleanRemoteHistoryMessages(conversationType, targetId, System.currentTimeMillis(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                AsyncBaseLogs.makeELog(getClass(), "cleanRemoteHistoryMessages success");

                //删除会话里包含的所有消息

                RongIM.getInstance().deleteMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                        if (isClear) {
                            //并删除会话
                            RongIMClient.getInstance().removeConversation(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {


                                    // Posted on the RongIM event bus only after the removal
                                    // succeeds, carrying the conversation's type and target id.
                                    Event.ConversationRemoveEvent conversationRemoveEvent = new Event.ConversationRemoveEvent(conversationType, targetId);
                                    EventBus.getDefault().post(conversationRemoveEvent);
                                    AsyncBaseLogs.makeELog(getClass(), "removeConversation success");

                                    //清空未读消息数
                                    RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            messageCurrentCount++;
                                            deleteOneMessage(isClear);

                                        }

                                        // An unread-clear failure still advances, since the
                                        // messages and conversation are already gone by this
                                        // point.
                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            messageCurrentCount++;
                                            deleteOneMessage(isClear);
                                        }
                                    });
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    AsyncBaseLogs.makeELog(getClass(), "removeConversation error：" + errorCode);

                                    messageCurrentCount++;
                                    deleteOneMessage(isClear);

                                }
                            });


                        } else {

                            //清空未读消息数
                            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    messageCurrentCount++;
                                    deleteOneMessage(isClear);

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    messageCurrentCount++;
                                    deleteOneMessage(isClear);
                                }
                            });


                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        AsyncBaseLogs.makeELog(getClass(), "deleteMessages error:" + errorCode);

                        messageCurrentCount++;
                        deleteOneMessage(isClear);
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AsyncBaseLogs.makeELog(getClass(), "cleanRemoteHistoryMessages error:" + errorCode);

                messageCurrentCount++;
                deleteOneMessage(isClear);
            }
        });
    }


    /**
     * @desc 清除本地缓存
     */

    private void deleteSystemFile() {



        // A handler created here binds to the calling thread's looper and runs the folder deletion
        // after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Without a package name no folder path can be built, so the run ends with a toast
                // and onClearError instead.
                if (BaseApplication.getInstance().getPackageName() != null) {
                    // The target is the external storage root plus the package name; deleteFile
                    // removes its contents and then the folder itself.
                    File fileDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + BaseApplication.getInstance().getPackageName());
                    // 删除目录
                    deleteFile(fileDir);
                    // After the folder is gone, a RedEvent is posted and the recent-dynamic
                    // manager clears its memory and disk caches before success is reported.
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
     * Deletes a file or directory tree depth-first: children are removed before their parent,
     * since File.delete fails on a non-empty directory. Results of delete are ignored, and a path
     * that is neither a file nor a directory, for example a missing one, is left alone. A null or
     * empty listing still leads to deleting the directory itself.
     */
    private void deleteFile(File dir) {
        if (dir.isFile()) {
            dir.delete();
            return;
        }

        if (dir.isDirectory()) {
            File[] list = dir.listFiles();
            if (list != null && list.length != 0) {
                for (File file : list) {
                    deleteFile(file);
                }

                dir.delete();
            } else {
                dir.delete();
            }
        }
    }


    /**
     * @param context
     * @desc 删除所有消息与会话
     */
    public void deleteAllMsg(Context context) {


        // Confirmation for the message-and-conversation mode; cancel only dismisses the dialog.
        AppCommon.showNomalAlert(context, "提示", "此操作会清除所有聊天记录与联系人" , true, new CustomDialog.CustomDialogButtonClickLisener() {


            @Override
            public void onCommit(CustomDialog customDialog) {

                customDialog.dismiss();
                if (iMoreDeleteMessageLisenter != null) {

                    iMoreDeleteMessageLisenter.onShowClearLoading();

                }

                // Same reset as the cache mode, then paging with isClear true so that each
                // conversation is also removed.
                time = 0;
                messageAllCount = 0;
                cacheConversations = new ArrayList<>();
                getConversationList(time, true);

            }

            @Override
            public void onCancel(CustomDialog customDialog) {

                customDialog.dismiss();

            }

        });


    }

    /**
     * Clears all conversations of the five types in one call instead of the per-conversation walk;
     * success empties the unreplied-message cache and reports success, failure reports an error.
     */
    private void deleteAllConversion() {
        final Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE
                , Conversation.ConversationType.GROUP
                , Conversation.ConversationType.PUBLIC_SERVICE
                , Conversation.ConversationType.APP_PUBLIC_SERVICE
                , Conversation.ConversationType.SYSTEM};

        //删除全部会话
        RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                AsyncBaseLogs.makeLog(getClass(), "删除所有会话成功");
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
     * @param context
     * @desc 删除24小时之前对方未回复的消息与会话
     */
    public void deleteOldMsg(Context context) {

        // Confirmation for the unreplied mode; cancel only dismisses the dialog.
        AppCommon.showNomalAlert(context, "提示", "此操作会删除24小时前对方未回复的打招呼信息和联系人" , true, new CustomDialog.CustomDialogButtonClickLisener() {

            @Override
            public void onCommit(CustomDialog customDialog) {

                customDialog.dismiss();
                if (iMoreDeleteMessageLisenter != null) {
                    iMoreDeleteMessageLisenter.onShowClearLoading();

                }

                time = 0;

                // The cutoff is fixed once when the user confirms, e.g. now at 90,000,000 ms gives
                // 3,600,000, and every later check compares against this single value.
                oldTime = System.currentTimeMillis() - defaultOldTime;
                messageAllCount = 0;
                cacheConversations = new ArrayList<>();
                getOldConversationList(time);


            }

            @Override
            public void onCancel(CustomDialog customDialog) {

                customDialog.dismiss();

            }

        });


    }

    /**
     * Same paging as getConversationList but only for private conversations and feeding
     * deleteOldOneMessage; an empty first page reports onClearOldSuccess, and a failure reports
     * onClearError without touching any files.
     */
    private void getOldConversationList(long time) {

        final Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE};

        AsyncBaseLogs.makeLog(getClass(), "开始删除未回复消息--->" + time);
        RongIMClient.getInstance().
                getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {

                        if (conversations != null && conversations.size() > 0) {


                            AsyncBaseLogs.makeLog(getClass(), "删除未回复消息列表--->" + conversations.size());

                            messageCurrentCount = messageAllCount;
                            messageAllCount += conversations.size();

                            hasNextDelete = true;

                            cacheConversations.addAll(conversations);

                            if (conversations.size() < pageCount) {
                                MoreDeleteMessageV2.this.time = -1;
                                hasNextDelete = false;
                                deleteOldOneMessage();
                            } else {

                                if (conversations.get(conversations.size() - 1).getSentTime() == 0) {
                                    getOldConversationList(1, conversations);
                                } else {
                                    MoreDeleteMessageV2.this.time = conversations.get(conversations.size() - 1).getSentTime();
                                    deleteOldOneMessage();
                                }
                            }


                        } else {


                            hasNextDelete = false;
                            if (time == 0) {
                                if (iMoreDeleteMessageLisenter != null) {
                                    iMoreDeleteMessageLisenter.onClearOldSuccess();
                                }
                            } else {

                                deleteOldOneMessage();
                            }

                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                        AsyncBaseLogs.makeLog(getClass(), "删除未读消息失败：" + errorCode.getValue() + "---" + errorCode.getMessage());

                        if (iMoreDeleteMessageLisenter != null) {
                            iMoreDeleteMessageLisenter.onClearError();
                        }

                    }


                }, time, pageCount, conversationTypes);
    }

    private void deleteOldOneMessage() {


        // Same 200 ms stepping as deleteOneMessage; each remaining entry goes through
        // checkOldMsgReply, which decides whether it is deleted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (messageCurrentCount <= (messageAllCount - 1)) {

                    final Conversation conversation = cacheConversations.get(messageCurrentCount);

                    if (conversation.getLatestMessage() != null) {
                        if(conversation.getLatestMessage() instanceof RecentVisitorMessage){

                            AsyncBaseLogs.makeELog(getClass(), "RecentVisitorMessage: notDelete");

                            messageCurrentCount++;

                            deleteOldOneMessage();

                            return;
                        }

                    }

                    checkOldMsgReply(conversation);

                } else {

                    if (hasNextDelete) {
                        getOldConversationList(time);
                    } else {


                        // The finish always empties the unreplied-message cache and reports
                        // onClearOldSuccess, even when no conversation was deleted.
                        ChatUnReplySeventyTwoManager.getInstance().removeAllCacheMessage();
                        if (iMoreDeleteMessageLisenter != null) {
                            iMoreDeleteMessageLisenter.onClearOldSuccess();
                        }


                    }

                }
            }
        }, 200);


    }

    /**
     * Same backward search for a nonzero sent time as the other index helper, then starts the
     * unreplied walk.
     */
    private void getOldConversationList(int index, List<Conversation> conversations) {

        index++;
        if (index > conversations.size()) {
            time = conversations.get(conversations.size() - 1).getSentTime();
            deleteOldOneMessage();
        } else {
            if (conversations.get(conversations.size() - index).getSentTime() == 0) {
                getOldConversationList(index, conversations);
            } else {
                time = conversations.get(conversations.size() - index).getSentTime();
                deleteOldOneMessage();
            }
        }
    }


    private void deleteOldMessageByConversationId(final Conversation mConversation, final Conversation.ConversationType conversationType, final String targetId) {

        // Unlike the message-mode chain, this one always removes the conversation and has no
        // unread-clear step; it reports loading with true and advances the index on every outcome.
        if (iMoreDeleteMessageLisenter != null) {
            iMoreDeleteMessageLisenter.onDeleteMsgLoading(mConversation, true);
        }

        RongIMClient.getInstance().cleanRemoteHistoryMessages(conversationType, targetId, System.currentTimeMillis(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                AsyncBaseLogs.makeELog(getClass(), "cleanRemoteHistoryMessages success");
                //删除会话里包含的所有消息
                RongIM.getInstance().deleteMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                        //并删除会话
                        RongIMClient.getInstance().removeConversation(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {


                                Event.ConversationRemoveEvent conversationRemoveEvent = new Event.ConversationRemoveEvent(conversationType, targetId);
                                EventBus.getDefault().post(conversationRemoveEvent);
                                AsyncBaseLogs.makeELog(getClass(), "removeConversation success");

                                messageCurrentCount++;
                                deleteOldOneMessage();

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                AsyncBaseLogs.makeELog(getClass(), "removeConversation error：" + errorCode);

                                messageCurrentCount++;
                                deleteOldOneMessage();
                            }
                        });

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        AsyncBaseLogs.makeELog(getClass(), "deleteMessages error:" + errorCode);

                        messageCurrentCount++;
                        deleteOldOneMessage();
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AsyncBaseLogs.makeELog(getClass(), "cleanRemoteHistoryMessages error:" + errorCode);

                messageCurrentCount++;
                deleteOldOneMessage();

            }
        });
    }

    private void checkOldMsgReply(final Conversation conversation) {


        // Example: with a cutoff of 3,600,000, a conversation sent at 5,000,000 is newer and kept,
        // while one sent at 2,000,000 goes on to the next checks.
        if (conversation.getSentTime() > oldTime) {
            AsyncBaseLogs.makeELog(getClass(), "checkOldMsgReply:" + conversation.getTargetId() + "time not delete");
            messageCurrentCount++;
            deleteOldOneMessage();
            return;
        }


        MessageContent messageContent = conversation.getLatestMessage();

        // Entries flagged by the ChatUnReplyTypeFiller check are kept without asking the server.
        if (ChatUnReplyTypeFiller.isIgnoreLoadUnReply(conversation.getTargetId(), messageContent)) {

            AsyncBaseLogs.makeELog(getClass(), "checkOldMsgReply:" + conversation.getTargetId() + "ignore not delete");
            messageCurrentCount++;
            deleteOldOneMessage();
            return;
        }


        // Requests up to 50 private-chat history messages with -1 as the starting message id; the
        // delete decision rests only on the messages returned.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE
                , conversation.getTargetId(), -1, 50, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {


                        boolean hasOtherMessage = false;

                        if (messages != null && messages.size() > 0) {
                            for (Message msg : messages) {

                                // One message received from the other side is enough to keep the
                                // conversation, so the loop stops at the first.
                                if (msg.getMessageDirection() == Message.MessageDirection.RECEIVE) {

                                    hasOtherMessage = true;
                                    AsyncBaseLogs.makeELog(getClass(), "checkOldMsgReply:" + msg.getTargetId() + " hasOtherMsg" + msg.getContent().toString());

                                    break;

                                }

                            }
                        }

                        // No received message among the results, including a null or empty list,
                        // counts as no reply, and the conversation is deleted.
                        if (!hasOtherMessage) {

                            deleteOldMessageByConversationId(conversation, conversation.getConversationType(), conversation.getTargetId());

                        } else {

                            AsyncBaseLogs.makeELog(getClass(), "checkOldMsgReply:" + conversation.getTargetId() + "hasOtherMsg not delete");

                            messageCurrentCount++;
                            deleteOldOneMessage();
                        }


                    }

                    // A lookup failure keeps the conversation and moves on.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                        AsyncBaseLogs.makeELog(getClass(), "checkOldMsgReply:" + conversation.getTargetId() + "error not delete " + errorCode);
                        messageCurrentCount++;
                        deleteOldOneMessage();
                    }
                });
    }


    /**
     * onShowClearLoading fires after confirmation and onDeleteMsgLoading before each
     * conversation's deletion with the mode flag. The two clear modes end with onClearSuccess or
     * onClearError. The unreplied mode ends with onClearOldSuccess and uses onClearError only when
     * paging fails.
     */
    public interface IMoreDeleteMessageLisenter {

        void onShowClearLoading();

        void onClearSuccess();

        void onClearOldSuccess();

        void onClearError();

        void onDeleteMsgLoading(Conversation mConversation, boolean isDelete);

    }


}
