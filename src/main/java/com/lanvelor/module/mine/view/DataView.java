/*
 * Callbacks for a profile data screen. They deliver user data, head image refreshes and tips,
 * diary cover and delete results, the audit list, dynamic results, and zan or unZan outcomes, each
 * keyed by diary id where it applies.
 */
package com.lanvelor.module.mine.view;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.person.DiaryBean;
import com.melrivel.common.entity.person.MineBean;

import java.util.List;

public interface DataView extends IBaseView {

    void callBackToMine(MineBean mineBean);

    void onShowHeadTip(String tip);

    void refreshHeadImage(String filePath);

    void coverSuccess(int diaryId, int type, int levelId);

    void deleteSuccess(int diaryId);

    void refreshAudistList(DiaryBean diaryBean, List<DiaryBean.DataList> mList);

    void resultCallBack(DynamicBean dynamicBean);

    void zanSuccess(int diaryId);

    void unZanSuccess(int diaryId);
}
