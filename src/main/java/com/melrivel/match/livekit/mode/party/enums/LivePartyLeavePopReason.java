/*
 * Int codes 0 to 4 that tell how the party page was closed, from system back to a recommendation
 * jump.
 */
package com.melrivel.match.livekit.mode.party.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only: the compiled code keeps just the plain int values.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LivePartyLeavePopReason {

    /**
     * 系统关闭
     */
    int LIVE_LEAVE_SYSTEM_BACK = 0;

    /**
     * 里面标题栏主动退出
     */
    int LIVE_LEAVE_NAV_BACK = 1;

    /**
     * 主播断网麦上用户为空
     */
    int LIVE_LEAVE_EMPTY_BACK = 2;

    /**
     * 重连不用重新开始
     */
    int LIVE_LEAVE_RECONNECT_BACK = 3;

    /**
     * 右侧触发 推荐, 接受通知，主动跳转
     */
    int LIVE_LEAVE_RECOMMEND = 4;
}
