/*
 * Holds the two platform codes the call adapter compares against; anywhere it branches, any value
 * other than PLATFORM_AGORA takes the Tencent path.
 */
package com.melrivel.calllib.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CallSdkPlatform {

    /**
     * 集成声网
     */
    public static final int PLATFORM_AGORA = 0;
    /**
     * 集成腾讯
     */
    public static final int PLATFORM_TENCENT = 1;
}
