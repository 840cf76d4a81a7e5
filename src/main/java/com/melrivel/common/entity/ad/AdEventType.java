/*
 * Source-only annotation that groups the int codes for event sources. Because its retention is
 * SOURCE, it does not exist at runtime.
 */
package com.melrivel.common.entity.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdEventType {
    /**
     * 广告
     */
    int AD = 0;
    /**
     * 房间推荐
     */
    int ROOM_RECOMMEND = 1;
    /**
     * 房间弹窗
     */
    int ROOM_DIALOG= 2;
    /**
     * 视频通话
     */
    int VIDEO= 3;

}
