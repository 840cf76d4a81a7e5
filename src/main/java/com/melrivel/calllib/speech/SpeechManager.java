/*
 * Wraps a real-time speech recognition client around one shared instance. The caller stores a
 * token, calls initSpeechClient to build the client, a PCM data source and a request, then feeds
 * audio through setAudioData and starts or stops recognition with startCheckAudio and
 * stopCheckAudio, which do the client calls on new worker threads. The three listener fields
 * receive the client's callbacks: non-empty slice text goes to the SpeechResultListener, a stop
 * clears the request, and a failure tears everything down through onDestroy. The isChecking flag
 * is written both by caller methods and by callbacks, and it keeps sessions from overlapping; log
 * and failure work is posted to the main looper through a lazily made Handler.
 */
package com.melrivel.calllib.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.tencent.aai.AAIClient;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.listener.AudioRecognizeTimeoutListener;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;
import com.tencent.aai.model.type.AudioRecognizeConfiguration;
import com.tencent.aai.model.type.AudioRecognizeTemplate;
import com.tencent.aai.model.type.EngineModelType;
import com.melrivel.calllib.speech.data.AudioDataSource;
import com.melrivel.calllib.speech.imp.SpeechResultListener;
import com.melrivel.common.entity.match.SpeechToken;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SpeechManager
{
    public static final String TAG  ="SpeechManager";

    public static SpeechManager instance;

    private Handler handler;
    private AudioRecognizeConfiguration configuration;
    private AudioRecognizeRequest audioRecognizeRequest;
    private AudioDataSource dataSource;
    private AAIClient aaiClient;
    private SpeechToken tokenInfo;
    /**
     * 记录是否正在检测中
     */
    private boolean isChecking  =false;

    private SpeechResultListener speechResultListener;

    public void setTokenInfo(SpeechToken tokenInfo)
    {
        this.tokenInfo = tokenInfo;
    }

    public SpeechToken getTokenInfo()
    {
        return tokenInfo;
    }

    /**
     * 判断是否需要更新Token，即5分钟内
     * @return
     */
    public boolean isUpdateToken()
    {
        // Expiry is in seconds, so it is scaled to milliseconds and five minutes are taken off as
        // a margin. For example, an expiry of 1000 s gives 1,000,000 − 300,000 = 700,000 ms, and
        // the token counts as current only while the clock reads 700,000 ms or less.
        if(tokenInfo !=null &&(tokenInfo.getExpiredTime()*1000L -5*60*1000)  >= System.currentTimeMillis())
            return false;
        // Reached when there is no token, or when it expires within five minutes or has already
        // expired.
        if (tokenInfo == null) {
            AsyncBaseLogs.makeLog(getClass(), "Update Speech Token");
        } else {
            AsyncBaseLogs.makeLog(getClass(), "Update Speech Token:" + tokenInfo.getExpiredTime() + "==" + System.currentTimeMillis());
        }
        return true;
    }

    public void setSpeechResultListener(SpeechResultListener speechResultListener)
    {
        this.speechResultListener = speechResultListener;
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls share one
     * object.
     */
    public static SpeechManager getInstance()
    {
        synchronized(SpeechManager.class)
        {
            if(instance ==null)
                instance = new SpeechManager();
        }
        return instance;
    }

    /**
     * 判断是否正在识别中
     * @return
     */
    public boolean isChecking()
    {
        return this.isChecking;
    }

    /**
     * Clears the flag without touching the client, so a later init or start is no longer blocked.
     */
    public void resetChecking()
    {
        isChecking  =false;
    }

    /**
     * 初始化语音识别客户端
     */
    public void initSpeechClient(Context context)
    {
        // Skipped during a session, so the running client and request are not replaced under it.
        if(isChecking)
            return;
        // With no token nothing is built, and startCheckAudio will then return early because
        // aaiClient stays null.
        if(tokenInfo ==null)
        {
            AsyncBaseLogs.makeLog(getClass(), "SpeechManager token is Null");
            return;
        }
        LocalCredentialProvider localCredentialProvider = new LocalCredentialProvider(tokenInfo.getCredentials().getTmpSecretKey());
        dataSource = new AudioDataSource();
        // Turns on silence detection with a 20 s wait (20 * 1000 ms) after a sentence before the
        // callback.
        configuration = new AudioRecognizeConfiguration.Builder()
                .setSilentDetectTimeOut(true)   //静音检测
                .audioFlowSilenceTimeOut(20 * 1000) // 一句话之后等待回调时长
                .build();
        try {
            AsyncBaseLogs.makeELog(getClass(),"SpeechManager initAAIClient:"+tokenInfo.getCredentials().getTmpSecretId());
            // The previous client is released before a new one is assigned, so only one client is
            // held at a time.
            if(aaiClient !=null)
                aaiClient.release();
            aaiClient = new AAIClient(context, 1251744023, 0, tokenInfo.getCredentials().getTmpSecretId(), tokenInfo.getCredentials().getTmpSecretKey(), tokenInfo.getCredentials().getToken(), localCredentialProvider);
            // Cleared so that initRequest builds a fresh request bound to the data source just
            // created, not one still reading the old source.
            audioRecognizeRequest	=null;
            initRequest();
            AsyncBaseLogs.makeLog(getClass(), "初始化实时语音识别成功");
        } catch (Exception e) {
            AsyncBaseLogs.makeLog(getClass(), "实时语音识别初始化失败");
        }
    }

    /**
     * 写入声音流
     * @param data
     */
    public void setAudioData(byte[] data)
    {
        // Audio is dropped until initSpeechClient has created the data source.
        if(dataSource !=null)
        {
            // The bytes are turned into 16-bit samples before writing, because the data source
            // takes PCM as shorts.
            dataSource.writeBytePcm(bytesToShort(data));
        }
    }

    /**
     * 点击开始进行检测
     */
    public void startCheckAudio()
    {
        if(isChecking)
            return;
        // Both the client and a request must exist; after onStopRecord clears the request,
        // initSpeechClient has to run again before another start.
        if(aaiClient ==null || audioRecognizeRequest ==null)
            return;
        // Set before the thread starts, so a second call made straight after returns instead of
        // starting a second session.
        isChecking  =true;
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                if(aaiClient !=null)
                {
                    AsyncBaseLogs.makeELog(getClass(),"SpeechManager 开始识别任务");
                    // Results and state changes come back through the listener fields, not as a
                    // return value.
                    aaiClient.startAudioRecognize(audioRecognizeRequest, resultListener, stateListener, timeoutListener, configuration);
                }
            }
        }).start();
    }

    /**
     * 点击结束检测
     */
    public void stopCheckAudio()
    {
        if(aaiClient ==null)
            return;
        if(audioRecognizeRequest ==null)
            return;
        // The id and the client are captured now, so a later onDestroy that nulls the fields does
        // not change which request this thread stops. isChecking is left set here; onStopRecord
        // clears it.
        final int requestId	=audioRecognizeRequest.getRequestId();
        final AAIClient client	=aaiClient;
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                if(client !=null)
                {
                    client.stopAudioRecognize(requestId);
                }
            }
        }).start();
    }


    /**
     * 销毁操作
     */
    public void onDestroy()
    {
        // The fields are captured and aaiClient is nulled at once, so start and stop calls made
        // while the worker is still stopping and releasing return early.
        final AAIClient client	=aaiClient;
        final AudioRecognizeRequest request	=audioRecognizeRequest;
        aaiClient	=null;
        if(client !=null)
        {
            // Stop and release run in order on one worker thread.
            new Thread(new Runnable() {
                @Override
                public void run()
                {
                    if(request !=null)
                        client.stopAudioRecognize(request.getRequestId());
                    client.release();
                }
            }).start();
        }
        // Cleared so the next init builds a new request.
        if(audioRecognizeRequest !=null)
        {
            audioRecognizeRequest	=null;
        }
        if(handler !=null)
        {
            // Drops every pending posted runnable. onFailure calls this before posting
            // onSpeechFail, and getHandler then makes a new Handler, so that post is not dropped.
            handler.removeCallbacksAndMessages(null);
            handler	=null;
        }
        // Reset so init and start are allowed again after teardown.
        isChecking	=false;
        AsyncBaseLogs.makeLog(getClass(),"SpeechManager 释放实时语音识别SDK");
    }

    /**
     * 初始化请求操作
     */
    private void initRequest()
    {
        // A request is built only when none exists. onStopRecord, onDestroy and initSpeechClient clear the field, so
        // the next init builds a request for the current data source.
        if (audioRecognizeRequest	==null) {
            // Reads audio from dataSource, so it must be built after initSpeechClient has assigned
            // the source. It uses the 16K engine, keeps dirty words and modal words, and filters
            // punctuation.
            audioRecognizeRequest = new AudioRecognizeRequest.Builder()
                    .pcmAudioDataSource(dataSource) // 设置数据源
                    .template(new AudioRecognizeTemplate(EngineModelType.EngineModelType16K.getType(), 0)) // 设置识别引擎
                    // 是否过滤脏话
                    .setFilterDirty(0)
                    // 是否过滤语气词
                    .setFilterModal(0)
                    // 是否过滤标点符号
                    .setFilterPunc(1)
                    .build();
        }
    }

    /**
     * 识别结果的回调监听
     */
    private AudioRecognizeResultListener resultListener =new AudioRecognizeResultListener() {
        @Override
        public void onSliceSuccess(AudioRecognizeRequest audioRecognizeRequest, AudioRecognizeResult audioRecognizeResult, int i)
        {
            AsyncBaseLogs.makeELog("SpeechManager onSliceSuccess:"+audioRecognizeRequest.getRequestId()+"==="+audioRecognizeResult.getText()
                +"==="+audioRecognizeResult.getVoiceId()+"=="+audioRecognizeResult.getSliceType()+"=="+i);
            // Only non-empty slice text is forwarded, together with the index the callback
            // supplies.
            String textInfo	=audioRecognizeResult.getText();
            if(!TextUtils.isEmpty(textInfo) && speechResultListener !=null)
            {
                speechResultListener.checkSpeechContent(textInfo,i);
            }
        }

        @Override
        public void onSegmentSuccess(AudioRecognizeRequest audioRecognizeRequest, AudioRecognizeResult audioRecognizeResult, int i)
        {
            // Segment results are only logged; slices are the only results that reach the
            // listener.
            AsyncBaseLogs.makeELog("SpeechManager onSegmentSuccess:"+audioRecognizeRequest.getRequestId()+"==="+audioRecognizeResult.getText()+"==="+audioRecognizeResult.getVoiceId()+"=="+i);
        }

        @Override
        public void onSuccess(AudioRecognizeRequest audioRecognizeRequest, String s)
        {
            AsyncBaseLogs.makeELog("SpeechManager onSuccess:"+s);
        }

        @Override
        public void onFailure(AudioRecognizeRequest audioRecognizeRequest, ClientException clientException, ServerException serverException, String s)
        {
            // Any failure destroys the whole client and request, then reports onSpeechFail on the
            // main thread. The client must be built again with initSpeechClient.
            AsyncBaseLogs.makeLog(getClass(),"SpeechManager onFailure:"+(clientException ==null ?"null":clientException.toString())+"=="+(serverException ==null?"null":serverException.toString())+"=="+s);
            onDestroy();
            getHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (speechResultListener != null)
                        speechResultListener.onSpeechFail();
                }
            });
        }
    };

    /**
     * 请求状态的监听回调
     */
    private AudioRecognizeStateListener stateListener =new AudioRecognizeStateListener() {
        @Override
        public void onNextAudioData(short[] shorts, int i) {

        }

        @Override
        public void onStartRecord(AudioRecognizeRequest audioRecognizeRequest)
        {
            // Set again in case recording starts by another path than startCheckAudio.
            isChecking	=true;
            getHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    AsyncBaseLogs.makeLog(getClass(),"SpeechManager onStartRecord");

                }
            });
        }

        @Override
        public void onVoiceVolume(AudioRecognizeRequest audioRecognizeRequest, int i)
        {

        }

        @Override
        public void onStopRecord(AudioRecognizeRequest audioRecognizeRequest) {
            // Clears the flag and the request, so startCheckAudio returns early until
            // initSpeechClient builds a new request. stopSpeechTask is called directly on the
            // callback's thread, not through the handler.
            isChecking	=false;
            SpeechManager.this.audioRecognizeRequest	=null;
            if(speechResultListener !=null)
                speechResultListener.stopSpeechTask();
            getHandler().post(new Runnable() {
                @Override
                public void run()
                {
                    AsyncBaseLogs.makeELog("SpeechManager onStopRecord");
                }
            });
        }

        @Override
        public void onVoiceFlowStart(AudioRecognizeRequest audioRecognizeRequest, int i) {
            AsyncBaseLogs.makeELog("SpeechManager onVoiceFlowStart:"+i);
        }

        @Override
        public void onVoiceFlowFinish(AudioRecognizeRequest audioRecognizeRequest, int i) {
            AsyncBaseLogs.makeELog("SpeechManager onVoiceFlowFinish:"+i);
        }

        @Override
        public void onVoiceFlowStartRecognize(AudioRecognizeRequest audioRecognizeRequest, int i) {
            AsyncBaseLogs.makeELog("SpeechManager onVoiceFlowStartRecognize:"+i);
        }

        @Override
        public void onVoiceFlowFinishRecognize(AudioRecognizeRequest audioRecognizeRequest, int i) {
            AsyncBaseLogs.makeELog("SpeechManager onVoiceFlowFinishRecognize:"+i);
        }
    };

    /**
     * 超时的监听回调
     */
    private AudioRecognizeTimeoutListener timeoutListener   =new AudioRecognizeTimeoutListener() {
        @Override
        public void onFirstVoiceFlowTimeout(AudioRecognizeRequest audioRecognizeRequest)
        {
            // Timeouts are only logged on the main thread; the session itself is not ended here.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AsyncBaseLogs.makeELog("SpeechManager onFirstVoiceFlowTimeout");
                }
            });
        }

        @Override
        public void onNextVoiceFlowTimeout(AudioRecognizeRequest audioRecognizeRequest)
        {
            getHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    AsyncBaseLogs.makeELog("SpeechManager onNextVoiceFlowTimeout:");
                }
            });
        }
    };

    /**
     * Bound to the main looper, and created again after onDestroy has nulled it.
     */
    private Handler getHandler()
    {
        if(handler ==null)
            handler  =new Handler(Looper.getMainLooper());
        return handler;
    }

    /*----------------------------------------------------声音处理-----------------------------------------------------*/

    public static short[] bytesToShort(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // Two bytes make one sample, so a 5-byte array yields 2 shorts and the last byte is
        // ignored, while an empty array yields an empty one.
        short[] shorts = new short[bytes.length/2];
        // Little-endian puts the low byte first: the bytes {1, 0} give 1, and {0, 1} give 256.
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
        return shorts;
    }

}
