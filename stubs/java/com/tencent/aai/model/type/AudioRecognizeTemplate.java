// Stand-in for the Tencent speech recognition SDK's engine template: engine model and result
// format.
package com.tencent.aai.model.type;

public class AudioRecognizeTemplate {
    private final String engineModelType;
    private final int resultTextFormat;

    public AudioRecognizeTemplate(String engineModelType, int resultTextFormat) {
        this.engineModelType = engineModelType;
        this.resultTextFormat = resultTextFormat;
    }
}
