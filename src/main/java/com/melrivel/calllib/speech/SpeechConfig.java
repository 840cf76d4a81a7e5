package com.melrivel.calllib.speech;

/**
 * 语音配置设置
 */

public class SpeechConfig
{
    /**
     * 采样率
     */
    public static final Integer SAMPLE_RATE             = 48000;

    /**
     * 音频格式，1单通道，2双通道
     */
    public static final Integer SAMPLE_NUM_OF_CHANNEL   = 2;

    /**
     * 每次采样的buffer长度
     */
    public static final Integer SAMPLES_PER_CALL        = 9600;
}
