// Stand-in for the Tencent speech recognition SDK's PCM source, which the app implements: the
// recognizer starts it, reads 16-bit samples from it until stopped, then stops it.
package com.tencent.aai.audio.data;

import com.tencent.aai.audio.exception.AudioRecognizerException;

public interface PcmAudioDataSource {
    void start() throws AudioRecognizerException;

    int read(short[] audioData, int length);

    boolean isSetSaveAudioRecordFiles();

    void saveWaveFileCallBack(String waveFileName);

    void savePcmFileCallBack(String pcmFileName);

    int maxLengthOnceRead();

    void stop();
}
