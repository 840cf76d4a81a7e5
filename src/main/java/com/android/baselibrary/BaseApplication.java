/*
 * Application subclass that stores itself as a process-wide singleton, installs multidex support
 * and starts foreground/background observation at creation. Callers run the other setup steps
 * later: initAppConfig for the logger and WeChat API, and initPreUmeng/initUmeng for analytics
 * keyed by manifest meta-data. The remaining helpers read package info, meta-data, build config
 * and string resources. Static helpers that go through getInstance() need onCreate to have run
 * first.
 */
package com.android.baselibrary;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.baselibrary.observe.ForeAndbackObserve;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class BaseApplication extends MultiDexApplication {

    private static BaseApplication instance;

    private IWXAPI mWeChatApi;

    /**
     * 单例
     *
     * @return
     */
    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs after the base context is attached and before onCreate, so classes in
        // secondary dex files can be loaded during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned before the observer starts, so anything the observer triggers
        // can already reach the app through getInstance().
        instance = this;

        ForeAndbackObserve.init(this); //前后台监听
    }

    //初始化隐私相关
    public void initPrivacySDK() {
    }

    //初始化App配置
    public void initAppConfig() {
        //允许打印日志LogCat
        Logger.init();
        //初始化微信api
        mWeChatApi = WXAPIFactory.createWXAPI(this,
                BaseConstants.WECHAT_APPID,
                true);
        // The app id registered here is the same one passed to createWXAPI above. It comes from
        // the WX_APP_KEY meta-data entry and is empty when that entry is missing.
        mWeChatApi.registerApp(BaseConstants.WECHAT_APPID);

    }

    public IWXAPI getWeChatApi() {
        return mWeChatApi;
    }

    /**
     * 预加载友盟
     */
    public void initPreUmeng() throws PackageManager.NameNotFoundException {
        // Locks on the application instance, the same monitor initUmeng uses, so the two analytics
        // setup calls cannot run at the same time.
        synchronized (this) {
            // Meta-data is only filled in when GET_META_DATA is requested; the key and channel are
            // read from the UMENG_APPKEY and UMENG_CHANNEL entries.
            ApplicationInfo app = getPackageManager().getApplicationInfo(
                    getPackageName(),
                    PackageManager.GET_META_DATA
            );
            //预init
            UMConfigure.preInit(this, app.metaData.getString("UMENG_APPKEY"), app.metaData.getString("UMENG_CHANNEL"));
        }

    }

    /**
     * 初始化友盟
     */
    public void initUmeng() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            // Reads the same meta-data entries as initPreUmeng, then completes initialisation for
            // a phone device type with automatic page collection.
            ApplicationInfo app = getPackageManager().getApplicationInfo(
                    getPackageName(),
                    PackageManager.GET_META_DATA
            );
            //完成init
            UMConfigure.init(this, app.metaData.getString("UMENG_APPKEY"),
                    app.metaData.getString("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
            //关闭可以输出的详细日志：true=开启；false=关闭
            MobclickAgent.setDebugMode(false);
            //统计框架提供了两个预置的采集模式进行数据收集：手动页面模式（MANUAL）、自动页面模式（AUTO）
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }

    }

    /**
     * 获取App的版本名称
     *
     * @return
     */
    public String getAppVersionName() {
        String versionName = "";
        try {
            //获取包管理器
            PackageManager pm = getPackageManager();
            //获取包信息
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            //获取版本名称
            versionName = packageInfo.versionName;
            // A null or empty version name is returned as "", the same value the method returns
            // when the lookup throws.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取系统版本
     *
     * @return
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取App的版本Code
     *
     * @return
     */
    public int getAppVersionCode() {
        // This default is returned only when the package lookup throws; otherwise the installed
        // versionCode replaces it.
        int versionCode = 115;
        try {
            //获取包管理器
            PackageManager pm = getPackageManager();
            //获取包信息
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            //返回版本号
            versionCode = packageInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取scheme
     *
     * @return
     */
    public static final String getScheme() {
        // BuildConfig.SCHEME is used whenever it is non-empty; the hard-coded scheme applies only
        // to builds where it is empty.
        if (!TextUtils.isEmpty(BuildConfig.SCHEME)) {
            return BuildConfig.SCHEME;
        } else {
            return "huhuspeed://"; //兜底
        }
    }

    /**
     * 获取App的meta
     *
     * @return
     */
    public static String getAppMeta(String metaCode) {
        String meta = "";
        try {
            // getInstance() is dereferenced here, so onCreate must have run. NameNotFoundException
            // yields "" while other exceptions propagate.
            ApplicationInfo appInfo = getInstance()
                    .getPackageManager()
                    .getApplicationInfo(getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return meta;
            }
            // A missing bundle, a missing key or an empty value all give "", so a normal return is
            // never null.
            if (appInfo.metaData == null) {
                return "";
            }
            String value = appInfo.metaData.getString(metaCode);
            if (!TextUtils.isEmpty(value)) {
                meta = value;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return meta;
    }

    /**
     * 获取Oaid证书
     *
     * @return
     */
    public static String getOaidPemName() {
        return BaseApplication.getInstance().getString(R.string.oaid_pem);
    }

}
