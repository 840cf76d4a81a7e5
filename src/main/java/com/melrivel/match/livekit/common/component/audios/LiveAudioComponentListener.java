/*
 * Callbacks the audio component uses to report seat and KTV actions and to pull its four user
 * lists; the component checks for a null listener before every call.
 */
package com.melrivel.match.livekit.common.component.audios;

import com.melrivel.lrcview.bean.MusicInfoBean;

import java.util.List;

public interface LiveAudioComponentListener{

    void onAudioComponentClickVoice(String userId, String nickName, String userHead, boolean isNull);
    void onAudioComponentClickUserHead(String userId, String nickName, String userHead, boolean isNull);
    void onAudioComponentReportView();

    void onAudioComponentClickCloseKtv();
    /**
     * isSelect is true from the lyric view's alreadyMusic action and false from its musicClick
     * action.
     */
    void onAudioComponentClickKtvMusic(boolean isSelect);
    void onAudioComponentClickSwitch(MusicInfoBean currentMusic);
    void onAudioComponentSoundEffect();
    void onAudioComponentResumePlayMusic();
    void onAudioComponentClickErrorMusic();

    List<String> audioComponentGetVoiceUserList();

    List<String> audioComponentGetNormalUserList();

    List<String> audioComponentGetMuteUserList();

    List<String> audioComponentGetAnimationUserList();

    void onAudioComponentGuardList(String userId,String userHead,long sortAmount);

    /**
     * The component passes null here when a song completes.
     */
    void onAudioComponentFinishMusic(MusicInfoBean currentMusicInfo);
}
