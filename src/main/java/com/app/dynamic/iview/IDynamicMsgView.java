/*
 * Callbacks for a notification list: a page of notify items with a count and end flag, a failure,
 * and a cleared list.
 */
package com.app.dynamic.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.dynamic.DynamicNotifyBean;

import java.util.List;

public interface IDynamicMsgView extends IBaseView {

    void resultCallBack(List<DynamicNotifyBean.NotifyData> list, int count, boolean endFlag);

    void resultFail();

    void clearMsgSuccess();
}
