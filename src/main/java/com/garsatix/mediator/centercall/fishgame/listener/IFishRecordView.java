/*
 * View callbacks for the fish-game record list: either an error message or a fresh list of record
 * entries to show.
 */
package com.garsatix.mediator.centercall.fishgame.listener;

import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.garsatix.manager.base.IBaseView;

import java.util.List;

public interface IFishRecordView extends IBaseView {
    void onFail(String message);
    void onRefreshRecord(List<TurnRecordBean.RecordInfo> list);
}
