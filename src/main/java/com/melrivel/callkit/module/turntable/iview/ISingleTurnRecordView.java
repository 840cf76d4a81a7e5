/*
 * Callbacks through which the turntable draw-history screen receives either the loaded record list
 * or a failure message.
 */
package com.melrivel.callkit.module.turntable.iview;

import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.garsatix.manager.base.IBaseView;

import java.util.List;

public interface ISingleTurnRecordView extends IBaseView {
    void onRefreshRecord(List<TurnRecordBean.RecordInfo> list);
    void onFail(String errorCode);
}
