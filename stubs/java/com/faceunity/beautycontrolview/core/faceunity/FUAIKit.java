// Stand-in for the FaceUnity AI kit (face and hand tracking). Without a camera image no face or
// hand is ever tracked; the processors loaded and the settings are kept.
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

    public int isTracking() {
        return 0;
    }

    public int handProcessorGetNumResults() {
        return 0;
    }
}
