/*
 * Wraps a listener that records what it receives in the video engine's event handler, fires one
 * video-size event and checks that all four values arrive in the listener's own order.
 */
package com.melrivel.calllib;

import android.app.Application;

import com.melrivel.calllib.adapter.iengine.CallEngineAdapterListenerImpl;
import com.melrivel.calllib.adapter.iengine.agora.AgoraEngineEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;

/** The video engine's events reach the call's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgoraEngineEventsTest {

    /** Her video's new size reaches the listener as its width, height, rotation and her id. */
    @Test
    public void herVideosNewSizeReachesTheListener() {
        final int[] got = new int[4];
        AgoraEngineEventHandler handler = new AgoraEngineEventHandler(new CallEngineAdapterListenerImpl<Object>() {
            @Override
            public void onVideoSizeChanged(int width, int height, int rotation, int uid) {
                got[0] = width;
                got[1] = height;
                got[2] = rotation;
                got[3] = uid;
            }
        });
        // The handler takes her id first, then width, height and rotation. The listener gets them
        // as width 640, height 360, rotation 90, then id 11123.
        handler.onVideoSizeChanged(11123, 640, 360, 90);
        assertArrayEquals(new int[]{640, 360, 90, 11123}, got);
    }
}
