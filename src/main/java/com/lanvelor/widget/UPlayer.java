/*
 * Wraps one MediaPlayer for a fixed path. start resets the player, loads and prepares it on the
 * calling thread, then plays. stop halts it if it is playing, resets it and tells the listener.
 * Natural completion and a failed start both end in stop.
 */
package com.lanvelor.widget;

import android.media.MediaPlayer;

import com.android.baselibrary.logger.AsyncBaseLogs;

/**
 * Plays one recorded voice (a local file or a URL) once; the listener hears when playback ends,
 * whether it ran out or was stopped.
 */
public class UPlayer implements IVoiceManager {

    private final String path;
    private MediaPlayer mPlayer;
    private UPlayerLisenter lisenter;

    public UPlayer(String path) {
        this.path = path;
        mPlayer = new MediaPlayer();
    }

    public void setOnUPlayerLisenter(UPlayerLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public MediaPlayer getMedia() {
        return mPlayer;
    }

    @Override
    public boolean start() {
        try {
            // The reset first lets start be called again after an earlier play or failure.
            mPlayer.reset();
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            // prepare blocks until the source is ready; for a URL the call waits on the network.
            mPlayer.prepare();
            mPlayer.start();
            return true;
        } catch (Exception e) {
            AsyncBaseLogs.makeELog("UPlayer start failed: " + e.getMessage());
            // A failed start is reported to the listener as the end of playback, and start returns
            // false.
            stop();
            return false;
        }
    }

    @Override
    public boolean stop() {
        if (mPlayer == null) {
            return false;
        }
        try {
            // isPlaying throws IllegalStateException in some player states; catching it lets the
            // reset and the callback still run.
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
        } catch (IllegalStateException e) {
            AsyncBaseLogs.makeELog("UPlayer stop: " + e.getMessage());
        }
        mPlayer.reset();
        if (lisenter != null) {
            lisenter.onPlayStop();
        }
        return true;
    }

    public interface UPlayerLisenter {
        void onPlayStop();
    }
}
