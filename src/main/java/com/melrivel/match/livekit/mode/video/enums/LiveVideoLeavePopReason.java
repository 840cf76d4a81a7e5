/*
 * Source-retained annotation of five int codes, zero to four, recording which control closed the
 * leave popup, from system back to the recommend page.
 */
package com.melrivel.match.livekit.mode.video.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：离开pop关闭类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LiveVideoLeavePopReason {
    int LIVE_LEAVE_SYSTEM_BACK = 0;//系统返回键
    int LIVE_LEAVE_NAV_BACK = 1;//导航条关闭返回键

    int LIVE_LEAVE_EMPTY_BACK = 2;//empty关闭按钮
    int LIVE_LEAVE_RECONNECT_BACK = 3;//重连关闭按钮
    int LIVE_LEAVE_RECOMMEND = 4;//推荐页面

}
