// Stand-in for the FaceUnity AI kit (face and hand tracking). The camera stand-in's frames are
// blank: the faces tracked are those that facesInView says are in front of the camera (the person
// recording, whom the tests stand for), none by default; no hand is tracked. The processors loaded
// and the settings are kept.
package com.faceunity.beautycontrolview.core.faceunity;

import com.faceunity.beautycontrolview.core.enumeration.FUAITypeEnum;
import com.faceunity.wrapper.faceunity;

import java.util.HashMap;
import java.util.Map;

public class FUAIKit {
    private static final FUAIKit INSTANCE = new FUAIKit();

    private final Map<FUAITypeEnum, String> processors = new HashMap<>();
    private faceunity.OnHandGestureListener gestureListener;
    private int faceLandmarkQuality;
    private volatile int facesInView;

    public static FUAIKit getInstance() {
        return INSTANCE;
    }

    public void loadAIProcessor(String bundlePath, FUAITypeEnum type) {
        processors.put(type, bundlePath);
    }

    public void setGestureListener(faceunity.OnHandGestureListener listener) {
        gestureListener = listener;
    }

    public void faceProcessorSetFaceLandmarkQuality(int quality) {
        faceLandmarkQuality = quality;
    }

    /** The number of faces in front of the camera from now on. */
    public static void facesInView(int faces) {
        INSTANCE.facesInView = faces;
    }

    public int isTracking() {
        return facesInView;
    }

    public int handProcessorGetNumResults() {
        return 0;
    }
}
