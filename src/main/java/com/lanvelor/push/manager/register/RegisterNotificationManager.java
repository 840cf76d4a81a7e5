/*
 * Posts and cancels one fixed local notification that prompts the user to finish registering.
 * createCallNotification makes sure the register_tip channel exists on API 26+, builds a
 * notification from a custom layout with a fixed title and text, and posts it under
 * NOTIFICATION_ID. clearCallNotification cancels that same id, so both methods must keep using it.
 */
package com.lanvelor.push.manager.register;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.lanvelor.MyApplication;
import com.lanvelor.R;

/**
 * 描述：  本地注册挽回通知
 */
public class RegisterNotificationManager {

    /**
     * 标识符
     */
    public final static String CHANNEL_ID = "register_tip";
    /**
     * 渠道名称
     */
    public final static String CHANNEL_NAME = "注册通知";
    /**
     * Serves as both the notification id and the PendingIntent request code; posting again
     * replaces the notification already shown instead of adding a second one.
     */
    private static int NOTIFICATION_ID = 10002;

    /**
     * 单例模式
     *
     * @return
     */
    public static RegisterNotificationManager getInstance() {
        // Every call takes the class lock, so first use from two threads still yields one
        // instance.
        synchronized (RegisterNotificationManager.class) {
            if (instance == null) {
                instance = new RegisterNotificationManager();
            }
        }
        return instance;
    }

    /**
     * 静态单例
     */
    public static RegisterNotificationManager instance;

    /**
     * 创建通知
     */
    public void createCallNotification() {

        final NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;

        // Created once; later runs reuse the existing channel along with any settings the user
        // changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(false);
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(BaseApplication.getInstance(), CHANNEL_ID);
        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        //接收通知并跳转页面
        Context context = ActivityStackManager.getAppManager().currentActivity();
        // Falls back to the application context when no activity is on the stack; only its package
        // manager is used.
        if (context == null) {
            context = MyApplication.getInstance();
        }
        // Tapping opens whatever launch intent the package manager returns for the fixed package
        // name given here.
        Intent mIntent = context.getPackageManager().getLaunchIntentForPackage("com.melrivel.sleep");
        final PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.getInstance(), NOTIFICATION_ID, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteViews;
        // The layout is inflated as-is with no text set on it; the title and text below fill the
        // system's standard fields.
        remoteViews = new RemoteViews(MyApplication.getInstance().getPackageName(), R.layout.notification_register_layout);



        mBuilder.setSmallIcon(R.drawable.notification_small_icon)//设置小图标 支持 png不支持svg 会自动变灰色
                .setCustomContentView(remoteViews)//设置自定义布局
                .setAutoCancel(true)//设置自动删除
                .setDefaults(Notification.DEFAULT_ALL)//设置默认声音 震动 灯
                .setWhen(System.currentTimeMillis())
                .setContentTitle("你离脱单仅差一步")
                .setContentText("3秒完成注册")//设置内容
                .setContentIntent(pendingIntent);//设置点击之后的意图 点击通知意图（必须为PendingIntent）

        Notification notification = mBuilder.build();

        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 清除通知
     */
    public void clearCallNotification() {
        final NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Cancelling an id that is not shown has no effect, so repeat calls do nothing
            // further.
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }
}
