/*
 * Plays one audio URL through a single MediaPlayer and tracks its progress in the public state
 * field, using the InfoAudioState values. The URL is set and prepared asynchronously, either by
 * startGetDuration, which only reads the length, or by start, which plays. The shared onPrepared
 * handler tells these two apart by the state at that moment. Completion, error, pause and resume
 * update state and report to the InfoAudioPlayerListener. After release the MediaPlayer field is
 * null and currentPosition returns 0.
 */
package com.garsatix.uikit.audio.player;

import android.media.MediaPlayer;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.NetWorkUtils;

/**
 * 信息音频播放器
 */
public class InfoAudioPlayer {
    private String voiceUrl;

    /**
     * Public so views can switch on it; holds one InfoAudioState constant.
     */
    @InfoAudioState
    public int state = InfoAudioState.NOTING;
    /**
     * Length in whole seconds, either supplied by setAlreadyTime or read from the prepared player;
     * 0 means unknown.
     */
    public int duration = 0;
    private boolean isPrepared = false;
    /**
     * Marks that a data source was given to the player; it is cleared on error or on a failed
     * start, because reset drops the source.
     */
    private boolean isSetUrl;
    private MediaPlayer mPlayer;
    private InfoAudioPlayerListener iInfoAudioPlayerListener;

    public void setInfoAudioPlayerListener(InfoAudioPlayerListener iInfoAudioPlayerListener) {
        this.iInfoAudioPlayerListener = iInfoAudioPlayerListener;
    }

    private void setState(@InfoAudioState int state) {
        this.state = state;
    }

    /**
     * Takes a known length in seconds and marks the duration as ready without preparing the
     * player.
     */
    public void setAlreadyTime(int time) {
        this.duration = time;
        setState(InfoAudioState.DURATION_FINISH);
    }

    public int currentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    public InfoAudioPlayer(String voiceUrl) {
        this.voiceUrl = voiceUrl;
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                // A duration-only prepare just records the length and does not start playback.
                if (state == InfoAudioState.DURATION_ING) {
                    setState(InfoAudioState.DURATION_FINISH);
                    maxTimeCallBack(mp);
                } else {
                    setState(InfoAudioState.PLAYING);
                    // The length is read here only if it was not already supplied or fetched.
                    if (duration == 0) {
                        maxTimeCallBack(mp);
                    }
                    mp.start();     //开始播放
                    if (iInfoAudioPlayerListener != null) {
                        iInfoAudioPlayerListener.onPlayStart();
                    }
                }
            }
        });

        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Skipped after an error, because onError returns false and MediaPlayer then also
                // calls this completion listener.
                if (state == InfoAudioState.ERROR) {
                    return;
                }
                setState(InfoAudioState.STOP);
                if (iInfoAudioPlayerListener != null) {
                    iInfoAudioPlayerListener.onPlayStop();
                }
                // Rewinding lets the next start replay from the beginning.
                mPlayer.seekTo(0);
            }
        });

        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // reset returns the player to idle with no data source, so isSetUrl is cleared and
                // the next start sets the URL again; a repeated error is reported only once.
                isSetUrl = false;
                mp.reset();
                if (state == InfoAudioState.ERROR) {
                    return false;
                }
                setState(InfoAudioState.ERROR);
                if (iInfoAudioPlayerListener != null) {
                    iInfoAudioPlayerListener.onPlayError();
                }
                return false;
            }
        });
    }

    private void maxTimeCallBack(MediaPlayer mp) {
        // getDuration is in milliseconds and integer division truncates, e.g. 12800 ms gives 12.
        duration = (mp.getDuration() / 1000);
        if (iInfoAudioPlayerListener != null) {
            iInfoAudioPlayerListener.onPlayGetDurationFinish();
        }
    }

    public void startGetDuration() {
        try {
            // A second call while a length request is running is ignored.
            if (state == InfoAudioState.DURATION_ING) {
                return;
            }

            setState(InfoAudioState.DURATION_ING);
            isSetUrl = true;
            mPlayer.setDataSource(voiceUrl);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        try {

            // With no network and nothing prepared yet, fails at once instead of trying to load
            // the URL.
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance()) && !isPrepared) {
                setState(InfoAudioState.ERROR);
                if (iInfoAudioPlayerListener != null) {
                    iInfoAudioPlayerListener.onPlayError();
                }
                return;
            }

            if (state == InfoAudioState.PLAYING) {
                return;
            }
            setState(InfoAudioState.PLAYING);
            // Three cases: already prepared, start directly; source set but still preparing, wait
            // for onPrepared; no source yet, set it and prepare asynchronously.
            if (isSetUrl) {
                // While still preparing, onPrepared sees PLAYING and starts playback itself.
                if (isPrepared) {
                    mPlayer.start();
                }
            } else {
                isSetUrl = true;
                mPlayer.setDataSource(voiceUrl);
                mPlayer.prepareAsync();
            }
            if (iInfoAudioPlayerListener != null) {
                iInfoAudioPlayerListener.onPlayStart();
            }
        } catch (Exception e) {
            // A failure while setting up resets the player, so a later start begins again from a
            // fresh data source.
            e.printStackTrace();
            isSetUrl = false;
            if (mPlayer != null) {
                mPlayer.reset();
            }
            setState(InfoAudioState.ERROR);
            if (iInfoAudioPlayerListener != null) {
                iInfoAudioPlayerListener.onPlayError();
            }
        }
    }

    public void resume() {
        if (mPlayer != null) {
            setState(InfoAudioState.PLAYING);
            mPlayer.start();
        }
        if (iInfoAudioPlayerListener != null) {
            iInfoAudioPlayerListener.onPlayStart();
        }
    }

    public void pause() {
        if (mPlayer != null) {
            setState(InfoAudioState.PAUSE);
            mPlayer.pause();
        }
        if (iInfoAudioPlayerListener != null) {
            iInfoAudioPlayerListener.onPlayPause();
        }
    }

    /**
     * Always returns false; stop comes before release, and the field is nulled so the null checks
     * in the other methods skip the player.
     */
    public boolean release() {
        if (mPlayer != null) {
            setState(InfoAudioState.STOP);
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        return false;
    }
}
