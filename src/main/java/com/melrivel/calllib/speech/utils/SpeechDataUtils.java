/*
 * Converts interleaved 16-bit stereo PCM into 16000 Hz mono little-endian PCM by keeping one
 * source frame per step and averaging its left and right samples. Input it cannot convert is
 * returned unchanged. A shared static flag lets only the first problem be logged until
 * setIsStartSpeech(true) reopens it.
 */
package com.melrivel.calllib.speech.utils;

import com.android.baselibrary.logger.AsyncBaseLogs;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class SpeechDataUtils {

    /**
     * One-shot log gate shared by every caller; each failure path clears it after logging once.
     */
    private static boolean isStartSpeech = true;
    public static void setIsStartSpeech(boolean isStart){
        isStartSpeech = isStart;
    }
    /**
     * Copies the bytes from position 0 up to the original's limit; the original is rewound again
     * afterward, and the clone is flipped so it reads from 0.
     */
    public static ByteBuffer ByteBuffClone(ByteBuffer original){
        ByteBuffer clone = ByteBuffer.allocate(original.capacity());
        ((Buffer) original).rewind();//copy from the beginning
        clone.put(original);
        ((Buffer) original).rewind();
        ((Buffer) clone).flip();
        return clone;
    }

    /**
     * 将双声道PCM数据降采样到16000Hz并合成为单声道，失败时返回原数据
     *
     * @param originalpcmwave 原始PCM数据
     * @param srcRate 原始采样率
     * @param srcChannel 原始声道数
     * @param srcSampleBits 原始采样位数
     * @return 转换后的PCM数据
     */
    public static  byte[] recorder2recognizer(byte[] originalpcmwave,
                                              int srcRate, int srcChannel, int srcSampleBits){
        // Whole 16-bit stereo frames need a length divisible by 4, e.g. 1922 bytes is returned as
        // is.
        if(originalpcmwave.length%4!=0){
            if(isStartSpeech){
                isStartSpeech = false;
                AsyncBaseLogs.makeLog(SpeechDataUtils.class,"\u97f3\u6e90\u975e16bit\u7684\u7acb\u4f53\u58f0");
            }
            return originalpcmwave;
        }

        // The product is used directly as the byte step between source frames.
        int srcFrameSize = srcSampleBits * srcChannel;

        int dstRate = 16000;
        try{
            //////////////判断声音格式
            if (srcFrameSize == 0)
            {
                // Zero falls back to 2 bytes per channel, e.g. 4 for stereo.
                srcFrameSize = srcChannel * 2;
            }
            //////////////判断声音格式

            // One frame is kept per srcRate/dstRate frames, so 44100 Hz also gives 16000 Hz.
            if (srcRate <= dstRate)
            { //原始速率小于等于16000
                if(isStartSpeech){
                    isStartSpeech = false;
                    AsyncBaseLogs.makeLog(SpeechDataUtils.class,"\u97f3\u9891\u6570\u636e\u5f02\u5e38\uff0cfromHZ:" + srcRate + "==toHz:" + dstRate);
                }
                return originalpcmwave;
            }
            // The long cast keeps frames*16000 from overflowing int; with a 4-byte step, 1764
            // bytes at 44100 Hz give 441*16000/44100 = 160 frames.
            int dstFrames = (int) ((long) (originalpcmwave.length / srcFrameSize) * dstRate / srcRate);
            // For 48000 Hz stereo, 1920 input bytes give 480 frames, so 160 frames of 2 bytes.
            byte[] buffer = new byte[dstFrames * 2];

            for (int j = 0; j < dstFrames; j++)
            {
                // Source frame index is j*srcRate/dstRate truncated, e.g. j=1 at 48000 Hz picks
                // frame 3, byte 12.
                int i = (int) ((long) j * srcRate / dstRate) * srcFrameSize;
                //先合成一个声道
                int left = (originalpcmwave[i] & 0xff) | (originalpcmwave[i + 1] << 8);
                int right = (originalpcmwave[i + 2] & 0xff) | (originalpcmwave[i + 3] << 8);
                int mixed = (left + right) >> 1;
                // The averaged sample is written back low byte first.
                buffer[j * 2] = (byte) mixed;
                buffer[j * 2 + 1] = (byte) (mixed >> 8);
            }
            return buffer;
        } catch (Exception e) {
            // Any exception returns the input unchanged, logging only while the gate is open.
            if(isStartSpeech){
                isStartSpeech = false;
                String message = e.getMessage();
                AsyncBaseLogs.makeLog(SpeechDataUtils.class,"\u97f3\u9891\u6570\u636e\u5904\u7406\u5f02\u5e38\uff1a"+message);
            }
            return originalpcmwave;
        }

    }

    private static byte combine(byte b1, byte b2){
        return (byte) ((b1+b2)>>1);//算数右移
    }
}
