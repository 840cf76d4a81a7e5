/*
 * A started foreground service that keeps an ongoing notification showing during live or video
 * chat sessions. onStartCommand reads an optional title and id from the intent extras; without
 * extras it uses a default title and id 1. createNotificationChannel then chooses which activity a
 * tap reopens, based on the title text. On API 26 and above it creates a minimum-importance
 * channel per id, then promotes the service to foreground with that notification. onDestroy drops
 * the foreground state and removes the notification.
 */
package com.melrivel.callkit.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.util.AppUtils;
import com.android.baselibrary.util.StringUtils;
import com.melrivel.callkit.R;

import io.rong.imkit.MainActivity;

public class LivePlayerService extends Service {
    public static final String CHANNEL_ID = "com.melrivel.callkit.service.LivePlayerService";
    public static final String CHANNEL_NAME = "其他通知";
    public LivePlayerService() {}

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused with this exception, so the service works only as a started service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String title = "正在相亲直播...";
        // Default id used when the intent has no extras at all.
        int notifyId = 1;
        if (intent != null && intent.getExtras() != null) {
            String title1 = intent.getExtras().getString("title");
            // getInt returns 0 for a missing key, so extras that carry a title but no notifyId
            // give id 0, not the default 1.
            notifyId = intent.getExtras().getInt("notifyId");
            // A null or empty title keeps the default text.
            if (StringUtils.isNotEmpty(title1)) {
                title = title1;
            }
        }
        createNotificationChannel(title, notifyId);
        return super.onStartCommand(intent, flags, startId);
    }

    private void createNotificationChannel(String title, int notifyId) {
        String packageNa = BaseApplication.getInstance().getPackageName();
        Intent intent = null;
        boolean isPreIntent = false;
        // Titles containing the app name followed by "正在运行" reopen the app through its launcher
        // intent and mark the PendingIntent for per-id handling below.
        if (title.contains(AppUtils.getAppName(BaseApplication.getInstance())+"正在运行")) {//直播或视频聊
            isPreIntent = true;
            intent = getPackageManager().getLaunchIntentForPackage(packageNa);
        } else {
            //直播或语聊关闭后，返回原来的页面
            if(title.equals("正在视频聊...")){
                // For the exact video-chat title, the class of the activity tracked by
                // currentSingleActivity is reopened; if there is none, MainActivity is used.
                if(ActivityStackManager.getAppManager()!=null && ActivityStackManager.getAppManager().currentSingleActivity() != null){
                    intent = new Intent(getApplicationContext(), ActivityStackManager.getAppManager().currentSingleActivity().getClass());
                }else{
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                }
            }else{
                // Any other title, including the default "正在相亲直播...", reopens the class of the
                // current top activity, falling back to MainActivity.
                if(ActivityStackManager.getAppManager()!=null && ActivityStackManager.getAppManager().currentActivity() != null){
                    intent = new Intent(getApplicationContext(), ActivityStackManager.getAppManager().currentActivity().getClass());
                }else{
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                }
            }

        }
        // SINGLE_TOP with CLEAR_TOP brings an existing instance of the target activity forward and
        // clears activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = null;
        // The launcher case uses notifyId as the request code with FLAG_UPDATE_CURRENT, so each id
        // keeps its own PendingIntent; the other path always uses request code 0 with no flags, so
        // matching intents share one.
        if (isPreIntent) {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the class-based prefix plus notifyId, e.g. id 1 gives
            // "com.melrivel.callkit.service.LivePlayerService1", so each id gets its own
            // minimum-importance channel.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID + notifyId, CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The builder must use the same concatenated id as the channel created above, or the
        // notification would target a channel that does not exist on API 26 and above.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ID + notifyId);
        // No sound, lights or vibration are set here, which keeps the notification silent on
        // versions where the channel does not control alerting.
        notification.setContentTitle(AppUtils.getAppName(BaseApplication.getInstance()))
                .setContentText(title)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setNumber(0)
                .setSound(null)
                .setLights(0, 0, 0).setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setVibrate(new long[]{0})
                .setSmallIcon(R.mipmap.notification_small_icon);
        // A failure to enter the foreground is only printed; the service stays started without a
        // foreground notification.
        try {
            startForeground(notifyId, notification.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true removes the foreground notification along with the foreground state.
        stopForeground(true);
    }
}
