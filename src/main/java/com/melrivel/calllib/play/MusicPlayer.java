/*
 * Karaoke playback runs as a small state machine over the call engine's audio mixing and one data
 * stream. The states go IDLE to OPENING to PLAYING, between PLAYING and PAUSED, and back to IDLE.
 * open starts mixing and leaves the player OPENING. onAudioMixingStateChanged, which the engine's
 * mixing callback must forward here, moves it to PLAYING and starts mPositionTask. That task
 * repeats only while PLAYING and stops after pause, stop or completion. Incoming stream bytes
 * enter through onStreamMessage and are handled on the main thread. Each observer notification
 * iterates over a copy of the list.
 */
package com.melrivel.calllib.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.lrcview.bean.MusicInfoBean;

import io.agora.rtc.Constants;
import io.agora.rtc.models.DataStreamConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The KTV player of the audio room. The singer plays the song file through the call engine's
 * audio mixing and sends the play position to the room over a data stream every
 * POSITION_INTERVAL ms; the listeners follow the lyrics from those positions. The host can ask
 * the singer to play, pause or switch between original and accompaniment (sendMusicActionMsg,
 * sendAudioModeMsg). Observers hear every step on the main thread.
 */
public class MusicPlayer {

    /**
     * This is the period of mPositionTask in ms. At 200, a singer sends about five position
     * messages a second.
     */
    static final int POSITION_INTERVAL = 200;
    /**
     * These are the values of the cmd key that handle switches on. Sender and receiver must use
     * exactly these strings.
     */
    static final String CMD_POSITION = "setLrcTime";
    static final String CMD_ACTION = "musicAction";
    static final String CMD_AUDIO_MODE = "audioMode";
    static final String CMD_TRACK = "trackMode";

    /**
     * OPENING means the engine accepted startAudioMixing and the player is waiting for its PLAYING
     * state. PLAYING and PAUSED follow the mixer itself.
     */
    private enum Status { IDLE, OPENING, PLAYING, PAUSED }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<IMusicPlayerListener> mObservers = new ArrayList<>();
    /**
     * It is 0 until switchRole is called. Positions are sent only while it equals
     * CLIENT_ROLE_BROADCASTER.
     */
    private int mRole;
    /**
     * A value of -1 means no stream exists yet. send creates the stream on first use and reuses
     * its id afterwards.
     */
    private int mStreamId = -1;
    private Status mStatus = Status.IDLE;
    private MusicInfoBean mMusic;
    private String mPath;
    /**
     * It becomes true when the singer's mixing starts or a listener receives its first position.
     * stop, playByListener and onListenerReset clear it.
     */
    private boolean isStartLrc;

    private final Runnable mPositionTask = new Runnable() {
        @Override
        public void run() {
            // This status check ends the loop. A run already queued when pause or stop happens
            // returns here without rescheduling.
            if (mStatus != Status.PLAYING) {
                return;
            }
            long position = CallWorkService.getInstance().getAudioMixingCurrentPosition();
            for (IMusicPlayerListener l : observers()) {
                l.onMusicPositionChanged(position);
            }
            if (mRole == Constants.CLIENT_ROLE_BROADCASTER) {
                JSONObject msg = message(CMD_POSITION);
                put(msg, "time", position);
                send(msg);
            }
            mHandler.postDelayed(this, POSITION_INTERVAL);
        }
    };

    public MusicPlayer(Context context) {
        this.mContext = context;
    }

    public void registerPlayerObserver(IMusicPlayerListener listener) {
        if (listener != null && !mObservers.contains(listener)) {
            mObservers.add(listener);
        }
    }

    /**
     * The loops iterate over this copy, so a listener that registers during a callback does not
     * cause a ConcurrentModificationException.
     */
    private List<IMusicPlayerListener> observers() {
        return new ArrayList<>(mObservers);
    }

    public void switchRole(int role) {
        this.mRole = role;
    }

    public boolean isStartLrc() {
        return isStartLrc;
    }

    public void onPrepareResource(MusicInfoBean musicInfoBean) {
        for (IMusicPlayerListener l : observers()) {
            l.onPrepareResource(musicInfoBean);
        }
    }

    public void onResourceReady(MusicInfoBean musicInfoBean) {
        for (IMusicPlayerListener l : observers()) {
            l.onResourceReady(musicInfoBean);
        }
    }

    /**
     * Starts the song's file (the singer). A song already under way is stopped first.
     */
    public void open(MusicInfoBean music) {
        if (mStatus != Status.IDLE) {
            // Stopping with forReplay true lets observers tell a song switch from a real stop.
            stop(true);
        }
        mMusic = music;
        for (IMusicPlayerListener l : observers()) {
            l.onMusicOpening();
        }
        mPath = music == null || music.getFileMusic() == null ? null : music.getFileMusic().getAbsolutePath();
        // A missing file is reported as -1 without calling the engine. Any non-zero result leaves
        // the status IDLE and reports onMusicOpenError.
        int ret = mPath == null ? -1 : CallWorkService.getInstance().startAudioMixing(mPath, false, false, 1, 0);
        if (ret != 0) {
            for (IMusicPlayerListener l : observers()) {
                l.onMusicOpenError(ret);
            }
            return;
        }
        // The player only enters OPENING here. PLAYING, the lyrics flag and the position loop all
        // wait for the engine's callback.
        mStatus = Status.OPENING;
    }

    /**
     * A listener waits with this song for the singer's positions; the lyrics start with the first.
     */
    public void playByListener(MusicInfoBean music) {
        // mStatus is left untouched, so a listener stays IDLE, which handle's position branch
        // requires.
        mMusic = music;
        isStartLrc = false;
    }

    public void onListenerReset() {
        isStartLrc = false;
    }

    /**
     * The singer plays again: the paused song resumes, or the given song starts.
     */
    public void resumePlayMusic(MusicInfoBean music) {
        // If the song is the same one (same select_id) and the player is not IDLE, playMusic
        // resumes a paused song and does nothing while PLAYING or OPENING. Otherwise the given
        // song is opened. For example, with id 7 paused, music id 7 resumes it, while id 8 stops 7
        // and opens 8.
        if (mStatus != Status.IDLE && mMusic != null && music != null && mMusic.getSelect_id() == music.getSelect_id()) {
            playMusic();
        } else {
            open(music);
        }
    }

    public void playMusic() {
        if (mStatus == Status.PAUSED) {
            CallWorkService.getInstance().resumeAudioMixing();
            mStatus = Status.PLAYING;
            for (IMusicPlayerListener l : observers()) {
                l.onMusicPlaying();
            }
            // Removing pending callbacks before posting keeps a single position loop. Without it,
            // a second loop would double the send rate.
            mHandler.removeCallbacks(mPositionTask);
            mHandler.post(mPositionTask);
        } else if (mStatus == Status.IDLE && mMusic != null) {
            // mMusic survives stop, so playing from IDLE reopens the same song from the start.
            open(mMusic);
        }
    }

    public void pauseMusic() {
        if (mStatus == Status.PLAYING) {
            CallWorkService.getInstance().pauseAudioMixing();
            mStatus = Status.PAUSED;
            mHandler.removeCallbacks(mPositionTask);
            for (IMusicPlayerListener l : observers()) {
                l.onMusicPause();
            }
        }
    }

    public void stop() {
        stop(false);
    }

    private void stop(boolean forReplay) {
        // The task and the lyrics flag are cleared even when already IDLE, so a listener's lyrics
        // reset too. The engine stop and onMusicStop happen only when something was playing.
        mHandler.removeCallbacks(mPositionTask);
        isStartLrc = false;
        if (mStatus == Status.IDLE) {
            return;
        }
        mStatus = Status.IDLE;
        CallWorkService.getInstance().stopAudioMixing();
        for (IMusicPlayerListener l : observers()) {
            l.onMusicStop(forReplay);
        }
    }

    public void seek(long time) {
        if (mStatus != Status.IDLE) {
            // The cast to int limits positions to about 24.8 days in ms. The call is ignored while
            // IDLE.
            CallWorkService.getInstance().setAudioMixingPosition((int) time);
        }
    }

    /**
     * Original singer's voice (true) or accompaniment only: a second audio track where the file
     * has one, else the left (original) or right channel. The room hears of the change.
     */
    public void toggleOriginal(boolean isOriginal) {
        // With at least two tracks, track 0 or 1 is selected. Otherwise dual mono mode 1 or 2
        // picks one channel.
        if (CallWorkService.getInstance().getAudioTrack() >= 2) {
            CallWorkService.getInstance().selectAudioTrack(isOriginal ? 0 : 1);
        } else {
            CallWorkService.getInstance().setAudioMixingDualMonoMode(isOriginal ? 1 : 2);
        }
        for (IMusicPlayerListener l : observers()) {
            l.onMusicChangeType(isOriginal, false);
        }
        // The message is sent whatever the role, and receivers apply CMD_TRACK in any status.
        JSONObject msg = message(CMD_TRACK);
        put(msg, "original", isOriginal);
        send(msg);
    }

    public void setMicVolume(int volume) {
        CallWorkService.getInstance().adjustRecordingSignalVolume(volume);
    }

    public void setMusicVolume(int volume) {
        CallWorkService.getInstance().adjustAudioMixingVolume(volume);
    }

    /** The host asks the singer to play (true) or pause. */
    public void sendMusicActionMsg(boolean isPlay, int code) {
        // On the singer's side, handle's CMD_ACTION branch turns this into playMusic or
        // pauseMusic, and ignores it while the singer is IDLE.
        JSONObject msg = message(CMD_ACTION);
        put(msg, "play", isPlay);
        put(msg, "code", code);
        send(msg);
    }

    /** The host asks the singer for the original voice (true) or the accompaniment. */
    public void sendAudioModeMsg(boolean isOriginal, int code) {
        JSONObject msg = message(CMD_AUDIO_MODE);
        put(msg, "original", isOriginal);
        put(msg, "code", code);
        send(msg);
    }

    public void onAudioMixingStateChanged(int state, int errorCode) {
        if (state == Constants.AUDIO_MIXING_STATE_PLAYING) {
            // This is the only place OPENING becomes PLAYING, so if the engine callback is not
            // forwarded, the lyrics and the position loop never start.
            if (mStatus == Status.OPENING) {
                mStatus = Status.PLAYING;
                isStartLrc = true;
                int duration = CallWorkService.getInstance().getAudioMixingDuration(mPath);
                for (IMusicPlayerListener l : observers()) {
                    l.onMusicOpenCompleted(duration);
                }
                for (IMusicPlayerListener l : observers()) {
                    l.onMusicPlaying();
                }
                mHandler.removeCallbacks(mPositionTask);
                mHandler.post(mPositionTask);
            }
        } else if (state == Constants.AUDIO_MIXING_STATE_STOPPED) {
            // Only a natural end counts as completion. A stop from stop() has already set IDLE
            // before stopAudioMixing, so its STOPPED callback is ignored here.
            if (errorCode == Constants.AUDIO_MIXING_REASON_ALL_LOOPS_COMPLETED && mStatus != Status.IDLE) {
                mHandler.removeCallbacks(mPositionTask);
                mStatus = Status.IDLE;
                isStartLrc = false;
                for (IMusicPlayerListener l : observers()) {
                    l.onMusicCompleted();
                }
            }
        } else if (mStatus == Status.OPENING) {
            mStatus = Status.IDLE;
            for (IMusicPlayerListener l : observers()) {
                l.onMusicOpenError(errorCode);
            }
        }
    }

    /**
     * This may run on an engine thread, so parsing happens here and handling is posted to the main
     * handler. Data that is not a JSON object is dropped, and a missing cmd reads as an empty
     * string, which matches no branch.
     */
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        final JSONObject msg;
        try {
            msg = new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return;
        }
        final String cmd = msg.optString("cmd");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handle(cmd, msg);
            }
        });
    }

    private void handle(String cmd, JSONObject msg) {
        if (CMD_POSITION.equals(cmd)) {
            // Positions apply only to a listener, meaning an IDLE player with a song chosen. A
            // singer, never IDLE while playing, ignores them, and with no song nothing happens.
            if (mStatus != Status.IDLE || mMusic == null) {
                return;
            }
            // onListenerPlaying fires once, on the first position after a reset.
            if (!isStartLrc) {
                isStartLrc = true;
                for (IMusicPlayerListener l : observers()) {
                    l.onListenerPlaying();
                }
            }
            // A missing time key reads as 0.
            long time = msg.optLong("time");
            for (IMusicPlayerListener l : observers()) {
                l.onMusicPositionChanged(time);
            }
        } else if (CMD_ACTION.equals(cmd)) {
            if (mStatus == Status.IDLE) {
                return;
            }
            // A missing play key reads as false, so the singer pauses.
            if (msg.optBoolean("play")) {
                playMusic();
            } else {
                pauseMusic();
            }
        } else if (CMD_AUDIO_MODE.equals(cmd)) {
            // This message comes from the host, so observers receive true as the second argument,
            // unlike CMD_TRACK.
            if (mStatus != Status.IDLE) {
                for (IMusicPlayerListener l : observers()) {
                    l.onMusicChangeType(msg.optBoolean("original"), true);
                }
            }
        } else if (CMD_TRACK.equals(cmd)) {
            for (IMusicPlayerListener l : observers()) {
                l.onMusicChangeType(msg.optBoolean("original"), false);
            }
        }
    }

    /**
     * Observers and the song are dropped, but mStreamId is kept, so a later send reuses the
     * stream.
     */
    public void destory() {
        stop(false);
        mObservers.clear();
        mMusic = null;
    }

    private JSONObject message(String cmd) {
        JSONObject msg = new JSONObject();
        put(msg, "cmd", cmd);
        return msg;
    }

    private static void put(JSONObject msg, String key, Object value) {
        try {
            // JSONObject.put throws for NaN or infinite numbers. Swallowing the exception means
            // the message is still sent without that key.
            msg.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    private void send(JSONObject msg) {
        // If creating the stream returns a negative id, nothing is sent and the next send tries
        // again.
        if (mStreamId < 0) {
            mStreamId = CallWorkService.getInstance().createDataStream(new DataStreamConfig());
        }
        if (mStreamId >= 0) {
            CallWorkService.getInstance().sendStreamMessage(mStreamId, msg.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
