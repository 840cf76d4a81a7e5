/*
 * Screen callbacks that deliver a fetched ranking page and the outcome of hide and unhide
 * requests.
 */
package com.melrivel.match.livekit.common.page.guard.pair.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.match.list.MatchGirlSortBean;

public interface IMatchGuardView extends IBaseView{

    void onRefresh(MatchGirlSortBean matchGirlSortBean);
    void onHiddenSuccess(String msg);
    void onCancelHiddenSuccess(String msg);
}
