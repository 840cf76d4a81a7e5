// Stand-in for the Tencent TRTC SDK video view: a frame that wraps the SurfaceView that the app
// hands it. Nothing is drawn into it here.
package com.tencent.rtmp.ui;

import android.view.SurfaceView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(SurfaceView surfaceView) {
        super(surfaceView.getContext());
    }
}
