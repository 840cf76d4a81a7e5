/*
 * Keeps one dialog shown through this manager on screen at a time, via a shared singleton. Each
 * show method first dismisses the dialog it last showed, then builds the new one, shows it and
 * remembers it through a weak reference.
 */
package com.garsatix.chatim.chat.manager;

import android.app.Dialog;
import android.content.Context;

import com.garsatix.chatim.chat.dialog.ChatReadDialog;
import com.garsatix.chatim.chat.dialog.OpenNotificationDialog;
import com.melrivel.common.AppCommon;

import java.lang.ref.WeakReference;

public class ChatDialogManager {

    /**
     * A weak reference, so the manager does not hold a finished screen's dialog in memory. get()
     * returns null once the dialog has been collected.
     */
    private WeakReference<Dialog> currentDialog;

    public ChatDialogManager() {

    }


    private static ChatDialogManager mInstance;

    /**
     * Creates the shared instance on first use. It is synchronized so that two threads cannot each
     * create their own instance.
     */
    public static synchronized ChatDialogManager getInstance() {
        if (mInstance == null){
            mInstance = new ChatDialogManager();
        }
        return mInstance;
    }


    public void dismissOldDialog(){
        // Checks that the reference was set, that the dialog is still alive and that it is showing
        // before dismissing it. A dialog that was already closed is left alone.
        if (currentDialog!=null && currentDialog.get()!=null && currentDialog.get().isShowing()){
            currentDialog.get().dismiss();
        }
    }


    public void showChatReadDialog(Context context, String jsonString, ChatReadDialog.ChatNomalButtonClickLisener lisener){
        // Skipped when AppCommon reports a fast repeat for this dialog class's key within 800 ms,
        // so a double tap does not stack two read dialogs.
        if (!AppCommon.isFastDoubleDialogClick(ChatReadDialog.class.getName(),800L)){
            dismissOldDialog();
            ChatReadDialog.Builder builder = new  ChatReadDialog.Builder(context);
            ChatReadDialog dialog = builder.setTitle(jsonString)
                    .create();
            builder.setMatchNamalCommitClickLisener(lisener);
            dialog.show();
            currentDialog = new WeakReference<>(dialog);
        }
    }




    /**
     * Unlike showChatReadDialog, this has no fast-repeat check, so every call replaces the
     * previous dialog.
     */
    public void showNocificationDialog(Context context, OpenNotificationDialog.NomalButtonClickLisener lisener){
            dismissOldDialog();
            OpenNotificationDialog.Builder builder = new OpenNotificationDialog.Builder(context);
            OpenNotificationDialog dialog = builder.create();
            builder.setCommitClickLisener(lisener);
            dialog.show();
            currentDialog = new WeakReference<>(dialog);
    }
}
