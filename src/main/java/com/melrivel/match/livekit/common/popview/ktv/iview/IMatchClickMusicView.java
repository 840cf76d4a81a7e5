/*
 * View contract for recommended, hot and searched songs. Paged results carry the page number and a
 * next-page flag, and list failures say whether a search failed.
 */
package com.melrivel.match.livekit.common.popview.ktv.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.lrcview.bean.MusicInfoBean;

import java.util.List;

public interface IMatchClickMusicView extends IBaseView {

    void refreshMusicList(List<MusicInfoBean> list, int page, boolean hasNextPage);

    void refreshHotMusicList(List<MusicInfoBean> list);

    void refreshSearchMusic(List<MusicInfoBean> list, int page, boolean hasNextPage);

    void onFailedList(boolean search, int page, String msg);

    void onFailedHotList(String msg);
}
