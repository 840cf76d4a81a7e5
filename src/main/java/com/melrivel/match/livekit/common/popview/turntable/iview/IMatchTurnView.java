/*
 * Callbacks that MatchTurnPresenter uses to deliver the wheel info, a draw result with its
 * requested count, a draw-limit title and rule, and draw failure messages.
 */
package com.melrivel.match.livekit.common.popview.turntable.iview;

import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;

public interface IMatchTurnView {
    void onRefreshInfo( TurnTableInfoBean turnInfo );
    void onDrawResult( TurnResultBean resultInfo, int drawCount );
    void onDrawLimit( String title, String rule);
    void onDrawFail(  String failMsg );
}
