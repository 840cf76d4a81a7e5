/*
 * Receives callbacks from the push SDK's intent service. Pass-through messages are first
 * acknowledged to the SDK with feedback code 90001. Their payload is then decoded to a string and
 * handed to HNotificationManager in a Message with what 0, together with the task id. When a
 * client id arrives, it is stored in UserStorage, and any stored vendor token is rebroadcast to
 * this package so GTOppoBroadcastReceiver can pass it to the SDK. The remaining callbacks are
 * empty.
 */
package com.lanvelor.push.service;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lanvelor.push.manager.getui.HNotificationManager;
import com.garsatix.manager.user.UserStorage;

public class HIntentService extends GTIntentService {
    //接收到个推消息
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        String appidStr = gtTransmitMessage.getAppid();
        String taskidStr = gtTransmitMessage.getTaskId();
        String messageidStr = gtTransmitMessage.getMessageId();
        byte[] payloadData = gtTransmitMessage.getPayload();
        String pkgNameStr = gtTransmitMessage.getPkgName();
        String clientidStr = gtTransmitMessage.getClientId();
        //消息上报
        PushManager.getInstance().sendFeedbackMessage(context, taskidStr, messageidStr, 90001);
        //处理消息
        sendMessage(new String(payloadData), 0, taskidStr);
    }

    private void sendMessage(String data, int what, String taskId) {
        // Message.obtain takes a Message from the system pool; what carries the message type and
        // obj carries the decoded text for the manager.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
        HNotificationManager.getInstance().sendMessage(msg, taskId);
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        // The client id is saved before the token check, so it is stored even when no broadcast
        // follows.
        UserStorage.getInstance().setClientid(s);
        AsyncBaseLogs.makeLog(getClass(), "设备clientId：" + s);
        // TextUtils.isEmpty treats both null and "" as empty, so the broadcast is sent only when a
        // token was saved earlier.
        if (!TextUtils.isEmpty(UserStorage.getInstance().getOppoToken())) {
            String pkg = BaseApplication.getInstance().getPackageName();
            Intent intent = new Intent(pkg + ".rong.oppo");
            // setPackage limits delivery to this app, which is where the receiver matching this
            // action lives.
            intent.setPackage(pkg);
            intent.putExtra("registerID", UserStorage.getInstance().getOppoToken());
            //发送广播更新个推oppo token
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }
}
