/*
 * Integer codes 0 to 4 for ad events: shown, clicked, closed, finished and skipped.
 */
package com.melrivel.common.config;

public class AdConstants {
    public static final int AD_SHOW = 0;//广告展示
    public static final int AD_DOWN = 1;//广告点击
    public static final int AD_CLOSE = 2;//广告关闭
    public static final int AD_FINISH = 3;//广告播放完
    public static final int AD_SKIP = 4;//跳过
}
