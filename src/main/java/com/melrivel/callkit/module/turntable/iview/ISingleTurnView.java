/*
 * Callbacks for the single-user turntable screen: refreshed wheel info, the outcome of a draw
 * request, a generic draw failure, or a limit prompt with title and message.
 */
package com.melrivel.callkit.module.turntable.iview;

import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.garsatix.manager.base.IBaseView;

public interface ISingleTurnView extends IBaseView {
    void onRefreshInfo(TurnTableInfoBean infoBean,boolean isInit);
    void onDrawResult(TurnResultBean resultBean, int position);
    void onDrawFail(String errorCode);
    void onDrawLimit(String title, String message);
}
