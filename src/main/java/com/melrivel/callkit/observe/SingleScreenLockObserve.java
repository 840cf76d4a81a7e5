/*
 * Tracks screen lock state for the call page. It registers a broadcast receiver for screen-off,
 * screen-on and user-present, and an inner listener updates isLock and screenType. Only screen-off
 * also posts CallLockScreenEvent. screenType is 0 after screen-off, 1 after screen-on while still
 * locked, and 2 after unlock and as the default. Until setScreenLisenter runs, isLock and
 * getScreenType return only their defaults.
 */
package com.melrivel.callkit.observe;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.melrivel.callkit.base.broad.CallLockScreenListener;
import com.melrivel.callkit.base.broad.CallScreenBroadcastReceiver;
import com.melrivel.callkit.base.event.CallLockScreenEvent;

public class SingleScreenLockObserve {

    // 屏幕锁屏监听
    private CallLockScreenListener mMatchLockScreenListener;
    // 屏幕监听广播
    private CallScreenBroadcastReceiver mMatchScreenBroadcastReceiver;

    private boolean isLock = false;

    private int screenType=2;//默认开屏解锁通知1v1页面

    /**
     * A null context leaves everything untouched and registers nothing.
     */
    public void setScreenLisenter(Context context){
        if(context!=null){
            screenType=2;
            mMatchLockScreenListener =new CallLockScreenListener(){

                @Override
                public void onScreenOn() {
                    isLock=false;
                    screenType=1;//开屏锁屏
                    AsyncBaseLogs.makeLog(getClass(), "开锁");
                    Log.e("onUserPresent","开锁");
                }

                @Override
                public void onScreenOff() {
                    isLock=true;
                    screenType=0;//关屏锁屏
                    Log.e("onUserPresent","锁屏");
                    AsyncBaseLogs.makeLog(getClass(), "锁屏");
                    // Only screen-off is broadcast on EventBus; the other two events just update
                    // state.
                    EventBusUtil.postEventByEventBus(new CallLockScreenEvent(),"CallLockScreenEvent");
                }

                @Override
                public void onUserPresent() {
                    isLock=false;
                    screenType=2;//开屏解锁，不用显示解锁通知
                    AsyncBaseLogs.makeLog(getClass(), "解锁");
                    Log.e("onUserPresent","解锁");
                }

            };
            mMatchScreenBroadcastReceiver =new CallScreenBroadcastReceiver(mMatchLockScreenListener);

            IntentFilter screenIntentFilter=new IntentFilter();
            screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(mMatchScreenBroadcastReceiver,screenIntentFilter);
        }
    }

    public boolean isLock() {
        return isLock;
    }

    public int getScreenType() {
        return screenType;
    }

    public void removeScreenLisenter(Context context){
        mMatchLockScreenListener =null;
        // removeScreenLisenter resets screenType to 2, but isLock keeps its last value.
        screenType=2;
        if( mMatchScreenBroadcastReceiver !=null&&context!=null){
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered. That exception is caught, and the field is cleared only when
                // unregistering succeeds.
                context.unregisterReceiver(mMatchScreenBroadcastReceiver);
                mMatchScreenBroadcastReceiver =null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
