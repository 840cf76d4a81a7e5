/*
 * Callbacks through which speech recognition reports text per user, stop and failure, and asks for
 * the gift list.
 */
package com.melrivel.calllib.speech.imp;

import com.melrivel.calllib.bean.CallMsgCmdBean;

import java.util.List;

public interface SpeechResultListener {
    //返回识别结果
    void checkSpeechContent(String content,int user);

    /**
     * 停止语音识别
     */
    void stopSpeechTask();

    /**
     * 识别任务发生异常
     */
    void onSpeechFail();

    /**
     * 获取礼物列表
     */
    List<CallMsgCmdBean> giftList();
}
