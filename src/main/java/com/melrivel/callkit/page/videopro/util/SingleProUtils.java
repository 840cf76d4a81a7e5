/*
 * Derives video layout sizes from the screen size reported by ScreenUtils. One helper tests
 * whether the screen is tall; two give video heights based on screen width. Each is a static call
 * with no shared state.
 */
package com.melrivel.callkit.page.videopro.util;

import android.content.Context;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;

public class SingleProUtils {

    /**
     * 是否是超大屏幕（高宽比大于2.1）
     */
    public static boolean isBigScreen(Context context){
        int fullScreenHeight = ScreenUtils.getScreenAllHeight(context);
        int fullScreenWidth = ScreenUtils.getScreenWidth(context);
        AsyncBaseLogs.makeELog(SingleProUtils.class, "isBigScreen："+fullScreenHeight + "===" + fullScreenWidth);
        // The ratio is full height over width. For example, 2340 by 1080 gives about 2.17 and
        // counts as big, while 1920 by 1080 gives about 1.78 and does not.
        double percent = (double)ScreenUtils.getScreenAllHeight(context) / (double)ScreenUtils.getScreenWidth(context);
        if(percent > 2.1 ){
            AsyncBaseLogs.makeELog(SingleProUtils.class, "isBigScreen："+true);
            return true;
        }else{
            return false;
        }
    }

    /**
     * 大视频高度，等于屏幕宽度
     */
    public static int getBigVideoHeight(Context context){
        return ScreenUtils.getScreenWidth(context);
    }

    /**
     * 小视频高度，半个屏幕宽度的1.54倍
     */
    public static int getSmallVideoHeight(Context context){
        // The integer division runs before the multiply. A width of 1080 gives 540, then 831.6,
        // which truncates to 831; a width of 1081 also gives 831.
        return (int)(ScreenUtils.getScreenWidth(context) / 2 * 1.54);
    }
}
