/*
 * Posts and removes a single "call connected" notification under one fixed id, so posting again
 * replaces the earlier one. createCallNotification gets the system NotificationManager through the
 * application instance. On API 26 and above it creates the call_video channel only if it does not
 * exist yet. It then builds a notification whose tap opens the app's launch activity.
 * clearCallNotification cancels the same id, and both methods return early when the system service
 * is unavailable.
 */
package com.melrivel.callkit.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.android.baselibrary.BaseApplication;
import com.melrivel.callkit.R;

public class CallNotificationManager {
    /**
     * One id shared by create and clear: a second post with it updates the existing notification
     * instead of adding another, and cancel removes whichever one is showing.
     */
    private static int NOTIFICATION_ID = 10001;
    public static final String CHANNEL_ID = "call_video";
    public static final String CHANNEL_NAME = "通话通知";
    //单例模式声明
    public static CallNotificationManager instance;

    /**
     * The class lock is taken on every call, not only on the first, before the shared instance is
     * returned.
     */
    public static CallNotificationManager getInstance() {
        synchronized (CallNotificationManager.class) {
            if (instance == null)
                instance = new CallNotificationManager();
        }
        return instance;
    }

    public void createCallNotification(){
        NotificationManager systemService = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if(systemService == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Looking the channel up by id lets repeated calls reuse the existing channel with
            // whatever settings it already has, instead of recreating it.
            NotificationChannel callNotificationChannel = systemService.getNotificationChannel(CHANNEL_ID);
            //如果已经创建过通话通知channel了,那么不再创建
            if(callNotificationChannel == null){
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false); //不使用通知指示灯
                channel.enableVibration(true); //开启通知震动
                systemService.createNotificationChannel(channel);
            }
        }
        // On API 26 and above the channel's importance governs alerting; the priority set next
        // applies only on older versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApplication.getInstance(), CHANNEL_ID);
        // 仅仅Android 8.0(API level 26)以下版本生效
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // The package's launcher intent is used as the tap target, so tapping reopens the app at
        // its entry activity.
        Intent intent = BaseApplication.getInstance().getPackageManager().getLaunchIntentForPackage(BaseApplication.getInstance().getPackageName());
        // 点击跳转
        PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.getInstance(), 0, intent, 0);
        // Auto-cancel dismisses the notification when it is tapped, and DEFAULT_ALL asks for the
        // default sound, vibration and lights.
        builder.setSmallIcon(R.mipmap.notification_small_icon)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)//使用系统默认的铃声、震动和灯光
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setContentTitle("通话通知")
                .setContentText("您的视频聊通话已连接，请回到app进行查看")
        ;
        Notification notification = builder.build();
        // Posting under the fixed id means clearCallNotification can later remove it without
        // keeping any reference.
        systemService.notify(NOTIFICATION_ID, notification);
    }

    public void clearCallNotification(){
        NotificationManager systemService = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if(systemService == null) return;
        systemService.cancel(NOTIFICATION_ID);
    }
}
