// Stand-in for the Agora RTC SDK (3.x) video canvas: the view that a local or remote video is
// drawn into, its render mode and the user id.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
