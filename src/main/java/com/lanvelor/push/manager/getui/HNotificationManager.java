/*
 * Turns a pushed Message whose obj is a JSON string into an action, choosing a path by whether the
 * app counts as background (no current activity, or the call module reports background) or
 * foreground. Each path parses the JSON into HMessageBaseBean and switches on msg_type: in the
 * background, type 0 becomes a video pair notification and type 2 forces an IM re-login; in the
 * foreground only type 2 is handled. Other types and invalid JSON do nothing. The notification is
 * built on its own channel and handed to Glide on the main thread, which loads the logo into the
 * custom layout before the notification is posted under the bean's notifyid.
 */
package com.lanvelor.push.manager.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.lanvelor.MyApplication;
import com.lanvelor.R;
import com.lanvelor.push.activity.HNotificationTransitActivity;
import com.lanvelor.push.activity.bean.HMessageBaseBean;
import com.lanvelor.push.activity.bean.HMessageVideoPairBean;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;

/**
 * 描述：  个推管理类
 */
public class HNotificationManager {

    /**
     * Lazily creates the shared instance; every call takes the class lock, so two threads racing
     * on first use still get one object.
     */
    public static HNotificationManager getInstance() {
        synchronized (HNotificationManager.class) {
            if (instance == null) {
                instance = new HNotificationManager();
            }
        }
        return instance;
    }

    /**
     * Public and mutable, so other code can read or replace it; getInstance assigns it only while
     * it is null.
     */
    public static HNotificationManager instance;

    /**
     * 设备推送某一条消息的处理
     *
     * @param message 消息
     * @param taskID  标识id
     */
    public void sendMessage(Message message, String taskID) {

        // The ternary resolves to whatever isRunInBackground() returns, so background here means
        // exactly that call returned true.
        boolean isBackground = CallModuleObserve.getInstance().isRunInBackground() ? CallModuleObserve.getInstance().isRunInBackground() : false;
        // No activity on the stack, or the call module in background, selects the only branch that
        // can post a system notification.
        if (ActivityStackManager.getAppManager().currentActivity() == null || isBackground) {

            // obj must hold a String; any other non-null type makes this cast throw
            // ClassCastException.
            String msg = (String) message.obj;

            // Only text that isJSONValid3 accepts for HMessageBaseBean is parsed; anything else is
            // dropped without a log.
            if (StringUtils.isJSONValid3(msg, HMessageBaseBean.class)) {
                HMessageBaseBean baseBean = new Gson().fromJson(msg, HMessageBaseBean.class);

                switch (baseBean.getMsg_type()) {
                    case 0://相亲消息
                        // The same JSON is parsed a second time into HMessageVideoPairBean, which
                        // supplies the title, text, logo URL and notifyid used by the
                        // notification.
                        HMessageVideoPairBean videoPairBean = new Gson().fromJson(msg, HMessageVideoPairBean.class);
                        sendVideoPairNotification(videoPairBean, taskID);
                        break;
                    case 2://IM连接超时

                        AsyncBaseLogs.makeLog(getClass(), "IM-后台连接超时,强制登陆腾讯");

                        // Re-login uses the user id, token and user type that UserStorage holds at
                        // the moment of the call.
                        CallWorkService.getInstance().forceLoginTencent(
                                UserStorage.getInstance().getRongYunUserId(),
                                UserStorage.getInstance().getToken(),
                                UserStorage.getInstance().getUserType());
                        break;
                }
            }
        } else {

            String msg = (String) message.obj;

            if (StringUtils.isJSONValid3(msg, HMessageBaseBean.class)) {

                HMessageBaseBean baseBean = new Gson().fromJson(msg, HMessageBaseBean.class);

                // Type 2 is the only type handled in the foreground, so no video pair notification
                // appears while an activity is current.
                switch (baseBean.getMsg_type()) {
                    case 2://IM连接超时

                        AsyncBaseLogs.makeLog(getClass(), "IM-前台连接超时,强制登陆腾讯");

                        CallWorkService.getInstance().forceLoginTencent(
                                UserStorage.getInstance().getRongYunUserId(),
                                UserStorage.getInstance().getToken(),
                                UserStorage.getInstance().getUserType());
                        break;
                }
            }
        }
    }

    //额外消息渠道
    private final static String VIDEO_PAIR_CHANNEL_ID = "video_pair";
    private final static String VIDEO_PAIR_CHANNEL_NAME = "相亲通知";

    /**
     * 相亲推送
     *
     * @param videoPairBean
     */
    private static void sendVideoPairNotification(final HMessageVideoPairBean videoPairBean, String taskID) {

        // Without the system service nothing is posted and the bean is discarded.
        final NotificationManager mNotificationManager = (NotificationManager) MyApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null)
            return;

        // On API 26+ the channel is created only once; after that the system keeps the existing
        // channel's settings, so changing importance, lights or vibration here does not reach
        // devices where it already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && mNotificationManager.getNotificationChannel(VIDEO_PAIR_CHANNEL_ID) == null) {
            NotificationChannel mChannel = new NotificationChannel(VIDEO_PAIR_CHANNEL_ID, VIDEO_PAIR_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(false);
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(BaseApplication.getInstance(), VIDEO_PAIR_CHANNEL_ID);
        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        //接收通知并跳转页面
        Context context = ActivityStackManager.getAppManager().currentActivity();
        // With no activity on the stack, the application context is used both for the intent and
        // for the UiModeManager lookup.
        if (context == null) {
            context = MyApplication.getInstance();
        }
        Intent bIntent = new Intent(context, HNotificationTransitActivity.class);
        bIntent.putExtra("isPush", "0");
        Bundle bundle = new Bundle();
        // taskId is added only when present; the transit activity always receives the bean under
        // "data" and "isPush" as the string "0".
        if (taskID != null) {
            bundle.putString("taskId", taskID);
        }
        bundle.putSerializable("data", videoPairBean);
        bIntent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT means every video pair notification shares one
        // PendingIntent, and each new one overwrites its extras, so tapping an older notification
        // delivers the newest bean.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, bIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //根据夜间模式选择通知布局
        RemoteViews remoteViews;
        UiModeManager mUiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Only MODE_NIGHT_YES picks the night layout; any other mode falls through to the day
        // layout.
        if (mUiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
            remoteViews = new RemoteViews(MyApplication.getInstance().getPackageName(), R.layout.notification_video_pair_layout_9_night);
        } else {
            remoteViews = new RemoteViews(MyApplication.getInstance().getPackageName(), R.layout.notification_video_pair_layout_9);
        }
        String title = videoPairBean.getTitle();
        // When the title begins with the first fixed prefix, every occurrence of it is replaced
        // with the second; the custom view shows this rewritten title, while setContentTitle below
        // still gets the raw getTitle().
        if (title.startsWith("呼呼APP")) {
            title = title.replace("呼呼APP", "多多APP");
        }
        remoteViews.setTextViewText(R.id.n_video_title, title);
        remoteViews.setTextViewText(R.id.n_video_content, videoPairBean.getText());

        mBuilder.setSmallIcon(R.drawable.notification_small_icon)//设置小图标 支持 png不支持svg 会自动变灰色
                .setCustomContentView(remoteViews)//设置自定义布局
                .setAutoCancel(true)//设置自动删除
                .setDefaults(Notification.DEFAULT_ALL)//设置默认声音 震动 灯
                .setWhen(System.currentTimeMillis())
                .setContentTitle(videoPairBean.getTitle())
                .setContentText(videoPairBean.getText())//设置内容
                .setContentIntent(pendingIntent);//设置点击之后的意图 点击通知意图（必须为PendingIntent）

        // The Notification is built before the image loads; NotificationTarget later sets the
        // bitmap on these same RemoteViews.
        final Notification notification = mBuilder.build();

        notification.number = 0;

        // Glide's NotificationTarget posts the notification with getNotifyid() once a bitmap is
        // set; if loading fails, the listener posts it without the image. Beans sharing a
        // notifyid replace each other.
        final NotificationTarget notificationTarget = new NotificationTarget(
                MyApplication.getInstance(),
                R.id.n_video_image,
                remoteViews,
                notification,
                videoPairBean.getNotifyid());
        // Glide's into() must run on the main thread, so the load is posted to the main looper and
        // sendMessage can be called from any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 此处的Applicationcontext.这里会使Glide一直工作直到应用程序结束，而不用担心Activity上下文。

                Glide.with(MyApplication.getInstance())
                        .asBitmap()
                        .load(videoPairBean.getLogo_url())
                        .placeholder(R.mipmap.touxiang2)
                        .error(R.mipmap.touxiang2)
                        .listener(new RequestListener<Bitmap>() {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // On failure the notification is posted here without the logo;
                                // returning true marks the failure as handled, so Glide does not
                                // pass it or the error drawable on to the target.
                                mNotificationManager.notify(videoPairBean.getNotifyid(), notification);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide hand the bitmap to
                                // notificationTarget, which sets it on n_video_image and posts the
                                // notification.
                                return false;
                            }
                        })
                        .dontAnimate()
                        .into(notificationTarget);
            }
        });
    }

}
