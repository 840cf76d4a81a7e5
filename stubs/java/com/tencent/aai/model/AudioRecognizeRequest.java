// Stand-in for the Tencent speech recognition SDK's request: the PCM source, the engine template
// and the filter options, with an id per request.
package com.tencent.aai.model;

import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.model.type.AudioRecognizeTemplate;

import java.util.concurrent.atomic.AtomicInteger;

public class AudioRecognizeRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int requestId = NEXT_ID.getAndIncrement();
    private PcmAudioDataSource pcmAudioDataSource;
    private AudioRecognizeTemplate template;
    private int filterDirty;
    private int filterModal;
    private int filterPunc;

    public int getRequestId() {
        return requestId;
    }

    public PcmAudioDataSource getPcmAudioDataSource() {
        return pcmAudioDataSource;
    }

    public static class Builder {
        private final AudioRecognizeRequest request = new AudioRecognizeRequest();

        public Builder pcmAudioDataSource(PcmAudioDataSource source) {
            request.pcmAudioDataSource = source;
            return this;
        }

        public Builder template(AudioRecognizeTemplate template) {
            request.template = template;
            return this;
        }

        public Builder setFilterDirty(int filter) {
            request.filterDirty = filter;
            return this;
        }

        public Builder setFilterModal(int filter) {
            request.filterModal = filter;
            return this;
        }

        public Builder setFilterPunc(int filter) {
            request.filterPunc = filter;
            return this;
        }

        public AudioRecognizeRequest build() {
            return request;
        }
    }
}
