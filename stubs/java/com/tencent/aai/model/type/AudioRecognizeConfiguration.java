// Stand-in for the Tencent speech recognition SDK's recognition settings (silence detection).
package com.tencent.aai.model.type;

public class AudioRecognizeConfiguration {
    private boolean silentDetectTimeOut;
    private int audioFlowSilenceTimeOut;

    public static class Builder {
        private final AudioRecognizeConfiguration configuration = new AudioRecognizeConfiguration();

        public Builder setSilentDetectTimeOut(boolean detect) {
            configuration.silentDetectTimeOut = detect;
            return this;
        }

        public Builder audioFlowSilenceTimeOut(int timeOutMs) {
            configuration.audioFlowSilenceTimeOut = timeOutMs;
            return this;
        }

        public AudioRecognizeConfiguration build() {
            return configuration;
        }
    }
}
