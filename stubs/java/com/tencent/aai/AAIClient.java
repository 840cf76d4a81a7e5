// Stand-in for the Tencent speech recognition SDK client. There is no recognition server here:
// a recognition starts (the state listener hears onStartRecord), reads the request's PCM source
// on its own thread and hands each read to onNextAudioData until it is stopped; then the source is
// stopped, onStopRecord is called and the result is reported as no text.
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.audio.exception.AudioRecognizerException;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.listener.AudioRecognizeTimeoutListener;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.type.AudioRecognizeConfiguration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AAIClient {

    private final Map<Integer, AtomicBoolean> running = new ConcurrentHashMap<>();

    /**
     * In this stub the app id, keys, token and credential provider are ignored, and no server is
     * ever contacted. The timeout listener and configuration passed to startAudioRecognize are
     * ignored as well.
     */
    public AAIClient(Context context, int appId, int projectId, String secretId, String secretKey,
                     String token, LocalCredentialProvider credentialProvider) {
    }

    public void startAudioRecognize(final AudioRecognizeRequest request,
                                    final AudioRecognizeResultListener resultListener,
                                    final AudioRecognizeStateListener stateListener,
                                    AudioRecognizeTimeoutListener timeoutListener,
                                    AudioRecognizeConfiguration configuration) {
        final AtomicBoolean active = new AtomicBoolean(true);
        running.put(request.getRequestId(), active);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                recognize(request, resultListener, stateListener, active);
            }
        }, "aai-recognize-" + request.getRequestId());
        worker.setDaemon(true);
        worker.start();
    }

    private void recognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                           AudioRecognizeStateListener stateListener, AtomicBoolean active) {
        PcmAudioDataSource source = request.getPcmAudioDataSource();
        try {
            source.start();
        } catch (AudioRecognizerException e) {
            running.remove(request.getRequestId());
            if (resultListener != null) {
                resultListener.onFailure(request, new ClientException(e.getMessage()), null, e.getMessage());
            }
            return;
        }
        if (stateListener != null) {
            stateListener.onStartRecord(request);
        }
        short[] buffer = new short[Math.max(1, source.maxLengthOnceRead())];
        while (active.get()) {
            int n = source.read(buffer, buffer.length);
            if (n > 0 && stateListener != null && active.get()) {
                stateListener.onNextAudioData(buffer, n);
            } else if (n <= 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        source.stop();
        if (stateListener != null) {
            stateListener.onStopRecord(request);
        }
        if (resultListener != null) {
            // In this stub a finished recognition always reports an empty string. Tencent's client
            // reports the text it recognised from the audio.
            resultListener.onSuccess(request, "");
        }
    }

    public void stopAudioRecognize(int requestId) {
        AtomicBoolean active = running.remove(requestId);
        if (active != null) {
            active.set(false);
        }
    }

    public void release() {
        for (AtomicBoolean active : running.values()) {
            active.set(false);
        }
        running.clear();
    }
}
