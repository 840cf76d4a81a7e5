/*
 * Declares the callbacks a ranking presenter uses to hand fetched party and audio-room gift
 * rankings to its view, including echoing the sort type and chat id.
 */
package com.melrivel.match.livekit.common.component.nabar.iview;

import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.common.entity.match.list.PartySortListBean;

public interface IMatchNaberView
{
     void refreshPartyGuardData(PartySortListBean myGiftSortListBeans);


     void refreshAudioGuardianData(MatchSortListBean matchSortListBean, String sortType, String mChatId);

     void refreshAudioGuardianTotalData(PartySortListBean totalSortListBeans);

     void pushAudioGuardianData(MatchSortListBean matchSortListBean);
}
