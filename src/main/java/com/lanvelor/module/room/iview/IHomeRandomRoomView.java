/*
 * Contract for the waiting screen; it adds one callback that delivers the fetched room and a video
 * path.
 */
package com.lanvelor.module.room.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

public interface IHomeRandomRoomView extends IBaseView {

    void onFetchHomeMatchRoom(MatchRoomInfo roomInfo,String video);
}
