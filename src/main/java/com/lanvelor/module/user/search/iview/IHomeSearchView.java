/*
 * View contract the search presenter calls to hand a fresh list of results to the screen.
 */
package com.lanvelor.module.user.search.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.home.HomeSearchBean;

import java.util.List;

public interface IHomeSearchView extends IBaseView {
    void refreshListCallBack(List<HomeSearchBean.ListBean> mList);
}
