/*
 * Bootstraps the app process: onCreate starts the full SDK and service setup only once the user
 * has agreed to the privacy terms or is logged in, and initPrivacySDK runs that setup at most once
 * per instance and only in the main process. Setup runs partly on the calling thread in a fixed
 * order (network client, IM and push, chat extension plugins, database, crash reporting, call SDK,
 * install tracking, timers, analytics) and partly as independent tasks on a shared static thread
 * pool. The same class builds a silent default notification and supplies the router callback,
 * which holds back scheme links while logged out and opens dedicated screens for unknown routes
 * and routing errors. The pool, the one-time flag and the start timestamp are the state shared
 * between these steps.
 */
package com.lanvelor;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Build;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.sensitive.SimpleKWSeekerProcessor;
import com.apm.insight.MonitorCrash;
import com.faceunity.beautycontrolview.FURenderer;
import com.fm.openinstall.OpenInstall;
import com.igexin.sdk.PushManager;
import com.lanvelor.push.RongOppoPush;
import com.lanvelor.push.manager.rong.message.IMAppContext;
import com.lanvelor.push.service.HIntentService;
import com.lanvelor.push.service.HPushService;
import com.lanvelor.splash.WelComeActivity;
import com.opensource.svgaplayer.utils.log.SVGALogger;
import com.garsatix.chatim.chat.message.AlertMessageItemProvider;
import com.garsatix.chatim.chat.message.BlackTipMessageItemProvider;
import com.garsatix.chatim.chat.message.BlockReceivedMessageItemProvider;
import com.garsatix.chatim.chat.message.ImgTemplateMessageItemProvider;
import com.garsatix.chatim.chat.message.MatchRecommendMessageItemProvider;
import com.garsatix.chatim.chat.message.PriceTipMessageItemProvider;
import com.garsatix.chatim.chat.message.RealMessageItemProvider;
import com.garsatix.chatim.chat.message.RecentMessageItemProvider;
import com.garsatix.chatim.chat.message.RechargeMessageItemProvider;
import com.garsatix.chatim.chat.message.SensitiveImageMessageItemProvider;
import com.garsatix.chatim.chat.message.SensitiveMessageItemProvider;
import com.garsatix.chatim.chat.message.SensitiveVoiceMessageItemProvider;
import com.garsatix.chatim.chat.message.TemplateMessageItemProvider;
import com.garsatix.chatim.chat.message.UnReplySeventyTwoItemProvider;
import com.garsatix.chatim.chat.message.VideoProMessageItemProvider;
import com.garsatix.chatim.chat.message.VipMessageItemProvider;
import com.garsatix.manager.ad.OpenAdManager;
import com.garsatix.manager.base.activity.ErrorStackActivity;
import com.garsatix.manager.base.activity.NotFoundActivity;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.message.AlertMessage;
import com.garsatix.manager.im.message.BaseInfoRewardMessage;
import com.garsatix.manager.im.message.BlackTipMessage;
import com.garsatix.manager.im.message.BlockMessage;
import com.garsatix.manager.im.message.BlockReceivedMessage;
import com.garsatix.manager.im.message.CallRechargeMessage;
import com.garsatix.manager.im.message.FriendMessage;
import com.garsatix.manager.im.message.GiftMessage;
import com.garsatix.manager.im.message.GroupAlertMessage;
import com.garsatix.manager.im.message.GroupRemoveMessage;
import com.garsatix.manager.im.message.ImgTemplateMessage;
import com.garsatix.manager.im.message.InComeMessage;
import com.garsatix.manager.im.message.LogMessage;
import com.garsatix.manager.im.message.MakerGiftMessage;
import com.garsatix.manager.im.message.MakerMessage;
import com.garsatix.manager.im.message.MakerReplyMessage;
import com.garsatix.manager.im.message.MakerTimeOutMessage;
import com.garsatix.manager.im.message.MatchAlertMessage;
import com.garsatix.manager.im.message.MatchMakerMessage;
import com.garsatix.manager.im.message.MatchMakerReplyMessage;
import com.garsatix.manager.im.message.MatchMessage;
import com.garsatix.manager.im.message.MatchRecommendMessage;
import com.garsatix.manager.im.message.PriceTipMessage;
import com.garsatix.manager.im.message.RealMessage;
import com.garsatix.manager.im.message.RecentDynamicMessage;
import com.garsatix.manager.im.message.RecentVisitorMessage;
import com.garsatix.manager.im.message.RechargeTipMessage;
import com.garsatix.manager.im.message.SensitiveImageMessage;
import com.garsatix.manager.im.message.SensitiveTipMessage;
import com.garsatix.manager.im.message.SensitiveVoiceMessage;
import com.garsatix.manager.im.message.SetDataTipMessage;
import com.garsatix.manager.im.message.SingleProCloseMessage;
import com.garsatix.manager.im.message.TemplateMessage;
import com.garsatix.manager.im.message.UnReplySeventyTwoMessage;
import com.garsatix.manager.im.message.UpdateGiftMessage;
import com.garsatix.manager.im.message.VideoProMessage;
import com.garsatix.manager.im.message.VideoTipMessage;
import com.garsatix.manager.im.message.VipMessage;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.router.core.RouterCallback;
import com.garsatix.manager.router.core.RouterCallbackProvider;
import com.garsatix.manager.router.core.SimpleRouterCallback;
import com.garsatix.manager.sensitive.SensitiveDataManager;
import com.garsatix.manager.time.ServerTimerManager;
import com.garsatix.manager.user.UserStorage;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.provider.CallEndMessageItemProvider;
import com.melrivel.callkit.provider.CallIncomingProvider;
import com.melrivel.calllib.bean.message.CallNewInviteMessage;
import com.melrivel.calllib.bean.message.CallSTerminateMessage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.conversation.plugin.SealExtensionModule;
import com.melrivel.conversation.provider.BaseInfoRewardProvider;
import com.melrivel.conversation.provider.FriendItemProvider;
import com.melrivel.conversation.provider.GroupAlertItemProvider;
import com.melrivel.conversation.provider.GroupRemoveItemProvider;
import com.melrivel.conversation.provider.HQVoiceItemProvider;
import com.melrivel.conversation.provider.MakerGiftProvider;
import com.melrivel.conversation.provider.MakerProvider;
import com.melrivel.conversation.provider.MakerReplyProvider;
import com.melrivel.conversation.provider.MakerTimeOutProvider;
import com.melrivel.conversation.provider.MyGIFMessageItemProvider;
import com.melrivel.conversation.provider.MyImageMessageItemProvider;
import com.melrivel.conversation.provider.RecentDynamicProvider;
import com.melrivel.conversation.provider.SetDataProvider;
import com.melrivel.conversation.provider.TextItemProvider;
import com.melrivel.conversation.provider.VideoTipProvider;
import com.melrivel.conversation.provider.VoiceItemProvider;
import com.melrivel.gifts.message.GiftMessageItemProvider;
import com.melrivel.gifts.widget.svga.GiftDownQueue;
import com.melrivel.pangle.TTAdManagerHolder;
import com.melrivel.pangle.kuaishou.KSManagerHolder;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;
import io.rong.push.pushconfig.PushFactory;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implementing RouterCallbackProvider means the router gets its navigation hooks from
 * provideRouterCallback below rather than from a separate registration.
 */
public class MyApplication extends BaseApplication implements RouterCallbackProvider {

    /**
     * Static and created lazily on the first full run of initPrivacySDK, then reused by later
     * runs. It stays null while privacy consent is missing or outside the main process, so no task
     * may be submitted before that point.
     */
    private static ExecutorService service;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Pool size is CPU_COUNT - 1 clamped to the range 2..4. For example, 1 core gives max(2,
     * min(0, 4)) = 2, 4 cores give 3, and 8 cores give min(7, 4) = 4.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * One-time guard. It is set only after every synchronous step and task submission has
     * finished, so an exception escaping an unguarded step leaves it false and a later call starts
     * again from the top.
     */
    private boolean isInitPrivacySDK = false;
    /**
     * Set just before the timed section. It feeds only the total-duration log at the end of
     * initPrivacySDK, so initPreUmeng is outside the measured time.
     */
    private long startTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Consent gate: with neither agreement nor login, onCreate initializes nothing.
        // initPrivacySDK is an override, so it can still be invoked later through the
        // BaseApplication type.
        if (UserStorage.getInstance().isAgreePrivacy() || UserStorage.getInstance().isLogin()) {
            initPrivacySDK();
        }
    }

    @Override
    public void initPrivacySDK() {
        // Secondary processes of the app skip all setup. isMainProcess also returns false when the
        // current pid is missing from the running-process list, which skips setup as well.
        if(!isMainProcess()){
            return;
        }
        if (isInitPrivacySDK) {
            return;
        }
        try {
            // Failures in the pre-initialization step are caught and printed only, so the rest of
            // the setup still runs.
            initPreUmeng();
        } catch (Exception e) {
            e.printStackTrace();
        }

        startTime = System.currentTimeMillis();
        if (service == null) {
            service = Executors.newFixedThreadPool(CORE_POOL_SIZE);
        }

        System.loadLibrary("msaoaidsec");
        // Configured on the calling thread before any pool task below is submitted. The version
        // name and the error-tolerant Gson adapter are therefore in place before those tasks
        // start.
        RetrofitManager.getInstance()
                .setVersionName(getAppVersionName())
                .setRetrofit(GsonErrorAdapter.create());

        AsyncBaseLogs.makeLog(getClass(), "====进入App=====");
        AsyncBaseLogs.makeAppStartLog("app---------start");
        // Must run before registerExtensionPlugin, which reads the extension modules that exist
        // after the IM SDK has initialized. It also installs the process-wide uncaught exception
        // handler at this point in the sequence.
        initRongIMSDK();
        AsyncBaseLogs.makeAppStartLog("app-initRongIMSDK");

        registerExtensionPlugin();
        AsyncBaseLogs.makeAppStartLog("app-registerExtensionPlugin");

        // The database is opened synchronously, so everything after this line, including the call
        // SDK and the pool tasks, can rely on it being initialized.
        DBOprationManager.getInstance().initDB(this);
        AsyncBaseLogs.makeAppStartLog("app-openDB");

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        AsyncBaseLogs.makeAppStartLog("app-init bugly");

        AsyncBaseLogs.makeAppStartLog("app-initCallSDK start");
        // The call SDK is initialized before the conditional automaticLogin below, which uses the
        // same CallWorkService instance.
        CallWorkService.getInstance().initCallSDK();
        AsyncBaseLogs.makeAppStartLog("app-initCallSDK end");

        // Automatic call-service login needs both a stored login and a completed sex choice. A
        // logged-in user who has not chosen yet is skipped here.
        if (UserStorage.getInstance().isLogin() && UserStorage.getInstance().getIsChoicSex()) {
            CallWorkService.getInstance().automaticLogin();
            AsyncBaseLogs.makeAppStartLog("app-automaticLogin");
        }

        OpenInstall.init(this);
        AsyncBaseLogs.makeAppStartLog("app-init openInstall");

        CallModuleObserve.getInstance().onCreate();
        AsyncBaseLogs.makeAppStartLog("app-CallModuleObserve onCreate");

        // The submitted tasks run concurrently with no ordering between them or with the code that
        // follows. An exception escaping a task is captured in the discarded Future, so only the
        // explicit catch around FURenderer produces a log entry.
        service.submit(new Runnable() {
            @Override
            public void run() {
                AsyncBaseLogs.getInstance().removeWeeksLogs();
                SimpleKWSeekerProcessor.newInstance();
                // Installs the 10 MiB HTTP cache from this background thread. Requests issued
                // before this task runs go uncached.
                enableHttpResponseCache();
                try {
                    FURenderer.setup(getApplicationContext(), true);
                    AsyncBaseLogs.makeAppStartLog("app-FURenderer");
                } catch (Exception e) {
                    AsyncBaseLogs.makeLog(getClass(), "init FURenderer error:" + e.getMessage());
                }
            }
        });

        // Ad SDKs and the crash monitor are set up off the main thread, with the same application
        // instance passed to both ad holders.
        service.submit(new Runnable() {
            @Override
            public void run() {
                AsyncBaseLogs.makeELog("初始化穿山甲:" + getString(R.string.ad_key));
                TTAdManagerHolder.init(BaseApplication.getInstance(), getString(R.string.ad_key));
                KSManagerHolder.initSDK(BaseApplication.getInstance());
                initHuoShanSdk();
                AsyncBaseLogs.makeAppStartLog("app-initHuoShan");
            }
        });


        // Gift asset downloads, ad data and the sensitive-word list are all started from one task,
        // in that order.
        service.submit(new Runnable() {
            @Override
            public void run() {
                GiftDownQueue.getInstance().startDown();
                AsyncBaseLogs.makeAppStartLog("app-startDown");
                OpenAdManager.getInstance().initAdData();
                SensitiveDataManager.requestBlackWord();
                AsyncBaseLogs.makeAppStartLog("app-initAdData");
            }
        });
        // Both calls run on the calling thread. The server timer is started here while the pool
        // tasks may still be running.
        SVGALogger.INSTANCE.setLogEnabled(true);
        ServerTimerManager.getInstance().startTimerTask();
        AsyncBaseLogs.makeAppStartLog("app-startTimerTask");

        try {
            // initUmeng and the OAID request share one try block, so an exception in either skips
            // the crash callback registration below. Whenever the listener receives the OAID, it
            // is stored through setUMID.
            initUmeng();
            UMConfigure.getOaid(this, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    UserStorage.getInstance().setUMID(oaid);
                    AsyncBaseLogs.makeAppStartLog("app-init Umeng oaid:" + oaid);
                }
            });

            //-------友盟崩溃分析------------
            UMCrash.registerUMCrashCallback(new UMCrashCallback() {
                // The IM user id is read each time a crash is reported, not at registration time,
                // so reports follow whichever user is logged in when the crash happens.
                @Override
                public String onCallback() {
                    return UserStorage.getInstance().getRongYunUserId();
                }
            });
            AsyncBaseLogs.makeAppStartLog("app-init Umeng");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The push manager is initialized before its intent service is registered, both inside one
        // pool task.
        service.submit(new Runnable() {
            @Override
            public void run() {
                PushManager.getInstance().initialize(getApplicationContext(), HPushService.class);
                PushManager.getInstance().registerPushIntentService(getApplicationContext(), HIntentService.class);
                AsyncBaseLogs.makeAppStartLog("app-init getui push");
            }
        });

        // Only submission of the pool tasks is complete at this point. The tasks may still be
        // running, so "initialized" does not mean the background SDKs are ready.
        isInitPrivacySDK = true;
        // Logs the elapsed milliseconds of the synchronous part only, measured from startTime.
        AsyncBaseLogs.makeAppStartLog("app--------End:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Returns a builder with title, timestamp and icon set, so callers add their own content
     * before building. On API 26+ it first creates or updates channel "0000", because a builder
     * bound to a channel id needs that channel to exist.
     */
    public Notification.Builder defaultNotification(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("0000", "test", NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            notificationChannel.setLightColor(Color.GREEN);
            // Importance is changed to minimum before createNotificationChannel, so the channel is
            // created with minimum importance rather than the default passed to the constructor.
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_MIN);
            //是否在桌面icon右上角展示小圆点
            notificationChannel.setShowBadge(false);
            notificationChannel.setDescription("");
            // Lights, vibration and sound are all turned off, which makes notifications on this
            // channel silent.
            notificationChannel.enableLights(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder mBuilder = new Notification.Builder(ctx, "0000").setContentTitle("test")                        //标题
                    .setWhen(System.currentTimeMillis())            //系统获取发送通知的时间
                    .setSmallIcon(android.R.drawable.sym_def_app_icon);//收到信息后状态栏显示的小图标
            return mBuilder;
        } else {
            // Below API 26 there are no channels, so the builder uses the context-only constructor
            // with the same title, timestamp and icon.
            Notification.Builder mBuilder = new Notification.Builder(ctx).setContentTitle("test")                        //标题
                    .setWhen(System.currentTimeMillis())            //系统获取发送通知的时间
                    .setSmallIcon(android.R.drawable.sym_def_app_icon);//收到信息后状态栏显示的小图标
            return mBuilder;
        }
    }

    private void enableHttpResponseCache() {
        // The cache lives in a "http" subfolder of the app cache directory. The size cap is 10 *
        // 1024 * 1024 = 10,485,760 bytes.
        File httpCacheDir = new File(getCacheDir(), "http");
        try {
            // If installation throws IOException, the error is printed and the app continues
            // without an HTTP response cache.
            HttpResponseCache.install(httpCacheDir, 10 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化融云IMSDK
     */
    private void initRongIMSDK() {
        // The vendor push configuration is built and handed to RongPushClient before RongIM.init
        // runs. Oppo, Huawei, Xiaomi and Vivo push are enabled and FCM is turned off.
        PushConfig.Builder pushBuilder = new PushConfig.Builder();
        pushBuilder.enableOppoPush(getString(R.string.oppo_appkey), getString(R.string.oppo_appsecret));
        pushBuilder.enableHWPush(true).enableMiPush(getString(R.string.xiaomi_appid), getString(R.string.xiaomi_appkey)).enableVivoPush(true).enableFCM(false);
        // OPPO push handling is routed to the app's own RongOppoPush processor instead of the one
        // supplied by the factory.
        PushFactory.setPushProcessor(PushType.OPPO, new RongOppoPush());
        RongPushClient.setPushConfig(pushBuilder.build());
        RongIM.init(this);
        IMAppContext.init(this);
        // Messages are sent with the sender's user info attached, so the receiving side can show a
        // sender without a separate lookup.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        // The default handler for uncaught exceptions is replaced here, during IM setup, with a
        // MyExceptionHandler bound to this application.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this));

        // One try block covers every registration, so an exception from one call skips all the
        // calls after it. Message types are registered before their templates. A new custom
        // message needs a registerMessageType call and, if it is shown in a conversation, a
        // provider in the second list.
        try {
            //注册消息
            RongIM.registerMessageType(GroupRemoveMessage.class);
            RongIM.registerMessageType(FriendMessage.class);
            RongIM.registerMessageType(CallSTerminateMessage.class);
            RongIM.registerMessageType(LogMessage.class);
            RongIM.registerMessageType(GiftMessage.class);
            RongIM.registerMessageType(CallNewInviteMessage.class);
            RongIM.registerMessageType(MatchMessage.class);
            RongIM.registerMessageType(CallRechargeMessage.class);
            RongIM.registerMessageType(InComeMessage.class);
            RongIM.registerMessageType(AlertMessage.class);
            RongIM.registerMessageType(BlackTipMessage.class);
            RongIM.registerMessageType(GroupAlertMessage.class);
            RongIM.registerMessageType(MatchAlertMessage.class);
            RongIM.registerMessageType(RecentVisitorMessage.class);
            RongIM.registerMessageType(RecentDynamicMessage.class);
            RongIM.registerMessageType(MatchRecommendMessage.class);
            RongIM.registerMessageType(TemplateMessage.class);
            RongIM.registerMessageType(ImgTemplateMessage.class);
            RongIM.registerMessageType(VipMessage.class);
            RongIM.registerMessageType(VideoProMessage.class);
            RongIM.registerMessageType(UpdateGiftMessage.class);
            RongIM.registerMessageType(MatchMakerMessage.class);
            RongIM.registerMessageType(MakerMessage.class);
            RongIM.registerMessageType(MakerGiftMessage.class);
            RongIM.registerMessageType(MatchMakerReplyMessage.class);
            RongIM.registerMessageType(MakerReplyMessage.class);
            RongIM.registerMessageType(MakerTimeOutMessage.class);
            RongIM.registerMessageType(RealMessage.class);
            RongIM.registerMessageType(RechargeTipMessage.class);
            RongIM.registerMessageType(SensitiveTipMessage.class);
            RongIM.registerMessageType(SensitiveImageMessage.class);
            RongIM.registerMessageType(SensitiveVoiceMessage.class);
            RongIM.registerMessageType(BaseInfoRewardMessage.class);
            RongIM.registerMessageType(VideoTipMessage.class);
            RongIM.registerMessageType(SetDataTipMessage.class);
            RongIM.registerMessageType(UnReplySeventyTwoMessage.class);
            RongIM.registerMessageType(BlockMessage.class);
            RongIM.registerMessageType(BlockReceivedMessage.class);
            RongIM.registerMessageType(PriceTipMessage.class);
            RongIM.registerMessageType(SingleProCloseMessage.class);

            //注册消息的显示条目
            RongIM.registerMessageTemplate(new RecentDynamicProvider());
            RongIM.registerMessageTemplate(new RecentMessageItemProvider());
            RongIM.registerMessageTemplate(new MyGIFMessageItemProvider());
            RongIM.registerMessageTemplate(new GroupRemoveItemProvider());
            RongIM.registerMessageTemplate(new GiftMessageItemProvider());
            RongIM.registerMessageTemplate(new TextItemProvider());
            RongIM.registerMessageTemplate(new MyImageMessageItemProvider());
            RongIM.registerMessageTemplate(new VoiceItemProvider());
            RongIM.registerMessageTemplate(new HQVoiceItemProvider());
            RongIM.registerMessageTemplate(new CallEndMessageItemProvider());
            RongIM.registerMessageTemplate(new CallIncomingProvider());
            RongIM.registerMessageTemplate(new AlertMessageItemProvider());
            RongIM.registerMessageTemplate(new BlackTipMessageItemProvider());
            RongIM.registerMessageTemplate(new FriendItemProvider());
            RongIM.registerMessageTemplate(new GroupAlertItemProvider());
            RongIM.registerMessageTemplate(new MatchRecommendMessageItemProvider());
            RongIM.registerMessageTemplate(new TemplateMessageItemProvider());
            RongIM.registerMessageTemplate(new ImgTemplateMessageItemProvider());
            RongIM.registerMessageTemplate(new VipMessageItemProvider());
            RongIM.registerMessageTemplate(new VideoProMessageItemProvider());
            RongIM.registerMessageTemplate(new MakerProvider());
            RongIM.registerMessageTemplate(new MakerGiftProvider());
            RongIM.registerMessageTemplate(new MakerTimeOutProvider());
            RongIM.registerMessageTemplate(new MakerReplyProvider());
            RongIM.registerMessageTemplate(new RealMessageItemProvider());
            RongIM.registerMessageTemplate(new RechargeMessageItemProvider());
            RongIM.registerMessageTemplate(new SensitiveMessageItemProvider());
            RongIM.registerMessageTemplate(new SensitiveImageMessageItemProvider());
            RongIM.registerMessageTemplate(new SensitiveVoiceMessageItemProvider());
            RongIM.registerMessageTemplate(new BaseInfoRewardProvider());
            RongIM.registerMessageTemplate(new VideoTipProvider());
            RongIM.registerMessageTemplate(new SetDataProvider());
            RongIM.registerMessageTemplate(new UnReplySeventyTwoItemProvider());
            RongIM.registerMessageTemplate(new BlockReceivedMessageItemProvider());
            RongIM.registerMessageTemplate(new PriceTipMessageItemProvider());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 用 SealExtensionModule 替换默认的扩展模块（已注册时只移除默认模块）
     */
    private void registerExtensionPlugin() {
        // Example traces: [Default] removes Default and registers a new SealExtensionModule;
        // [Seal, Default] only removes Default; [Seal] or a null list changes nothing. The scan
        // stops at the first DefaultExtensionModule, so a Seal module listed after it is not
        // counted in isInit.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        boolean isInit = false;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof SealExtensionModule) {
                    AsyncBaseLogs.makeELog("查询module：" + module);
                    isInit = true;
                    continue;
                }
                if (module instanceof DefaultExtensionModule) {
                    AsyncBaseLogs.makeELog("查询2module：" + module);
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                if (!isInit) {
                    RongExtensionManager.getInstance().registerExtensionModule(new SealExtensionModule());
                }
            }
        }
    }


    private void initHuoShanSdk() {
        // Read from the UMENG_CHANNEL manifest meta-data. Any failure, such as missing meta-data
        // or an unknown package, is swallowed and the initial value is kept.
        String channerId = "";
        try {
            channerId = BaseApplication.getInstance().
                    getPackageManager().
                    getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {

        }
        // App id and token come from string resources, and the version values come from the base
        // application. getUserId is evaluated at report time, so reports carry the IM user id
        // current then, while getDid always supplies null.
        MonitorCrash.Config config = MonitorCrash.Config.app(getString(R.string.huoshan_appid))
                .token(getString(R.string.huoshan_appkey))
                .versionCode(getAppVersionCode())
                .versionName(getAppVersionName())
                .channel(channerId)
                .dynamicParams(new MonitorCrash.Config.IDynamicParams() {
                    @Override
                    public String getUserId() {
                        return UserStorage.getInstance().getRongYunUserId();
                    }

                    @Override
                    public String getDid() {
                        return null;
                    }
                })
                .build();
        MonitorCrash.init(getApplicationContext(), config);
        AsyncBaseLogs.makeAppStartLog("初始化火山引擎");
    }

    /**
     * Compares the process name for this pid with the package name, which is the name of the app's
     * default process. For example, "com.example" matches, but "com.example:push" does not and
     * returns false.
     */
    private boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    @Override
    public RouterCallback provideRouterCallback() {
        // A new callback object is created on each call. It keeps no state of its own and reads
        // login and activity-stack state on every call.
        return new SimpleRouterCallback() {

            @Override
            public boolean beforeOpen(Context context, Uri uri) {
                // Returning true stops navigation. Links outside the app scheme, and any link
                // while logged in, return false and proceed.
                if (uri.toString().startsWith(BaseApplication.getScheme()) && !UserStorage.getInstance().isLogin()) { // 若用户未登录，则取消跳转
                    // If an activity is already on screen, the link is simply dropped. With an
                    // empty stack, the welcome screen is started first so the app still comes up.
                    if (ActivityStackManager.getAppManager().currentActivity() != null) {
                        return true;
                    } else {
                        Intent intent = new Intent(context, WelComeActivity.class);
                        context.startActivity(intent);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void notFound(Context context, Uri uri) {
                // The full URI string is passed under the "key" extra so the not-found screen can
                // show what was requested.
                Intent intent = new Intent(context, NotFoundActivity.class);
                intent.putExtra("key", uri.toString());
                context.startActivity(intent);
            }

            @Override
            public void error(Context context, Uri uri, Throwable e) {
                e.printStackTrace();
                // The stack trace is printed, then the error screen is opened with an intent built
                // from both the URI and the throwable.
                context.startActivity(ErrorStackActivity.makeIntent(context, uri, e));
            }
        };
    }
}
