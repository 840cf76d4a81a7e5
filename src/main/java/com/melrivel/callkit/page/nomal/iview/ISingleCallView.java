/*
 * View contract the presenter drives: it receives the fetched call-time bean, TimeBean or
 * TimeGirlBean, or an error message.
 */
package com.melrivel.callkit.page.nomal.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.call.TimeBean;
import com.melrivel.common.entity.call.TimeGirlBean;

public interface ISingleCallView extends IBaseView{

    void refreshCallTime(TimeBean bean);

    void refreshCallTimeByGirl(TimeGirlBean bean);

    void callError(String msg);

}
