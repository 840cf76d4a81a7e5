/*
 * Thin static front over AsyncBaseLogs: both W overloads forward the class, message and tag
 * unchanged, while E puts "liveLog: " before the message of an error entry.
 */
package com.melrivel.match.livelog;

import com.android.baselibrary.logger.AsyncBaseLogs;

public class LiveLog {

    public static <T> void  W(Class<T> tClass,String msg){
        AsyncBaseLogs.makeLog(tClass,msg);
    }
    public static <T> void  W(Class<T> tClass,String msg,String tag){
        AsyncBaseLogs.makeLog(tClass,msg,tag);
    }
    public static void  E(String msg){
        AsyncBaseLogs.makeELog("liveLog: "+msg);
    }
}
