package com.lanvelor.push.manager.rong;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.baselibrary.activity.ActivityStackManager;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.callkit.observe.CallModuleObserve;

import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {

    /**
     * Static and process-wide. This class only ever sets it to true and never resets it.
     */
    public static boolean needUpdate = false;

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        if (pushNotificationMessage != null) {
            // Invite pushes return false after storing the context, whatever their conversation
            // type.
            if (pushNotificationMessage.getObjectName() != null && pushNotificationMessage.getObjectName().equals("app:inviteMessage")) {
                CallModuleObserve.getInstance().setContext(context);
                return false;
            } else {
                // For every other non-null message, GROUP returns true and all other conversation
                // types return false.
                if (pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.GROUP) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        // A match push with null or empty push data does nothing, yet still returns true.
        if (message.getObjectName() != null && message.getObjectName().equals("app:MatchMsg")) {

            if (message.getPushData() != null && message.getPushData().length() > 0) {
                RongPushDispatchManager.pushMatchRoom(context, message.getPushData());
            }
        } else {
            handleNotificationClickEvent(context, false, message);
        }
        // Every click returns true, whichever branch ran.
        return true;
    }

    private void handleNotificationClickEvent(Context context, boolean isConversationList, PushNotificationMessage message) {
        Intent intent;
        String categroy;
        String isFromPush;
        // isFromPush is the string "true" for offline and admin sources and "false" otherwise. It
        // travels as a query parameter, not a boolean.
        if (message.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE) || message.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            isFromPush = "true";
        } else {
            isFromPush = "false";
        }
        intent = new Intent();
        // The receiver's context is not an Activity, so NEW_TASK is needed for the startActivity
        // call at the end.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        categroy = "rong";
        Uri.Builder builder = Uri.parse(categroy + "://" + context.getPackageName()).buildUpon();
        // Admin-sourced pushes are checked first, so they always get the push_message path with
        // all of their fields, whatever the conversation type.
        if (message.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            builder = builder.appendPath("push_message")
                    .appendQueryParameter("targetId", message.getTargetId())
                    .appendQueryParameter("pushContent", message.getPushContent())
                    .appendQueryParameter("pushData", message.getPushData())
                    .appendQueryParameter("extra", message.getExtra())
                    .appendQueryParameter("isFromPush", isFromPush);
        } else if (isConversationList) {
            builder = builder.appendPath("conversationlist")
                    .appendQueryParameter("isFromPush", isFromPush);
        } else { //push & conversation type
            // When an activity is on the stack, the conversation URI is used, and the title falls
            // back to the target user's name if the push title is empty.
            if (ActivityStackManager.getAppManager().currentActivity() != null) {
                builder = builder.appendPath("conversation").appendPath(message.getConversationType().getName())
                        .appendQueryParameter("targetId", message.getTargetId())
                        .appendQueryParameter("title", TextUtils.isEmpty(message.getPushTitle()) ? message.getTargetUserName() : message.getPushTitle())
                        .appendQueryParameter("isFromPush", isFromPush);
            } else {
                // With no activity on the stack, GROUP and PRIVATE pushes are routed through
                // RouterUtil and return early, so the intent is never started. Other conversation
                // types with a targetId leave the builder at the bare base URI.
                if (message != null && message.getTargetId() != null && message.getTargetId().length() > 0) {
                    if (message.getConversationType() == RongPushClient.ConversationType.GROUP) {
                        RouterUtil.openActivityByRouter(context, "duochat://main?PUSH_GROUP=1&targetId=" + message.getTargetId());
                        return;
                    } else if (message.getConversationType() == RongPushClient.ConversationType.PRIVATE) {
                        // Visit pushes open PUSH_CHAT=2 without passing the targetId.
                        if("app:VisitMessage".equals(message.getObjectName())){
                            RouterUtil.openActivityByRouter(context, "duochat://main?PUSH_CHAT=2");
                        }else{
                            RouterUtil.openActivityByRouter(context, "duochat://main?PUSH_CHAT=1&targetId=" + message.getTargetId());
                        }
                        return;
                    }
                } else {
                    builder = builder.appendPath("conversationlist")
                            .appendQueryParameter("isFromPush", isFromPush);
                }
            }
        }

        // Visit pushes that reach this point ignore the URI built above and open the recent
        // visitor list instead. This includes admin-sourced ones.
        if("app:VisitMessage".equals(message.getObjectName())){
            RouterUtil.openActivityByRouter(context,"duochat://chat/recent_visitor_list_activity");
        }else{
            intent.setData(builder.build());
            // setPackage limits intent resolution to this app's own components.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        }

    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);

        // needUpdate is raised only for this push type together with this exact result code. The
        // super call runs first either way.
        if(pushType.equals(PushType.HUAWEI) && resultCode == 907135003){
            needUpdate = true;
        }

    }

}
