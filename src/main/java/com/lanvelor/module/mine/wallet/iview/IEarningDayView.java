/*
 * Callback contract a view implements to receive earnings history: per-period entries in one call,
 * and paged history entries with paging flags in another.
 */
package com.lanvelor.module.mine.wallet.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.CoreHistoryBean;
import com.melrivel.common.entity.person.CoreHistoryDayBean;

import java.util.List;

public interface IEarningDayView extends IBaseView {
    void onRefreshWalletDayListData(List<CoreHistoryDayBean> day_earn);

    void onRefreshWalletListData(List<CoreHistoryBean> list, Boolean isLastPage, int pageSize);
}
