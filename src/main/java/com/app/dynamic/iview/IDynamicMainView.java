/*
 * View contract for a main screen. It receives an ad room result with a flag for the main view,
 * sign-in info with a code, and a sign reward together with the dialog builder to show it. It also
 * receives a count notification and task red state.
 */
package com.app.dynamic.iview;

import com.garsatix.manager.base.IBaseView;
import com.garsatix.uikit.sign.bean.SignResultBean;
import com.garsatix.uikit.sign.dialog.TaskSignDialog;
import com.melrivel.common.entity.home.AdRoomBean;
import com.melrivel.common.entity.task.SignInfoBean;
import com.melrivel.common.entity.task.TaskRedBean;

public interface IDynamicMainView extends IBaseView {

    void onAdRoomRecommend(AdRoomBean adRoomBean, boolean showMain);

    void onAdRoomFail();

    void refreshSignInfo(SignInfoBean signInfoBean, String code);

    void signSuccess(SignResultBean.SignReward signReward, TaskSignDialog.Builder builder);

    void nofityCount(int count);

    void taskRed(TaskRedBean redBean);
}
