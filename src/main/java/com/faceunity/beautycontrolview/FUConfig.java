package com.faceunity.beautycontrolview;

import com.faceunity.beautycontrolview.utils.FuDeviceUtils;

/**
 * 美颜配置
 */
public class FUConfig {

    /**
     * 设备等级, 决定人脸关键点的质量
     */
    public static int DEVICE_LEVEL = FuDeviceUtils.DEVICE_LEVEL_MID;
}
