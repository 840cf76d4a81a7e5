/*
 * Builds intent action strings for call screens by prefixing the running app's package name, which
 * makes each action unique to the installed app. The values are computed once, when the class
 * first loads, through BaseApplication.getInstance(), so that instance must exist before any
 * constant here is read. Because the values are not compile-time constants, they are not inlined
 * into other classes.
 */
package com.melrivel.callkit.config;

import com.android.baselibrary.BaseApplication;

/**
 * 来电跳转 action
 */
public class CallVoIPIntent {
    /**
     * For example, with package name a.b this becomes a.b.intent.action.voip.SLEEP_SINGLEAUDIO.
     */
    public static final String RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEAUDIO =  BaseApplication.getInstance().getPackageName()+".intent.action.voip.SLEEP_SINGLEAUDIO";
    public static final String RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEVIDEO =  BaseApplication.getInstance().getPackageName()+".intent.action.voip.SLEEP_SINGLEVIDEO";
    public static final String RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO =  BaseApplication.getInstance().getPackageName()+".intent.action.voip.SLEEP_RANDOM_SINGLEAUDIO";
    public static final String RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEVIDEO =  BaseApplication.getInstance().getPackageName()+".intent.action.voip.SLEEP_RANDOM_SINGLEVIDEO";
    public static final String RONG_INTENT_ACTION_VOIP_SLEEP_COME_VIDEO =  BaseApplication.getInstance().getPackageName()+".intent.action.voip.SLEEP_COME_VIDEO";
    public static final String APP_INTENT_ACTION_VOIP_SLEEP_COME_SINGLEPRO =  BaseApplication.getInstance().getPackageName()+".intent.action.voip.SLEEP_COME_SINGLEPRO";
    public static final String APP_INTENT_ACTION_VOIP_SLEEP_COME_MATCH =  BaseApplication.getInstance().getPackageName()+".intent.action.voip.SLEEP_COME_MATCH";
}
