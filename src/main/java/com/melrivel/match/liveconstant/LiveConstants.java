/*
 * Shared static values: string codes for the match, audio and party room modes, an exit code and a
 * network-failure message.
 */
package com.melrivel.match.liveconstant;

public class LiveConstants {





    /*匹配模式*/
    public  static String LIVE_MATCH_ROOM = "1";
    /*房间模式*/
    public  static String LIVE_AUDIO_ROOM = "2";
    /*派对模式*/
    public  static String LIVE_PARTY_ROOM = "3";
    //退出主页的code
    public static int KIT_OUT_CODE=10800;

    public static String WEB_FAIL="网络失败，返回列表再重试";
}
