// Stand-in for the FaceUnity render kit's video recorder. There is no encoder here: starting
// reports the recorder prepared, each frame handed to it reports the time so far, and stopping reports the
// recording finished as a file in the app's cache folder that holds no video.
package com.faceunity.beautycontrolview.core.media.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class VideoRecordHelper {
    private final Context context;
    private final OnVideoRecordingListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File outputFile;
    private long startTime;

    public VideoRecordHelper(Context context, OnVideoRecordingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void startRecording(GLSurfaceView view, int width, int height) {
        outputFile = new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
        startTime = SystemClock.elapsedRealtime();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPrepared();
            }
        });
    }

    public void frameAvailableSoon(int texId, float[] texMatrix, float[] mvpMatrix) {
        if (outputFile != null) {
            listener.onProcess(SystemClock.elapsedRealtime() - startTime);
        }
    }

    public void stopRecording() {
        final File file = outputFile;
        if (file == null) {
            return;
        }
        outputFile = null;
        try {
            file.createNewFile();
        } catch (IOException ignored) {
            // onFinish still runs; the app checks whether the file exists.
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(file);
            }
        });
    }
}
