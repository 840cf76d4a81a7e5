/*
 * Callback for the audio room list: receives one page of rooms, whether that page is the last one,
 * and the page number that was requested.
 */
package com.melrivel.match.livelist.audio.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

import java.util.List;

public interface IMatchAudioView extends IBaseView {

    public void refreshListRoom(List<MatchRoomInfo> list,Boolean isLastPage,int page);

}
