// Stand-in for the IM kit's voice message player (io.rong.imkit.manager.AudioPlayManager): plays
// one file at a time with MediaPlayer and reports start, stop and completion; a file that cannot be
// played is reported stopped.
package io.rong.imkit.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Voice messages play through one MediaPlayer with no audio focus request and no proximity-sensor
 * switch to the earpiece, both of which the kit's player does.
 */
public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private MediaPlayer player;
    private Uri playingUri;
    private IAudioPlayListener listener;
    private boolean inVoipMode;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void startPlay(Context context, final Uri uri, IAudioPlayListener playListener) {
        stopPlay();
        listener = playListener;
        playingUri = uri;
        player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    IAudioPlayListener done = listener;
                    release();
                    if (done != null) {
                        done.onComplete(uri);
                    }
                }
            });
            player.prepare();
            player.start();
            if (listener != null) {
                listener.onStart(uri);
            }
        } catch (Exception e) {
            stopPlay();
        }
    }

    public void setPlayListener(IAudioPlayListener playListener) {
        listener = playListener;
    }

    public void stopPlay() {
        IAudioPlayListener stopped = listener;
        Uri uri = playingUri;
        release();
        if (stopped != null && uri != null) {
            stopped.onStop(uri);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
        }
        player = null;
        playingUri = null;
        listener = null;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public Uri getPlayingUri() {
        return playingUri;
    }

    /** Set while a call holds the audio: voice messages then do not play. */
    public void setInVoipMode(boolean inVoipMode) {
        this.inVoipMode = inVoipMode;
    }

    public boolean isInVOIPMode(Context context) {
        return inVoipMode;
    }

    public boolean isInNormalMode(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio == null || audio.getMode() == AudioManager.MODE_NORMAL;
    }
}
