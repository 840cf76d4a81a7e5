/*
 * Shares one instance that shows a ChatVipDialog and can later dismiss the dialog it created most
 * recently.
 */
package com.garsatix.chatim.recent;

import android.content.Context;

import com.garsatix.chatim.chat.dialog.ChatVipDialog;

/**
 * 最近访问页面，弹出会员框选择类
 */
public class RecentVipModule {
    private ChatVipDialog dialog;
    private Context context;
    private static RecentVipModule instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static RecentVipModule newInstance() {
        if (null == instance) {
            instance = new RecentVipModule();
        }
        return instance;
    }

    /**
     * A null context returns without showing anything. Otherwise each call builds a new dialog at
     * the given index and overwrites the stored reference, so hiddenChatVipDialog only acts on the
     * latest one.
     */
    public void showChatVipDialog(final Context context, int position, final ChatVipDialog.OnPayListener onPayInterface) {
        if (null == context) {
            return;
        }

       dialog = new ChatVipDialog
                .Builder(context)
                .setOnPayListener(onPayInterface)
                .setCurrentIndex(position)
                .create();
        dialog.show();
    }

    public void hiddenChatVipDialog(){
        // The dialog is dismissed if still showing, and the reference is always cleared.
        if(null != dialog && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = null;
    }
}
