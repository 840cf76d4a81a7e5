/*
 * Keeps a queue of voice-gift passphrase tasks and checks speech recognition results against them.
 * startSpeech stamps and enqueues a task. Unless SpeechManager already reports checking, it also
 * installs a result listener and an audio-frame listener that feeds captured audio to
 * SpeechManager, then starts recognition. Recognizer callbacks are reposted to the main looper,
 * where progressCheckKey removes and reports the first task whose phrase appears in the text.
 * stopSpeechTask and checkTimeOutTask drop tasks older than 20000 or 22000 ms and then restart or
 * stop detection. Queue changes synchronize on the task list itself.
 */
package com.melrivel.match.livekit.common.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.tencent.trtc.TRTCCloudDef;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IAudioFrameListener;
import com.melrivel.calllib.speech.SpeechManager;
import com.melrivel.calllib.speech.imp.SpeechResultListener;
import com.melrivel.calllib.speech.utils.SpeechDataUtils;
import com.melrivel.match.livelog.LiveLog;

import io.agora.rtc.AudioFrame;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class LiveSpeechManager {
    private Context mContext;
    private Handler handler;

    /**
     * Pending tasks in arrival order, with the head treated as the current one. It also serves as
     * the lock object, because it is touched from posted runnables, external callers and
     * SpeechManager through giftList.
     */
    private List<CallMsgCmdBean> callMsgCmdBeanList = new ArrayList<>();
    private OnLiveSpeechListener listener;
    /**
     * Phrases already matched within the current sequence number. progressCheckKey strips one
     * occurrence of each from later results of that sequence, so the same spoken phrase cannot
     * complete a second task.
     */
    private List<String> cacheKey = new ArrayList<>();
    /**
     * Last result text per sequence number, used to skip a result repeated verbatim. Entries
     * accumulate until stopSpeechTask or onDestroy clears the map.
     */
    private HashMap<Integer,String> map = new HashMap<>();
    private int lastSeq = -1;///上一次识别结果的序号
    /**
     * Gates checkTimeOutTask so that it runs at most once per 2000 ms.
     */
    private long lastCheckTimeOut = 0;///超时检测时间

    /**
     * Created lazily; onDestroy nulls it, so a later call builds a fresh main-looper handler.
     */
    private Handler getMainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Call before startSpeech, which hands mContext to initSpeechClient.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
        SpeechManager.getInstance().resetChecking();
    }

    public void setOnLiveSpeechListener(OnLiveSpeechListener listener) {
        this.listener = listener;
    }
    /**
     * showAudioGift gets a matched task plus the next pending phrase, or "" when none remain.
     * timeOutAudioGift gets each expired task, and noTaskAudioGift fires when a recognition round
     * ends with an empty queue.
     */
    public interface OnLiveSpeechListener{
        void showAudioGift(CallMsgCmdBean cmdBean, String nextKey);
        void timeOutAudioGift(CallMsgCmdBean cmdBean);
        void noTaskAudioGift();
        boolean isMute();///是否静音
    }

    private boolean isShowLog = false;///测试

    /**
     * With isNewTask false nothing is enqueued and cmdBean is unused; the call only restarts
     * detection for the existing queue.
     */
    public void startSpeech(CallMsgCmdBean cmdBean,boolean isNewTask) {
        synchronized (callMsgCmdBeanList) {
            if(isNewTask){///新任务
                LiveLog.W(getClass(), "SpeechManager 添加检测口令:"  + cmdBean.getSoundGiftTxt());
                // The timeout checks measure task age from this stamp.
                cmdBean.setSoundGiftTime(System.currentTimeMillis());
                callMsgCmdBeanList.add(cmdBean);
            }
            // While recognition is running, a newly added task just waits in the queue and is
            // matched by the running session.
            if (SpeechManager.getInstance().isChecking()) {
                return;
            }

            LiveLog.W(getClass(), "SpeechManager 开始语音检测:" + isNewTask);
            SpeechManager.getInstance().initSpeechClient(mContext);
            SpeechManager.getInstance().setSpeechResultListener(new SpeechResultListener() {

                @Override
                public void checkSpeechContent(final String content, final int second) {
                    // Hops to the main looper before matching.
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            AsyncBaseLogs.makeELog("SpeechManager start checkSpeechContent：" + content+"=="+second);
                            progressCheckKey(content,second);
                        }
                    });
                }

                @Override
                public void onSpeechFail() {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (callMsgCmdBeanList){
                                if(callMsgCmdBeanList.size() > 0){
                                    LiveLog.W(getClass(),"SpeechManager 识别失败，移除任务");
                                    // Only the head of the queue is dropped on failure.
                                    callMsgCmdBeanList.remove(0);
                                }
                            }
                        }
                    });
                }

                @Override
                public void stopSpeechTask() {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing both here means the next round starts with no per-sequence
                            // history. lastSeq is kept.
                            cacheKey.clear();
                            map.clear();
                            synchronized (callMsgCmdBeanList){
                                //判断是否超时
                                long currentTime = System.currentTimeMillis();
                                if(callMsgCmdBeanList.size() > 0){
                                    Iterator<CallMsgCmdBean> iterator = callMsgCmdBeanList.iterator();
                                    while (iterator.hasNext()){
                                        CallMsgCmdBean pojo = iterator.next();
                                        // Example: a task stamped at t and checked at t+20000
                                        // gives 20000 >= 20000, so it is removed and reported.
                                        if(currentTime - pojo.getSoundGiftTime() >= 20000) {///超时
                                            iterator.remove();
                                            if (listener != null) {
                                                listener.timeOutAudioGift(pojo);///移除超时任务
                                            }
                                        }
                                    }
                                    if(callMsgCmdBeanList.size() > 0){
                                        AsyncBaseLogs.makeELog(this.getClass(),"SpeechManager stopSpeechTask 存在任务，再次开启检测");
                                        // This re-enters startSpeech's synchronized block on the
                                        // same list, which this thread already holds, so it does
                                        // not deadlock.
                                        startSpeech(callMsgCmdBeanList.get(0),false);
                                    }else {
                                        AsyncBaseLogs.makeELog(this.getClass(),"SpeechManager stopSpeechTask 没有任务1");
                                        if (listener != null) {
                                            listener.noTaskAudioGift();
                                        }
                                    }
                                }else {
                                    AsyncBaseLogs.makeELog(this.getClass(),"SpeechManager stopSpeechTask 没有任务2");
                                    if (listener != null) {
                                        listener.noTaskAudioGift();
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public List<CallMsgCmdBean> giftList() {
                    // Returns the live queue rather than a copy.
                    return callMsgCmdBeanList;
                }
            });


            isShowLog = false;
            SpeechDataUtils.setIsStartSpeech(true);
            CallWorkService.getInstance().registerPreViewAudioFrameListener(new IAudioFrameListener() {
                @Override
                public void onCaptureAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
                    if(!isShowLog){
                        AsyncBaseLogs.makeLog(this.getClass(),"onCaptureAudioFrame:"+trtcAudioFrame.sampleRate+"=="+trtcAudioFrame.channel+"=="+trtcAudioFrame.timestamp);
                        isShowLog = true;
                    }
                    // 16000 Hz frames are passed through unchanged and higher rates are converted.
                    // Frames below 16000 Hz are dropped.
                    if(trtcAudioFrame.sampleRate == 16000) {
                        SpeechManager.getInstance().setAudioData(trtcAudioFrame.data);
                    }else if(trtcAudioFrame.sampleRate > 16000){///降频
                        SpeechManager.getInstance().setAudioData(SpeechDataUtils.recorder2recognizer(trtcAudioFrame.data, trtcAudioFrame.sampleRate, trtcAudioFrame.channel,0));
                    }
                }

                @Override
                public void onCaptureAudioAgoraFrame(AudioFrame audioFrame) {
                    if(!isShowLog){
                        AsyncBaseLogs.makeLog(this.getClass(),"onCaptureAudioFrame:"+audioFrame.toString());
                        isShowLog = true;
                    }
                    ByteBuffer byteBuffer = SpeechDataUtils.ByteBuffClone(audioFrame.samples);
                    byte[] data = new byte[byteBuffer.remaining()];
                    byteBuffer.get(data,0,data.length);
                    // Empty frames are skipped. Non-empty Agora frames are always converted, using
                    // their own rate, channel count and sample width.
                    if(data.length > 0) {
                        byte[] outData = SpeechDataUtils.recorder2recognizer(data, audioFrame.samplesPerSec, audioFrame.channels, audioFrame.bytesPerSample);
                        SpeechManager.getInstance().setAudioData(outData);
                    }
                }
            });
            // Recognition starts only after the result and audio listeners are registered.
            SpeechManager.getInstance().startCheckAudio();
        }
    }

    ///停止语音检测，后续开启检测重新调用startSpeech
    public void stopSpeech(){
        // Unregisters the audio feed before stopping recognition. The queue, cacheKey and map are
        // left intact.
        LiveLog.W(getClass(),"SpeechManager 停止语音检测");
        CallWorkService.getInstance().unRegisterPreViewAudioFrameObserver();
        SpeechManager.getInstance().stopCheckAudio();
    }

    private void  showSpeedGift(CallMsgCmdBean cmdBean,String nextKey){
        if(listener != null){
            listener.showAudioGift(cmdBean,nextKey);
        }
    }

    ///提供一个外部调用超时方法
    public void  checkTimeOutTask(){
        // Meant to be polled. Example: calls at 1000 ms and 2500 ms after a run at 0 are ignored,
        // and one at 2001 ms runs.
        long currentTime = System.currentTimeMillis();
        if(currentTime - lastCheckTimeOut > 2000) {
            lastCheckTimeOut = currentTime;
            synchronized (callMsgCmdBeanList) {
                if(callMsgCmdBeanList.size() > 0){
                    Iterator<CallMsgCmdBean> iterator = callMsgCmdBeanList.iterator();
                    while (iterator.hasNext()){
                        CallMsgCmdBean pojo = iterator.next();
                        // This limit is 22000 ms, compared with 20000 ms in stopSpeechTask.
                        if(currentTime - pojo.getSoundGiftTime() >= 22000) {///超时
                            iterator.remove();
                            if (listener != null) {
                                listener.timeOutAudioGift(pojo);///移除超时任务
                            }
                        }
                    }
                    // A non-empty queue restarts detection, and startSpeech returns early if
                    // checking is still active. If the queue was already empty on entry, nothing
                    // is called.
                    if(callMsgCmdBeanList.size() > 0){
                        LiveLog.W(getClass(),"SpeechManager checkTimeOutTask 再次启动");
                        startSpeech(callMsgCmdBeanList.get(0),false);
                    }else{
                        LiveLog.W(getClass(),"SpeechManager 没有多余任务");
                        stopSpeech();
                    }
                }
            }
        }
    }

    private void progressCheckKey(String content,int seq){
        synchronized (callMsgCmdBeanList) {
            // An identical result for a sequence number already seen is ignored.
            if(map.containsKey(seq) && map.get(seq).equals(content)){
                AsyncBaseLogs.makeELog(getClass(),"SpeechManager progressCheckKey 该内容已检测");
                return;
            }
            // A new sequence number stops the stripping of phrases matched in the previous
            // sequence.
            if(lastSeq != seq){
                cacheKey.clear();
                lastSeq = seq;
            }
            map.put(seq,content);
            // Example: tasks "hi" and "hi". The seq 3 result "hi" completes the first; a later seq
            // 3 result "hi hi" strips one "hi" to " hi", which completes the second.
            for (int i = 0; i < cacheKey.size(); i++) {
                // replaceFirst matches each cached phrase literally and removes only its first
                // occurrence.
                content = content.replaceFirst(Pattern.quote(cacheKey.get(i)),"");
            }
            LiveLog.W(getClass(), "SpeechManager progressCheckKey content:" + content);
            int searchIndex = -1;

            // The first task in queue order whose phrase is contained wins, so at most one task
            // completes per call.
            for(int i = 0;i < callMsgCmdBeanList.size();i++){
                CallMsgCmdBean pojo = callMsgCmdBeanList.get(i);
                if(content.contains(pojo.getSoundGiftTxt())){
                    searchIndex = i;
                    break;
                }
            }
            if (searchIndex != -1) {
                // The phrase is cached even when muted. The muted task stays queued, but its
                // phrase is stripped from later results of this sequence.
                cacheKey.add(callMsgCmdBeanList.get(searchIndex).getSoundGiftTxt());
                // A null listener counts as not muted.
                if (listener == null ? true : listener.isMute() == false) {
                    CallMsgCmdBean pojo = callMsgCmdBeanList.get(searchIndex);
                    callMsgCmdBeanList.remove(searchIndex);
                    String soundTxt= "";
                    // nextKey is the new head's phrase. When the queue is now empty, it is "" and
                    // detection is stopped.
                    if (callMsgCmdBeanList.size() > 0) {
                        soundTxt = callMsgCmdBeanList.get(0).getSoundGiftTxt();
                    }else{
                        LiveLog.W(getClass(),"SpeechManager progressCheckKey 全部识别完成");
                        stopSpeech();
                    }
                    // The listener runs while the list lock is held.
                    showSpeedGift(pojo,soundTxt);
                }else{
                    LiveLog.W(getClass(),"SpeechManager 设置了静音，忽略此次识别");
                }
            }
        }
    }

    public void onDestroy(){
        // Releases the recognizer and resets all state to its initial values.
        SpeechManager.getInstance().onDestroy();
        listener = null;
        lastSeq = -1;
        callMsgCmdBeanList.clear();
        cacheKey.clear();
        map.clear();;
        lastCheckTimeOut = 0;
        if (handler != null) {
            // Drops posted callbacks that have not yet run, so queued results are not handled
            // after teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
