/*
 * Int codes 0 to 8 for why a party room was destroyed or left. They cover host leaving, jumps to
 * one-to-one, errors, kicks and switching users.
 */
package com.melrivel.match.livekit.mode.party.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at source level only, so it documents int values but cannot be checked at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LivePartyLeaveDestroyReason {

    /**
     * 主持人离开
     */
    int LIVE_DESTROY_BY_MASTER_LEAVE = 0;

    /**
     * 主动跳转一对一
     */
    int LIVE_DESTROY_BY_AUTO_DIRECTLY = 1;

    /**
     * 右侧触发 切换推荐用户，主动跳转一对一
     */
    int LIVE_DESTROY_BY_RIGHT_RECOMMEND = 2;

    /**
     * 触发聊天室异常，自动切换
     */
    int LIVE_DESTROY_BY_CHANEL_ERROR = 3;

    /**
     * 收到对方取消等待，自动挂断
     */
    int LIVE_DESTROY_BY_ONE_TO_ONE =4;

    /**
     * 服务器踢出
     */
    int LIVE_DESTROY_BY_SYSTEM_OUT =5;

    /**
     * 主动去用户详情，切换当前用户
     */
    int LIVE_DESTROY_BY_GOTO_USER_DETAIL = 6;

    /**
     * 触发媒体异常，切换当前用户
     */
    int LIVE_DESTROY_BY_MEDIA_ERROR =7;

    /**
     * 主动被提出聊天室
     */
    int LIVE_DESTROY_BY_KIT_OUT = 8;

}
