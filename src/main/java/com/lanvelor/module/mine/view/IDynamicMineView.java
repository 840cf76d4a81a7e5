/*
 * Callbacks for a user's own dynamic list: fetched results, zan, unZan and delete outcomes keyed
 * by diary id, and TaskRedBean data.
 */
package com.lanvelor.module.mine.view;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.task.TaskRedBean;

public interface IDynamicMineView extends IBaseView {

    void resultCallBack(DynamicBean dynamicBean);

    void unZanSuccess(int diaryId);

    void zanSuccess(int diaryId);

    void deleteSuccess(int diaryId);

    void taskRed(TaskRedBean data);

}
