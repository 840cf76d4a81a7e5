package com.lanvelor.common.play;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;

import java.io.File;

/**
 * Records the microphone to an AAC file in the app's cache. While recording it reports the level
 * (dB) and the elapsed time in ms every 100 ms; stopRecord hands the file to the listener,
 * cancelRecord deletes it. A recording that fails to start hands the listener an empty path.
 */
public class AudioRecoderUtils {

    private static final int UPDATE_INTERVAL = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mMediaRecorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;

    private final Runnable mUpdateMicStatusTimer = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        audioStatusUpdateListener = listener;
    }

    public MediaRecorder getmMediaRecorder() {
        return mMediaRecorder;
    }

    public void startRecord() {
        if (mMediaRecorder != null) {
            cancelRecord();
        }
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        filePath = new File(dir, System.currentTimeMillis() + ".aac").getAbsolutePath();
        mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            startTime = System.currentTimeMillis();
            updateMicStatus();
        } catch (Exception e) {
            AsyncBaseLogs.makeELog("record start failed: " + e.getMessage());
            release();
            new File(filePath).delete();
            if (audioStatusUpdateListener != null) {
                audioStatusUpdateListener.onStop("");
            }
        }
    }

    public void stopRecord() {
        if (mMediaRecorder == null) {
            return;
        }
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            AsyncBaseLogs.makeELog("record stop: " + e.getMessage());
        }
        release();
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onStop(filePath);
        }
    }

    public void cancelRecord() {
        if (mMediaRecorder == null) {
            return;
        }
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            AsyncBaseLogs.makeELog("record cancel: " + e.getMessage());
        }
        release();
        new File(filePath).delete();
    }

    private void release() {
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void updateMicStatus() {
        if (mMediaRecorder == null) {
            return;
        }
        double ratio = mMediaRecorder.getMaxAmplitude();
        double db = ratio > 1 ? 20 * Math.log10(ratio) : 0;
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - startTime);
        }
        mHandler.postDelayed(mUpdateMicStatusTimer, UPDATE_INTERVAL);
    }

    public interface OnAudioStatusUpdateListener {
        /** db: the level; time: ms since the recording started. */
        void onUpdate(double db, long time);

        /** The finished recording's file, or an empty path when the recording failed to start. */
        void onStop(String filePath);
    }
}
