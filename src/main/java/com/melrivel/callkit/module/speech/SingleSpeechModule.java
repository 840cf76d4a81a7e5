/*
 * Keeps a queue of pending voice-gift passphrases and matches them against speech recognition
 * results taken from the call's captured microphone audio. startSpeech enqueues a bean and, when
 * SpeechManager is not already checking, wires a result listener and an audio-frame listener that
 * feeds 16 kHz data to the recognizer before starting it. Recognition callbacks are posted to the
 * main looper, where progressCheckKey removes the first matching bean and notifies the
 * ISingleSpeechView listener. Beans expire after 20 seconds when a recognition task stops, or
 * after 22 seconds in checkTimeOutTask, which also restarts or stops detection. Token and gift
 * requests go to SingleSpeechPresenter, whose results come back through this class to the
 * listener.
 */
package com.melrivel.callkit.module.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.tencent.trtc.TRTCCloudDef;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.callkit.module.speech.presenter.ISingleSpeechPresenterView;
import com.melrivel.callkit.module.speech.presenter.SingleSpeechPresenter;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IAudioFrameListener;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.calllib.speech.SpeechManager;
import com.melrivel.calllib.speech.imp.SpeechResultListener;
import com.melrivel.calllib.speech.utils.SpeechDataUtils;
import com.melrivel.gifts.message.GiftSendBean;

import io.agora.rtc.AudioFrame;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class SingleSpeechModule extends SingleBaseModule implements ISingleSpeechPresenterView {

    /**
     * Pending beans in arrival order, with the oldest at index 0; also the lock object for queue
     * changes from startSpeech, the recognition callbacks and checkTimeOutTask. SpeechManager
     * reads it through giftList().
     */
    private List<CallMsgCmdBean> callMsgCmdBeanList = new ArrayList<>();

    private ISingleSpeechView listener;

    /**
     * Passphrases already matched within the current recognition sequence; their text is stripped
     * from later results of the same sequence so one utterance does not fire twice. Cleared when
     * the sequence number changes.
     */
    private List<String> cacheKey = new ArrayList<>();

    /**
     * Last content seen per sequence number, so an identical repeated result for the same sequence
     * is skipped.
     */
    private HashMap<Integer,String> map = new HashMap<>();

    /**
     * Sequence number of the last processed recognition result; -1 means none yet.
     */
    private int lastSeq = -1;

    private Handler handler;

    private SingleSpeechPresenter presenter;

    /**
     * Time of the last sweep in checkTimeOutTask, used to run it at most once every 2 seconds.
     */
    private long lastCheckTimeOut = 0;

    public SingleSpeechModule(Context mContext, ViewGroup giftCallParentView, CallEnums.CallMediaType callMediaType, boolean isLive) {
        super(mContext, giftCallParentView, callMediaType, isLive);
        presenter = new SingleSpeechPresenter();
        presenter.setISingleSpeechPresenterView(this);

        // Runs before any startSpeech call, so the isChecking guard there begins from
        // SpeechManager's reset state.
        SpeechManager.getInstance().resetChecking();
    }

    /**
     * Lazily creates the main-looper handler; onDestroy nulls it, so a later call builds a fresh
     * one.
     */
    private Handler getMainHandler() {
        if (handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void setOnLiveSpeechListener(ISingleSpeechView listener){
        this.listener = listener;
    }

    /**
     * With _isAdd true the bean is queued and stamped with the current time for the timeout
     * checks; with false nothing is queued and the call only restarts detection, as the stop and
     * timeout paths do with the queue head.
     */
    public void startSpeech(CallMsgCmdBean _CallMsgCmdBean, boolean _isAdd){
        synchronized (callMsgCmdBeanList) {
            if (_isAdd) {
                AsyncBaseLogs.makeLog(getClass(), "SpeechManager 添加检测口令:" + _CallMsgCmdBean.getSoundGiftTxt());
                _CallMsgCmdBean.setSoundGiftTime(System.currentTimeMillis());
                callMsgCmdBeanList.add(_CallMsgCmdBean);
            }

            // A check already running sees newly queued beans through giftList(), so listeners are
            // not registered a second time.
            if (SpeechManager.getInstance().isChecking()) {
                return;
            }

            AsyncBaseLogs.makeLog(getClass(), "SpeechManager 开始语音检测:" + _isAdd);
            SpeechManager.getInstance().initSpeechClient(context());

            SpeechManager.getInstance().setSpeechResultListener(new SpeechResultListener() {
                @Override
                public void checkSpeechContent(final String _content, final int _seq) {
                    // Posted to the main looper so matching runs on the same thread as the other
                    // queue handlers and listener calls.
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            AsyncBaseLogs.makeELog("SpeechManager start checkSpeechContent：" + _content + "==" + _seq);

                            progressCheckKey(_content, _seq);
                        }
                    });
                }

                @Override
                public void stopSpeechTask() {
                    // When the recognizer ends a task, the per-sequence caches are dropped, beans
                    // 20 seconds or older expire, and detection restarts if any remain; otherwise
                    // the listener hears there is no task.
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            cacheKey.clear();
                            map.clear();

                            synchronized (callMsgCmdBeanList) {
                                long nowTime = System.currentTimeMillis();
                                if (callMsgCmdBeanList.size() > 0) {
                                    Iterator<CallMsgCmdBean> iterator = callMsgCmdBeanList.iterator();
                                    while (iterator.hasNext()) {
                                        CallMsgCmdBean callMsgCmdBean = iterator.next();
                                        // Example: a bean stamped at 10000 ms expires here once
                                        // now reaches 30000 ms.
                                        if ((nowTime - callMsgCmdBean.getSoundGiftTime()) >= 1000 * 20) {
                                            iterator.remove();

                                            if (listener != null)
                                                listener.timeOutAudioGift(callMsgCmdBean);
                                        }
                                    }

                                    if (callMsgCmdBeanList.size() > 0) {
                                        AsyncBaseLogs.makeELog(getClass(), "SpeechManager stopSpeechTask 存在任务，再次开启检测");
                                        // Passing false only restarts detection; the head bean is
                                        // not added again.
                                        startSpeech(callMsgCmdBeanList.get(0), false);
                                    } else {
                                        AsyncBaseLogs.makeELog(getClass(), "SpeechManager stopSpeechTask 没有任务1");
                                        if (listener != null)
                                            listener.noTaskAudioGift();
                                    }
                                } else {
                                    AsyncBaseLogs.makeELog(getClass(), "SpeechManager stopSpeechTask 没有任务2");
                                    if (listener != null)
                                        listener.noTaskAudioGift();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onSpeechFail() {
                    // A failed recognition drops only the oldest bean and does not notify the
                    // listener.
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (callMsgCmdBeanList) {
                                if (callMsgCmdBeanList.size() > 0) {
                                    AsyncBaseLogs.makeLog(getClass(), "SpeechManager 识别失败，移除任务");
                                    callMsgCmdBeanList.remove(0);
                                }
                            }
                        }
                    });
                }

                @Override
                public List<CallMsgCmdBean> giftList() {
                    return callMsgCmdBeanList;
                }
            });

            // Reset so the first captured frame of this session logs its format once.
            isShowLog = false;

            SpeechDataUtils.setIsStartSpeech(true);

            CallWorkService.getInstance().registerPreViewAudioFrameListener(new IAudioFrameListener() {

                @Override
                public void onCaptureAudioFrame(final TRTCCloudDef.TRTCAudioFrame audioFrame) {
                    if (!isShowLog) {
                        AsyncBaseLogs.makeLog(getClass(), "onCaptureAudioFrame:" + audioFrame.sampleRate + "==" + audioFrame.channel + "==" + audioFrame.timestamp);
                        isShowLog = true;
                    }

                    // 16 kHz frames go to the recognizer unchanged, higher rates are converted by
                    // recorder2recognizer with the frame's rate and channel count, and frames
                    // below 16 kHz are dropped.
                    if (audioFrame.sampleRate == 16000) {
                        SpeechManager.getInstance().setAudioData(audioFrame.data);
                    } else if (audioFrame.sampleRate > 16000) {
                        SpeechManager.getInstance().setAudioData(SpeechDataUtils.recorder2recognizer(audioFrame.data, audioFrame.sampleRate, audioFrame.channel, 0));
                    }
                }

                @Override
                public void onCaptureAudioAgoraFrame(final AudioFrame audioFrame) {
                    if (!isShowLog) {
                        AsyncBaseLogs.makeLog(getClass(), "onCaptureAudioFrame:" + audioFrame.toString());
                        isShowLog = true;
                    }
                    // Reads a clone of the samples buffer rather than the buffer itself, copies
                    // its remaining bytes, and converts them with the frame's rate, channels and
                    // sample width; empty frames are skipped.
                    ByteBuffer cloneBuf = SpeechDataUtils.ByteBuffClone(audioFrame.samples);
                    byte[] retData = new byte[cloneBuf.remaining()];
                    cloneBuf.get(retData, 0, retData.length);

                    if (retData.length > 0) {
                        SpeechManager.getInstance().setAudioData(SpeechDataUtils.recorder2recognizer(retData,
                            audioFrame.samplesPerSec, audioFrame.channels, audioFrame.bytesPerSample));
                    }
                }
            });
            SpeechManager.getInstance().startCheckAudio();
        }
    }

    /**
     * Unregisters the audio-frame listener and stops checking; the queue and match caches are left
     * as they are.
     */
    public void stopSpeech(){
        AsyncBaseLogs.makeLog(getClass(), "SpeechManager 停止语音检测");

        CallWorkService.getInstance().unRegisterPreViewAudioFrameObserver();
        SpeechManager.getInstance().stopCheckAudio();
    }

    private void showSpeedGift(CallMsgCmdBean callMsgCmdBean, String nextTxt){
        if (listener != null)
            listener.showAudioGift(callMsgCmdBean, nextTxt);
    }

    /**
     * Throttled to one sweep per 2 seconds, and with lastCheckTimeOut at 0 the first call always
     * runs. Beans 22 seconds or older expire; if any remain, detection restarts with the head,
     * otherwise it stops. An empty queue only updates the timestamp.
     */
    public void checkTimeOutTask() {
        long nowTime = System.currentTimeMillis();
        if ((nowTime - lastCheckTimeOut) > 2 * 1000) {
            lastCheckTimeOut = nowTime;

            synchronized (callMsgCmdBeanList) {
                if (callMsgCmdBeanList.size() > 0) {
                    Iterator<CallMsgCmdBean> iterator = callMsgCmdBeanList.iterator();
                    while (iterator.hasNext()) {
                        CallMsgCmdBean callMsgCmdBean = iterator.next();
                        if ((nowTime - callMsgCmdBean.getSoundGiftTime()) >= (1000 * 22)) {
                            iterator.remove();

                            if (listener != null)
                                listener.timeOutAudioGift(callMsgCmdBean);
                        }
                    }

                    if (callMsgCmdBeanList.size() > 0) {
                        AsyncBaseLogs.makeLog(getClass(), "SpeechManager checkTimeOutTask 再次启动");
                        startSpeech(callMsgCmdBeanList.get(0), false);
                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "SpeechManager 没有多余任务");
                        stopSpeech();
                    }
                }
            }
        }
    }

    private boolean isShowLog = false;

    /**
     * Handles one recognition result on the main thread and consumes at most one queued bean per
     * call.
     */
    private void progressCheckKey(final String _content,final int _seq) {
        synchronized (callMsgCmdBeanList) {
            // A repeated identical result for the same sequence is ignored, so the same text
            // cannot consume a second bean.
            if (map.containsKey(_seq) && map.get(_seq).equals(_content)) {
                AsyncBaseLogs.makeELog(getClass(), "SpeechManager progressCheckKey 该内容已检测");
                return;
            }

            // A new sequence is a fresh utterance, so matches from the previous one no longer need
            // stripping.
            if (lastSeq != _seq) {
                cacheKey.clear();
                lastSeq = _seq;
            }

            map.put(_seq,_content);

            // Strip already recognized passwords so the same words don't trigger twice
            String content = _content;
            for (int index = 0; index < cacheKey.size(); index++) {
                // Pattern.quote makes each passphrase match literally. Example: with cacheKey
                // ["abc"] and content "abc abc", only the first occurrence is removed, leaving "
                // abc", so a second bean with the same text can still match.
                content = content.replaceFirst(Pattern.quote(cacheKey.get(index)), "");
            }

            AsyncBaseLogs.makeLog(getClass(), "SpeechManager progressCheckKey content:" + content);

            // The earliest queued bean whose text is contained in the stripped content wins.
            int position = -1;
            for (int index = 0; index < callMsgCmdBeanList.size(); index++) {
                if (content.contains(callMsgCmdBeanList.get(index).getSoundGiftTxt())) {
                    position = index;
                    break;
                }
            }

            if (position != -1) {
                // Cached even when muted, so the same words in later results of this sequence will
                // not match again.
                cacheKey.add(callMsgCmdBeanList.get(position).getSoundGiftTxt());

                boolean isProcess = true;
                // With no listener the match is processed; when the listener reports mute, the
                // bean stays queued.
                if (listener != null) {
                    isProcess = !listener.isMute();
                }
                if (isProcess) {
                    CallMsgCmdBean callMsgCmdBean = callMsgCmdBeanList.get(position);
                    String nextContent = "";
                    // The next hint is the new head's text. An empty string means the queue is
                    // finished, and detection is stopped before the listener is told.
                    callMsgCmdBeanList.remove(position);
                    if (callMsgCmdBeanList.size() > 0) {
                        nextContent = callMsgCmdBeanList.get(0).getSoundGiftTxt();
                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "SpeechManager progressCheckKey 全部识别完成");
                        stopSpeech();
                    }
                    showSpeedGift(callMsgCmdBean, nextContent);
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "SpeechManager 设置了静音，忽略此次识别");
                }
            }
        }
    }

    /**
     * Results come back through the ISingleSpeechPresenterView methods at the end of this class.
     */
    public void requestGetSpeechToken(CallMsgCmdBean callMsgCmdBean) {
        if (presenter != null)
            presenter.requestGetSpeechToken(callMsgCmdBean);
    }

    public void requestGetSoundGift(CallMsgCmdBean callMsgCmdBean, int isCurrent, int audioPrice) {
        if (presenter != null)
            presenter.requestGetSoundGift(callMsgCmdBean, isCurrent, audioPrice);
    }

    /**
     * Tears down SpeechManager and clears all queue and match state. Removing pending handler
     * callbacks keeps queued recognition runnables from running after destroy, and nulling the
     * listener silences any that still reach it.
     */
    public void onDestroy() {
        SpeechManager.getInstance().onDestroy();
        listener = null;
        lastSeq = -1;

        callMsgCmdBeanList.clear();
        cacheKey.clear();
        map.clear();

        lastCheckTimeOut = 0;

        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Presenter callbacks are forwarded to the host view only when one is set.
     */
    @Override
    public void sendAudioGift(GiftSendBean giftSendBean) {
        if (listener != null)
            listener.sendAudioGift(giftSendBean);
    }

    @Override
    public void refreshTokenSuccess(CallMsgCmdBean callMsgCmdBean) {
        if (listener != null)
            listener.refreshToken(callMsgCmdBean);
    }
}
