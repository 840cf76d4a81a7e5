// Stand-in for the IM kit's voice recorder (io.rong.imkit.manager.AudioRecordManager). This device
// has no microphone: nothing is recorded; the longest voice message is 60 seconds.
package io.rong.imkit.manager;

public class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    public int getMaxVoiceDuration() {
        return 60;
    }

    public void destroyRecord() {
    }
}
