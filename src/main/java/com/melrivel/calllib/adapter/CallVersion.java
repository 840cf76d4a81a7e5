/*
 * Records SDK version strings as element defaults; with SOURCE retention none of them can be read
 * at runtime.
 */
package com.melrivel.calllib.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CallVersion {
    //腾讯
    public String trtc() default "8.5.10028";
    //声网
    public String agora() default "3.7.2.1";
    //美颜
    public String faceu() default "7.1";

}
