/*
 * Lists the stages of the video page, from default and loading through joining a channel, empty,
 * error, showing info or video, to calling and connected. Each stage carries a numeric type from 0
 * to 8.
 */
package com.melrivel.callkit.module.videopro.enums;

/**
 * 整体视频状态类型枚举
 */
public enum SingleVideoProState {


    /**
     * Starting state before any loading, type 0.
     */
    SINGLE_VIDEO_PRO_DEFAULT(0),

    /**
     * 加载中
     */
    SINGLE_VIDEO_PRO_LOADING(1),
    /**
     * 开始加入对应的通话频道
     */
    SINGLE_VIDEO_PRO_LOADING_BEGIN_JOIN(2),


    /**
     * 频道数据为空
     */
    SINGLE_VIDEO_PRO_EMPTY(3),
    /**
     * 频道加入失败或网络异常
     */
    SINGLE_VIDEO_PRO_ERROR(4),

    /**
     * 数据展示状态
     */
    SINGLE_VIDEO_PRO_SHOW_INFO(5),

    /**
     *  视频播放状态
     */
    SINGLE_VIDEO_PRO_SHOW_VIDEO(6),

    /**
     * 准备发起通话
     */
    SINGLE_VIDEO_PRO_CALLING(7),
    /**
     * 发起已接通
     */
    SINGLE_VIDEO_PRO_CONNECED(8);


    private int type;

    SingleVideoProState(int type) {
        this.type = type;
    }
}
