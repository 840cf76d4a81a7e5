// Stand-in for the FaceUnity render kit's video recording listener, as the app implements it.
package com.faceunity.beautycontrolview.core.media.video;

import java.io.File;

public interface OnVideoRecordingListener {
    void onPrepared();

    void onProcess(Long time);

    void onFinish(File file);
}
