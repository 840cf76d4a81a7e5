/*
 * Callbacks for changes in microphone and music volume progress, and for choosing a sound effect.
 */
package com.melrivel.match.livekit.common.popview.ktv.iview;

import com.melrivel.match.livekit.common.popview.ktv.bean.MusicEffectModule;

public interface IMatchKtvEffectListener {

    void onMicSoundChange(int progress);

    void onMusicSoundChange(int progress);

    void onEffectSelected(MusicEffectModule musicEffectModule);


}
