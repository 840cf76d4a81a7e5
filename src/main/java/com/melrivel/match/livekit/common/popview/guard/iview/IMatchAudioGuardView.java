/*
 * Callback contract the ranking presenter uses to hand a loaded sort list to its view.
 */
package com.melrivel.match.livekit.common.popview.guard.iview;

import com.melrivel.common.entity.match.list.MatchSortListBean;

/**
 * 礼物窗口的View接口
 */
public interface IMatchAudioGuardView {

    void onRefreshSortList(MatchSortListBean msg);

}
