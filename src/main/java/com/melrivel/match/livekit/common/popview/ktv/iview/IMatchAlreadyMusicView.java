/*
 * View contract for the already-chosen list: an unpaged song list, confirmation that one song was
 * removed, or a failure message.
 */
package com.melrivel.match.livekit.common.popview.ktv.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.lrcview.bean.MusicInfoBean;

import java.util.List;

public interface IMatchAlreadyMusicView extends IBaseView {

    void refreshMusicList(List<MusicInfoBean> list);

    void removeMusicSuccess(MusicInfoBean musicInfoBean);

    void onFailedList(String msg);

}
