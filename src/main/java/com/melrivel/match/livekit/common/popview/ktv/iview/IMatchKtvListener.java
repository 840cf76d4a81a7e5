/*
 * Callback pair for choosing a song and removing one, each receiving the affected song.
 */
package com.melrivel.match.livekit.common.popview.ktv.iview;

import com.melrivel.lrcview.bean.MusicInfoBean;

public interface IMatchKtvListener {

    //点歌
    void addMusic(MusicInfoBean musicInfoBean);

    //删除歌曲
    void cancelMusic(MusicInfoBean musicInfoBean);


}
