/*
 * Callbacks for editing profile info, through which the presenter reports refreshed job, location,
 * province and city, head image and tips, changed content and the audit list. There are two
 * onRefreshInfo overloads: one takes no argument and the other takes an isRefresh flag.
 */
package com.lanvelor.module.mine.view;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.DiaryBean;
import com.melrivel.common.entity.person.MineBean;

import java.util.List;

public interface IMineInfoView extends IBaseView {

    void onRefreshInfo();

    void onRefreshJob(String job);

    void onRefreshLocation(String info);

    void callBackToMine(MineBean mineBean);

    void refreshHeadImage(String filePath);

    void onShowHeadTip(String tip);

    void onUpdateProvince(String province, String city);

    void onUpdateLocationFail(String msg);

    void onRefreshInfo(boolean isRefresh);

    void onRefreshChange(String content);

    void onRefreshProvince(HomeCityBean bean);

    void refreshAudistList(DiaryBean diaryBean, List<DiaryBean.DataList> mList);
}
