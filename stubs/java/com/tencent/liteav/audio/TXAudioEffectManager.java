// Stand-in for the Tencent TRTC SDK audio effect manager: background music and voice effects.
// Nothing is decoded or played here; starting a track reports its start to the observer
// registered for its id, on the main thread, and the settings are kept.
package com.tencent.liteav.audio;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TXAudioEffectManager {

    public enum TXVoiceReverbType {
        TXLiveVoiceReverbType_0,
        TXLiveVoiceReverbType_1,
        TXLiveVoiceReverbType_2,
        TXLiveVoiceReverbType_3,
        TXLiveVoiceReverbType_4,
        TXLiveVoiceReverbType_5,
        TXLiveVoiceReverbType_6,
        TXLiveVoiceReverbType_7
    }

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    public static class AudioMusicParam {
        public int id;
        public String path;
        public boolean publish;
        public long startTimeMS;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    private final Map<Integer, Long> positions = new HashMap<>();
    private TXVoiceReverbType reverbType = TXVoiceReverbType.TXLiveVoiceReverbType_0;

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        observers.put(id, observer);
    }

    public boolean startPlayMusic(final AudioMusicParam param) {
        if (param == null || param.path == null) {
            return false;
        }
        positions.put(param.id, param.startTimeMS);
        final TXMusicPlayObserver observer = observers.get(param.id);
        if (observer != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only onStart is sent here; the TRTC SDK also reports progress and
                    // completion.
                    observer.onStart(param.id, 0);
                }
            });
        }
        return true;
    }

    /**
     * Empty here, unlike the TRTC SDK, where pause and resume act on the track.
     */
    public void pausePlayMusic(int id) {
    }

    public void resumePlayMusic(int id) {
    }

    public void stopPlayMusic(int id) {
        positions.remove(id);
    }

    public void seekMusicToPosInMS(int id, int pts) {
        if (positions.containsKey(id)) {
            positions.put(id, (long) pts);
        }
    }

    // Nothing is decoded here, so a file has no known length.
    public long getMusicDurationInMS(String path) {
        return 0;
    }

    /**
     * Stays at the start time or last seek, unlike the TRTC SDK, where it follows playback.
     */
    public long getMusicCurrentPosInMS(int id) {
        Long pos = positions.get(id);
        return pos != null ? pos : 0;
    }

    public void setAllMusicVolume(int volume) {
    }

    public void setVoiceReverbType(TXVoiceReverbType type) {
        reverbType = type;
    }

    public void enableVoiceEarMonitor(boolean enable) {
    }

    public void setVoiceEarMonitorVolume(int volume) {
    }
}
