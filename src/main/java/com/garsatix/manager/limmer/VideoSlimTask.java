/*
 * Runs a video conversion on an AsyncTask worker thread and relays its lifecycle to a
 * VideoSlimmer.ProgressListener: onStart before the work, onProgress for each published
 * percentage, and onFinish with the encoder's boolean result. The callbacks run on the main
 * thread, and each one is skipped when the listener is null.
 */
package com.garsatix.manager.limmer;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.garsatix.manager.limmer.listener.SlimProgressListener;

public class VideoSlimTask extends AsyncTask<Object, Float, Boolean> {

    private VideoSlimmer.ProgressListener mListener;

    public VideoSlimTask(VideoSlimmer.ProgressListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        VideoSlimEncoder encoder = new VideoSlimEncoder();
        // The params are read by position and cast without checks, so their order must match the
        // execute call in VideoSlimmer.convertVideo: context, type, imageName, uri, then three
        // Integers. A different order throws ClassCastException here. Encoder progress goes
        // through publishProgress so that it reaches onProgressUpdate on the main thread.
        return encoder.convertVideo((Context) params[0], (String) params[1], (String) params[2], (Uri) params[3],
                (Integer) params[4], (Integer) params[5], (Integer) params[6],
                new SlimProgressListener() {
                    @Override
                    public void onProgress(float percent) {
                        publishProgress(percent);
                    }
                });

    }

    @Override
    protected void onProgressUpdate(Float... values) {
        super.onProgressUpdate(values);
        if (mListener != null) {
            // Only the first value is forwarded; publishProgress above always passes exactly one
            // percentage per call.
            mListener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (mListener != null) {
            if (result) {
                mListener.onFinish(true);
            } else {
                mListener.onFinish(false);
            }
        }
    }
}
