/*
 * Builds the long-press menu for a conversation list entry and carries out the chosen action
 * through the RongIM client. buildMultiDialog offers two options: a pin toggle at index 0 and a
 * remove at index 1. The remove path chains into deleteMessageByConversationId, which clears
 * server history, then local messages, then the unread mark. Each step starts only from the
 * previous step's success callback, so nothing has been done yet when buildMultiDialog returns.
 */
package com.lanvelor.push.manager.rong.message;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Holds only static helpers and keeps no state, so each dialog works on the UIConversation it
 * captured.
 */
public class IMAppContextLongClick{
    
    /**
     * 长按会话列表后弹出特定选项
     * @param uiConversation  长按的会话，据其是否置顶显示选项
     */
    public static void buildMultiDialog(final UIConversation uiConversation) {
        // Only the first label depends on the pin state; the second is the remove label in both
        // branches. The listener below relies on this order, mapping index 0 to the toggle and
        // index 1 to removal.
        String[] items;
        if (uiConversation.isTop())
            items = new String[]{ RongIM.getInstance().getApplicationContext().getString(R.string.rc_conversation_list_dialog_cancel_top),
                RongIM.getInstance().getApplicationContext().getString(R.string.rc_conversation_list_dialog_remove)};
        else
            items = new String[]{  RongIM.getInstance().getApplicationContext().getString(R.string.rc_conversation_list_dialog_set_top),
                RongIM.getInstance().getApplicationContext().getString(R.string.rc_conversation_list_dialog_remove)};
        try {

            // The dialog is anchored to whichever activity ActivityStackManager reports as
            // current, not to a passed-in context. Any exception while building or showing it
            // reaches the surrounding catch, which does nothing, and no menu appears.
            OptionsPopupDialog.newInstance(ActivityStackManager.getAppManager().currentActivity(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                @Override
                public void onOptionsItemClicked(int which) {
                    if (which == 0) {
                        // Requests the opposite of the pin state read at tap time, so a pinned
                        // entry is unpinned and an unpinned one is pinned.
                        RongIM.getInstance().setConversationToTop(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), !uiConversation.isTop(), new RongIMClient.ResultCallback<Boolean>() {

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                // The toast text comes from uiConversation.isTop() as read when
                                // this callback runs, not from the value sent in the request.
                                if (uiConversation.isTop()) {
                                    ToastUtil.showToast("取消置顶");

                                } else {
                                    ToastUtil.showToast("置顶该会话");
                                }
                            }
                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    } else if (which == 1) {
                        // Removal comes first: messages are cleared only after the list entry is
                        // removed. A failed removal shows a toast and deletes nothing.
                        RongIM.getInstance().removeConversation(uiConversation.getConversationType(),
                            uiConversation.getConversationTargetId(),new RongIMClient.ResultCallback<Boolean>(){

                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    //删除消息
                                    deleteMessageByConversationId(uiConversation.getConversationType(),uiConversation.getConversationTargetId());
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    ToastUtil.showToast("删除会话失败");
                                }

                            });

                    }
                }
            }).show();


        }catch (Exception e){

        }
    }
    /**
     * Deletion runs in layers: server history, then local messages, then unread status. Local
     * deletion runs after a remote success, or after a remote failure with
     * MSG_ROAMING_SERVICE_UNAVAILABLE. Any other remote error leaves local messages in place.
     */
    private static void deleteMessageByConversationId(final Conversation.ConversationType conversationType, final String targetId){
        // System.currentTimeMillis() is the cut-off, so every message stamped before this call
        // falls inside the server-side clear.
        RongIMClient.getInstance().cleanRemoteHistoryMessages(conversationType, targetId, System.currentTimeMillis(),   new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                RongIM.getInstance().deleteMessages(conversationType,targetId,   new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                        // Unread status is cleared only once local deletion has succeeded, and its
                        // outcome is not reported to the user.
                        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType,targetId, new RongIMClient.ResultCallback<Boolean>(){

                            @Override
                            public void onSuccess(Boolean unreadstate) {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });

                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorcode) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
                // This one error code is handled like a remote success, running the same local
                // delete and unread clearing. Every other code ends the chain with no feedback.
                if(code== RongIMClient.ErrorCode.MSG_ROAMING_SERVICE_UNAVAILABLE){

                    RongIM.getInstance().deleteMessages(conversationType,targetId,   new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType,targetId, new RongIMClient.ResultCallback<Boolean>(){

                                @Override
                                public void onSuccess(Boolean unreadstate) {

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });

                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode errorcode) {

                        }
                    });

                }
            }

        });
    }

}
