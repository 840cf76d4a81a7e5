// Stand-in for the Agora RTC SDK (3.x) audio frame that IAudioFrameObserver hands over: the PCM
// samples and their format.
package io.agora.rtc;

import java.nio.ByteBuffer;

public class AudioFrame {
    public ByteBuffer samples;
    public int samplesPerSec;
    public int channels;
    public int bytesPerSample;

    @Override
    public String toString() {
        return "AudioFrame{samplesPerSec=" + samplesPerSec + ", channels=" + channels
                + ", bytesPerSample=" + bytesPerSample + "}";
    }
}
