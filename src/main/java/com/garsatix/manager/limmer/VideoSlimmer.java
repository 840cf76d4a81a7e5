/*
 * Starts a VideoSlimTask with the conversion arguments and returns it to the caller;
 * ProgressListener is the callback contract that the task drives.
 */
package com.garsatix.manager.limmer;

import android.content.Context;
import android.net.Uri;

public class VideoSlimmer {


    public interface ProgressListener {

        void onStart();

        void onProgress(float percent);

        void onFinish(boolean result);

    }

    public static VideoSlimTask convertVideo(Context context, String type, String imageName, Uri uri, int bitrateIndex, int fileSize, int inSampleSize,
                                             ProgressListener listener) {
        VideoSlimTask task = new VideoSlimTask(listener);
        // This argument order defines the param indexes that doInBackground reads. The ints are
        // autoboxed to Integer.
        task.execute(context, type, imageName, uri, bitrateIndex, fileSize, inSampleSize);
        return task;
    }

}
