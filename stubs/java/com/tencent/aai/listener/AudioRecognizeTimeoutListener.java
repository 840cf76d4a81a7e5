// Stand-in for the Tencent speech recognition SDK's silence timeout listener, as the app
// implements it. The stand-in recognizer hears no voice and reports no timeout.
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeTimeoutListener {
    void onFirstVoiceFlowTimeout(AudioRecognizeRequest request);

    void onNextVoiceFlowTimeout(AudioRecognizeRequest request);
}
