/*
 * Callbacks through which a lyric control reports music selection, preparation, playback, pause
 * and resume, position changes, vocal-mode and tone switches, errors and closing to its host.
 */
package com.melrivel.match.livewidget.lrc;

import com.melrivel.lrcview.bean.MusicInfoBean;

public interface ILrcControlListener {
    void alreadyMusic();
    void switchMusic(MusicInfoBean entity);
    void musicTypeSwitch(boolean isMe, boolean vocals);
    void changeTimer(long currentTimer);
    void playMusic();
    void musicClick();
    void toneSound();
    void closeKtv();
    void errorClick();
    void pauseMusic();
    void resumePlayMusic();
    void preperMusicByListener(MusicInfoBean musicInfo);
    void preperMusicBySingle(MusicInfoBean musicInfo);
}
