// Stand-in for the Tencent speech recognition SDK's recognized text of a slice. The stand-in
// recognizer recognizes nothing, so it never hands one over.
package com.tencent.aai.model;

public class AudioRecognizeResult {
    private String text;
    private String voiceId;
    private int sliceType;

    public String getText() {
        return text;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public int getSliceType() {
        return sliceType;
    }
}
