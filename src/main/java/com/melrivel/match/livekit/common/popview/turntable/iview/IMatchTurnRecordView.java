/*
 * Callback that MatchTrunRecordPresenter fills with the fetched draw-record list, or with a
 * failure message.
 */
package com.melrivel.match.livekit.common.popview.turntable.iview;

import com.android.baselibrary.bean.turntable.TurnRecordBean;

import java.util.List;

public interface IMatchTurnRecordView {

    void onRefreshRecord(List<TurnRecordBean.RecordInfo> recordInfos);

    void onFail( String failMsg );

}
