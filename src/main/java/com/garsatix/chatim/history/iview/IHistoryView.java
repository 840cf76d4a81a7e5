/*
 * View contract for the call history screen, which receives one fetched page.
 */
package com.garsatix.chatim.history.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.home.HistoryBean;

public interface IHistoryView extends IBaseView {

	void resultCallBack(HistoryBean returnBillResulte);
}
