/*
 * View contract for song history: each page arrives with its number and next-page flag, or else a
 * failure message.
 */
package com.melrivel.match.livekit.common.popview.ktv.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.lrcview.bean.MusicInfoBean;

import java.util.List;

public interface IMatchHistoryMusicView extends IBaseView {

    void refreshMusicList(List<MusicInfoBean> list, int page, boolean hasNextPage);

    void onFailedList(String msg);

}
