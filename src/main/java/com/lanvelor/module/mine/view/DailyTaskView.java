/*
 * Callbacks a presenter uses to fill the daily task screen. They carry the sign-in info with an
 * isDouble flag, the task list, a sign-in reward together with a TaskSignDialog builder, a
 * recommended room to share, ad info, TaskRedBean data and the banner list.
 */
package com.lanvelor.module.mine.view;

import com.lanvelor.module.mine.dialog.TaskSignDialog;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.uikit.sign.bean.SignResultBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRecommendInfo;
import com.melrivel.common.entity.task.SignInfoBean;
import com.melrivel.common.entity.task.TaskAdBean;
import com.melrivel.common.entity.task.TaskListBean;
import com.melrivel.common.entity.task.TaskRedBean;

import java.util.List;

public interface DailyTaskView extends IBaseView {

    void refreshSignList(SignInfoBean info, boolean isDouble);

    void refreshTaskList(List<TaskListBean.TaskInfo> list);

    void signSuccess(SignResultBean.SignReward info, TaskSignDialog.Builder builder);

    void onShareRoom(MatchRecommendInfo info);

    void onAdInfo(TaskAdBean info);

    void taskRed(TaskRedBean bean);

    void refreshBanner(List<MatchBannerInfo> data);
}
