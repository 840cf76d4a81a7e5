/*
 * Broadcast receiver that maps the system screen-on, screen-off and user-present actions to the
 * matching CallLockScreenListener callback. Any other action is ignored, and a null listener turns
 * every broadcast into a no-op. The class never registers itself, so the caller's IntentFilter
 * decides which actions arrive.
 */
package com.melrivel.callkit.base.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallScreenBroadcastReceiver extends BroadcastReceiver {

    /**
     * Holds only the latest action and is overwritten on each broadcast.
     */
    private String action = null;
    private com.melrivel.callkit.base.broad.CallLockScreenListener mMatchLockScreenListener;
    public CallScreenBroadcastReceiver(com.melrivel.callkit.base.broad.CallLockScreenListener mMatchLockScreenListener) {
        this.mMatchLockScreenListener = mMatchLockScreenListener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        action = intent.getAction();
        if(Intent.ACTION_SCREEN_ON.equals(action)){   //开屏
            if(mMatchLockScreenListener != null){
                mMatchLockScreenListener.onScreenOn();
            }
        }else if(Intent.ACTION_SCREEN_OFF.equals(action)){  //锁屏
            if(mMatchLockScreenListener != null){
                mMatchLockScreenListener.onScreenOff();
            }
        }else if(Intent.ACTION_USER_PRESENT.equals(action)) { //解锁
            if(mMatchLockScreenListener != null){
                mMatchLockScreenListener.onUserPresent();
            }
        }
    }
}
