/*
 * View contract receiving one page of records, its page number, and whether it is the last page.
 */
package com.lanvelor.module.recommend.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.recommend.RecordBean;

import java.util.List;

public interface IRecordView extends IBaseView {
	void onRefreshList(List<RecordBean.RecordInfo> data,int currentPage,boolean isLastPage);
}
